/*
 * Turns raw touches into four swipe callbacks: onTouch feeds every event to a GestureDetector,
 * whose inner listener judges each fling by its larger axis and calls one of the four hooks, which
 * subclasses override.
 */
package talvavo.rapidfitness.abs;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a fling left, right, up or down and calls the matching method, which does nothing here.
 * Touches are not consumed, so the view keeps its own handling, such as scrolling.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	// Least distance in px and speed in px per second that make a fling a swipe
	private static final int SWIPE_THRESHOLD = 100, SWIPE_VELOCITY_THRESHOLD = 100;

	private final GestureDetector gestureDetector;

	public OnSwipeTouchListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return false;
	}

	private final class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// e1 is null when a child view took the down event
			if (e1 == null) {
				return false;
			}
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			// The larger axis decides, and a tie goes to the vertical branch; e.g. diffX -150 and
			// diffY 20 is horizontal, and with a speed over 100 px/s it calls onSwipeLeft.
			if (Math.abs(diffX) > Math.abs(diffY)) {
				if (Math.abs(diffX) > SWIPE_THRESHOLD
						&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
					if (diffX > 0) {
						onSwipeRight();
					} else {
						onSwipeLeft();
					}
					return true;
				}
			} else if (Math.abs(diffY) > SWIPE_THRESHOLD
					&& Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
				if (diffY > 0) {
					onSwipeBottom();
				} else {
					onSwipeTop();
				}
				return true;
			}
			// Reached by flings too short or too slow on their main axis; a mostly horizontal
			// fling never falls back to the vertical test.
			return false;
		}
	}

	/**
	 * Subclasses override only the hooks they need; the rest stay no-ops.
	 */
	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}
}
