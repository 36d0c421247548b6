package com.FF.screenmate;

import android.graphics.Bitmap;

/**
 *@desc this class is the object to be added to the list, the one for "Tiny's wardrobe".
 *It can accept 4 types of constructor: one for the colors, one for the colored dress, one for the "Free" dress and the last for the unlockable one.
 *
 */
public class Oggettolista {
	int id = 0;
	int unlk_id = 0;
	int name;
	Bitmap bitmap;
	String testo;
	int[] rgb = {0,0,0};
	
	/**
	 * These flags list the colours the picker offers. Only the coloured-dress constructor sets
	 * them all to true.
	 */
	boolean black = false;
	boolean blue = false;
	boolean dbrown = false;
	boolean green = false;
	boolean lbrown = false;
	boolean pink = false;
	boolean purple = false;
	boolean red = false;
	boolean white = false;
	boolean yellow = false;
	
	/**
	 * one marks a fixed single-version item that List_adapter treats as locked or unlocked. unlk
	 * defaults to true, so constructors that do not set it produce unlocked items.
	 */
	boolean one = false;
	boolean unlk = true;
	
	MainActivity main;
	
	public int getName(){
		return this.name;
	}
	public Bitmap getBitmap(){
		return this.bitmap;
	}
	public String getTesto(){
		return this.testo;
	}
	public int getId(){
		return this.id;
	}
	
	public void setBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
	}
	public void setTesto(String s){
		this.testo = s;
	}
	
	/**
	 * Constructor for a color
	 */
	public Oggettolista(int r , int g , int b , MainActivity main) {
		rgb[0] = r;
		rgb[1] = g;
		rgb[2] = b;
		this.main = main;
	}
	/**
	 * Constructor for the free dress
	 */
	public Oggettolista(int id , int name, Bitmap b, boolean one ) {
		this.name = name;
		this.id = id;
		bitmap = b;
		black = false;
		blue = false;
		dbrown = false;
		green = false;
		lbrown = false;
		pink = false;
		purple = false;
		red = false;
		white = false;
		yellow = false;
		this.one = one;
	}
	
	/**
	 * Constructor for the unlockable dress
	 */
	public Oggettolista(int id , int name, Bitmap b, boolean one, boolean unlk, int unlk_id, MainActivity main) {
		this.name = name;
		this.id = id;
		bitmap = b;
		black = false;
		blue = false;
		dbrown = false;
		green = false;
		lbrown = false;
		pink = false;
		purple = false;
		red = false;
		white = false;
		yellow = false;
		this.one = one;
		this.unlk = unlk;
		this.main = main;
		this.unlk_id = unlk_id;
	}
	
	/**
	 * Constructor for the colored dress
	 */
	public Oggettolista(int id , int name, Bitmap b) {
		this.name = name;
		this.id = id;
		this.bitmap = b;
		black = true;
		blue = true;
		dbrown = true;
		green = true;
		lbrown = true;
		pink = true;
		purple = true;
		red = true;
		white = true;
		yellow = true;
	}
}
