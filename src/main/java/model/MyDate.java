/*
 * Time helpers that work in milliseconds: tmpListen measures elapsed time from a start stamp taken
 * with dateEnMilliseconde, and the other two turn a duration into whole hours or whole days by
 * integer division.
 */
package model;

import java.util.Date;

public class MyDate {

	private static final long MS_HEURE = 3600000L;
	private static final long MS_JOUR = 24 * MS_HEURE;

	public static long dateEnMilliseconde() {
		return new Date().getTime();
	}

	//temps écouté (millisecondes) depuis debut
	public static long tmpListen(long debut) {
		return dateEnMilliseconde() - debut;
	}

	//heures entières contenues dans tmp (millisecondes)
	public static long tmpListen_Hour(long tmp) {
		// Truncates, so 35999999 ms gives 9 and 36000000 ms gives 10.
		return tmp / MS_HEURE;
	}

	//jours entiers entre d1 et d2
	public static long nbrJours(Date d1, Date d2) {
		// Counts whole days only and truncates toward zero, so 7 days minus 1 ms gives 6, and a d2
		// before d1 gives zero or a negative count.
		return (d2.getTime() - d1.getTime()) / MS_JOUR;
	}
}
