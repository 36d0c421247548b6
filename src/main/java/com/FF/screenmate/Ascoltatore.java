/*
 * Receives broadcasts and acts on the mate according to the integer extra "tipo": it adds or drops
 * a notice for a named package, reloads the sprite's bitmap and size from storage, or swaps in one
 * of three egg images. It works in one of two modes, chosen by the constructor used. With a
 * MateWallpaper it acts on the wallpaper and, when setCube was called, its engine. With a Sprite,
 * Config and Layer it acts on those. Each branch checks whether wllp is null to pick the mode,
 * while cases -4 to -6 act on the wallpaper and its engine only.
 */
package com.FF.screenmate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

// Riceve i messaggi inviati dalle altre parti del programma
public class Ascoltatore extends BroadcastReceiver{
	
	SharedPreferences load_general;
	
	/**
	 * Engine given by setCube; after the bitmap changes, AdattaSchermo is called on it. The reload
	 * case skips that call while it is null.
	 */
	MateWallpaper.CubeEngine cube;
	
	MateWallpaper wllp;
	Sprite sprite; //our draw reference
	Config config;
	Layer view;
	
	
	/**
	 * Wallpaper mode: sprite, config and view stay null, so every wllp != null test in onReceive
	 * takes the wallpaper branch.
	 */
	public Ascoltatore(MateWallpaper wllp) {
		this.wllp = wllp;
	}


	/**
	 * Layer mode: wllp stays null, so notices and reloads go to the given sprite, config and view.
	 */
	public Ascoltatore(Sprite spr, Config conf, Layer view) {
		sprite = spr;
		config = conf;
		this.view = view;
	}
	
	public void setCube(MateWallpaper.CubeEngine cube){
		this.cube = cube;
	}

	@Override
	public void onReceive(Context c, Intent i) {
		// Preferences file "General" is reopened on each broadcast; only the reload case reads
		// from it, through the key "int_size".
		load_general = c.getSharedPreferences("General", Context.MODE_PRIVATE);
		
			// An intent without an "opacity" extra keeps the view's opacity.
			if(view != null && i.hasExtra("opacity")) view.opacity = i.getExtras().getInt("opacity");
		
		// Bundle.getInt returns 0 for a missing "tipo", which matches no case and falls through to
		// default, so nothing happens.
		switch(i.getExtras().getInt("tipo")){
		// Builds a Context for the package named by "pack" and hands it, with "ID", to addNotice.
		// If no such package is installed, the exception is printed and no notice is added.
		case -1:
		 try {
			 if(wllp != null)
		 wllp.getSprite().addNotice(c.createPackageContext(i.getExtras().getString("pack"), 0),
				 i.getExtras().getInt("ID"));
			 else sprite.addNotice(c.createPackageContext(i.getExtras().getString("pack"), 0),
					 i.getExtras().getInt("ID"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
				//qui aggiungo una notifica allo sprite
			break;
		// Mirror of case -1, removing the notice for the same package and ID through dropNotice.
		case -2:
		 try {
			 if(wllp != null)
		 wllp.getSprite().dropNotice(c.createPackageContext(i.getExtras().getString("pack"), 0),
				 i.getExtras().getInt("ID"));
			 else sprite.dropNotice(c.createPackageContext(i.getExtras().getString("pack"), 0),
					 i.getExtras().getInt("ID"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
				//qui tolgo una notifica allo sprite
			break;
		case -3://INDICA CHE BISOGNA FARE IL RELOAD DELLO SPRITE
			// A failure while reloading is printed, and steps already done stay applied.
			try{
			if(wllp != null)
			{
				wllp.setBitmap(wllp.getConf().leggiBitmap());
				// The wallpaper falls back to 30 when "int_size" was never saved.
				wllp.setSize = load_general.getInt("int_size", 30);
				wllp.setEgg(false);
				if(cube != null)cube.AdattaSchermo();
				wllp.getSprite().setBitmap(wllp.getBitmap());
				// Normal sprites use height 32; the egg cases below use 48.
				wllp.getSprite().setHeight(32);
			}
			else
			{
				sprite.setBitmap(config.leggiBitmap());
				// The layer keeps its current size when "int_size" is absent.
				view.setSize(load_general.getInt("int_size", view.size));
				view.reloadType();
				view.reloadText();
				sprite.setHeight(32);
			}
			}
				catch (Exception e) {
					e.printStackTrace();
				}
			break;
		// Cases -4, -5 and -6 differ only in which egg image is loaded. Each marks egg mode with
		// setEgg(true), lets the engine adapt, then gives the sprite the same bitmap at height 48.
		case -4:
			wllp.setBitmap(wllp.getConf().egg1());
			wllp.setEgg(true);
			cube.AdattaSchermo();
			wllp.getSprite().setBitmap(wllp.getBitmap());
			wllp.getSprite().setHeight(48);
		break;
		case -5:
			wllp.setBitmap(wllp.getConf().egg2());
			wllp.setEgg(true);
			cube.AdattaSchermo();
			wllp.getSprite().setBitmap(wllp.getBitmap());
			wllp.getSprite().setHeight(48);
		break;
		case -6:
			wllp.setBitmap(wllp.getConf().egg3());
			wllp.setEgg(true);
			cube.AdattaSchermo();
			wllp.getSprite().setBitmap(wllp.getBitmap());
			wllp.getSprite().setHeight(48);
		break;
		default:
			break;
		}
	}
	
}
