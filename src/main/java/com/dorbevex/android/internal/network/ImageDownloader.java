/*
 * Fetches an image on a background thread and reports the outcome on the main thread. The
 * background step returns either the decoded Bitmap or the Exception met, and onPostExecute picks
 * the listener method by that value's type.
 */
package com.dorbevex.android.internal.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image in the background and hands it to the listener on the main thread.
 */
public class ImageDownloader {

    public interface ImageDownloaderListener {
        void onSuccess(Bitmap bitmap);

        void onError(Exception ex);
    }

    public void download(final String url, final ImageDownloaderListener listener) {
        // Object as result type lets one value carry either outcome across threads.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        InputStream in = connection.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // decodeStream gives null for data it cannot decode; turning that into an
                        // IOException keeps the result never null.
                        return bitmap != null ? bitmap : new IOException("Not an image: " + url);
                    } finally {
                        // The connection is released whether decoding succeeded or threw.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof Bitmap) {
                    listener.onSuccess((Bitmap) result);
                } else {
                    // doInBackground returns only a Bitmap or an Exception, so this cast holds.
                    listener.onError((Exception) result);
                }
            }
        }.execute();
    }
}
