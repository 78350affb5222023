package com.fenretix.vulcanoid.utils;

import android.widget.EditText;

/**
 * Classe utilitaire permettant de valider la validité des champs à partir des
 * composants android.
 * 
 */
public final class Validator {
	private Validator() {
	}

	/** Retourne true si l'élément de texte donné est absent ou vide. */
	public static boolean isEmpty(EditText editText) {
		return editText == null || editText.getText() == null || editText.getText().length() == 0;
	}

	/** Retourne true si la chaine donnée est vide */
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
