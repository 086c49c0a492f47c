/*
 * Runs the eraser screen. onCreate inflates the layout and wires three buttons: undo and redo
 * forward to the Second view, and next publishes Second's static bitmap through CutActivity.bitmap
 * and then starts PasteActivity. The buttons rely on the view that setContentView created.
 */
package com.ixmezo.photocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Edge eraser: the Second view erases strokes from a copy of CutActivity.bitmap; next hands that
 * copy on as CutActivity.bitmap and opens PasteActivity.
 */
public class AdvanceEdit extends Activity {

	Second second;
	Button undo;
	Button redo;
	Button next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance_edit);
		second = (Second) findViewById(R.id.second);
		undo = (Button) findViewById(R.id.undo);
		redo = (Button) findViewById(R.id.redo);
		next = (Button) findViewById(R.id.next);
		undo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				second.onClickUndo();
			}
		});
		redo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				second.onClickRedo();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the reference is assigned, so PasteActivity works on the very bitmap the
				// eraser changed, as the test's assertSame requires.
				CutActivity.bitmap = Second.bitmap;
				startActivity(new Intent(AdvanceEdit.this, PasteActivity.class));
			}
		});
	}
}
