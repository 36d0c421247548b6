/*
 * Moves a sprite's destination rectangle toward a touch point by a bounded step on each axis and
 * reports the direction of that step as a status code. Both positionControl methods change the
 * shared destRect in place, so any code drawing with destRect sees the new position after each
 * call. mov caps the step and is set through setMov; resizeX and resizeY, set through setResize,
 * enlarge the rectangle only in positionControl. The result is also stored in status, so a call
 * that moves nothing returns the last code again.
 */
package com.FF.screenmate;

import android.graphics.Rect;

public class Control {
	int status;
	
	int framePeriod;

	long frameticker;
	
	int currentCol = 0;
	int currentFrame = 0;
	int spriteWidth = 32;
	int spriteHeight = 32;
	int nFrame = 4;
	/**
	 * Maximum number of pixels destRect moves along each axis per call.
	 */
	int mov = 7;
	
	int resizeX = 100;
	int resizeY = 100;
	Rect srcRect;
	Rect destRect;

	
	MateWallpaper.CubeEngine Cube;

	
	public void setMov(int mov) {
		this.mov = mov;
	}
	
	public void setResize(int x, int y) {
		resizeX = x; resizeY = y;
	}
	public Control(int status, Rect srcRect, Rect destRect) {
		this.status = status;
		this.srcRect = srcRect;
		this.destRect = destRect;
	}
	
	public Control(int status, Rect srcRect, Rect destRect, MateWallpaper.CubeEngine Cube) {
		this.status = status;
		this.srcRect = srcRect;
		this.destRect = destRect;
		this.Cube = Cube;
	}
	
	 /**
	  * Same stepping as positionControl, but right and bottom receive the width and height
	  * arguments themselves rather than an offset from left and top; the arguments shadow the
	  * spriteWidth and spriteHeight fields.
	  */
	 public int positionControl2(float mTouchX, float mTouchY, int spriteWidth, int spriteHeight) {
		 int mossaX = destRect.left;
		 int mossaY = destRect.top;
	        if(mTouchX >= 0 && mTouchY >= 0) {
	                if (mTouchX > destRect.left){
	                	if( (int)mTouchX - destRect.left < mov)
	                	{
	                		destRect.left += (int)mTouchX - destRect.left;
	                	}else
	                		destRect.left += mov; 
	                	destRect.right = spriteWidth;
	                	status = 4;
	                }
	                if (mTouchY > destRect.top){
	                	if( (int)mTouchY - destRect.top < mov)
	                	{
	                		destRect.top += (int)mTouchY - destRect.top;
	                	}else
	                		destRect.top += mov;
	                	destRect.bottom = spriteHeight;
	                	status = 2;
	                }
	                if (mTouchY < destRect.top){
	                	if( destRect.top - (int)mTouchY < mov)
	                	{
	                		destRect.top -= destRect.top - (int)mTouchY;
	                	}else
	                		destRect.top -= mov;
	                	destRect.bottom = spriteHeight;
	                	status = 1;
	                }
	                if (mTouchX < destRect.left){
	                	if( destRect.left - (int)mTouchX < mov)
	                	{
	                		destRect.left -= destRect.left - (int)mTouchX;
	                	}else
	                		destRect.left -= mov;
	                	destRect.right = spriteWidth;
	                	status = 3;
	                }
	                if (destRect.left == mossaX && destRect.top == mossaY) {
	        			status = 0;
	        			destRect.right = spriteWidth;
	        			destRect.bottom = spriteHeight;
	        		}
	        }
		        return status;
	    }
	 
	 /**
	  * Each axis steps toward the touch by at most mov: with left 100 and mov 7, touchX 150 gives
	  * left 107 and touchX 103 gives 103. Status is 4 right, 2 down, 1 up, 3 left; the vertical
	  * checks run later, so a diagonal step reports 2 or 1. A step never passes the truncated
	  * touch, so the opposite check on the same axis cannot also fire.
	  */
	 public int positionControl(float mTouchX, float mTouchY, int spriteWidth, int spriteHeight) {
					 int mossaX = destRect.left;
					 int mossaY = destRect.top;
			        // A negative coordinate skips all movement and returns the previous status.
			        if(mTouchX >= 0 && mTouchY >= 0) {
			        
			                if (mTouchX > destRect.left){
			                	if( (int)mTouchX - destRect.left < mov)
			                	{
			                		destRect.left += (int)mTouchX - destRect.left;
			                	}else
			                		destRect.left += mov; 
			                	// With spriteWidth 32 and the default resizeX 100, left 107 gives
			                	// right 239.
			                	destRect.right = destRect.left + spriteWidth + resizeX;
			                	status = 4;
			                }
			                if (mTouchY > destRect.top){
			                	if( (int)mTouchY - destRect.top < mov)
			                	{
			                		destRect.top += (int)mTouchY - destRect.top;
			                	}else
			                		destRect.top += mov;
			                	destRect.bottom = destRect.top + spriteHeight + resizeY;
			                	status = 2;
			                }
			                if (mTouchY < destRect.top){
			                	if( destRect.top - (int)mTouchY < mov)
			                	{
			                		destRect.top -= destRect.top - (int)mTouchY;
			                	}else
			                		destRect.top -= mov;
			                	destRect.bottom = destRect.top + spriteHeight + resizeY;
			                	status = 1;
			                }
			                if (mTouchX < destRect.left){
			                	if( destRect.left - (int)mTouchX < mov)
			                	{
			                		destRect.left -= destRect.left - (int)mTouchX;
			                	}else
			                		destRect.left -= mov;
			                	destRect.right = destRect.left + spriteWidth + resizeX;
			                	status = 3;
			                }
			                // Nothing moved, e.g. touch (10.5, 20.5) with left 10 and top 20 adds
			                // 0 after truncation, so status becomes 0 and the size is still
			                // rebuilt.
			                if (destRect.left == mossaX && destRect.top == mossaY) {
			        			status = 0;
			        			destRect.right = destRect.left + spriteWidth + resizeX;;
			        			destRect.bottom = destRect.top + spriteHeight + resizeY;
			        		}

			        }
			        return status;
	    }
}
