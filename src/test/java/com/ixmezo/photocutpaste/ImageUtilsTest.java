/*
 * Writes a cyan PNG of a chosen size, runs it through ImageUtils.resampleImageAndSaveToNewLocation
 * and decodes the output to check the power-of-two downsampling.
 */
package com.ixmezo.photocutpaste;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Bitmap resampled(int width, int height) throws Exception {
		File from = TestImages.png(folder.newFile(), width, height, Color.CYAN);
		File to = folder.newFile();
		ImageUtils.resampleImageAndSaveToNewLocation(from.getPath(), to.getPath());
		return BitmapFactory.decodeFile(to.getPath());
	}

	@Test
	public void halvesUntilNoSidePasses1024() throws Exception {
		Bitmap wide = resampled(2050, 600);
		// 2050 passes 1024 and then 2048, so the sample doubles twice to 4. That gives 2050 / 4 =
		// 512 and 600 / 4 = 150 in integer division.
		assertEquals(2050 / 4, wide.getWidth());
		assertEquals(600 / 4, wide.getHeight());
		// A side of exactly 1024 does not pass the strict comparison, so the sample stays 1 and
		// the picture keeps its full size and colour.
		Bitmap fits = resampled(1024, 1024);
		assertEquals(1024, fits.getWidth());
		assertEquals(Color.CYAN, fits.getPixel(0, 0));
	}
}
