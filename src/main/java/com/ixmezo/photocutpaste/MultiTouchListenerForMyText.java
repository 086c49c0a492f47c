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
		offerRemoval(false);
		return super.onTouch(view, event);
	}
}
