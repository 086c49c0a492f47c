package com.ixmezo.photocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws PasteActivity.rel (background, cut-out, stickers and captions) into a bitmap, shows it,
 * and saves it as a PNG in the Pictures folder or shares it.
 */
public class SaveShareActivity extends Activity {

	ImageView finalImage;
	Button save, share;
	Bitmap bitmap;
	/**
	 * The last file written by save; share writes one first while this is null.
	 */
	File savedFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_share);
		finalImage = (ImageView) findViewById(R.id.final_image);
		save = (Button) findViewById(R.id.save);
		share = (Button) findViewById(R.id.share);
		bitmap = Bitmap.createBitmap(PasteActivity.rel.getWidth(), PasteActivity.rel.getHeight(),
				Bitmap.Config.ARGB_8888);
		PasteActivity.rel.draw(new Canvas(bitmap));
		finalImage.setImageBitmap(bitmap);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (savedFile == null && !save()) {
					return;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
				startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
			}
		});
	}

	/**
	 * Writes the picture under a new name and says where in a toast; false when it could not.
	 */
	private boolean save() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, "photocutpaste_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("save", "save failed", e);
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
		savedFile = file;
		Toast.makeText(this, getString(R.string.saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
		return true;
	}
}
