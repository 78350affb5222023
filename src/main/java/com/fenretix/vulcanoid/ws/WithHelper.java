/*
 * Collects request parameters: text pairs go into an ordered list, and bitmaps and files go into
 * maps keyed by name. Each with overload adds one entry and returns this, so calls chain. The
 * getters hand back the live collections.
 */
package com.fenretix.vulcanoid.ws;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Helper permettant de regrouper les paramètres HTTP, ainsi que les images et fichiers à envoyer.
 * 
 */
public class WithHelper {
	/**
	 * Text pairs keep insertion order and may repeat a name. In the two maps, a repeated name
	 * replaces the earlier entry.
	 */
	private List<NameValuePair> pairs = new ArrayList<NameValuePair>();
	private HashMap<String, Bitmap> picturePairs = new HashMap<String, Bitmap>();
	private HashMap<String, File> binaryPairs = new HashMap<String, File>();
	
	public List<NameValuePair> getPairs() {
		return pairs;
	}
	public HashMap<String, Bitmap> getPicturePairs() {
		return picturePairs;
	}
	public HashMap<String, File> getBinaryPairs() {
		return binaryPairs;
	}
	
	public WithHelper with(String paramName, String paramValue) {
		// A null string value is skipped, while the int, double and long overloads always add a
		// pair.
		if(paramValue != null) {
			pairs.add(new BasicNameValuePair(paramName, paramValue));
		}
		
		return this;
	}
	public WithHelper with(String paramName, int paramValue) {
		pairs.add(new BasicNameValuePair(paramName, String.valueOf(paramValue)));
		return this;
	}
	public WithHelper with(String paramName, double paramValue) {
		pairs.add(new BasicNameValuePair(paramName, String.valueOf(paramValue)));
		return this;
	}
	public WithHelper with(String paramName, long paramValue) {
		pairs.add(new BasicNameValuePair(paramName, String.valueOf(paramValue)));
		return this;
	}
	public WithHelper with(String paramName, Bitmap picture) {
		picturePairs.put(paramName, picture);
		return this;
	}
	public WithHelper with(String paramName, File file) {
		binaryPairs.put(paramName, file);
		return this;
	}
	public WithHelper with(String paramName, JSONObject paramValue) {
		pairs.add(new BasicNameValuePair(paramName, paramValue.toString()));
		return this;
	}
	public WithHelper with(String paramName, List<String> values, boolean createIndices) {
		int index = 0;
		for( String val : values ) {
			// With createIndices, each name gets a suffix counting from zero, so "tags" with [a,
			// b] gives tags[0]=a and tags[1]=b. Without it, every pair shares the plain name.
			pairs.add(new BasicNameValuePair(paramName+ (createIndices?"["+(index++)+"]":""), val));
		}
		return this;
	}

}
