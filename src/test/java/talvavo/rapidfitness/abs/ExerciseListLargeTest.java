/*
 * Drives ExerciseListLarge under Robolectric, stepping through exercises by button and by
 * synthetic swipe. It also checks the video menu's two intent paths, the image size at two screen
 * heights, the banner's ad request and the analytics reports, which it reads from the log lines
 * the stub ads and analytics classes write.
 */
package talvavo.rapidfitness.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExerciseListLargeTest {

	/**
	 * Idles the main looper after setup so posted work has run before any assertion, and returns
	 * the controller so a test can drive later lifecycle steps such as stop.
	 */
	private ActivityController<ExerciseListLarge> start(int exercise) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseListLarge.class)
				.putExtra("currentExercise", exercise);
		ActivityController<ExerciseListLarge> controller = Robolectric
				.buildActivity(ExerciseListLarge.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private ExerciseListLarge open(int exercise) {
		return start(exercise).get();
	}

	/**
	 * Exercise numbers are 1-based: the name and description come from index exercise-1 of the
	 * string arrays, and the image must come from the drawable named exercise plus the number,
	 * looked up by name.
	 */
	private void assertShows(ExerciseListLarge activity, int exercise) {
		assertEquals("Exercise " + exercise + " of 10", activity.bar.getTitle());
		String[] names = activity.getResources().getStringArray(R.array.exercises);
		String[] descriptions = activity.getResources().getStringArray(R.array.exercise_descriptions);
		assertEquals(names[exercise - 1], activity.tvExerciseName.getText().toString());
		assertEquals(descriptions[exercise - 1], activity.tvDescription.getText().toString());
		assertEquals(activity.getResources().getIdentifier("exercise" + exercise, "drawable",
				activity.getPackageName()), shadowOf(activity.ivExercise.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Messages that Robolectric captured for one log tag, in the order they were written.
	 */
	private List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void opensOnTheGivenExercise() {
		ExerciseListLarge activity = open(3);
		assertEquals("Heel Touches", activity.tvExerciseName.getText().toString());
		assertShows(activity, 3);
	}

	@Test
	public void buttonsStepWithinOneToTen() {
		ExerciseListLarge activity = open(3);
		activity.findViewById(R.id.bNext).performClick();
		assertShows(activity, 4);
		activity.findViewById(R.id.bPrevious).performClick();
		assertShows(activity, 3);

		// A fresh activity each time: previous on 1 stays at 1 and next on 10 stays at 10, so the
		// count is clamped, not wrapped.
		activity = open(1);
		activity.findViewById(R.id.bPrevious).performClick();
		assertShows(activity, 1);
		activity = open(10);
		activity.findViewById(R.id.bNext).performClick();
		assertShows(activity, 10);
	}

	/**
	 * Sends a down, five moves 10 ms apart and an up at 60 ms to the layout; e.g. dx -150 covers
	 * 150 px in 60 ms, about 2500 px/s, well past the 100 px and 100 px/s swipe thresholds.
	 */
	private void swipe(ExerciseListLarge activity, float dx, float dy) {
		View view = activity.exerciseListLargeLayout;
		long down = SystemClock.uptimeMillis();
		float x = 160, y = 150;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i,
					MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP,
				x + dx, y + dy, 0));
	}

	@Test
	public void swipesStepWithinOneToTen() {
		ExerciseListLarge activity = open(3);
		swipe(activity, -150, 0);
		assertShows(activity, 4);
		swipe(activity, 150, 0);
		assertShows(activity, 3);
		// Up and down swipes leave the exercise at 3, so only horizontal swipes step.
		swipe(activity, 0, -150);
		swipe(activity, 0, 150);
		assertShows(activity, 3);

		activity = open(10);
		swipe(activity, -150, 0);
		assertShows(activity, 10);
	}

	@Test
	public void videoItemSearchesTheAppElseTheWeb() {
		ExerciseListLarge activity = open(3);
		shadowOf(activity).clickMenuItem(R.id.bVideo);
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEARCH, search.getAction());
		assertEquals("com.google.android.youtube", search.getPackage());
		assertEquals("heel touches", search.getStringExtra("query"));

		// With activities checked only a browser is there to take the web search
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.youtube.com/results?search_query=heel+touches"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		// With checking on, an intent that nothing resolves is refused, so only the web intent
		// registered above can start, and the next started activity must be that one.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.bVideo);
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void tallImageIsCappedSquare() {
		ExerciseListLarge activity = open(3);
		assertEquals(212, activity.ivExercise.getWidth());
		assertEquals(212, activity.ivExercise.getHeight());

		// The new qualifiers apply to activities built afterwards; on the taller screen the image
		// is 300 px square instead of 212.
		RuntimeEnvironment.setQualifiers("h1000dp");
		activity = open(3);
		assertEquals(300, activity.ivExercise.getWidth());
		assertEquals(300, activity.ivExercise.getHeight());
	}

	@Test
	public void bannerGetsTheRequestWithBothTestDevices() {
		open(3);
		// The first AdView line is the request; the stub prints its list of test devices, so both
		// ids must appear in it.
		String request = logged("AdView").get(0);
		assertTrue(request, request.contains(AdRequest.DEVICE_ID_EMULATOR)
				&& request.contains("B0319731055D0D558F6BBC89EC4E9F16"));
	}

	@Test
	public void screenViewAndStartStopAreReported() {
		ActivityController<ExerciseListLarge> controller = start(3);
		Analytics app = (Analytics) controller.get().getApplication();
		assertSame(app.getTracker(Analytics.TrackerName.APP_TRACKER),
				app.getTracker(Analytics.TrackerName.APP_TRACKER));
		controller.stop();
		List<String> reports = logged("GoogleAnalytics");
		// Exactly three lines: the screen view hit the Tracker stub logs, then the start and stop
		// that GoogleAnalytics logs.
		assertEquals(3, reports.size());
		assertTrue(reports.get(0), reports.get(0).contains("screen Exercise List Large"));
		assertEquals("activity start ExerciseListLarge", reports.get(1));
		assertEquals("activity stop ExerciseListLarge", reports.get(2));
	}
}
