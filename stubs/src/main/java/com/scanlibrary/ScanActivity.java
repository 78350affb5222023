/*
 * Stand-in for the document-scanner module's com.scanlibrary.ScanActivity (its source is not in
 * the tree and no registry serves it). Instead of scanning, it takes a picture with the camera
 * app ("selectContent" = 4), saved in ScanConstants.IMAGE_TEMP_PATH, or lets the user pick an
 * image (5), and returns the picture's Uri under "scannedResult".
 */
package com.scanlibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScanActivity extends Activity {

    private static final String SELECTED_CONTENT = "selectContent";
    private static final int OPEN_CAMERA = 4;
    private static final String SCANNED_RESULT = "scannedResult";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_MEDIA = 2;

    private Uri pictureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            if (getIntent().getIntExtra(SELECTED_CONTENT, 0) == OPEN_CAMERA) {
                File dir = new File(ScanConstants.IMAGE_TEMP_PATH);
                dir.mkdirs();
                File picture = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.FRANCE).format(new Date()) + ".jpg");
                pictureUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", picture);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_MEDIA);
            }
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri result = null;
        if (resultCode == RESULT_OK) {
            result = requestCode == REQUEST_CAMERA ? pictureUri : (data != null ? data.getData() : null);
        }
        if (result != null) {
            // The Uri returned here is the camera file or the picked image, unchanged; the
            // library's ScanActivity instead lets the user crop and filter the picture and returns
            // the Uri of the scan it saved.
            setResult(RESULT_OK, new Intent().putExtra(SCANNED_RESULT, result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
