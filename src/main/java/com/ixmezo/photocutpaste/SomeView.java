/*
 * A lasso view that draws the picture from MainActivity.bitmap with a red dashed outline through
 * the touched points. onTouch adds one point per touch event to the static points list while the
 * outline is open. It closes the outline when the finger comes back within a few pixels of the
 * first point, or on lift once more than 12 points exist, and then shows CutActivity.brel.
 * CutActivity reads the same points list to build its cut mask. resetView clears the list so the
 * user can start again. While a finger is down, onDraw also shows a 3× magnifier of the image with
 * the outline on it.
 */
package com.ixmezo.photocutpaste;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SomeView extends View implements View.OnTouchListener {
	Context mContext;
	int DIST = 2;
	/**
	 * True while the outline is still open. Once it is false, further touches add no points.
	 */
	boolean flgPathDraw = true;
	Point mfirstpoint = null;
	/**
	 * Whether mfirstpoint has been captured for the current outline.
	 */
	boolean bfirstpoint = false;
	Point mlastpoint = null;
	Paint mpaint;
    Bitmap bitmap = MainActivity.bitmap;
    BitmapShader mShader;
    Matrix matrix;
    Boolean showMagnifier = false;
    int x = 0;
    int y = 0;
    
    
    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Dashes of 10 dp on and 10 dp off, drawn with a 3 dp red line.
        paint.setPathEffect(new DashPathEffect(new float[]{dpToPx(10),dpToPx(10)}, 0));
        paint.setStrokeWidth(dpToPx(3.0f));
        paint.setColor(Color.RED);
        
        // Sends this view's own touches to onTouch.
        this.setOnTouchListener(this);
        points = new ArrayList<Point>();
        bfirstpoint = false;

   }
    
    public SomeView(Context c){
    	super(c);
    	this.mContext = c;
        setFocusable(true);
        setFocusableInTouchMode(true);
        
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{dpToPx(10),dpToPx(10)}, 0));
        paint.setStrokeWidth(dpToPx(3.0f));
        paint.setColor(Color.RED);
        
        this.setOnTouchListener(this);
        points = new ArrayList<Point>();
        bfirstpoint = false;
    }
    
    
    @Override
    public void onDraw(Canvas canvas) {

    	bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
    	
    	canvas.drawBitmap(bitmap, 0, 0, null);
    	
        Path path = new Path();
        boolean first = true;
        // Uses the points in pairs. Index 0 starts the path, and each later even index i becomes
        // the control point of a curve that ends at i+1. A trailing even index with no partner
        // gets a straight line. For example, with 5 points: moveTo p0, quadTo(p2,p3), lineTo p4,
        // so p1 is never visited.
        for (int i = 0; i < points.size(); i += 2) {
            Point point = points.get(i);
            if (first) {
                first = false;
                path.moveTo(point.x, point.y);
            } else if (i < points.size() - 1) {
                Point next = points.get(i + 1);
                path.quadTo(point.x, point.y, next.x, next.y);
            } else {
            	mlastpoint = points.get(i);
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
       
        canvas.drawPath(path, paint);
       
        // Builds a copy of the image with the outline drawn on it, so the magnifier shows the
        // outline too.
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(),
                 bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawBitmap(bitmap, 0,0, null);
        c.drawPath(path,paint);
        
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
        Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.circle1);
        
        b = Bitmap.createScaledBitmap(b, dpToPx(150),dpToPx(150), false);
        b1 = Bitmap.createScaledBitmap(b1, dpToPx(150),dpToPx(150), false);
         Log.e("000sh","000sh");
        if(showMagnifier) {
               mShader = new BitmapShader(bmp, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
      	  Log.e("showMagnifier","showMagnifier");
               mpaint = new Paint();
               mpaint.setShader(mShader);
               matrix = new Matrix();
               matrix.reset();

      		// magnifier goes to the side opposite the touch point
      		if(x>0 && x<bitmap.getWidth()/2)
      		{
       	   // Scaling by 3 about the touch point and then translating by the point's offset from
       	   // the disk centre places the zoomed touch point at the centre of the 75 dp radius disk.
       	   matrix.postScale(3f,3f,x,y);
              matrix.postTranslate(-(x-(bitmap.getWidth()-dpToPx(75))),-(y-dpToPx(75)));
              mpaint.getShader().setLocalMatrix(matrix);
              canvas.drawBitmap(b, bitmap.getWidth()-dpToPx(150), 0, mpaint);
              canvas.drawCircle(bitmap.getWidth()-dpToPx(75), dpToPx(75),dpToPx(75), mpaint);
              canvas.drawBitmap(b1, bitmap.getWidth()-dpToPx(150), 0, mpaint);
            
      		}
              else
              {
           	   matrix.postScale(3f,3f,x,y);
                  matrix.postTranslate(-(x-dpToPx(75)),-(y-dpToPx(75)));
                  mpaint.getShader().setLocalMatrix(matrix);
                  canvas.drawBitmap(b, 0, 0, mpaint);
                  canvas.drawCircle(dpToPx(75), dpToPx(75),dpToPx(75), mpaint);
                  canvas.drawBitmap(b1, 0, 0, mpaint);
              }
            canvas.save();

         }  
 		 
    }
    
    @Override
	 public boolean onTouch(View v, MotionEvent event) {
			   Log.e("0 onTouch","0 onTouch");
			   Point pt = new Point();
			   pt.x = (int) event.getX();
			   pt.y = (int) event.getY();
			   
			   x = (int)event.getX();
               y = (int)event.getY();
               
			   if(flgPathDraw)
			   {
			        Log.e("0 flgPathDraw","0 flgPathDraw");
			        // Once the first point is known, each new point is tested against it. A near
			        // hit appends the first point again, to close the shape, and stops drawing.
			        if(bfirstpoint) {
			            Log.e("0 ","0 ");
			           
			            if(comparepoint (mfirstpoint, pt))
			            {
			            	  Log.e("1 comparepoint","1 comparepoint");
			            	  points.add(mfirstpoint);
			            	  flgPathDraw = false;
								CutActivity.brel.setVisibility(View.VISIBLE);
							}
			            else
						{
							Log.e("2 comparepoint","2 comparepoint");
			                points.add(pt);
			            }
			            Log.e("3 comparepoint","3 comparepoint");
			        }
					else {
					   points.add(pt);
					   Log.e("4 comparepoint","4 comparepoint");
					}
			        // The first point of an outline is both added to the list and remembered, so
			        // later points can be compared with it.
			        if(bfirstpoint == false  )
			        {
			        	Log.e("5 comparepoint","5 comparepoint");
			            mfirstpoint = pt;
			            bfirstpoint = true;
			        }
			    }

			    invalidate();
			   Log.e("Hi  ==>", "Size: " + pt.x  + " " + pt.y);
			    
			    // The lift point has already been appended above. This branch only closes the
			    // outline if the user let go away from the start.
			    if(event.getAction() == MotionEvent.ACTION_UP)
			    {
			    	 Log.e("0 ACTION_UP","0 ACTION_UP");
			        mlastpoint = pt;
			        // close the outline when the finger is lifted away from the start point
			        if(flgPathDraw && points.size() > 12)
			        {
			        	if(comparepoint(mfirstpoint, mlastpoint)==false ) 
			        	{
			        		flgPathDraw = false;
			        		points.add(mfirstpoint);
			        		Log.e("1 ACTION_UP","1 ACTION_UP");
			 			   CutActivity.brel.setVisibility(View.VISIBLE);
			        	}
			        }
			    }
			    
			   // Other actions, such as pointer-down events, return false, although a point may
			   // already have been added for them.
			   switch(event.getAction())
               {
                       case MotionEvent.ACTION_DOWN:
                    	   Log.e("11  ACTION_DOWN","11  ACTION_DOWN");
                               invalidate();
                               showMagnifier = true;
                           break;
                       case MotionEvent.ACTION_MOVE:
                    	   Log.e("11  ACTION_MOVE","11  ACTION_MOVE");
                               invalidate();
                               showMagnifier = true; 
                               break;
                       case MotionEvent.ACTION_UP:
                    	   Log.e("11  ACTION_UP","11  ACTION_UP");
                               invalidate();
                               showMagnifier = false;
                                break;
                       default:
                    	   return false;
               }
			   
		   return true;
			
	  }
    
    // true when the current point lies within 3 px of the first point and enough points were drawn
    private boolean comparepoint(Point mf, Point mcp)
    {
		int left_range_x,left_range_y,right_range_x,right_range_y;
		left_range_x = mcp.x-3;
		left_range_y = mcp.y-3;
		right_range_x =  mcp.x+3;
		right_range_y = mcp.y+3;
	
		boolean b1 = false;
		if(left_range_x < mf.x && mf.x < right_range_x && left_range_y < mf.y && mf.y < right_range_y)
		{
			Log.e("11  left_range_x","11  left_range_x");
			if(points.size() < 10)
			{
				 Log.e("22  left_range_x","22  left_range_x");
			}
			else {
				Log.e("33  left_range_x","33  left_range_x");
		         b1=true;
		    }
		}
		else 
		{
		
			Log.e("44  left_range_x","44  left_range_x");
		}
	    return b1;
    }
    
    /**
     * Static and shared with CutActivity's cut step. Each constructor replaces it with a new empty
     * list.
     */
    public static List<Point> points;
    
   /**
    * Closes the outline by appending a copy of the first point. It needs at least one point,
    * because get(0) on an empty list throws.
    */
   public  void fillinPartofPath() {
	   Log.e("fillinPartofPath","fillinPartofPath");
	    Point last = new Point();
	    last.x = points.get(0).x;
	    last.y = points.get(0).y;
	    points.add(last);
	    invalidate();
	 }
    
   /**
    * Empties the shared list and re-arms first-point capture and drawing. Callers such as
    * CutActivity invalidate again afterwards.
    */
   public void resetView() {
	    points.clear();
	    paint.setColor(Color.RED);
	    paint.setStyle(Paint.Style.STROKE);
	    bfirstpoint = false;
	    flgPathDraw = true;
	    invalidate();  
	}
	private Paint paint;
    
   /**
    * Converts dp to pixels with the system density, truncating the result.
    */
   public static int dpToPx(float dp){
   	return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
   


   }

 
	
}
