package com.fenretix.vulcanoid;

/**
 * Ensemble des constantes commune aux classes de la librairie.
 * 
 */
public interface VulcanoidConsts {
	/** Tag commun à la librairie, servant à réellement marquer nos logs */
	public static final String LIBTAG = "VULCANOID/";
}
