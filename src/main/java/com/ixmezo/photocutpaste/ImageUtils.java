package com.ixmezo.photocutpaste;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;

public class ImageUtils {

	private static final int MAX_SIDE = 1024;

	/**
	 * Decodes the picture at from, halving it (a power-of-two inSampleSize) until no side passes
	 * 1024 px, and writes it as PNG to to.
	 */
	public static void resampleImageAndSaveToNewLocation(String from, String to) throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(from, options);
		int sample = 1;
		while (options.outWidth > MAX_SIDE * sample || options.outHeight > MAX_SIDE * sample) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(from, options);
		FileOutputStream out = new FileOutputStream(to);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
