/*
 * Persists small user settings as string key/value pairs in a file named mycache in the app cache
 * directory. The constructor creates the file if needed and loads it. Each setter, clear method
 * and counter update changes one key and then calls save, which rewrites the whole file. Booleans
 * are stored as the strings "true" and "false", the counter as a decimal string, the update date
 * as day/month/year text, and the last professional as JSON through Jackson.
 */
package daldalor.malakoff.model;

import android.content.Context;
import android.util.Log;

import daldalor.model.json.PARResponse;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class MyProperties  extends Properties{

	/**
	 * Public key names used by callers and by the accessors below; each getter and setter pair
	 * reads and writes the entry under the same key.
	 */
	public static String DERNIER_PROFESSIONNEL = "DERNIER_PROFESSIONNEL";
	public static String LOGIN= "login";
	public static String REMEMBER= "remember";
	public static String IS_RECURSIVE_CALLED= "isRecursive";

	public static String RAPPEL= "rappel";
	public static String NUMERO= "numero";
	public static String SKILL= "skill";
	public static String TYPE= "type";
	public static String SERVICE= "service";
	public static String DATETIME= "datetime";
	
	public static String IS_CARTE_TP_ENABLE_OFFLINE = "isCarteTpEnableOffline";
	public static String ASK_CARTE_TP_ENABLE_OFFLINE_COUNTER = "askCarteTpOfflineCounter";
	public static String DATE_LAST_MAJ_CARTE_TP = "dateLastMajCarteTp";
	public static String USER_CARTE_TP = "userCarteTp";
	
	public static String SVI_LAST_URL = "sviLastUrl";
	
	public static String DATAMATRIX_NOM_PRENOM="datamatrix_nom_prenom";
	public static String DATAMATRIX_NIR ="datamatrix_nir";
	public static String DATAMATRIX_AMC="datamatrix_mac";
	public static String DATAMATRIX_URL="datamatrix_url";

	
	/**
	 * Backing file; set only when the cache directory is a directory, and it is the target of
	 * every save.
	 */
	private File f;
	private static final long serialVersionUID = 5217135940132160734L;

	/**
	 * Loads existing entries at construction, so each new instance sees what earlier instances
	 * saved. The file lives in the cache directory, which Android may empty when space runs low;
	 * the settings then fall back to their defaults. A load error is only logged, leaving the
	 * object empty or partly filled.
	 */
	public MyProperties(Context ctx) {
		super();
		File cacheFolder = ctx.getCacheDir();  
		if (cacheFolder.isDirectory()) {
			this.f = new File(cacheFolder.getAbsolutePath()
					+ File.separatorChar + "mycache");  
			if (!f.exists()) {
				try {
					// A newly created empty file loads as zero entries.
					f.createNewFile();
				} catch (IOException e) {
					Log.e("TOUTM","",e);
				}
			}
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				this.load(fis);
				fis.close();
			} catch (FileNotFoundException e) {
				Log.e("TOUTM","",e);
			} catch (InvalidPropertiesFormatException e) {
				Log.e("TOUTM","",e);
			} catch (IOException e) {
				Log.e("TOUTM","",e);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						Log.e("TOUTM","",e);
					}
				}
			}
		}
	}

	/**
	 * Writes all entries at once with a "nocomment" header line, plus the timestamp comment that
	 * Properties.store adds. Errors are only logged, so after a failed save the file no longer
	 * matches memory.
	 */
	public void save() {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
			this.store(fos, "nocomment");
			fos.close();
		} catch (FileNotFoundException e) {
			Log.e("TOUTM","",e);
		} catch (IOException e) {
			Log.e("TOUTM","",e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e("TOUTM","",e);
				}
			}
		}
	}

	/**
	 * Parses the JSON stored under DERNIER_PROFESSIONNEL back into a PARResponse; a parse or
	 * mapping error is logged and null is returned.
	 */
	public PARResponse getDernierProfessionnel() {
		ObjectMapper mapper = new ObjectMapper();
		PARResponse a = null;
		try {
			a = mapper.readValue(this.getProperty(DERNIER_PROFESSIONNEL), PARResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM","",e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM","",e);
		} catch (IOException e) {
			Log.e("TOUTM","",e);
		}
		return a;
	}

	public boolean hasDernierProfessionnel() {
		return this.containsKey(DERNIER_PROFESSIONNEL);
	}

	/**
	 * Serialises the partner to JSON; if that fails the previous value stays in place, and save
	 * still runs.
	 */
	public void setDernierProfessionnel(PARResponse par) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			String s = mapper.writeValueAsString(par);
			this.setProperty(DERNIER_PROFESSIONNEL,s);
		} catch (JsonGenerationException e) {
			Log.e("TOUTM","",e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM","",e);
		} catch (IOException e) {
			Log.e("TOUTM","",e);
		}
		save();
	}

	/**
	 * A missing key counts as enabled; any stored value other than the exact string "true" reads
	 * as disabled.
	 */
	public boolean isNotificationsActives() {
		String b = this.getProperty("NOTIFICATION_ACTIVE","true");
		return b.equals("true");
	}
	
	public void setNotificationsActives(boolean b) {
		if(b)
			this.setProperty("NOTIFICATION_ACTIVE","true");
		else
			this.setProperty("NOTIFICATION_ACTIVE","false");
		save();
	}
	
	/**
	 * Opposite default to notifications: disabled until set to true.
	 */
	public boolean isFingerprintActives() {
		String b = this.getProperty("FINGERPRINT_ACTIVE","false");
		return b.equals("true");
	}
	
	public void setFingerprintActives(boolean b) {
		if(b)
			this.setProperty("FINGERPRINT_ACTIVE","true");
		else
			this.setProperty("FINGERPRINT_ACTIVE","false");
		save();
	}

	/**
	 * Reads the NOTIFICATION_SON key, which counts as true when absent.
	 */
	public boolean isVibratorActif() {
		String b = this.getProperty("NOTIFICATION_SON","true");
		return b.equals("true");
	}

	public void clearLogin() {
		this.remove(LOGIN);
		save();
	}

	public void clearUserTp() {
		this.remove(USER_CARTE_TP);
		save();
	}

	public void saveUserTp(String userTp) {
		this.setProperty(USER_CARTE_TP, userTp);
		save();
	}
	
	public void saveSviLastUrl(String url) {
		this.setProperty(SVI_LAST_URL, url);
		save();
	}
	
	public void clearSviUrl() {
		this.remove(SVI_LAST_URL);
		save();
	}
	
	/**
	 * True only when the key exists and its value is exactly "true".
	 */
	public boolean isCarteTpEnableOffline() {
		return this.containsKey(IS_CARTE_TP_ENABLE_OFFLINE) && this.getProperty(IS_CARTE_TP_ENABLE_OFFLINE, "false").equals("true");
	}

	public void setCarteTpEnableOffline(Boolean enabled) {
		this.setProperty(IS_CARTE_TP_ENABLE_OFFLINE, enabled.toString());
		save();
	}

	public String getLastDateMajCarteTp() {
		return this.getProperty(DATE_LAST_MAJ_CARTE_TP);
	}
	
	/**
	 * Stores today's date as dd/MM/yyyy, a two-digit zero-padded day and month with a four-digit
	 * year, in the device's default time zone and calendar.
	 */
	public void setLastDateMajCarteTp() {
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date today = Calendar.getInstance().getTime();
        String stringDate = df.format(today);
        
		this.setProperty(DATE_LAST_MAJ_CARTE_TP, stringDate);
		save();
	}

	/**
	 * Returns 0 when the key is absent, otherwise the stored number; a non-numeric value makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public int getAskCarteTpOfflineCounter() {
		return this.containsKey(ASK_CARTE_TP_ENABLE_OFFLINE_COUNTER) ? Integer.valueOf(this.getProperty(ASK_CARTE_TP_ENABLE_OFFLINE_COUNTER)) : 0;
	}

	/**
	 * The first call stores "1"; later calls parse the value, add one and write it back, so "3"
	 * becomes "4". The file is saved in both cases.
	 */
	public void incrementAskCarteTpOfflineCounter() {
		
		if (this.containsKey(ASK_CARTE_TP_ENABLE_OFFLINE_COUNTER)){
			this.setProperty(ASK_CARTE_TP_ENABLE_OFFLINE_COUNTER, String.valueOf(Integer.valueOf(this.getProperty(ASK_CARTE_TP_ENABLE_OFFLINE_COUNTER)) + 1));
		}
		else {
			this.setProperty(ASK_CARTE_TP_ENABLE_OFFLINE_COUNTER, String.valueOf("1"));
		}
		this.save();
	}
	/**
	 * The datamatrix getters return the stored string, or null when it was never set; each setter
	 * saves at once.
	 */
	public String getDatamatrixNomPrenom() {
		return this.getProperty(DATAMATRIX_NOM_PRENOM);
	}
	public void setDatamatrixNomPrenom(String datamatrixNomPrenom) {
		this.setProperty(DATAMATRIX_NOM_PRENOM, datamatrixNomPrenom);
		save();
	}
	public String getDatamatrixNir() {
		return this.getProperty(DATAMATRIX_NIR);
	}
	public void setDatamatrixNir(String datamatrixNir) {
		this.setProperty(DATAMATRIX_NIR, datamatrixNir);
		save();
	}
	public String getDatamatrixAmc() {
		return this.getProperty(DATAMATRIX_AMC);
	}
	public void setDatamatrixAmc(String datamatrixAmc) {
		this.setProperty(DATAMATRIX_AMC, datamatrixAmc);
		save();
	}
	public String getDatamatrixUrl() {
		return this.getProperty(DATAMATRIX_URL);
	}
	public void setDatamatrixUrl(String datamatrixUrl) {
		this.setProperty(DATAMATRIX_URL, datamatrixUrl);
		save();
	}
}
