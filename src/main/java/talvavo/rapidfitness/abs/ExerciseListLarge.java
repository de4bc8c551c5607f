/*
 * Shows one of ten exercises at a time: the exercise number from the starting intent selects a
 * name and description from string arrays, an image drawable and two search terms. Swipes on the
 * scroll view and the Previous and Next buttons move that number within 1 to 10. Each move updates
 * the action bar title and redraws through setExerciseInfo. The action bar video item searches for
 * the current exercise on YouTube, and the image is capped in size once it has been measured.
 * Screen views and activity start and stop are reported to Google Analytics, and a banner ad is
 * loaded.
 */
package talvavo.rapidfitness.abs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * currentExercise and currentExercisePosition start from the same intent extra and always move
 * together by one, while exercise1 to exercise10 hold the fixed numbers 1 to 10 that the if-chains
 * compare against.
 */
public class ExerciseListLarge extends ActionBarActivity implements
		View.OnClickListener {

	// Variables needed for the ad
	AdView adView;

	// Declare ActionBar
	ActionBar bar;

	// Declare the exercise name and description TextViews
	TextView tvExerciseName, tvDescription;

	// Declare the ScrollView for Swiping gesture
	ScrollView exerciseListLargeLayout;

	// Declare the ImageView to contain the exercise images
	ImageView ivExercise;

	// Declare variables to hold the width and height of the image
	double ivWidth, ivHeight;

	// Declare variables to hold the screen width and height
	double screenHeight, screenWidth;

	// Declare arrays to hold the exercise names/descriptions
	String[] exerciseNames, exerciseDescriptions;

	// Declare variables used for Next and Previous buttons
	int currentExercise, currentExercisePosition, exercise1 = 1, exercise2 = 2,
			exercise3 = 3, exercise4 = 4, exercise5 = 5, exercise6 = 6,
			exercise7 = 7, exercise8 = 8, exercise9 = 9, exercise10 = 10;

	// Declare variables to hold search terms for browsing YouTube
	String videoSearchTerm, videoSearchURL;

	/**
	 * setupVariables must run before setExerciseInfo, because setExerciseInfo writes to the views
	 * and arrays that setupVariables assigns. getViewDimensions only registers a listener, so the
	 * image is resized later, at the first draw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_list_large_layout);

		setupVariables();

		setExerciseInfo();
		loadAd();

		// Any exception from tracking is swallowed, so the screen still opens. This includes a
		// ClassCastException if the application object is not an Analytics.
		try {
			Tracker t = ((Analytics) getApplication())
					.getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Exercise List Large");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {

		}

		getViewDimensions();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so Analytics sees the visible span of this
		// activity.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	private void setupVariables() {
		bar = getSupportActionBar();

		ivExercise = (ImageView) findViewById(R.id.ivExercise);

		Intent exercise = getIntent();
		// A missing extra gives 0, which matches none of exercise1 to exercise10. In that case
		// setExerciseInfo changes no view and the title reads "Exercise 0 of 10".
		currentExercisePosition = exercise.getIntExtra("currentExercise", 0);
		currentExercise = exercise.getIntExtra("currentExercise", 0);

		bar.setTitle("Exercise " + currentExercisePosition + " of 10");

		exerciseListLargeLayout = (ScrollView) findViewById(R.id.exerciseListLargeLayout);
		// Swiping right steps back and swiping left steps forward, using the same position bounds
		// as the buttons. Vertical swipes do nothing here.
		exerciseListLargeLayout
				.setOnTouchListener(new OnSwipeTouchListener(
						ExerciseListLarge.this) {
					public void onSwipeRight() {
						if (currentExercisePosition > 1) {
							previousExercise();
						}
					}

					public void onSwipeLeft() {
						if (currentExercisePosition < 10) {
							nextExercise();
						}
					}

					public void onSwipeTop() {

					}

					public void onSwipeBottom() {

					}
				});

		// Load the exercise names/descriptions arrays
		Resources res = getResources();
		// setExerciseInfo indexes both arrays from 0 to 9, so each array needs at least ten
		// entries or it throws ArrayIndexOutOfBoundsException.
		exerciseNames = res.getStringArray(R.array.exercises);
		exerciseDescriptions = res.getStringArray(R.array.exercise_descriptions);

		tvExerciseName = (TextView) findViewById(R.id.tvExerciseName);
		tvDescription = (TextView) findViewById(R.id.tvDescription);
	}

	private void loadAd() {
		// Set up the ad
		adView = (AdView) findViewById(R.id.adView);

		// Set an ad request to see test ads
		// Create the ad request
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("B002A3C4046153B0F8AD1D9B991CA0EA")
				.build();

		// Load the ad
		adView.loadAd(adRequest);
	}

	private void getViewDimensions() {

		// Create an object to get the screen dimensions
		Display display = getWindowManager().getDefaultDisplay();

		// Read the display size into a Point
		Point size = new Point();
		display.getSize(size);

		// Set the screen width and height variables
		screenWidth = size.x;
		screenHeight = size.y;

		ViewTreeObserver vto = ivExercise.getViewTreeObserver();
		// The measured size is 0 until layout has run, so it is read at the first pre-draw. The
		// listener removes itself so the resize happens once, and returning true lets that frame
		// draw.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				ivExercise.getViewTreeObserver().removeOnPreDrawListener(this);

				ivHeight = ivExercise.getMeasuredHeight();
				ivWidth = ivExercise.getMeasuredWidth();

				setViewDimensions();

				return true;
			}
		});
	}

	private void setViewDimensions() {

		// The image is capped to a square of 45 percent of the screen height. Example: a screen
		// height of 1920 gives a limit of 864, so an image measured 1000 tall gets both height and
		// width set to 864. An image 864 tall or less keeps its layout size.
		if (ivHeight > (screenHeight * 0.45)) {

			ivExercise.getLayoutParams().height = (int) Math
					.round(screenHeight * 0.45);
			ivExercise.getLayoutParams().width = (int) (Math
					.round(screenHeight * 0.45));
			// The layout params were changed in place, so a new layout pass is needed for them to
			// take effect.
			ivExercise.requestLayout();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_layout_exercise_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the video item does anything. The method returns true for every item, reporting
		// each selection as handled.
		switch (item.getItemId()) {
		// Handle item selection
		case R.id.bVideo:
			try {
				// First tries the YouTube app's search action with the plain, space-separated
				// term.
				Intent intent = new Intent(Intent.ACTION_SEARCH);
				intent.setPackage("com.google.android.youtube");
				intent.putExtra("query", videoSearchTerm);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// If no activity accepts that intent, it falls back to the web results page, with
				// the plus-joined term in the query string, e.g. "side+plank".
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://www.youtube.com/results?search_query="
								+ videoSearchURL));
				startActivity(intent);
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Exercise N maps to array index N-1 and drawable exerciseN. Example: 2 gives index 1, with
	 * "lying leg raises" for the app query and "lying+leg+raises" for the web query.
	 */
	private void setExerciseInfo() {
		if (currentExercise == exercise1) {
			tvExerciseName.setText(exerciseNames[0]);
			tvDescription.setText(exerciseDescriptions[0]);

			ivExercise.setImageResource(R.drawable.exercise1);

			videoSearchTerm = "crunches";
			videoSearchURL = "crunches";

		} else if (currentExercise == exercise2) {

			tvExerciseName.setText(exerciseNames[1]);
			tvDescription.setText(exerciseDescriptions[1]);

			ivExercise.setImageResource(R.drawable.exercise2);

			videoSearchTerm = "lying leg raises";
			videoSearchURL = "lying+leg+raises";

		} else if (currentExercise == exercise3) {

			tvExerciseName.setText(exerciseNames[2]);
			tvDescription.setText(exerciseDescriptions[2]);

			ivExercise.setImageResource(R.drawable.exercise3);

			videoSearchTerm = "heel touches";
			videoSearchURL = "heel+touches";

		} else if (currentExercise == exercise4) {

			tvExerciseName.setText(exerciseNames[3]);
			tvDescription.setText(exerciseDescriptions[3]);

			ivExercise.setImageResource(R.drawable.exercise4);

			videoSearchTerm = "plank";
			videoSearchURL = "plank";

		} else if (currentExercise == exercise5) {

			tvExerciseName.setText(exerciseNames[4]);
			tvDescription.setText(exerciseDescriptions[4]);

			ivExercise.setImageResource(R.drawable.exercise5);

			videoSearchTerm = "toe touch crunches";
			videoSearchURL = "toe+touch+crunches";

		} else if (currentExercise == exercise6) {

			tvExerciseName.setText(exerciseNames[5]);
			tvDescription.setText(exerciseDescriptions[5]);

			ivExercise.setImageResource(R.drawable.exercise6);

			videoSearchTerm = "seated knee tucks";
			videoSearchURL = "seated+knee+tucks";

		} else if (currentExercise == exercise7) {

			tvExerciseName.setText(exerciseNames[6]);
			tvDescription.setText(exerciseDescriptions[6]);

			ivExercise.setImageResource(R.drawable.exercise7);

			videoSearchTerm = "flutter kicks";
			videoSearchURL = "flutter+kicks";

		} else if (currentExercise == exercise8) {

			tvExerciseName.setText(exerciseNames[7]);
			tvDescription.setText(exerciseDescriptions[7]);

			ivExercise.setImageResource(R.drawable.exercise8);

			videoSearchTerm = "abdominal hip thrusts";
			videoSearchURL = "abdominal+hip+thrusts";

		} else if (currentExercise == exercise9) {

			tvExerciseName.setText(exerciseNames[8]);
			tvDescription.setText(exerciseDescriptions[8]);

			ivExercise.setImageResource(R.drawable.exercise9);

			videoSearchTerm = "side plank";
			videoSearchURL = "side+plank";

		} else if (currentExercise == exercise10) {

			tvExerciseName.setText(exerciseNames[9]);
			tvDescription.setText(exerciseDescriptions[9]);

			ivExercise.setImageResource(R.drawable.exercise10);

			videoSearchTerm = "jack knife crunches";
			videoSearchURL = "jack+knife+crunches";

		}
	}

	/**
	 * Moves currentExercise down one step through the chain and decrements the position counter
	 * separately, then refreshes the title and views. Example: from 4 it goes to 3, and the title
	 * becomes "Exercise 3 of 10".
	 */
	private void previousExercise() {

		if (currentExercise == exercise10) {

			currentExercise = exercise9;

		} else if (currentExercise == exercise9) {

			currentExercise = exercise8;

		} else if (currentExercise == exercise8) {

			currentExercise = exercise7;

		} else if (currentExercise == exercise7) {

			currentExercise = exercise6;

		} else if (currentExercise == exercise6) {

			currentExercise = exercise5;

		} else if (currentExercise == exercise5) {

			currentExercise = exercise4;

		} else if (currentExercise == exercise4) {

			currentExercise = exercise3;

		} else if (currentExercise == exercise3) {

			currentExercise = exercise2;

		} else if (currentExercise == exercise2) {

			// Callers step back only from positions above 1, so exercise1 needs no branch.
			currentExercise = exercise1;

		}

		// The title shows the position, not currentExercise, so both must be changed for the title
		// and content to agree.
		currentExercisePosition--;

		bar.setTitle("Exercise " + currentExercisePosition + " of 10");

		setExerciseInfo();
	}

	/**
	 * Mirrors previousExercise. Example: from 9 it goes to 10, and the title becomes "Exercise 10
	 * of 10".
	 */
	private void nextExercise() {

		if (currentExercise == exercise1) {

			currentExercise = exercise2;

		} else if (currentExercise == exercise2) {

			currentExercise = exercise3;

		} else if (currentExercise == exercise3) {

			currentExercise = exercise4;

		} else if (currentExercise == exercise4) {

			currentExercise = exercise5;

		} else if (currentExercise == exercise5) {

			currentExercise = exercise6;

		} else if (currentExercise == exercise6) {

			currentExercise = exercise7;

		} else if (currentExercise == exercise7) {

			currentExercise = exercise8;

		} else if (currentExercise == exercise8) {

			currentExercise = exercise9;

		} else if (currentExercise == exercise9) {

			// Callers step on only from positions below 10, so exercise10 needs no branch.
			currentExercise = exercise10;

		}

		// Incremented outside the chain, so it rises by one even if currentExercise matched no
		// branch.
		currentExercisePosition++;

		bar.setTitle("Exercise " + currentExercisePosition + " of 10");

		setExerciseInfo();
	}

	/**
	 * Handles only the Previous and Next ids. Clicks from any other view fall through the switch
	 * with no effect.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.bPrevious:

			// The buttons keep the same bounds as the swipes.
			if (currentExercisePosition > 1) {
				previousExercise();
			}

			break;

		case R.id.bNext:

			if (currentExercisePosition < 10) {
				nextExercise();
			}

			break;

		}

	}

}
