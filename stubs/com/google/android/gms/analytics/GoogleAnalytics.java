// Stand-in for Google Play services' analytics library, which is not served here: no network, it
// logs what would be reported.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	static final String TAG = "GoogleAnalytics";

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/**
	 * Only logs, whereas the real library reports the activity.
	 */
	public void reportActivityStart(Activity activity) {
		Log.i(TAG, "activity start " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.i(TAG, "activity stop " + activity.getClass().getSimpleName());
	}
}
