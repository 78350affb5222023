/*
 * Offers two ways to encrypt a password. getEncipheredPassword encrypts with a fixed AES key built
 * from CRYPTO_SALT and returns the ciphertext as uppercase hex through appendHex. cryptPass (API
 * 23+) generates an AES-GCM key in the Android Keystore under PASSWORD_KEYSTORE and encrypts the
 * text. It then stores the Base64 ciphertext and IV in the default SharedPreferences. decryptPass
 * reverses this with the same alias, but it takes raw bytes, so callers must Base64-decode both
 * stored strings first, and cryptPass must have run so the key exists.
 */
package daldalor.malakoff.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.RequiresApi;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

	private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
	private static final String PASSWORD_KEYSTORE = "password_keystore";
	private static final String CRYPTO_SALT = "CHANGE_ME_16BYTE";
	private static final String CRYPTO_ALGORITHME = "AES/GCM/NoPadding";
	private static final String CRYPTO_AES = "AES";
	private static final String STRING_FORMAT = "UTF-8";
	private static final String HEX = "0123456789ABCDEF";
	
	/**
	 * Returns two hex characters per ciphertext byte, or null when one of the caught crypto
	 * exceptions occurs.
	 */
	public static String getEncipheredPassword(String password) {
		String pswd = null;
		try {

			// The key bytes are CRYPTO_SALT in the platform default encoding; AES accepts them
			// only if that gives 16, 24 or 32 bytes.
			SecretKeySpec keySpec = new SecretKeySpec(CRYPTO_SALT.getBytes(), "AES");
			Cipher c = Cipher.getInstance("AES");
			// Mode 1 is Cipher.ENCRYPT_MODE.
			c.init(1, keySpec);
			byte buf[] = c.doFinal(password.getBytes());

			if (buf == null) {
				pswd = "";
			} else {
				StringBuffer result = new StringBuffer(2 * buf.length);
				for (int i = 0; i < buf.length; i++) {
					appendHex(result, buf[i]);
				}
				pswd = result.toString();
			}
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		return pswd;
	}
	
	@RequiresApi(api = Build.VERSION_CODES.M)
	public static void cryptPass(Context context, String textToEncrypt) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException, IOException, CertificateException, UnrecoverableEntryException, KeyStoreException {

		// Each call generates a new key under the same alias, which replaces the earlier key, so
		// only text from the latest call can be decrypted.
		KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);
		KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(PASSWORD_KEYSTORE, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
		    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
		    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
		    .build();

		keyGenerator.init(keyGenParameterSpec);
		SecretKey secretKey = keyGenerator.generateKey();
		Cipher encryptCipher = Cipher.getInstance(CRYPTO_ALGORITHME);
		// No IV is supplied, so the cipher creates a random one; it is read back with getIV()
		// below and is required for decryption.
		encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);

		byte[] encryptedBytes = encryptCipher.doFinal(textToEncrypt.getBytes(STRING_FORMAT));

		//Save encryptedBytes in sharedPreferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		String encoded = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
		editor.putString("encryptedBytes", encoded);
		editor.commit();

		//Save the cipher IV in sharedPreferences
		String ivEncoded = Base64.encodeToString(encryptCipher.getIV(), Base64.DEFAULT);
		// The IV is stored under "encryptCipher"; decryptPass receives it, decoded, as its second
		// argument.
		editor.putString("encryptCipher", ivEncoded);
		editor.commit();

	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public static String decryptPass(byte[] encryptedBytes, byte[] encryptCipher) throws KeyStoreException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IOException, CertificateException, UnrecoverableEntryException, BadPaddingException, IllegalBlockSizeException {
		KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
		keyStore.load(null);
		KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry)keyStore.getEntry(PASSWORD_KEYSTORE, null);
		SecretKey secretKey = secretKeyEntry.getSecretKey();

		Cipher decryptCipher = Cipher.getInstance(CRYPTO_ALGORITHME);
		// The byte array is the IV. 128 is the GCM tag length in bits, and doFinal throws if the
		// ciphertext, IV or key do not match.
		GCMParameterSpec spec = new GCMParameterSpec(128, encryptCipher);
		decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
		byte[] decodedData = decryptCipher.doFinal(encryptedBytes);
		String unencryptedString = new String(decodedData, STRING_FORMAT);

		return unencryptedString;
	}
	
	private static void appendHex(StringBuffer sb, byte b) {
		// Masking with 0xf removes the sign extension of negative bytes: 0xFF (-1) gives indices
		// 15 and 15, "FF"; 0x3A gives 3 and 10, "3A".
		sb.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
	}
	
}
