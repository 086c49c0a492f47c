/*
 * Lets the user trace an outline over the picture held in MainActivity.bitmap, then cuts out the
 * part inside it. SomeView records the outline in its static points list and shows the button bar
 * brel once the outline is closed. The edit button turns those points into a filled path and uses
 * it as a mask over the picture. The result goes into the static bitmap field, which Second reads
 * later, and then AdvanceEdit is started. The reset button and every onResume clear the outline
 * and hide brel again.
 */
package com.ixmezo.photocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

public class CutActivity extends Activity {

	/**
	 * Full display size in pixels, filled from the display metrics in onCreate and shared
	 * statically.
	 */
	public static float screenWidth = 0;
	public static float screenHeight = 0;

	RelativeLayout rel;
	TextView drawcut;
	Button adedit;
	SomeView view;
	Button reset;
	int shapeNo = 1;
	/**
	 * Static so that SomeView can make this bar visible when the outline closes.
	 */
	static LinearLayout brel;
	Typeface ttf;
	Button go_back;
	
	int REQUEST_CODE_CROP_IMAGE = 1;
	/**
	 * Starts as MainActivity.bitmap and is replaced by the cut-out image before AdvanceEdit is
	 * launched.
	 */
	static Bitmap bitmap;

	Bitmap mask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.activity_cut);

		DisplayMetrics dimension = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dimension);
		screenWidth = dimension.widthPixels;
		screenHeight = dimension.heightPixels;
		
		rel = (RelativeLayout) findViewById(R.id.rel);
		
		view = (SomeView) findViewById(R.id.view);
		adedit = (Button) findViewById(R.id.adedit);
		reset = (Button) findViewById(R.id.reset);
		drawcut = (TextView) findViewById(R.id.drawcut);
		go_back = (Button) findViewById(R.id.go_back);
		brel = (LinearLayout) findViewById(R.id.brel);
		brel.setVisibility(View.INVISIBLE);

		ttf = Typeface.createFromAsset(getAssets(), "fonts/adobecaslon.ttf");
		drawcut.setTypeface(ttf);

		bitmap = MainActivity.bitmap;

		// The view is sized to the bitmap's pixel dimensions, so SomeView's touch coordinates map
		// one to one onto bitmap pixels, which the mask path relies on.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		params.width = MainActivity.bitmap.getWidth();
		params.height = MainActivity.bitmap.getHeight();
		view.setLayoutParams(params);
		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg), Toast.LENGTH_LONG).show();

		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view.setVisibility(View.VISIBLE);
				
				view.resetView();
				view.invalidate();
				brel.setVisibility(View.INVISIBLE);

			}
		});

		
		adedit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				view.setVisibility(View.VISIBLE);
				Bitmap bit = Bitmap.createScaledBitmap(MainActivity.bitmap, MainActivity.bitmap.getWidth(), MainActivity.bitmap.getHeight(),false);

			    // A blank bitmap of the same size, so that everything outside the mask stays
			    // transparent.
			    Bitmap resultingImage = Bitmap.createBitmap(MainActivity.bitmap.getWidth(), MainActivity.bitmap.getHeight(), bit.getConfig());

			       Canvas canvas = new Canvas(resultingImage);
			       Paint paint = new Paint();
			       paint.setAntiAlias(true);


			       // outline of the selected area, used as a mask for the image
			       Path path = new Path();
			       for (int i = 0; i < SomeView.points.size(); i++) {
			         path.lineTo(SomeView.points.get(i).x,SomeView.points.get(i).y);
			          }

			       // The paint still has the default FILL style and opaque colour, so the enclosed
			       // area becomes solid pixels that serve as the mask.
			       canvas.drawPath(path, paint);
			       // SRC_IN keeps source pixels only where the destination already has alpha, so
			       // only the filled region survives. The path must be drawn first, or there is
			       // nothing to mask against.
			       paint.setXfermode(new 
			       PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			       canvas.drawBitmap(bit, 0, 0, paint);
			   
			       bitmap = resultingImage;
			    
			      Intent editIntent = new Intent(CutActivity.this, AdvanceEdit.class);
			 	  startActivity(editIntent);
					
				
			}
			
		});
		
	}
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}


	/**
	 * Runs on each return to the front, including coming back from AdvanceEdit, so the user always
	 * starts with an empty outline.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		view.resetView();
		view.invalidate();
		brel.setVisibility(View.INVISIBLE);
	}

	private void shape(int i) {
		switch (i) {
		case 1:
			shapeNo = 1;
			break;
		case 2:
			shapeNo = 2;
			break;
		case 3:
			shapeNo = 3;
			break;
		case 4:
			shapeNo = 4;
			break;
		case 5:
			shapeNo = 5;
			break;
		case 6:
			shapeNo = 6;
			break;
		case 7:
			shapeNo = 7;
			break;
		case 8:
			shapeNo = 8;
			break;
		}

		new Canvas(bitmap);

		rel.setVisibility(View.GONE);

	}

	public void draw1(Bitmap mask, Bitmap bitmap) {

		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mCanvas.drawBitmap(bitmap, 0, 0, null);
		mCanvas.drawBitmap(mask, MultiTouchListener.myX, MultiTouchListener.myY, paint);

		paint.setXfermode(null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Reloads the picture from MainActivity.path whatever the request and result codes are. A
		// null path leaves the view unchanged.
		String path = MainActivity.path;

		if (path != null) {

			bitmap = BitmapFactory.decodeFile(path);
			view.bitmap = bitmap;
			view.invalidate();

			super.onActivityResult(requestCode, resultCode, data);
		}

	}
	
	/**
	 * Uses the system display density and truncates. For example, 10 dp at density 2.0 gives 20
	 * px.
	 */
	public static int dpToPx(float dp){
    	return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

}
