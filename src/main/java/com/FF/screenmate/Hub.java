/*
 * Draws bitmap buttons and checkboxes on a Canvas and tests them against a pointer position, with
 * bitmap as the normal image and bitmap1 as the optional pressed or checked one. drawButton
 * hit-tests against the CubeEngine's touch, while the other methods test px and py, which Pos must
 * update before each draw. count latches a press so oneClick and drawCheck act once per touch.
 */
package com.FF.screenmate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Hub {
	Bitmap bitmap;
	Bitmap bitmap1;
	Paint mPaint;
	boolean count = true;
	boolean check = false;
	float px; float py;
	
	
	MateWallpaper.CubeEngine cube;
	
	
	public Hub(Bitmap bitmap, MateWallpaper.CubeEngine cube ) {
		this.bitmap = bitmap;
		this.cube = cube;
	}
	
	public Hub(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public Hub(Bitmap bitmap, Bitmap bitmap1, MateWallpaper.CubeEngine cube ) {
		this.bitmap = bitmap;
		this.bitmap1 = bitmap1;
		this.cube = cube;
	}
	
	public Hub(Bitmap bitmap, Bitmap bitmap1) {
		this.bitmap = bitmap;
		this.bitmap1 = bitmap1;
	}
	
	public void Pos(float px, float py) {
		this.px = px; this.py= py;
	}
	
	public void setCheck(boolean check) {
		this.check = check;
	}
	
	/**
	 * cube is null unless a constructor taking a CubeEngine was used; the hit area is the bitmap's
	 * own size at left, top.
	 */
	public boolean drawButton (Canvas c, int left, int top) {
		boolean click = false;
		c.drawBitmap(bitmap, left, top, null);
		if (cube.mTouchX >= left && cube.mTouchY >= top && cube.mTouchX <= left+bitmap.getWidth() && cube.mTouchY <= top+bitmap.getHeight() ) {
			if (bitmap1 != null) {
				c.drawBitmap(bitmap1, left, top, null);
			}
			click = true;
		}
		return click;
	}
	
	/**
	 * right and bottom are a width and height: left 10, right 50 gives a hit and draw box from 10
	 * to 60.
	 */
	public boolean drawButton2 (Canvas c, int left, int top, int right, int bottom) {
		boolean click = false;
		if (px >= left && py >= top && px <= left+right && py <= top+bottom ) {
			if (bitmap1 != null) {
				c.drawBitmap(bitmap1, null, new Rect( left, top, right+left, bottom+top ), null);
			}
			click = true;
		} else {
			c.drawBitmap(bitmap, null, new Rect( left, top, right+left, bottom+top ), null);
		}
		return click;
	}
	
	public boolean oneClick (Canvas c, int left, int top, int right, int bottom) {
		boolean click = false;
		// drawButton2 may run twice per call, drawing twice; a held press keeps count false, so
		// only its first frame returns true.
		if (drawButton2(c, left, top, right, bottom) && count) {
			count = false;
			click = true;
		} else if (!drawButton2(c, left, top, right, bottom)) {
			count = true;
		}
		
		return click;
	}
	
	public boolean drawCheck (Canvas c, int left, int top, int right, int bottom) {
		if (px >= left && py >= top && px <= left+right && py <= top+bottom && count) {
			setCheck(!check); count = false;
		}
		// -1,-1 means no pointer; this is the only place drawCheck rearms count.
		if (px == -1 && py==-1) { count =true;}
		if (check) {
			if (bitmap1 != null) c.drawBitmap(bitmap1, null, new Rect( left, top, right+left, bottom+top ), null);
		} else c.drawBitmap(bitmap, null, new Rect( left, top, right+left, bottom+top ), null);
		
		return check;
	}
	
	/**
	 * Draws bitmap and returns true when button is true, otherwise draws bitmap1 if there is one.
	 */
	public boolean drawOne (boolean button, Canvas c, int left, int top, int right, int bottom) {
		boolean click = false;
		
		if (button) {c.drawBitmap(bitmap, null, new Rect( left, top, left+right, top+bottom ), null); click = true;
		} else if (bitmap1 != null) c.drawBitmap(bitmap1, null, new Rect( left, top, left+right, top+bottom ), null);
		
		return click;
	}
	
}
