// Stand-in for Google Play services' analytics tracker: it logs each hit that is sent, with the
// screen name that was set.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String trackingId;

	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * Only logs, whereas the real tracker sends the hit.
	 */
	public void send(Map<String, String> params) {
		Log.i(GoogleAnalytics.TAG, trackingId + " hit " + params + " screen " + screenName);
	}
}
