/*
 * Extracts the entries of one zip file, in archive order, into a destination folder; both paths
 * are fixed at construction. unzip walks a ZipInputStream, creates folders for folder entries and
 * parent folders for file entries, and lets extractFile copy each file entry's bytes. An entry
 * that resolves outside the destination stops the extraction with an IOException, and files
 * written before it stay on disk.
 */
package com.dorbevex.android.internal.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into a folder, keeping the archive's sub folders.
 */
public class UnzipUtility {

    private static final int BUFFER_SIZE = 4096;

    private final String zipFilePath;
    private final String destDirectory;

    public UnzipUtility(String zipFilePath, String destDirectory) {
        this.zipFilePath = zipFilePath;
        this.destDirectory = destDirectory;
    }

    public void unzip() throws IOException {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // The canonical form resolves ".." and links, so the check below compares real paths.
        String destPath = destDir.getCanonicalPath();
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                String filePath = file.getCanonicalPath();
                // An entry such as "../x" resolves outside destPath and is refused. The separator
                // suffix stops a sibling such as "/data/out2" from passing as a child of
                // "/data/out".
                if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry is outside the destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    extractFile(zipIn, file);
                }
                zipIn.closeEntry();
            }
        } finally {
            zipIn.close();
        }
    }

    private void extractFile(ZipInputStream zipIn, File file) throws IOException {
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // read returns -1 at the end of the current entry, not of the archive, so each call
            // copies exactly one entry.
            while ((read = zipIn.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
        }
    }
}
