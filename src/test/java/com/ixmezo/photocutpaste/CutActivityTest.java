/*
 * Checks the outline cutter. Touches on SomeView collect points in the static SomeView.points.
 * Closing the outline makes CutActivity.brel visible and ends the list with the first point again,
 * and reset undoes both. adedit cuts the outlined area out of the photo into CutActivity.bitmap
 * and opens the eraser. Each test starts from a fresh 200 x 200 red MainActivity.bitmap.
 */
package com.ixmezo.photocutpaste;

import static com.ixmezo.photocutpaste.TestImages.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutActivityTest {

	CutActivity activity;
	SomeView view;

	@Before
	public void openWithPhoto() {
		// CutActivity takes its photo from MainActivity.bitmap as it is created, so the field is
		// set before the build.
		MainActivity.bitmap = TestImages.solid(200, 200, Color.RED);
		activity = Robolectric.buildActivity(CutActivity.class).setup().get();
		view = (SomeView) activity.findViewById(R.id.view);
	}

	/** A square from (50, 50) to (150, 150), ten points, then a touch back beside the start. */
	private void traceSquare() {
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		float[][] corners = { { 100, 50 }, { 150, 50 }, { 150, 100 }, { 150, 150 }, { 100, 150 },
				{ 50, 150 }, { 50, 100 }, { 50, 70 }, { 50, 60 }, { 51, 51 } };
		for (float[] p : corners) {
			touch(view, MotionEvent.ACTION_MOVE, p[0], p[1]);
		}
		touch(view, MotionEvent.ACTION_UP, 51, 51);
	}

	@Test
	public void outlineClosesNearItsStartAndResetClearsIt() {
		traceSquare();
		assertEquals(View.VISIBLE, CutActivity.brel.getVisibility());
		// Closing appends the very first point object, so assertSame holds, not just equality.
		assertSame(SomeView.points.get(0), SomeView.points.get(SomeView.points.size() - 1));

		activity.findViewById(R.id.reset).performClick();
		assertEquals(View.INVISIBLE, CutActivity.brel.getVisibility());
		assertTrue(SomeView.points.isEmpty());
	}

	@Test
	public void outlineStaysOpenUntilEnoughPoints() {
		// back at the start after four points: too few to close there
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_MOVE, 100, 50);
		touch(view, MotionEvent.ACTION_MOVE, 100, 100);
		touch(view, MotionEvent.ACTION_MOVE, 51, 51);
		assertEquals(View.INVISIBLE, CutActivity.brel.getVisibility());
		// a lift with no more than 12 points leaves it open too
		touch(view, MotionEvent.ACTION_UP, 60, 60);
		assertEquals(View.INVISIBLE, CutActivity.brel.getVisibility());

		// a lift away from the start closes it once there are more than 12
		for (int i = 0; i < 8; i++) {
			// These eight moves step y from 60 to 130 at x = 120 and push the count past 12. The
			// lift at (120, 150), far from the start, then still closes the outline.
			touch(view, MotionEvent.ACTION_MOVE, 120, 60 + 10 * i);
		}
		touch(view, MotionEvent.ACTION_UP, 120, 150);
		assertEquals(View.VISIBLE, CutActivity.brel.getVisibility());
		assertSame(SomeView.points.get(0), SomeView.points.get(SomeView.points.size() - 1));
	}

	@Test
	public void cutKeepsTheOutlinedPartAndOpensTheEraser() {
		traceSquare();
		activity.findViewById(R.id.adedit).performClick();

		// Inside the traced square the red stays. Outside it, at (20, 100) to the left and at
		// (180, 180) below and to the right, the pixels become fully transparent.
		assertEquals(Color.RED, CutActivity.bitmap.getPixel(100, 100));
		assertEquals(0, Color.alpha(CutActivity.bitmap.getPixel(20, 100)));
		assertEquals(0, Color.alpha(CutActivity.bitmap.getPixel(180, 180)));
		assertEquals(AdvanceEdit.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void goBackFinishes() {
		activity.findViewById(R.id.go_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
