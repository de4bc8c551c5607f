/*
 * Keeps one analytics tracker for each TrackerName for the whole app; getTracker is synchronized,
 * so two threads asking at once cannot both build a tracker for the same key.
 */
package talvavo.rapidfitness.abs;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: makes each analytics tracker once, with the tracking id from the string
 * resources, and hands the same one back after that.
 */
public class Analytics extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {
			trackers.put(trackerId, GoogleAnalytics.getInstance(this)
					.newTracker(getString(R.string.ga_trackingId)));
		}
		// Later calls get the instance stored first, which the activity test checks with
		// assertSame.
		return trackers.get(trackerId);
	}
}
