/*
 * Builds the inputs that tests feed the app: single-colour bitmaps, PNG files made from those
 * bitmaps, and synthetic one- or two-finger touch events. The touch events are sent straight to a
 * view's dispatchTouchEvent, and the returned boolean reports whether that view tree consumed
 * them.
 */
package com.ixmezo.photocutpaste;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures and touches that the tests hand to the app. */
final class TestImages {

	static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Fills every pixel with the ARGB value; for example, 0xFFFF0000 gives opaque red.
		bitmap.eraseColor(color);
		return bitmap;
	}

	static File png(File file, int width, int height, int color) throws IOException {
		// The file must have a parent path, and the result of mkdirs is not checked.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			solid(width, height, color).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static boolean touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are equal, and meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		return view.dispatchTouchEvent(event);
	}

	/** A two-finger event: pointer 0 at (x0, y0), pointer 1 at (x1, y1). */
	static boolean touch(View view, int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indices; for pointer-down or pointer-up events, the caller
			// must encode the pointer index in the action.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			coords[i].y = i == 0 ? y0 : y1;
		}
		long now = SystemClock.uptimeMillis();
		// The arguments are 2 pointers, no meta or button state, x and y precision of 1, device 0,
		// no edge flags, source 0 and flags 0.
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
