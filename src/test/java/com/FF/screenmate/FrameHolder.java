package com.FF.screenmate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Plays the system's surface for a wallpaper engine under Robolectric: lockCanvas gives a canvas
 * on one bitmap, so the engine's frames are drawn and recorded there.
 */
class FrameHolder implements SurfaceHolder {
	final Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
	final Canvas canvas = new Canvas(bitmap);
	int frames;

	public Canvas lockCanvas() { return canvas; }
	public Canvas lockCanvas(Rect dirty) { return canvas; }
	public void unlockCanvasAndPost(Canvas c) { frames++; }
	public Rect getSurfaceFrame() { return new Rect(0, 0, 720, 1280); }
	public Surface getSurface() { return null; }
	public void addCallback(Callback callback) {}
	public void removeCallback(Callback callback) {}
	public boolean isCreating() { return false; }
	public void setType(int type) {}
	public void setFixedSize(int width, int height) {}
	public void setSizeFromLayout() {}
	public void setFormat(int format) {}
	public void setKeepScreenOn(boolean screenOn) {}
}
