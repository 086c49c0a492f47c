/*
 * Runs PasteActivity under Robolectric with a 60 x 60 green cut-out in CutActivity.bitmap and
 * checks each of its tools. These cover dragging, pinching and turning the cut-out; backgrounds
 * from the bundled list, the gallery and the camera; stickers and captions with their shared
 * remove button; the rating prompt after done; and going home. Much of the state sits in static
 * fields of PasteActivity and the touch listeners, so assertions read those fields as well as
 * views. The main looper is idled wherever a dialog or picker posts work before its result shows.
 */
package com.ixmezo.photocutpaste;

import static com.ixmezo.photocutpaste.TestImages.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PasteActivityTest {

	PasteActivity activity;
	ShadowActivity shadow;

	/** The device's media scanner, which the camera intent asks to scan its output file. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void openWithCutOut() {
		// Registers MediaScanner under MediaStore.AUTHORITY, so media store calls made during
		// these tests are answered by it.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// External storage must read as mounted and its root must exist, because the gallery and
		// camera paths write files there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		// PasteActivity shows the cut-out from CutActivity.bitmap when it is created, so the field
		// is set before the build.
		CutActivity.bitmap = TestImages.solid(60, 60, Color.GREEN);
		activity = Robolectric.buildActivity(PasteActivity.class).setup().get();
		shadow = shadowOf(activity);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void idle() {
		// Runs the work queued on the main looper, such as dialog layout and posted click
		// handlers, so the next assertion sees its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Dialog openedDialog(int buttonId) {
		click(buttonId);
		// This is the dialog the click opened only when that click shows a dialog; otherwise it is
		// whatever dialog was shown last.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void cutOutIsDraggedScaledAndTurned() {
		View imcut = activity.findViewById(R.id.imcut);
		touch(imcut, MotionEvent.ACTION_DOWN, 10, 10);
		touch(imcut, MotionEvent.ACTION_MOVE, 40, 30);
		// The finger moved 30 right and 20 down between down and move. The one-finger branch adds
		// exactly that change to the translation, and myX and myY record the position that
		// results.
		assertEquals(30f, imcut.getTranslationX(), 0.01f);
		assertEquals(20f, imcut.getTranslationY(), 0.01f);
		assertEquals(imcut.getX(), MultiTouchListener.myX, 0.01f);
		assertEquals(imcut.getY(), MultiTouchListener.myY, 0.01f);

		// a second finger 20 px to the right, then 40 px below the first: twice the span, a
		// quarter turn, and no drag
		touch(imcut, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 30, 60, 30);
		// The pointer-down is not a move, so it only records a span of 20 and an angle of atan2(0,
		// 20) = 0 at scale 1. On this move the span is 40 and the angle atan2(40, 0) = 90 degrees.
		// That gives scale 1 * 40 / 20 = 2 and rotation 0 + 90 - 0 = 90.
		touch(imcut, MotionEvent.ACTION_MOVE, 40, 30, 40, 70);
		assertEquals(2f, imcut.getScaleX(), 0.01f);
		assertEquals(2f, imcut.getScaleY(), 0.01f);
		assertEquals(90f, imcut.getRotation(), 0.01f);
		// The two-finger branch leaves translation alone, and the change from one to two fingers
		// came on a non-move event, so the drag stays at 30.
		assertEquals(30f, imcut.getTranslationX(), 0.01f);
	}

	@Test
	public void backgroundFromTheListResizesThePicture() {
		View bgrel = activity.findViewById(R.id.bgrel);
		assertEquals(View.VISIBLE, bgrel.getVisibility());
		click(R.id.bgs);
		assertEquals(View.VISIBLE, bgrel.getVisibility());
		click(R.id.bgs);
		assertEquals(View.GONE, bgrel.getVisibility());

		click(R.id.bg3);
		ImageView image = (ImageView) activity.findViewById(R.id.image);
		int width = ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
		int height = ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight();
		// A bundled background sizes rel to that background's bitmap in pixels, so the composed
		// picture has the image's own dimensions.
		assertEquals(width, PasteActivity.rel.getLayoutParams().width);
		assertEquals(height, PasteActivity.rel.getLayoutParams().height);
		assertTrue(width > 0 && height > 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void backgroundFromTheGalleryAndFromTheCamera() throws Exception {
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		File external = Environment.getExternalStorageDirectory();

		openedDialog(R.id.camgal).findViewById(R.id.gal).performClick();
		Intent chooser = shadow.getNextStartedActivity();
		// The gallery button wraps its ACTION_PICK in a chooser, so the pick intent is read back
		// from EXTRA_INTENT.
		assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		File picked = TestImages.png(new File(external, "picked.png"), 2 * screenWidth, screenWidth, Color.BLUE);
		shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(screenWidth, PasteActivity.rel.getLayoutParams().width);
		// A picked picture twice as wide as the screen is fitted to the screen width, so rel
		// becomes screenWidth by screenWidth / 2 and keeps the 2:1 proportions.
		assertEquals(screenWidth / 2, PasteActivity.rel.getLayoutParams().height);

		// a pick that is no picture leaves the background as it was
		openedDialog(R.id.camgal).findViewById(R.id.gal).performClick();
		File notes = new File(external, "notes.txt");
		Files.write(notes.toPath(), "not a picture".getBytes());
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
		// The height is still screenWidth / 2, which shows the undecodable pick left the
		// background untouched.
		assertEquals(screenWidth / 2, PasteActivity.rel.getLayoutParams().height);

		openedDialog(R.id.camgal).findViewById(R.id.cam).performClick();
		Intent capture = shadow.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera intent names its output file in EXTRA_OUTPUT. Writing a 3000 x 1500 picture
		// at that path plays the camera's part, and the result then arrives with no data intent.
		TestImages.png(new File(output.getPath()), 3000, 1500, Color.YELLOW);
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		File mus = new File(external, "MUS.png");
		// Handling the capture leaves MUS.png in external storage. The 2:1 capture is fitted to
		// the screen width just like the gallery pick.
		assertTrue(mus.exists());
		assertEquals(screenWidth, PasteActivity.rel.getLayoutParams().width);
		assertEquals(screenWidth / 2, PasteActivity.rel.getLayoutParams().height);
		ImageView image = (ImageView) activity.findViewById(R.id.image);
		// A yellow pixel at (1, 1) shows the background now comes from the captured file and not
		// the earlier blue pick.
		assertEquals(Color.YELLOW, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));

		// leaving by go_back deletes the temporary files
		click(R.id.go_back);
		assertFalse(mus.exists());
		assertFalse(new File(output.getPath()).exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stickersAreAddedAndTheTouchedOneRemoved() {
		// The sticker button shows the scrolling list. Each st button then adds one sticker view
		// to rel_sticker, in click order.
		click(R.id.sticker);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_layout_of_scroll_of_sticker_list_items).getVisibility());
		click(R.id.st2);
		click(R.id.st20);
		ViewGroup stickers = (ViewGroup) activity.findViewById(R.id.rel_sticker);
		assertEquals(2, stickers.getChildCount());
		View first = stickers.getChildAt(0);
		View second = stickers.getChildAt(1);

		// Touching a sticker goes through MultiTouchListenerForStickers, which records it as the
		// view to remove and shows remove_sticker. The click then removes only that sticker, and
		// the second one moves to index 0.
		touch(first, MotionEvent.ACTION_DOWN, 5, 5);
		assertTrue(PasteActivity.removingSticker);
		assertTrue(PasteActivity.removeSticker.isShown());
		click(R.id.remove_sticker);
		assertEquals(1, stickers.getChildCount());
		assertSame(second, stickers.getChildAt(0));
	}

	@Test
	public void captionInAFontAndColourIsAddedThenRemoved() {
		Dialog dialog = openedDialog(R.id.text);
		((EditText) dialog.findViewById(R.id.writecaption)).setText("Hello");
		dialog.findViewById(R.id.font3).performClick();

		dialog.findViewById(R.id.color_picker).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Idling lets the picker dialog lay out, so the saturation square has a real width to
		// touch.
		idle();
		View satVal = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		// top right of the square: full saturation and brightness at hue 0
		touch(satVal, MotionEvent.ACTION_DOWN, satVal.getWidth(), 0);
		touch(satVal, MotionEvent.ACTION_UP, satVal.getWidth(), 0);
		// The positive button hands the chosen red back to the caption dialog, and idling runs
		// that callback before showtext builds the caption.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		dialog.findViewById(R.id.showtext).performClick();
		assertFalse(dialog.isShowing());
		ViewGroup texts = (ViewGroup) activity.findViewById(R.id.rel_to_add_multiple_texts);
		assertEquals(1, texts.getChildCount());
		TextView caption = (TextView) texts.getChildAt(0);
		assertEquals("Hello", caption.getText().toString());
		// The caption gets the exact Typeface object held in face3, which font3 selected.
		assertSame(activity.face3, caption.getTypeface());
		assertEquals(Color.RED, caption.getCurrentTextColor());

		// Touching the caption goes through MultiTouchListenerForMyText, which sets removingText.
		// The shared remove button therefore takes the caption instead of a sticker.
		touch(caption, MotionEvent.ACTION_DOWN, 1, 1);
		assertTrue(PasteActivity.removingText);
		click(R.id.remove_sticker);
		assertEquals(0, texts.getChildCount());
	}

	@Test
	public void emptyCaptionOnlyClosesTheDialog() {
		Dialog dialog = openedDialog(R.id.text);
		dialog.findViewById(R.id.showtext).performClick();
		assertFalse(dialog.isShowing());
		ViewGroup texts = (ViewGroup) activity.findViewById(R.id.rel_to_add_multiple_texts);
		// With an empty caption, showtext only closes the dialog. The second dialog below shows
		// that a caption with text and font1 is still added afterwards.
		assertEquals(0, texts.getChildCount());

		dialog = openedDialog(R.id.text);
		((EditText) dialog.findViewById(R.id.writecaption)).setText("Yo");
		dialog.findViewById(R.id.font1).performClick();
		dialog.findViewById(R.id.showtext).performClick();
		assertEquals(1, texts.getChildCount());
		assertEquals("Yo", ((TextView) texts.getChildAt(0)).getText().toString());
	}

	@Test
	public void doneOpensSaveScreenAndAsksForARatingUntilRated() {
		// done starts SaveShareActivity and also shows a rating dialog.
		click(R.id.done);
		assertEquals(SaveShareActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = shadow.getNextStartedActivity();
		// The positive button opens a details?id= page with ACTION_VIEW and stores rate = true in
		// the default shared preferences.
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().contains("details?id="));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("rate", false));

		click(R.id.done);
		// Once rate is stored, done shows no new dialog, so the latest alert is still the first
		// one.
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void goHomeReturnsToTheStart() {
		click(R.id.go_home);
		Intent home = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity is brought back and the screens
		// above it are cleared, rather than a new copy being stacked.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
