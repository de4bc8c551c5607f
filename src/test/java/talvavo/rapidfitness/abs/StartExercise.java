/*
 * Runs as a JUnit test only to render one screen. Without -Dexercise the extra is left out, so the
 * activity picks its own first exercise, and the file name uses whatever currentExercisePosition
 * it settled on.
 */
package talvavo.rapidfitness.abs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, with Robolectric as the host: opens ExerciseListLarge on the exercise given as
 * -Dexercise, prints the title, name and description, saves the window to target/exercise-N.png
 * and then leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExercise {

	@Test
	public void start() throws Exception {
		String exercise = System.getProperty("exercise");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseListLarge.class);
		if (exercise != null) {
			// parseInt throws on a non-numeric property, ending the run before the activity is
			// built.
			intent.putExtra("currentExercise", Integer.parseInt(exercise));
		}
		ActivityController<ExerciseListLarge> screen = Robolectric
				.buildActivity(ExerciseListLarge.class, intent).setup();
		ExerciseListLarge activity = screen.get();
		// Idling lets posted layout and loading work finish before the views are read and drawn.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println(activity.bar.getTitle());
		System.out.println(activity.tvExerciseName.getText());
		System.out.println(activity.tvDescription.getText());

		// NATIVE graphics mode makes drawing into the bitmap give real pixels; the decor view's
		// size after setup sets the image size, and createBitmap throws on a zero width or height.
		View window = activity.getWindow().getDecorView();
		Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screenshot));
		// The target folder must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/exercise-"
				+ activity.currentExercisePosition + ".png")) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		screen.pause().stop();
	}
}
