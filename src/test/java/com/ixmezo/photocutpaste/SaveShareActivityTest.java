/*
 * Builds a real PasteActivity with a 60 x 60 green cut-out over the first bundled background and
 * presses done. It then starts SaveShareActivity from the intent done fired, so the picture under
 * test is the one drawn from PasteActivity.rel. The tests check the file written to the public
 * Pictures folder and the share chooser.
 */
package com.ixmezo.photocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareActivityTest {

	SaveShareActivity activity;

	/** A cut-out pasted over the first background, then done. */
	@Before
	public void openFromThePasteScreen() {
		Environment.getExternalStorageDirectory().mkdirs();
		CutActivity.bitmap = TestImages.solid(60, 60, Color.GREEN);
		PasteActivity paste = Robolectric.buildActivity(PasteActivity.class).setup().get();
		paste.findViewById(R.id.bg1).performClick();
		// Runs the work the bg1 click posted, so the background and rel's new size are in place
		// before done.
		shadowOf(Looper.getMainLooper()).idle();
		paste.findViewById(R.id.done).performClick();
		Intent next = shadowOf(paste).getNextStartedActivity();
		// SaveShareActivity draws PasteActivity.rel in onCreate, so it is built only after the
		// paste screen holds its background and cut-out.
		activity = Robolectric.buildActivity(SaveShareActivity.class, next).setup().get();
	}

	@Test
	public void saveWritesTheFinishedPicture() {
		activity.findViewById(R.id.save).performClick();

		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		// One click writes exactly one picture, and the toast names its full path.
		assertEquals(1, saved.length);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getAbsolutePath()));
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
		Bitmap background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.b1);
		// rel was sized to background b1, so the saved picture has b1's dimensions. It keeps b1's
		// pixel at (5, 200) and shows the green cut-out at (30, 30) drawn over it.
		assertEquals(background.getWidth(), picture.getWidth());
		assertEquals(background.getHeight(), picture.getHeight());
		assertEquals(background.getPixel(5, 200), picture.getPixel(5, 200));
		assertEquals(Color.GREEN, picture.getPixel(30, 30));
		// Saving writes only to the Pictures folder; no YOUR_DIR_NAME folder may appear in the
		// external storage root.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "YOUR_DIR_NAME").exists());
	}

	@Test
	public void shareSavesFirstAndOffersThePicture() {
		// With nothing saved yet, share calls save first, so the stream URI points to a file that
		// already exists.
		activity.findViewById(R.id.share).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).exists());
	}
}
