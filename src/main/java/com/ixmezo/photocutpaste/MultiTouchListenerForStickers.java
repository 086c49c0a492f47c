package com.ixmezo.photocutpaste;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a sticker and marks it as the one remove_sticker takes away.
 */
public class MultiTouchListenerForStickers extends MultiTouchListener {

	static View myStickerView;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		myStickerView = view;
		offerRemoval(true);
		return super.onTouch(view, event);
	}
}
