// Stand-in for the Tune attribution/ads SDK (com.tune.Tune), which no registry serves: it keeps the
// advertiser id and the user id it is given and counts the sessions measured; nothing is sent anywhere.
package com.tune;

import android.content.Context;
import android.util.Log;

public class Tune {

	private static Tune instance;

	private final String advertiserId;
	private String userId;
	private int sessions;

	private Tune(String advertiserId, String conversionKey) {
		this.advertiserId = advertiserId;
	}

	public static Tune init(Context context, String advertiserId, String conversionKey) {
		instance = new Tune(advertiserId, conversionKey);
		return instance;
	}

	public static Tune getInstance() {
		return instance;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void measureSession() {
		sessions++;
		Log.d("Tune", "session " + sessions + " (advertiser " + advertiserId + ", user " + userId + ")");
	}
}
