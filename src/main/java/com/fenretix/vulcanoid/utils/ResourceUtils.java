package com.fenretix.vulcanoid.utils;

import android.content.Context;

/**
 * Classe utilitaire gérant les accès aux ressources de l'application.
 */
public final class ResourceUtils {

	public static final int getDrawableIdByResourceName(Context ctx, String key) {
		int resID = ctx.getResources().getIdentifier(key, "drawable", ctx.getPackageName());
		return resID;
	}

}
