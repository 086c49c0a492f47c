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
		PasteActivity.removingSticker = true;
		PasteActivity.removingText = false;
		PasteActivity.linLaySticker.setVisibility(View.VISIBLE);
		PasteActivity.removeSticker.setVisibility(View.VISIBLE);
		return super.onTouch(view, event);
	}
}
