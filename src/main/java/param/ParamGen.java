/*
 * Groups application-wide constants in an interface, so every field is implicitly public static
 * final and is read by name. The groups are the session cookie name, map zoom levels, overlay
 * offsets, camera popup layout spacing, an email dialog size, and space counts for the
 * reimbursement and version lists.
 */
package param;

/**
 * Paramètres généraux de l'application.
 */
public interface ParamGen {

	/** constante de cookie de session **/
	public static final String COOKIE_SESSION = "JSESSIONID";
	public static final int MAP_VIEW_ZOOM_BASE = 15;
	public static final int MAP_VIEW_ZOOM_5KM = 16;

	public static final int OVERLAY_OFFSET_HORIZ_HERE = 0;
	public static final int OVERLAY_OFFSET_HORIZ_PART = -5;
	public static final int OVERLAY_OFFSET_VERT_HERE = -2;
	public static final int OVERLAY_OFFSET_VERT_PART = -50;

	public static final int CAMERA_POPUP_MARGIN_LEFT = 15;
	public static final int CAMERA_POPUP_MARGIN_BOTTOM = 70;
	public static final int CAMERA_POPUP_INTERLIGNE = 15;
	public static final int CAMERA_POPUP_DIST_SYMBOLE_TEXT_LIGNE_1 = 5;
	public static final int CAMERA_POPUP_DISTANCE_LIGNE_1_TO_LIGNE_2 = 40;
	public static final int CAMERA_POPUP_MARGIN_RIGHT = 75;

	public static final int EMAIL_TAILLE_DLG = 20;

	public static final int LIST_REMB_NBR_SPACE = 3;
	public static final int LIST_VERS_NBR_SPACE = 3;
}
