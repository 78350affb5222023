/*
 * Hashes strings to hex text and checks a clear password against a bcrypt hash stored after a
 * brace-delimited prefix.
 */
package com.fenretix.vulcanoid.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.mindrot.jbcrypt.BCrypt;

public final class EncryptionUtils {  
	public static final String HEX_CHARS = "0123456789ABCDEF";

	/**
	 * Returns the SHA-1 of the string's default-charset bytes as 40 lowercase hex digits. If SHA-1
	 * is unavailable, the exception is caught and the empty string is returned.
	 */
	public static String generateFootprint(String myString) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		String s = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = myString.getBytes();
			digest.update(bytes, 0, bytes.length);
			byte[] sha1hash = digest.digest();
			s = convertToHex(sha1hash);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return s;
	}

	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (byte b : data) {
			// The unsigned shift and mask give the high nibble even for negative bytes. The loop
			// runs twice, with the second pass using the low nibble, so 0xA7 gives "a7".
			int halfbyte = (b >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
				halfbyte = b & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

    public static String MD5(String string)
    {
    	MessageDigest digester;

        if (string != null) {
        	try {
    			digester = MessageDigest.getInstance("MD5");
    			byte[] md5 = digester.digest(string.getBytes());
	            char[] hex = new char[md5.length * 2];
				for (int i = 0; i < md5.length; i++) {
					int b = md5[i];
					// Uses uppercase HEX_CHARS, unlike convertToHex. Masking before the shift
					// drops sign bits, so byte −1 gives "FF".
					hex[i * 2 + 0] = HEX_CHARS.charAt((b & 0xF0) >> 4);
					hex[i * 2 + 1] = HEX_CHARS.charAt(b & 0x0F);
				}
	            return new String(hex);
    		} catch (NoSuchAlgorithmException e) {
    			throw new InternalError("MD5 algorithm is not supported");
    		}
        } else {
        	return null;
        }
    }

	public static boolean checkPassword(String encodedPassword, String clearPassword) {
		int braceEnd;
        // Throws unless both passwords are non-null and the encoded one starts with '{' and has at
        // least four characters. The text after the first '}' goes to BCrypt, so "{x}abc" checks
        // "abc". With no '}', the result is false.
        if (encodedPassword == null || clearPassword == null || encodedPassword.length() < 4 || encodedPassword.charAt(0) != '{') {
        	throw new IllegalArgumentException("Le contenu d'un des mots de passe n'est pas correct.");
        } else
        if ((braceEnd = encodedPassword.indexOf('}')) != -1) {
        	return BCrypt.checkpw(clearPassword, encodedPassword.substring(braceEnd+1, encodedPassword.length()));
        } else {
	        return false;
        }
	}
}
