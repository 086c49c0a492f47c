package com.ixmezo.photocutpaste;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a caption and marks it as the one remove_sticker takes away.
 */
public class MultiTouchListenerForMyText extends MultiTouchListener {

	static View myView;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		myView = view;
		PasteActivity.removingText = true;
		PasteActivity.removingSticker = false;
		PasteActivity.linLaySticker.setVisibility(View.VISIBLE);
		PasteActivity.removeSticker.setVisibility(View.VISIBLE);
		return super.onTouch(view, event);
	}
}
