package param;

public class Outils {
	/** Ajoute nbr espaces au début de str. */
	public static String addSpaceBegin(int nbr, String str) {
		// Zero or negative nbr returns str unchanged; a null str becomes "null" padded.
		for (int Cpt = 0; Cpt < nbr; Cpt += 1)
			str = " " + str;
		return str;
	}

	/** Ajoute nbr espaces à la fin de str. */
	public static String addSpaceEnd(int nbr, String str) {
		for (int Cpt = 0; Cpt < nbr; Cpt += 1)
			str += " ";
		return str;
	}
}
