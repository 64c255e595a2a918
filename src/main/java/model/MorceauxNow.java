/*
 * Map that Jackson fills from the now-playing feed, with each key, such as "results", holding a
 * list of MorceauNow.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;

public class MorceauxNow extends HashMap<String,ArrayList<MorceauNow>>{

	private static final long serialVersionUID = 1L;

}
