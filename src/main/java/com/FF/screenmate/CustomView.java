package com.FF.screenmate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the mate as dressed so far. Layer 0 is female2 tinted with the skin colour, layers 1 to 7
 * are the parts by CustomPickDialog's ids, each tinted with its colour and drawn in that order.
 */
public class CustomView extends View {

	int[] names = new int[8];
	int[][] colors = new int[8][];
	Bitmap[] layers = new Bitmap[8];
	// Draws the standing frame of the composed sheet, which stamp hands it on every change.
	Sprite preview = new Sprite(new Rect(0, 0, 32, 32), new Rect(), null, 8);

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSkin(255, 255, 255);
	}

	public void setSkin(int r, int g, int b) {
		stamp(0, R.drawable.female2, new int[] {r, g, b});
	}

	public void setVestito(int name, String color) {
		setPart(1, name, color);
	}

	public void setCapelli(int name, String color) {
		setPart(2, name, color);
	}

	public void setHairop(int name, String color) {
		setPart(3, name, color);
	}

	public void setBangs(int name, String color) {
		setPart(4, name, color);
	}

	public void setAccessorio(int name, String color) {
		setPart(5, name, color);
	}

	public void setCappello(int name, String color) {
		setPart(6, name, color);
	}

	public void setCoda(int name, String color) {
		setPart(7, name, color);
	}

	/**
	 * color is one of the picker's words, which are also the names of res/values/colors.xml.
	 */
	private void setPart(int layer, int name, String color) {
		int c = getResources().getColor(getResources().getIdentifier(color, "color", getContext().getPackageName()));
		stamp(layer, name, new int[] {Color.red(c), Color.green(c), Color.blue(c)});
	}

	/**
	 * Keeps the tinted copy that stampSprite returns. Its own draw goes to a canvas without a
	 * bitmap, so it shows nowhere.
	 */
	private void stamp(int layer, int name, int[] rgb) {
		Bitmap part = BitmapFactory.decodeResource(getResources(), name);
		Rect all = new Rect(0, 0, part.getWidth(), part.getHeight());
		names[layer] = name;
		colors[layer] = rgb;
		layers[layer] = new Sprite(all, all, part, 8).stampSprite(new Canvas(), rgb);
		preview.setBitmap(getSheet());
		invalidate();
	}

	/**
	 * The dressed mate's whole sprite sheet, in female2's layout.
	 */
	public Bitmap getSheet() {
		Bitmap sheet = Bitmap.createBitmap(layers[0].getWidth(), layers[0].getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(sheet);
		for (Bitmap layer : layers) {
			if (layer != null) c.drawBitmap(layer, 0, 0, null);
		}
		return sheet;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The standing frame, row 0 column 0, over the whole view.
		preview.StampPositionSprite(canvas, 0, 0, 0, getWidth(), getHeight());
	}
}
