/*
 * Map that Jackson fills from the next-track feed, with each key, such as "items", holding a list
 * of MorceauNext.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;

public class MorceauxNext extends HashMap<String,ArrayList<MorceauNext>>{

	private static final long serialVersionUID = 1L;

}
