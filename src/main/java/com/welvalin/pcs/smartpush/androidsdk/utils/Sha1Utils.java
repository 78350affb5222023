/*
 * Hashes the string's UTF-8 bytes with SHA-1 and writes the digest out in hexadecimal. A null text
 * throws at getBytes.
 */
package com.welvalin.pcs.smartpush.androidsdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {

    /**
     * SHA-1 of the UTF-8 text, as 40 lowercase hexadecimal characters.
     */
    public static String getSha1Sum(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a negative byte into the range 0 to 255, so -1 prints as "ff".
                // %02x pads to two digits, so 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked failures are rethrown unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
