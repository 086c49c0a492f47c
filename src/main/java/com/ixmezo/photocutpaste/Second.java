/*
 * An eraser view that works on a copy of CutActivity.bitmap. Each finished finger stroke is kept
 * as a Path, and the strokes are drawn onto the copy with a transparent DST_IN paint, which clears
 * the pixels under the stroke. The static bm keeps the unerased image, so undo and redo can
 * rebuild the copy from scratch and replay the remaining strokes. During a touch, onDraw also
 * paints a round magnifier in a top corner, showing a 3× zoom of the area around the finger.
 */
package com.ixmezo.photocutpaste;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class Second extends View {
    /**
     * Finished strokes in order; touch_up appends each one, so the last entry is the latest
     * stroke.
     */
    public ArrayList<Path> paths = new ArrayList<Path>();
    /**
     * Strokes removed by undo, most recent last; redo moves them back onto paths.
     */
    public ArrayList<Path> undonePaths = new ArrayList<Path>();
    Paint       paint;
    Canvas           mCanvas;
    Path             mPath;
    Bitmap mBitmap;
    /**
     * The unerased source image, read from CutActivity.bitmap in onSizeChanged.
     */
    static Bitmap bm;
    Paint       mPaint;

        Matrix matrix;
        /**
         * Set by onTouchEvent while a finger is down, and read by onDraw to decide whether to draw
         * the magnifier.
         */
        Boolean showMagnifier = false;
        BitmapShader mShader;
        
        
        /**
         * Last touch position in view pixels. It is the centre of the zoom and chooses the
         * magnifier's side.
         */
        int x = 0;
        int y = 0;
        
        /**
         * Minimum movement in pixels, on either axis, before touch_move extends the stroke.
         */
        private static final float TOUCH_TOLERANCE = 10;

        public Second(Context c, AttributeSet s) 
        {
            super(c,s);
            
            Log.v("Panel", ">>>>>>");
            setFocusable(true);
            mPath = new Path();
            
            
            mPaint = new Paint();
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // A transparent colour with DST_IN multiplies the destination alpha by zero, so every
            // stroke drawn with this paint erases what lies under it.
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setStyle(Paint.Style.STROKE);
            // A 15 dp round-capped brush, for example 30 px at density 2.0.
            mPaint.setStrokeWidth(dpToPx(15));
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mPaint.setAntiAlias(true);
           
         

        }
        
        int screenW,screenH;
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh)
        {
                super.onSizeChanged(w, h, oldw, oldh);
                screenW = w;
                screenH = h;
                // Copies the source into a new ARGB_8888 bitmap that pcanvas draws on. The erasing
                // then changes only the copy, and bm stays available for rebuilding.
                bm = CutActivity.bitmap;
                
                bitmap = Bitmap.createBitmap(bm.getWidth(),
		                                bm.getHeight(), Bitmap.Config.ARGB_8888);
                
                pcanvas = new Canvas();
                pcanvas.setBitmap(bitmap); 
                
               
                pcanvas.drawBitmap(bm,0,0,null);
                w1 =  bm.getWidth();
                h1 = bm.getHeight();
         
        }
        
        /**
         * The working, partly erased image. It is static and shared by all instances, as is its
         * canvas pcanvas.
         */
        static Bitmap bitmap;
        static Canvas pcanvas;
        int w;
        int h;
        /**
         * Size of bm, used as the destination rectangle when the working bitmap is drawn.
         */
        int w1,h1;
        
        @SuppressLint("DrawAllocation")
		@Override
        protected void onDraw(Canvas canvas) 
        { 
        	  invalidate();
              // Redraws every finished stroke onto the working bitmap, so the erased areas stay
              // cleared.
              for (Path p : paths)
                  pcanvas.drawPath(p, mPaint);
              
              
              Rect back = new Rect();
              back.set(0, 0, w1, h1);
              
              
              Paint p = new Paint();
              canvas.drawBitmap(bitmap,null,back,p);
              
              // The magnifier is drawn only when the view is not zoomed in, with the average of
              // its x and y scale at or below 1.
              float sx = getScaleX();
              float sy = getScaleY();
              
              float sf = (sx + sy) / 2;
              Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
              Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.circle1);
              
              b = Bitmap.createScaledBitmap(b, dpToPx(150),dpToPx(150), false);
              b1 = Bitmap.createScaledBitmap(b1, dpToPx(150),dpToPx(150), false);
              
              
              if(showMagnifier && sf <=1.0) 
              {
            	     
                     // The shader samples the working bitmap, so the zoomed view shows pixels
                     // already erased.
                     mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
                     paint = new Paint();
                     paint.setShader(mShader);
                     
                     matrix = new Matrix();
                     matrix.reset();
                     
           		// magnifier goes to the side opposite the touch point
           		if(x>0 && x<screenW/2)
           		{
            	   // Scaling by 3 about the touch point keeps that point fixed. The translation
            	   // then moves it to the disk centre. For example, with a touch at (100,200) and
            	   // density 2, on the left branch the shift is (50,-50), which moves the point to
            	   // (150,150), the centre of the 150 px radius disk.
            	   matrix.postScale(3f,3f,x,y);
                   matrix.postTranslate(-(x-(screenW-dpToPx(75))),-(y-dpToPx(75)));
                   paint.getShader().setLocalMatrix(matrix);
                   canvas.drawBitmap(b, screenW-dpToPx(150), 0, paint);
                   canvas.drawCircle(screenW-dpToPx(75), dpToPx(75),dpToPx(75), paint);
                   canvas.drawBitmap(b1, screenW-dpToPx(150), 0, paint);
                 
           		}
                   else
                   {
                	   matrix.postScale(3f,3f,x,y);
                       matrix.postTranslate(-(x-dpToPx(75)),-(y-dpToPx(75)));
                       paint.getShader().setLocalMatrix(matrix);
                       canvas.drawBitmap(b, 0, 0, paint);
                       canvas.drawCircle(dpToPx(75), dpToPx(75),dpToPx(75), paint);
                       canvas.drawBitmap(b1, 0, 0, paint);
                   }
                 canvas.save();

              }  
        	
              super.onDraw(canvas);
        }
        public static int dpToPx(float dp){
        	return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        


        }
        /**
         * Starts a new stroke at the touch point and draws it at once, so a single tap already
         * erases a dot.
         */
        private void touch_start(float x, float y) {
        	Log.e("touch_start, x="+mX, "touch_start , y="+mY);
            mPath.reset();
            mPath.moveTo(x, y);
           
            mX = x;
            mY = y;
            pcanvas.drawPath( mPath,  mPaint);
            invalidate();
           
        }

        private float mX, mY;


        /**
         * Each accepted move adds a quadratic curve. Its control point is the previous position
         * and its end is the midpoint between the old and new positions, which smooths the line.
         * For example, moving from (0,0) to (20,0) ends the curve at (10,0).
         */
        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
            {
                    mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                    Log.e("TOUCH_TOLERANCE, x="+mX, "TOUCH_TOLERANCE , y="+mY);
                    mX = x;
                    mY = y;
                    pcanvas.drawPath( mPath,  mPaint);
            }
          
            invalidate();
           
        }

        /**
         * Finishes the stroke at the last accepted point and stores it.
         */
        private void touch_up() {
        		
        	
            mPath.lineTo(mX, mY);
            Log.e("touch_up, x="+mX, "touch_up , y="+mY);
            
            pcanvas.drawPath( mPath,  mPaint);
            // commit the path to our offscreen
            paths.add(mPath);
            // A fresh Path is needed because touch_start resets mPath. Reusing the stored object
            // would wipe the committed stroke.
            mPath = new Path();
            
            invalidate();
           
        }
        
        
        /**
         * Erasing cannot be reversed pixel by pixel. The working bitmap is therefore repainted
         * from the original bm, and every stroke that remains is replayed.
         */
        public void onClickUndo () {
            if (paths.size()>0)
            {
                undonePaths.add(paths.remove(paths.size()-1));
               pcanvas = new Canvas();
                 pcanvas.setBitmap(bitmap);
                 
                 pcanvas.drawBitmap(bm,0,0,null);
                 for (Path p : paths)
                     pcanvas.drawPath(p, mPaint);
                invalidate();
            }
            else
            {
                Log.i("undo", "Undo elsecondition");
                invalidate();
                }
        }


        /**
         * Mirrors onClickUndo: it moves the newest undone stroke back and rebuilds the working
         * bitmap the same way.
         */
        public void onClickRedo (){
            if (undonePaths.size()>0)
            {
                paths.add( undonePaths.remove(undonePaths.size()-1) );
                pcanvas = new Canvas();
                pcanvas.setBitmap(bitmap);
                
                pcanvas.drawBitmap(bm,0,0,null);
                 for (Path p : paths)
                     pcanvas.drawPath(p, mPaint);
                
                invalidate();
            }
            else
            {
                Log.i("undo", "Redo elsecondition");
                invalidate();
                }
        }
        
       
        /**
         * DOWN returns true so this view keeps receiving the gesture. showMagnifier turns the
         * magnifier on for down and move and off on up. Other actions return false without drawing.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            
                x = (int)event.getX();
                y = (int)event.getY();
                
                switch(event.getAction())
                {
                        case MotionEvent.ACTION_DOWN:
                                touch_start(x, y);
                                invalidate();
                                showMagnifier = true;
                            return true;
                        case MotionEvent.ACTION_MOVE:
                                touch_move(x, y);
                                invalidate();
                                showMagnifier = true; 
                                break;
                        case MotionEvent.ACTION_UP:
                                touch_up();
                                invalidate();
                                showMagnifier = false;
                                 break;
                        default:
                                return false;
                }
                invalidate();

                return false;
        }

}
