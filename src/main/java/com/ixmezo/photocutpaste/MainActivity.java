package com.ixmezo.photocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

/**
 * Start screen: picks a photo, scales it to fit inside the screen and opens CutActivity with it in
 * the static bitmap field.
 */
public class MainActivity extends Activity {

	private static final int IMAGE_PICK = 1;
	/**
	 * The picked photo, ARGB_8888 and no larger than the screen; SomeView and CutActivity read it.
	 */
	static Bitmap bitmap;
	/**
	 * File path of the picked photo, or the URI's own path where the media store has none.
	 */
	static String path;
	Button pick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pick = (Button) findViewById(R.id.pick);
		pick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, IMAGE_PICK);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != IMAGE_PICK || resultCode != RESULT_OK) {
			return;
		}
		Uri selectedImage = data.getData();
		path = selectedImage.getPath();
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage, proj, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap picked = BitmapFactory.decodeFile(path, options);
		if (picked == null) {
			return;
		}

		// fit inside the screen, keeping the proportions
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float scale = Math.min(dm.widthPixels / (float) picked.getWidth(),
				dm.heightPixels / (float) picked.getHeight());
		bitmap = Bitmap.createScaledBitmap(picked, (int) (picked.getWidth() * scale),
				(int) (picked.getHeight() * scale), true);
		startActivity(new Intent(MainActivity.this, CutActivity.class));
	}
}
