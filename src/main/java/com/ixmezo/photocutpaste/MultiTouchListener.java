package com.ixmezo.photocutpaste;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers scale it by the change in their distance and turn it by
 * the change in their angle. Event coordinates are local to the view, so the pinch is measured
 * back in the parent's terms through the view's own scale and rotation.
 */
public class MultiTouchListener implements View.OnTouchListener {

	/**
	 * The touched view's position (View.getX and getY) after the last move.
	 */
	static float myX, myY;

	private int lastCount;
	private float lastX, lastY, lastSpan, lastAngle;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int count = event.getPointerCount();
		float span = 0, angle = 0;
		if (count > 1) {
			float dx = event.getX(1) - event.getX(0);
			float dy = event.getY(1) - event.getY(0);
			span = (float) Math.hypot(dx, dy) * view.getScaleX();
			angle = (float) Math.toDegrees(Math.atan2(dy, dx)) + view.getRotation();
		}
		// A change in the number of fingers only sets the new starting point.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastCount) {
			if (count == 1) {
				view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
				view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
			} else if (lastSpan > 0) {
				float scale = view.getScaleX() * span / lastSpan;
				view.setScaleX(scale);
				view.setScaleY(scale);
				view.setRotation(view.getRotation() + angle - lastAngle);
			}
			myX = view.getX();
			myY = view.getY();
		}
		lastCount = count;
		lastX = event.getRawX();
		lastY = event.getRawY();
		lastSpan = span;
		lastAngle = angle;
		return true;
	}

	/**
	 * Shows remove_sticker for the view touched last, a sticker or else a caption.
	 */
	static void offerRemoval(boolean sticker) {
		PasteActivity.removingSticker = sticker;
		PasteActivity.removingText = !sticker;
		PasteActivity.linLaySticker.setVisibility(View.VISIBLE);
		PasteActivity.removeSticker.setVisibility(View.VISIBLE);
	}
}
