/*
 * Exercises the start screen under Robolectric. The launcher intent must resolve to MainActivity,
 * and the pick button must fire an image ACTION_PICK. receiveResult then feeds back a file URI, so
 * onActivityResult decodes the photo, scales it and starts CutActivity. A cancelled or undecodable
 * result must start nothing and leave the activity open.
 */
package com.ixmezo.photocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void launcherOpensMainActivity() {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest through the package manager, so this fails if
		// another activity becomes the launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertTrue(activity.findViewById(R.id.pick).isShown());
	}

	@Test
	public void pickedPhotoFitsTheScreenAndOpensCutScreen() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.pick).performClick();
		ShadowActivity shadow = shadowOf(activity);
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		File photo = TestImages.png(folder.newFile("wide.png"), 1600, 400, Color.BLUE);
		// For a file URI, getPath is the file's absolute path. That is the value MainActivity.path
		// must end with, whether or not the media store query returns a row.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals(photo.getAbsolutePath(), MainActivity.path);
		assertEquals(Bitmap.Config.ARGB_8888, MainActivity.bitmap.getConfig());
		assertEquals(screenWidth, MainActivity.bitmap.getWidth());
		// A 1600 x 400 photo is scaled by the smaller of screenWidth / 1600 and screenHeight /
		// 400. On any screen less than four times as wide as it is tall, the width ratio wins, so
		// the width becomes screenWidth and the height a quarter of it.
		assertEquals(screenWidth / 4, MainActivity.bitmap.getHeight());
		assertEquals(CutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cancelledOrUndecodablePickStaysOnStartScreen() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.pick).performClick();
		ShadowActivity shadow = shadowOf(activity);
		// A cancelled pick carries no data intent. onActivityResult returns on the result code
		// before it reads data, so null is fine here.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.pick).performClick();
		File notes = folder.newFile("notes.txt");
		Files.write(notes.toPath(), "not a picture".getBytes());
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
		assertNull(shadow.getNextStartedActivity());
	}
}
