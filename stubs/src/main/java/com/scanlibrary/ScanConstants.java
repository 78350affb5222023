/*
 * Stand-in for the document-scanner module's com.scanlibrary.ScanConstants (the module's source
 * is not in the tree and no registry serves it): the folders on external storage where the app
 * keeps the scanned pieces (DOCUMENTS_PATH) and where the scanner keeps its temporary pictures
 * (IMAGE_TEMP_PATH).
 */
package com.scanlibrary;

import android.os.Environment;

public class ScanConstants {

    private static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/scanlibrary";
    public static final String DOCUMENTS_PATH = BASE_PATH + "/documents";
    public static final String IMAGE_TEMP_PATH = BASE_PATH + "/tmp";
}
