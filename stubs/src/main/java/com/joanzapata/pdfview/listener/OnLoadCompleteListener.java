/*
 * Stand-in for android-pdfview's com.joanzapata.pdfview.listener.OnLoadCompleteListener (no
 * registry serves that library): told the page count once a document is loaded.
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
