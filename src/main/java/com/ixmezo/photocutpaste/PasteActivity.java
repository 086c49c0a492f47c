/*
 * Builds an edited picture: the bitmap left in CutActivity.bitmap is shown in imcut over a
 * background chosen from fifteen drawables, the camera or the gallery, and stickers and text
 * captions are layered on top. onCreate looks up the views and wires every button. The background
 * and sticker buttons toggle their panels through the ch and boolSticker flags. Camera and gallery
 * results come back through onActivityResult, which scales the picture to the screen and resizes
 * rel to match. Captions pass from openDialog's dialog, font buttons and color picker through the
 * static newTextView and editTextTextview into relToAddMultipleTexts, while the sticker buttons
 * and removeSticker share onClick. Done opens SaveShareActivity, and back deletes the files at
 * myFileLoc and myFile.
 */
package com.ixmezo.photocutpaste;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PasteActivity extends Activity implements OnClickListener {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; the two
	 * values must stay distinct or a gallery result would be handled as a capture.
	 */
	private static final int IMAGE_CAPTURE = 2;
	private static final int IMAGE_PICK = 1;
	/**
	 * These views and flags are static, so code outside this instance can reach them; each
	 * onCreate points them at the views of the newest PasteActivity.
	 */
	static RelativeLayout bgrel;
	static LinearLayout linLaySticker;
	static RelativeLayout relStickerImageView;
	static Button removeSticker;
	/**
	 * Read by onClick for removeSticker to decide whether the last touched view is a sticker or a
	 * caption; removingImage is not read in this class.
	 */
	static Boolean removingSticker = false;
	static Boolean removingText = false;
	static Boolean removingImage = false;
	static View myRemovingView = null;
	static TextView editTextTextview = null;
	private boolean crop;
	static RelativeLayout relToAddMultipleTexts;
	static EditText dialogWriteTextEditText;
	Button doneWriteTextDialog, dismiss;
	static TextView newTextView;
	Button bg1, bg2, bg3, bg4, bg5, bg6, bg7, bg8, bg9, bg10, bg11, bg12,
			bg13, bg14, bg15;
	Typeface face, face1, face2, ttf, face3, face4, face5, face6, face7, face8,
			face9, face10, face11, face12;
	Button sticker, text, bgs;
	RelativeLayout relative_layout_of_scroll_of_sticker_list_items;
	TextView font1, font2, font3, font4, font5, font6, font7, font8, font9,
			font10, font11, font12, showcaption, setback, add_text;
	Dialog dialog;
	Button go_back, go_home, done, sticker1, sticker2, sticker3, sticker4,
			sticker5, sticker6, sticker7, sticker8, sticker9, sticker10,
			sticker11, sticker12, sticker13, sticker14, sticker15, sticker16,
			sticker17, sticker18, sticker19, sticker20, colorPicker, 
			camgal;
	/**
	 * Container whose size follows the background: every background path sets its width and height
	 * to the shown bitmap's pixel size.
	 */
	static RelativeLayout rel;
	static ImageView imcut;
	ImageView image;
	/**
	 * True means the next press of the sticker button opens the sticker panel; the background
	 * button resets it to true.
	 */
	Boolean boolSticker = true;
	LinearLayout logorel;
	/**
	 * Number of stickers added and not yet removed; incremented by each st button and decremented
	 * only by a sticker removal.
	 */
	int stickerCount = 0;
	Boolean myBool = false;
	Typeface finalFace = face1;
	String userText = null;
	String finalText = null;
	/**
	 * True means the next press of the background button shows bgrel; the camera/gallery and
	 * sticker buttons reset it to true.
	 */
	boolean ch = true;
	int myTextviewColor;
	Boolean newTextBool = false;
	/**
	 * Points at the directory path built in onCreate, or at the camera's output file after a
	 * capture starts; back and go_back delete it if it exists.
	 */
	File myFile;
	String filename;
	/**
	 * The resampled camera picture, MUS.png in external storage root; deleted with myFile when
	 * leaving through back or go_back.
	 */
	File myFileLoc;
	/**
	 * URI of the last chosen picture, set by the camera button before the capture starts or from
	 * the gallery result; imageFromCamera reads it.
	 */
	Uri selectedImage;
	int i = 1;
	/**
	 * Default shared preferences, whose boolean "rate" decides whether done shows the rate prompt.
	 */
	SharedPreferences ratePreferences;
	boolean ratebool = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.activity_paste);
		linLaySticker = (LinearLayout) findViewById(R.id.lin_lay_sticker);
		relStickerImageView = (RelativeLayout) findViewById(R.id.rel_sticker);
		removeSticker = (Button) findViewById(R.id.remove_sticker);
		image = (ImageView) findViewById(R.id.image);
		imcut = (ImageView) findViewById(R.id.imcut);
		camgal=(Button)findViewById(R.id.camgal);
		bgs = (Button) findViewById(R.id.bgs);
		text = (Button) findViewById(R.id.text);
		sticker = (Button) findViewById(R.id.sticker);
		rel = (RelativeLayout) findViewById(R.id.rel);
		bgrel = (RelativeLayout) findViewById(R.id.bgrel);
		logorel = (LinearLayout) findViewById(R.id.logorel);
		go_back = (Button) findViewById(R.id.go_back);
		go_home = (Button) findViewById(R.id.go_home);
		go_back.setOnClickListener(this);
		go_home.setOnClickListener(this);
		done = (Button) findViewById(R.id.done);
		relToAddMultipleTexts = (RelativeLayout) findViewById(R.id.rel_to_add_multiple_texts);
		setback = (TextView) findViewById(R.id.setback);
		relative_layout_of_scroll_of_sticker_list_items = (RelativeLayout) findViewById(R.id.relative_layout_of_scroll_of_sticker_list_items);
		// Loaded once here and reused for setback, the title of the camera/gallery dialog and the
		// title of the caption dialog.
		ttf = Typeface.createFromAsset(getAssets(), "fonts/adobecaslon.ttf");
		setback.setTypeface(ttf);
		// Created here because the text dialog's onTextChanged and the color picker's onOk call
		// methods on newTextView. It has to exist before openDialog runs.
		newTextView = new TextView(PasteActivity.this);
		// 150 px padding on each side with centered text; the touch listener is set again when
		// done applies the caption.
		newTextView.setPadding(150, 0, 150, 0);
		newTextView.setGravity(Gravity.CENTER);
		newTextView.setOnTouchListener(new MultiTouchListenerForMyText());
		// Both panels start hidden; bgrel is made visible again further down once the listeners
		// are set.
		linLaySticker.setVisibility(View.GONE);
		bgrel.setVisibility(View.GONE);
		sticker1 = (Button) findViewById(R.id.st1);
		sticker2 = (Button) findViewById(R.id.st2);
		sticker3 = (Button) findViewById(R.id.st3);
		sticker4 = (Button) findViewById(R.id.st4);
		sticker5 = (Button) findViewById(R.id.st5);
		sticker6 = (Button) findViewById(R.id.st6);
		sticker7 = (Button) findViewById(R.id.st7);
		sticker8 = (Button) findViewById(R.id.st8);
		sticker9 = (Button) findViewById(R.id.st9);
		sticker10 = (Button) findViewById(R.id.st10);
		sticker11 = (Button) findViewById(R.id.st11);
		sticker12 = (Button) findViewById(R.id.st12);
		sticker13 = (Button) findViewById(R.id.st13);
		sticker14 = (Button) findViewById(R.id.st14);
		sticker15 = (Button) findViewById(R.id.st15);
		sticker16 = (Button) findViewById(R.id.st16);
		sticker17 = (Button) findViewById(R.id.st17);
		sticker18 = (Button) findViewById(R.id.st18);
		sticker19 = (Button) findViewById(R.id.st19);
		sticker20 = (Button) findViewById(R.id.st20);
		// Each sticker button and removeSticker share this activity's onClick, which switches on
		// the view id.
		sticker1.setOnClickListener(this);
		sticker2.setOnClickListener(this);
		sticker3.setOnClickListener(this);
		sticker4.setOnClickListener(this);
		sticker5.setOnClickListener(this);
		sticker6.setOnClickListener(this);
		sticker7.setOnClickListener(this);
		sticker8.setOnClickListener(this);
		sticker9.setOnClickListener(this);
		sticker10.setOnClickListener(this);
		sticker11.setOnClickListener(this);
		sticker12.setOnClickListener(this);
		sticker13.setOnClickListener(this);
		sticker14.setOnClickListener(this);
		sticker15.setOnClickListener(this);
		sticker16.setOnClickListener(this);
		sticker17.setOnClickListener(this);
		sticker18.setOnClickListener(this);
		sticker19.setOnClickListener(this);
		sticker20.setOnClickListener(this);
		removeSticker.setOnClickListener(this);
		bg1 = (Button) findViewById(R.id.bg1);
		bg2 = (Button) findViewById(R.id.bg2);
		bg3 = (Button) findViewById(R.id.bg3);
		bg4 = (Button) findViewById(R.id.bg4);
		bg5 = (Button) findViewById(R.id.bg5);
		bg6 = (Button) findViewById(R.id.bg6);
		bg7 = (Button) findViewById(R.id.bg7);
		bg8 = (Button) findViewById(R.id.bg8);
		bg9 = (Button) findViewById(R.id.bg9);
		bg10 = (Button) findViewById(R.id.bg10);
		bg11 = (Button) findViewById(R.id.bg11);
		bg12 = (Button) findViewById(R.id.bg12);
		bg13 = (Button) findViewById(R.id.bg13);
		bg14 = (Button) findViewById(R.id.bg14);
		bg15 = (Button) findViewById(R.id.bg15);
		relative_layout_of_scroll_of_sticker_list_items.setVisibility(View.GONE);
		// MUS.png is where imageFromCamera writes its resampled copy; building the File here lets
		// back delete it even if no capture ran, since deletion checks exists first.
		String new_loc = Environment.getExternalStorageDirectory() + "/MUS.png";
		myFileLoc = new File(new_loc);
		File sdDir = Environment.getExternalStorageDirectory();
		// Same directory path the camera button builds; File.delete on a directory only succeeds
		// when it is empty.
		String path = sdDir.getAbsolutePath() + "/YOUR_DIR_NAME/";
		myFile = new File(path);
		// Replaces the activity listener set above, so onClick's switch never receives this
		// button. CLEAR_TOP with SINGLE_TOP returns to a running MainActivity and closes the
		// activities above it, without deleting the temporary files.
		go_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PasteActivity.this, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
			}
		});
		// Also replaces the earlier listener; deletes the resampled picture and myFile before
		// finishing, like onBackPressed.
		go_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myFileLoc.exists())
					myFileLoc.delete();
				if (myFile.exists())
					myFile.delete();
				finish();
			}
		});
		// Undoes the GONE set above, so the background picker is showing when the screen opens.
		bgrel.setVisibility(View.VISIBLE);
		ratePreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// CutActivity.bitmap is static and must be set before this activity starts; the cut-out
		// gets its own touch listener so it can be moved over the background.
		imcut.setImageBitmap(CutActivity.bitmap);
		imcut.setOnTouchListener(new MultiTouchListener());
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves on without deleting myFileLoc or myFile. The rate prompt waits here for
				// the user's return until "rate" is stored.
				Intent i = new Intent(PasteActivity.this,SaveShareActivity.class);
				startActivity(i);
				ratebool = ratePreferences.getBoolean("rate", false);
				if (!ratebool)
					ratedialog();
			}
		});
		camgal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides both panels and resets ch so the next background press opens the picker
				// again.
				relative_layout_of_scroll_of_sticker_list_items
						.setVisibility(View.GONE);
				bgrel.setVisibility(View.GONE);
				ch = true;
				camgal();
			}
		});
		bgs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the sticker toggle so the next sticker press opens that panel rather than
				// closing it.
				boolSticker = true;
				relative_layout_of_scroll_of_sticker_list_items
						.setVisibility(View.GONE);

				// toggle the background picker
				if (ch == true) {
					bgrel.setVisibility(View.VISIBLE);
					ch = false;
				} else {
					bgrel.setVisibility(View.GONE);
					ch = true;
				}
			
			}
		});
		// Every bg button follows this pattern with a different drawable: decodeResource scales
		// the drawable for the screen density, and rel takes that pixel size as is, with no
		// fitting to the screen, so a large drawable can make rel wider than the display.
		bg1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b1);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);

			}
		});
		bg2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b2);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			}
		});
		bg3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b3);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			
			}
		});
		bg4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b4);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			}
		});
		bg5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b5);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			}
		});
		bg6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b6);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			}
		});
		bg7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b7);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			
			}
		});
		bg8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b8);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			}
		});
		bg9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b9);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			}
		});
		bg10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b10);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			}
		});
		bg11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b11);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);

			}
		});
		bg12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b12);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);

			}
		});
		bg13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b13);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);

			}
		});
		bg14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b14);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			}
		});
		bg15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.b15);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
						.getLayoutParams();
				params.width = bitmap.getWidth();
				params.height = bitmap.getHeight();
				rel.setLayoutParams(params);
				image.setImageBitmap(bitmap);
			}
		});
		// Opening the sticker panel always hides bgrel, and ch is reset so the background button
		// opens its picker next time.
		sticker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ch = true;
				if (boolSticker) {
					relative_layout_of_scroll_of_sticker_list_items
							.setVisibility(View.VISIBLE);
					bgrel.setVisibility(View.GONE);
					boolSticker = false;
				} else {
					relative_layout_of_scroll_of_sticker_list_items
							.setVisibility(View.GONE);
					bgrel.setVisibility(View.GONE);
					boolSticker = true;
				}
			}
		});
		// Hides both panels before opening a fresh caption dialog.
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgrel.setVisibility(View.GONE);
				relative_layout_of_scroll_of_sticker_list_items
						.setVisibility(View.GONE);
				openDialog();
			}
		});
	}

	private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	
	/**
	 * Builds a new dialog on each call and stores it in the dialog field, which openDialog also
	 * uses; either choice starts its activity and then dismisses the dialog.
	 */
	public void camgal() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.camgal_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setTypeface(ttf);
		Button cam = (Button) dialog.findViewById(R.id.cam);
		cam.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The capture is asked to write to a file URI; selectedImage and myFile are set
				// before startActivityForResult so imageFromCamera later reads the same URI.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File sdDir = Environment.getExternalStorageDirectory();
				String path = sdDir.getAbsolutePath() + "/YOUR_DIR_NAME/";
				File file = new File(path);
				Uri imgUri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
				selectedImage = imgUri;
				myFile = file;
				startActivityForResult(intent, IMAGE_CAPTURE);
				dialog.dismiss();
			}
		});
		Button gal = (Button) dialog.findViewById(R.id.gal);
		gal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The picker starts only when external storage is mounted; otherwise the dialog
				// just closes and nothing comes back to onActivityResult.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_PICK);
					// Wrapped in a chooser titled with R.string.selectfrom, so the user picks
					// which app supplies the image.
					startActivityForResult(
							Intent.createChooser(intent, getApplicationContext()
									.getString(R.string.selectfrom)),
							IMAGE_PICK);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results skip both blocks, leaving the current background and files
		// unchanged.
		if (resultCode == RESULT_OK) {
			Log.e("ttttt   requestCode=" + requestCode,
					"ttttttt     resultCode=" + resultCode);
			Log.e("tttttt    data=" + data, "tttttttt    data=" + data);

		}
		if (resultCode == RESULT_OK) {
			Log.e("resultCode22", "resultCode22");
			// Any request code other than the two constants only logs.
			switch (requestCode) {
			case IMAGE_PICK:
				Log.e("IMAGE_PICK", "IMAGE_PICK");
				// Like the camera case below, every Exception is caught and logged, so a pick that
				// cannot be decoded leaves the current background as it was.
				try {
					imageFromGallery(resultCode, data);
					Log.e("IMAGE_PICK try", "IMAGE_PICK try");
				} catch (final Exception e1) {
					e1.printStackTrace();
					Log.e("IMAGE_PICK e1=" + e1, "IMAGE_PICK e1=" + e1);
				}
				break;
			case IMAGE_CAPTURE:

				Log.e("IMAGE_CAPTURE..myFile" + myFile,
						"IMAGE_CAPTURE..selectedImage" + selectedImage);
				try {
					imageFromCamera(resultCode, data);
					Log.e("IMAGE_CAPTURE try", "IMAGE_CAPTURE try");
				} catch (final Exception e) {
					e.printStackTrace();
					Log.e("IMAGE_CAPTURE e=" + e, "IMAGE_CAPTURE e=" + e);
				}
				break;
			default:
				Log.e("default", "default");
			}
		}

	}

	/**
	 * Reads the captured picture through selectedImage, turns the URI into a file path, resamples
	 * that file into MUS.png, decodes MUS.png and fits it to the screen before resizing rel.
	 */
	private void imageFromCamera(int resultCode, Intent data) throws IOException {
		Options options = new Options();
		options.inSampleSize = 2;
		// Opening the stream first makes a missing capture throw here, and onActivityResult
		// catches that before any file is written.
		InputStream ist = getContentResolver().openInputStream(selectedImage);
		BitmapFactory.decodeStream(ist, null, options);
		ist.close();
		// For a file URI the media query gives no usable row, so getRealPathURI falls back to the
		// URI's own path.
		String path = getRealPathURI(selectedImage);
		Log.e("path=" + path, "path=" + path);
		String new_loc = Environment.getExternalStorageDirectory() + "/MUS.png";
		// A failed resample is logged and leaves the background as it was, so a picture that an
		// earlier capture left in MUS.png is not shown again.
		try {
			ImageUtils.resampleImageAndSaveToNewLocation(path, new_loc);
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e("yo 11 catch=" + e1, " yo 1 catch=" + e1);
			return;
		}
		// Updated only after a successful resample, so back deletes the file actually written.
		myFileLoc = new File(new_loc);
		// Decoded from the resampled file at its full size; no inSampleSize applies here.
		Bitmap bitmap1 = BitmapFactory.decodeFile(new_loc);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// fit the picture to the screen width, or to the screen height when it is too tall
		float wr = dm.widthPixels;
		float hr = dm.heightPixels;
		float wd = bitmap1.getWidth();
		float he = bitmap1.getHeight();
		float rat1 = wd / he;
		float rat2 = he / wd;
		// Example on a 1080x1920 screen: a 2000x1500 picture is wider than the screen, so wd
		// becomes 1080 and he 1080 x 0.75 = 810. The width test comes first, so a 2000x6000
		// picture becomes 1080x3240.
		if (wd > wr) {
			wd = wr;
			he = wd * rat2;
		}

		else if (he > hr) {
			he = hr;
			wd = he * rat1;
		}

		else {
			wd = wr;
			he = wd * rat2;
		}
		// The int casts truncate, so 809.9 becomes 809; filter false picks nearest pixels rather
		// than smoothing.
		bitmap1 = Bitmap.createScaledBitmap(bitmap1, (int) wd, (int) he, false);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
				.getLayoutParams();
		// rel matches the scaled picture, so stickers and captions sit within the picture's
		// bounds.
		params.width = bitmap1.getWidth();
		params.height = bitmap1.getHeight();
		rel.setLayoutParams(params);
		image.setImageBitmap(bitmap1);
	}

	/**
	 * Reads the picked URI from the result Intent; a null Intent throws here and the IMAGE_PICK
	 * case catches it.
	 */
	private void imageFromGallery(int resultCode, Intent data)
			throws IOException {
		selectedImage = data.getData();
		Options options = new Options();
		// inSampleSize 2 halves each side, so a 4000x3000 picture decodes to 2000x1500, a quarter
		// of the pixels.
		options.inSampleSize = 2;
		// decodeStream returns null for content it cannot decode. getWidth below then throws a
		// NullPointerException, which the IMAGE_PICK case catches and logs.
		InputStream ist = getContentResolver().openInputStream(selectedImage);
		Bitmap bitmap = BitmapFactory.decodeStream(ist, null, options);
		ist.close();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// fit the picture to the screen width, or to the screen height when it is too tall
		float wr = dm.widthPixels;
		float hr = dm.heightPixels;
		float wd = bitmap.getWidth();
		float he = bitmap.getHeight();
		float rat1 = wd / he;
		float rat2 = he / wd;
		// Same fitting as imageFromCamera: the width test wins first, then the height test, so
		// 800x2400 on a 1080x1920 screen becomes 640x1920.
		if (wd > wr) {
			wd = wr;
			he = wd * rat2;
		}

		else if (he > hr) {
			he = hr;
			wd = he * rat1;
		}

		else {
			wd = wr;
			he = wd * rat2;
		}
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) wd, (int) he, false);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel
				.getLayoutParams();
		params.width = bitmap.getWidth();
		params.height = bitmap.getHeight();
		rel.setLayoutParams(params);
		image.setImageBitmap(bitmap);
	}

	/**
	 * True only when an active network exists and reports itself connected; no active network
	 * gives null and false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Two-step prompt: yes opens the store page, no asks for a suggestion by mail. Either yes
	 * stores "rate" as true, so done stops prompting; no on the second dialog leaves it unset and
	 * the prompt returns on the next done.
	 */
	public void ratedialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getResources().getString(R.string.rate_us));
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setMessage(getResources().getString(R.string.rate_msg));
		// setButton is the positive button; commit writes "rate" at once, before the dialog is
		// cancelled.
		alertDialog.setButton(getResources().getString(R.string.yes1),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface imageAlertDialog,
							int which) {
						String url = "https://play.google.com/store/apps/details?id=com.example.photocutpaste";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
						SharedPreferences.Editor editor = ratePreferences.edit();
						editor.putBoolean("rate", true);
						editor.commit();
						imageAlertDialog.cancel();
					}
				});

		// setButton2 is the negative button; it shows the suggestion dialog and then cancels the
		// rate dialog.
		alertDialog.setButton2(getResources().getString(R.string.no1),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface imageAlertDialog,
							int which) {
						AlertDialog alertDialog = new AlertDialog.Builder(PasteActivity.this).create();
						alertDialog.setMessage(getResources().getString(R.string.sugg_msg));
						alertDialog.setButton(getResources().getString(R.string.yes1),new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface Dialog,int which) {
										// Targets one mail app's compose activity by class name;
										// when that activity is absent, ActivityNotFoundException
										// is caught and a toast shown, and "rate" is stored as
										// true all the same.
										Intent emailIntent = new Intent(Intent.ACTION_SEND);
										emailIntent.setClassName(
												"com.google.android.gm",
												"com.google.android.gm.ComposeActivityGmail");
										emailIntent.setData(Uri.parse("mailto:"));
										emailIntent.setType("text/plain");
										emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { "feedback@example.com" });
										emailIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
										emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_msg));
										try {
											startActivity(emailIntent);
										} catch (ActivityNotFoundException ex) {
											Toast.makeText(PasteActivity.this,getResources().getString(R.string.email_error),Toast.LENGTH_SHORT).show();
										}
										SharedPreferences.Editor editor = ratePreferences.edit();
										editor.putBoolean("rate", true);
										editor.commit();
										Dialog.cancel();

									}
								});
						// Closes without storing "rate", so the rate prompt comes back after the
						// next done.
						alertDialog.setButton2(getResources().getString(R.string.no1),new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface imageAlertDialog,int which) {
										imageAlertDialog.cancel();
									}
								});
						alertDialog.show();
						imageAlertDialog.cancel();

					}
				});
		alertDialog.show();
	}

	/**
	 * Creates a new caption dialog on each call. Typing mirrors into the preview showcaption and
	 * points editTextTextview at newTextView; font buttons then set face and the preview font; the
	 * color picker sets the preview color; done copies all of it into a view added to
	 * relToAddMultipleTexts.
	 */
	public void openDialog() {
		dialog = new Dialog(PasteActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_for_caption);
		add_text = (TextView) dialog.findViewById(R.id.add_text);
		add_text.setTypeface(ttf);
		dialog.show();
		Window window = dialog.getWindow();
		// The dialog spans the window width and is 400 dp tall, e.g. 800 px at density 2.0; the
		// size is set after show.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				dpToPx(400));
		colorPicker = (Button) dialog.findViewById(R.id.color_picker);
		font1 = (TextView) dialog.findViewById(R.id.font1);
		font2 = (TextView) dialog.findViewById(R.id.font2);
		font3 = (TextView) dialog.findViewById(R.id.font3);
		font4 = (TextView) dialog.findViewById(R.id.font4);
		font5 = (TextView) dialog.findViewById(R.id.font5);
		font6 = (TextView) dialog.findViewById(R.id.font6);
		font7 = (TextView) dialog.findViewById(R.id.font7);
		font8 = (TextView) dialog.findViewById(R.id.font8);
		font9 = (TextView) dialog.findViewById(R.id.font9);
		font10 = (TextView) dialog.findViewById(R.id.font10);
		font11 = (TextView) dialog.findViewById(R.id.font11);
		font12 = (TextView) dialog.findViewById(R.id.font12);
		dialogWriteTextEditText = (EditText) dialog.findViewById(R.id.writecaption);
		doneWriteTextDialog = (Button) dialog.findViewById(R.id.showtext);
		dismiss = (Button) dialog.findViewById(R.id.dismiss);
		showcaption = (TextView) dialog.findViewById(R.id.showcaption);
		// Fonts are loaded from assets each time the dialog opens; fontN shows faceN, so each
		// button previews the face it applies.
		face5 = Typeface.createFromAsset(getAssets(), "fonts/cola.otf");
		face1 = Typeface.createFromAsset(getAssets(),
				"fonts/windsong/windsong.ttf");
		face2 = Typeface.createFromAsset(getAssets(), "fonts/opensans/bold.ttf");
		face6 = Typeface.createFromAsset(getAssets(), "fonts/tusj.ttf");
		face3 = Typeface.createFromAsset(getAssets(), "fonts/blackjack.otf");
		face4 = Typeface.createFromAsset(getAssets(),
				"fonts/cac_champagne.ttf");
		face7 = Typeface.createFromAsset(getAssets(),
				"fonts/Walkway_Bold.ttf");
		face8 = Typeface.createFromAsset(getAssets(), "fonts/Capture_it.ttf");
		face9 = Typeface.createFromAsset(getAssets(),
				"fonts/GrandHotel-Regular.otf");
		face10 = Typeface.createFromAsset(getAssets(), "fonts/journal.ttf");
		face11 = Typeface.createFromAsset(getAssets(),
				"fonts/Sail-Regular.otf");
		face12 = Typeface.createFromAsset(getAssets(),
				"fonts/Sofia-Regular.otf");
		font1.setTypeface(face1);
		font6.setTypeface(face6);
		font2.setTypeface(face2);
		font3.setTypeface(face3);
		font5.setTypeface(face5);
		font4.setTypeface(face4);
		font7.setTypeface(face7);
		font8.setTypeface(face8);
		font9.setTypeface(face9);
		font10.setTypeface(face10);
		font11.setTypeface(face11);
		font12.setTypeface(face12);
		// The edit text belongs to the new dialog, so the preview starts empty with the layout's
		// own font and color.
		showcaption.setText(dialogWriteTextEditText.getText().toString());
		showcaption.setTypeface(dialogWriteTextEditText.getTypeface());
		showcaption.setTextColor(dialogWriteTextEditText
				.getCurrentTextColor());
		// Closes the dialog without touching newTextView or the captions already placed.
		dismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		doneWriteTextDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text takes the font chosen last through face and the preview's current
				// color. It is handed to editTextTextview, and newTextView is cleared.
				setback.setTypeface(ttf);
				newTextView.setVisibility(View.VISIBLE);
				dialog.cancel();
				// face stays null until a font button runs, and a null typeface means the default
				// font.
				newTextView.setTypeface(face);
				newTextView.setText(showcaption.getText().toString());
				newTextView
						.setTextColor(showcaption.getCurrentTextColor());
				newTextView
						.setOnTouchListener(new MultiTouchListenerForMyText());
				newTextView.bringToFront();
				newTextView.setTextSize(25);
				editTextTextview = newTextView;
				newTextView = null;
				// Only the empty string matches, so input of spaces alone still counts as text.
				// Empty input only closes the dialog, with a fresh view for the next caption.
				if (dialogWriteTextEditText.getText().toString()
						.equalsIgnoreCase("")) {
					newTextView = new TextView(PasteActivity.this);
					dialog.dismiss();
				} else {
					newTextBool = true;
					if (newTextBool) {
						Log.e("newTextBool", "newTextBool=" + newTextBool);
						dialog.dismiss();
						if (myBool = false) {
							myBool = true;
						 	editTextTextview = new TextView(PasteActivity.this);
							editTextTextview.setVisibility(View.INVISIBLE);
							newTextView = new TextView(PasteActivity.this);
						 	editTextTextview = null;
							editTextTextview
									.setOnTouchListener(new MultiTouchListenerForMyText());
							editTextTextview.setText(dialogWriteTextEditText
									.getText().toString());
							editTextTextview.setPadding(10, 0, 10, 0);
							editTextTextview.setGravity(Gravity.CENTER);
							editTextTextview.setTextSize(15);
							editTextTextview.setTextColor(showcaption
									.getCurrentTextColor());
							Log.e("!myBool", "!myBool=" + myBool);
						} else if (myBool = true) { 
							// editTextTextview was pointed above at the view just sized 25, so
							// these settings act on that same view: the caption ends at 15 sp with
							// 10 px side padding and the typed text.
							editTextTextview
									.setOnTouchListener(new MultiTouchListenerForMyText());
							editTextTextview.setText(dialogWriteTextEditText
									.getText().toString());
							editTextTextview.setPadding(10, 0, 10, 0);
							editTextTextview.setGravity(Gravity.CENTER);
							editTextTextview.setTextSize(15);
							editTextTextview.setTextColor(showcaption
									.getCurrentTextColor());
							newTextView = editTextTextview;  
							// The caption joins relToAddMultipleTexts, the layer that holds every
							// caption. A fresh newTextView is made so the next caption gets its
							// own view. editTextTextview is cleared, so the font buttons do
							// nothing until the next keystroke.
							relToAddMultipleTexts.addView(newTextView);
							newTextView.bringToFront();
							newTextView = new TextView(PasteActivity.this);
							editTextTextview = null;
							Log.e("newTextView myBool",
									"newTextView myBool=" + myBool);
						}
						newTextBool = true;
					}
					// Lifts the caption layer above its siblings so new text is drawn over the
					// picture and stickers.
					relToAddMultipleTexts.bringToFront();
				}
			}
		});
		// Ignored while editTextTextview is null, that is before any keystroke in this dialog;
		// otherwise face records the choice that done applies and the preview shows it.
		font1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face1;
					editTextTextview.setTypeface(face1);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		font6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face6;
					editTextTextview.setTypeface(face6);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		font2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face2;
					editTextTextview.setTypeface(face2);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		font3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face3;
					editTextTextview.setTypeface(face3);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		font4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face4;
					editTextTextview.setTypeface(face4);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		font5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face5;
					editTextTextview.setTypeface(face5);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		// Opens the color chooser; the color reaches the caption only through the preview's text
		// color, which done reads.
		colorPicker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				colorpicker();
			}
		});
		// Same as the other font buttons, with face7.
		font7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null)
					{
					} 
				else {
					face = face7;
					editTextTextview.setTypeface(face7);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		font8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face8;
					editTextTextview.setTypeface(face8);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		font9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face9;
					editTextTextview.setTypeface(face9);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		font10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face10;
					editTextTextview.setTypeface(face10);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		font11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face11;
					editTextTextview.setTypeface(face11);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		font12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editTextTextview == null) {
				} else {
					face = face12;
					editTextTextview.setTypeface(face12);
					newTextView.setTypeface(face);
					showcaption.setTypeface(face);
					userText = showcaption.getText().toString();
				}
			}
		});
		// Only onTextChanged does work; the other two callbacks are empty and required by
		// TextWatcher.
		dialogWriteTextEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every keystroke points editTextTextview at newTextView, which is what
				// enables the font buttons.
				newTextView.setTextSize(showcaption.getTextSize());
				editTextTextview = newTextView;
				String string = s.toString();
				// The preview mirrors every change, and done later reads its text and color.
				showcaption.setText(string);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Color chooser starting at black. OK applies the color to newTextView and the preview
	 * and keeps it in myTextviewColor; cancel changes nothing.
	 */
	public void colorpicker() {
		// Starts at black each time rather than at the last chosen color.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(PasteActivity.this,
				Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						// myTextviewColor keeps the choice, but done takes the color from
						// showcaption, which is set here as well.
						myTextviewColor = color;
						newTextView.setTextColor(myTextviewColor);
						showcaption.setTextColor(color);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Handles removeSticker and the twenty sticker buttons; go_back and go_home had their
		// listeners replaced in onCreate, so their ids never arrive here.
		switch (v.getId()) {
		case R.id.remove_sticker:
			Log.e("out stickerCount=" + stickerCount, "");
				// MultiTouchListenerForStickers and MultiTouchListenerForMyText set these flags
				// for the view touched last. The count check keeps stickerCount from going below 0.
				if (removingSticker) {
				if (stickerCount > 0) {
					Log.e("stickerCount=" + stickerCount, "");
					// Detaches the last touched sticker, drops its touch listener and image, and
					// hides linLaySticker and the remove button until another touch shows them.
					relStickerImageView
							.removeView(MultiTouchListenerForStickers.myStickerView);
					MultiTouchListenerForStickers.myStickerView.setOnTouchListener(null);
					((ImageView) MultiTouchListenerForStickers.myStickerView)
							.setImageResource(0);
					MultiTouchListenerForStickers.myStickerView.invalidate();
					linLaySticker.setVisibility(View.INVISIBLE);
					Log.e("uuuuuuuuuuu", "11");
					stickerCount--;
					removeSticker.setVisibility(View.GONE);
				}
			} 
				else if (removingText) {
				// Caption removal takes the last touched caption out of relToAddMultipleTexts and
				// leaves stickerCount unchanged.
				Log.e("uuuuuuuuuuu", "33");
				relToAddMultipleTexts
						.removeView(MultiTouchListenerForMyText.myView);
				removeSticker.setVisibility(View.GONE);
			}
			break;
		case R.id.st1:
			// Each press makes a new ImageView, so one sticker can be placed many times. The
			// sticker layer and linLaySticker are raised so the new sticker draws above the
			// background.
			ImageView s1 = new ImageView(PasteActivity.this);
			if (s1.getParent() != null) {
				((RelativeLayout) s1.getParent()).removeView(s1);
			}
			s1.setImageResource(R.drawable.st1);
			relStickerImageView.addView(s1);
			s1.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			relStickerImageView.bringToFront();
			linLaySticker.bringToFront();
			break;
		case R.id.st2:
			ImageView s2 = new ImageView(PasteActivity.this);
			if (s2.getParent() != null) {
				((RelativeLayout) s2.getParent()).removeView(s2);
			}
			// Button ids and drawables do not share numbers: st2 shows R.drawable.st5, st3 shows
			// st7, and so on down to st20 showing st146.
			s2.setImageResource(R.drawable.st5);
			relStickerImageView.addView(s2);
			relStickerImageView.bringToFront();
			s2.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			relStickerImageView.bringToFront();
			linLaySticker.bringToFront();
			break;
		case R.id.st3:
			ImageView s3 = new ImageView(PasteActivity.this);
			if (s3.getParent() != null) {
				((RelativeLayout) s3.getParent()).removeView(s3);
			}
			s3.setImageResource(R.drawable.st7);
			relStickerImageView.addView(s3);
			s3.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			// Here relStickerImageView is raised last; when the two layouts share a parent, the
			// later bringToFront call decides which one is on top.
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st4:
			ImageView s4 = new ImageView(PasteActivity.this);
			if (s4.getParent() != null) {
				((RelativeLayout) s4.getParent()).removeView(s4);
			}
			s4.setImageResource(R.drawable.st11);
			relStickerImageView.addView(s4);
			s4.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st5:
			ImageView s5 = new ImageView(PasteActivity.this);
			if (s5.getParent() != null) {
				((RelativeLayout) s5.getParent()).removeView(s5);
			}
			s5.setImageResource(R.drawable.st14);
			relStickerImageView.addView(s5);
			s5.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st6:
			ImageView s6 = new ImageView(PasteActivity.this);
			if (s6.getParent() != null) {
				((RelativeLayout) s6.getParent()).removeView(s6);
			}
			s6.setImageResource(R.drawable.st20);
			relStickerImageView.addView(s6);
			s6.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st7:
			ImageView s7= new ImageView(PasteActivity.this);
			if (s7.getParent() != null) {
				((RelativeLayout) s7.getParent()).removeView(s7);
			}
			s7.setImageResource(R.drawable.st21);
			relStickerImageView.addView(s7);
			s7.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st8:
			ImageView s8 = new ImageView(PasteActivity.this);
			if (s8.getParent() != null) {
				((RelativeLayout) s8.getParent()).removeView(s8);
			}
			s8.setImageResource(R.drawable.st26);
			relStickerImageView.addView(s8);
			s8.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st9:
			ImageView s9 = new ImageView(PasteActivity.this);
			if (s9.getParent() != null) {
				((RelativeLayout) s9.getParent()).removeView(s9);
			}
			s9.setImageResource(R.drawable.st37);
			relStickerImageView.addView(s9);
			s9.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st10:
			ImageView s10 = new ImageView(PasteActivity.this);
			if (s10.getParent() != null) {
				((RelativeLayout) s10.getParent()).removeView(s10);
			}
			s10.setImageResource(R.drawable.st57);
			relStickerImageView.addView(s10);
			s10.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st11:
			ImageView s11 = new ImageView(PasteActivity.this);
			if (s11.getParent() != null) {
				((RelativeLayout) s11.getParent()).removeView(s11);
			}
			s11.setImageResource(R.drawable.st71);
			relStickerImageView.addView(s11);
			s11.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st12:
			ImageView s12 = new ImageView(PasteActivity.this);
			if (s12.getParent() != null) {
				((RelativeLayout) s12.getParent()).removeView(s12);
			}
			s12.setImageResource(R.drawable.st81);
			relStickerImageView.addView(s12);
			s12.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			relStickerImageView.bringToFront();
			linLaySticker.bringToFront();
			break;
		case R.id.st13:
			ImageView s13 = new ImageView(PasteActivity.this);
			if (s13.getParent() != null) {
				((RelativeLayout) s13.getParent()).removeView(s13);
			}
			s13.setImageResource(R.drawable.st84);
			relStickerImageView.addView(s13);
			s13.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st14:
			ImageView s14 = new ImageView(PasteActivity.this);
			if (s14.getParent() != null) {
				((RelativeLayout) s14.getParent()).removeView(s14);
			}
			s14.setImageResource(R.drawable.st85);
			relStickerImageView.addView(s14);
			s14.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st15:
			ImageView s15 = new ImageView(PasteActivity.this);
			if (s15.getParent() != null) {
				((RelativeLayout) s15.getParent()).removeView(s15);
			}
			s15.setImageResource(R.drawable.st87);
			relStickerImageView.addView(s15);
			s15.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st16:
			ImageView s16 = new ImageView(PasteActivity.this);
			if (s16.getParent() != null) {
				((RelativeLayout) s16.getParent()).removeView(s16);
			}
			s16.setImageResource(R.drawable.st98);
			relStickerImageView.addView(s16);
			s16.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st17:
			ImageView s17 = new ImageView(PasteActivity.this);
			if (s17.getParent() != null) {
				((RelativeLayout) s17.getParent()).removeView(s17);
			}
			s17.setImageResource(R.drawable.st121);
			relStickerImageView.addView(s17);
			s17.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st18:
			ImageView s18 = new ImageView(PasteActivity.this);
			if (s18.getParent() != null) {
				((RelativeLayout) s18.getParent()).removeView(s18);
			}
			s18.setImageResource(R.drawable.st125);
			relStickerImageView.addView(s18);
			s18.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st19:
			ImageView s19 = new ImageView(PasteActivity.this);
			if (s19.getParent() != null) {
				((RelativeLayout) s19.getParent()).removeView(s19);
			}
			s19.setImageResource(R.drawable.st126);
			relStickerImageView.addView(s19);
			s19.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		case R.id.st20:
			ImageView s20 = new ImageView(PasteActivity.this);
			if (s20.getParent() != null) {
				((RelativeLayout) s20.getParent()).removeView(s20);
			}
			s20.setImageResource(R.drawable.st146);
			relStickerImageView.addView(s20);
			s20.setOnTouchListener(new MultiTouchListenerForStickers());
			stickerCount++;
			linLaySticker.bringToFront();
			relStickerImageView.bringToFront();
			break;
		}
	}

	/**
	 * Uses the system display density, not the activity's: 400 dp at density 1.5 gives 600 px, and
	 * fractions are truncated.
	 */
	public static int dpToPx(float dp) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * density);
	}

	/**
	 * Queries the media DATA column for the URI. Any exception, including a null cursor or an
	 * unknown scheme, falls back to the URI's path part, which for a file URI is the file path.
	 */
	public String getRealPathURI(Uri contentUri) {
		String path = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// The result of moveToFirst is not checked; on an empty cursor getString throws and
			// the catch supplies the fallback path.
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} catch (Exception e) {
			path = contentUri.getPath();
		}
		return path;
	}

	/**
	 * super.onBackPressed finishes the activity first; the temporary files are deleted afterwards,
	 * as go_back does.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (myFileLoc.exists())
			myFileLoc.delete();
		if (myFile.exists())
			myFile.delete();
	}
}
