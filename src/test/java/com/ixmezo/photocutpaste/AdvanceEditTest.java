/*
 * Drives the eraser screen under Robolectric with native graphics, so Second.bitmap holds real
 * pixels. A horizontal stroke clears a band, undo restores it, redo clears it again, and next
 * hands the same bitmap on to the paste screen.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvanceEditTest {

	@Test
	public void eraseUndoRedoThenNextHandsTheCopyOn() {
		// The eraser works on a copy of CutActivity.bitmap, so that field has to be set before the
		// activity is built.
		CutActivity.bitmap = TestImages.solid(200, 200, Color.RED);
		AdvanceEdit activity = Robolectric.buildActivity(AdvanceEdit.class).setup().get();
		View second = activity.findViewById(R.id.second);

		touch(second, MotionEvent.ACTION_DOWN, 20, 100);
		touch(second, MotionEvent.ACTION_MOVE, 100, 100);
		touch(second, MotionEvent.ACTION_MOVE, 180, 100);
		touch(second, MotionEvent.ACTION_UP, 180, 100);
		// getPixel takes (x, y). The stroke ran along y = 100 from x = 20 to 180, so (100, 100)
		// lies on it. (100, 20) lies 80 px above the stroke, and the assertion after this needs it
		// still red, so the eraser reaches less than that.
		assertTrue(Color.alpha(Second.bitmap.getPixel(100, 100)) < 10);
		assertEquals(Color.RED, Second.bitmap.getPixel(100, 20));

		activity.findViewById(R.id.undo).performClick();
		assertEquals(Color.RED, Second.bitmap.getPixel(100, 100));
		activity.findViewById(R.id.redo).performClick();
		assertTrue(Color.alpha(Second.bitmap.getPixel(100, 100)) < 10);

		activity.findViewById(R.id.next).performClick();
		// next must pass on the eraser's own bitmap object, not an equal copy.
		assertSame(Second.bitmap, CutActivity.bitmap);
		assertEquals(PasteActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
