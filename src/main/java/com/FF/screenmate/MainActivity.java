/*
 * Builds the dressing screen. Three seek bars restamp the skin layer of the CustomView, and the
 * wardrobe list offers the seven parts plus four single-version items whose unlock state Config
 * keeps as strings. The skins list offers four preset tones. Save writes the composed sheet
 * through Config and broadcasts tipo -3 on the "Ascoltatore" action, and Start plays a sound and
 * starts SM_Service. UnlockDialog turns a slot to "true", and it relies on items holding the seven
 * parts ahead of the four unlockables.
 */
package com.FF.screenmate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.ArrayList;

/**
 * The launcher: dresses the mate in CustomView, saves the look that the wallpaper and the overlay
 * draw, and starts SM_Service.
 */
public class MainActivity extends Activity {

	SeekBar red, green, blue;
	CustomView cw;
	Config config;
	PlaySound sound;
	List_adapter adapter;
	/**
	 * Positions 0 to 6 hold the parts with ids 1 to 7, and positions 7 to 10 hold unlockables 1 to
	 * 4; UnlockDialog depends on this layout when it indexes 6 + unlk_id.
	 */
	ArrayList<Oggettolista> items = new ArrayList<Oggettolista>();

	// Sprite sheets of the parts with ids 1 to 7, then of the single-version items with unlk_id 1 to 4.
	int[] parts = {R.drawable.vestito, R.drawable.capelli, R.drawable.hairop, R.drawable.bangs,
			R.drawable.accessorio, R.drawable.cappello, R.drawable.coda};
	int[] unlockables = {R.drawable.vestito2, R.drawable.vestito3, R.drawable.cappello2, R.drawable.cappello3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Config has to exist before the wardrobe loop, which reads each unlock slot from it.
		config = new Config(this);
		sound = new PlaySound(this);

		cw = (CustomView) findViewById(R.id.customView);
		red = (SeekBar) findViewById(R.id.red);
		green = (SeekBar) findViewById(R.id.green);
		blue = (SeekBar) findViewById(R.id.blue);
		// One listener serves all three bars and ignores which bar moved, so every change restamps
		// the skin from all three progresses; red 176, green 120, blue 80 give layer 0 the tint
		// {176, 120, 80}. Because fromUser is ignored, progress set from code also restamps.
		SeekBar.OnSeekBarChangeListener skin = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				cw.setSkin(red.getProgress(), green.getProgress(), blue.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		red.setOnSeekBarChangeListener(skin);
		green.setOnSeekBarChangeListener(skin);
		blue.setOnSeekBarChangeListener(skin);

		// id runs 1 to 7 while parts is 0-based, hence parts[id - 1]; each row also gets that
		// sheet decoded.
		for (int id = 1; id <= 7; id++) {
			items.add(new Oggettolista(id, parts[id - 1], BitmapFactory.decodeResource(getResources(), parts[id - 1])));
		}
		// unlk_id 1 and 2 are dresses (id 1), 3 and 4 hats (id 6).
		for (int unlk_id = 1; unlk_id <= 4; unlk_id++) {
			// The flag is true only when the stored slot string equals "true" exactly, so the
			// "false" default or any other text leaves the item locked.
			items.add(new Oggettolista(unlk_id < 3 ? 1 : 6, unlockables[unlk_id - 1],
					BitmapFactory.decodeResource(getResources(), unlockables[unlk_id - 1]), true,
					config.leggiSbloccabili(unlk_id).equals("true"), unlk_id, this));
		}
		// Kept as a field so that UnlockDialog can refresh the rows after a slot changes.
		adapter = new List_adapter(this, R.layout.row, items, cw, getFragmentManager());
		((ListView) findViewById(R.id.wardrobe)).setAdapter(adapter);

		// Preset skin tones as RGB triples, from lightest to darkest.
		ArrayList<Oggettolista> skins = new ArrayList<Oggettolista>();
		skins.add(new Oggettolista(255, 224, 196, this));
		skins.add(new Oggettolista(234, 184, 140, this));
		skins.add(new Oggettolista(176, 120, 80, this));
		skins.add(new Oggettolista(100, 66, 44, this));
		((ListView) findViewById(R.id.skins)).setAdapter(new skinListAdapter(this, R.layout.row, skins, cw, getFragmentManager()));

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.Play(1);
				// getSheet composes every stamped layer at female2's size, so the file holds all
				// frames of the dressed look and not only the preview's standing frame.
				config.ScriviBitmap(cw.getSheet());
				// A running wallpaper or overlay reloads the saved look.
				sendBroadcast(new Intent("Ascoltatore").putExtra("tipo", -3));
			}
		});
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.Play(2);
				// Each tap sends another start command, and Android passes every one of them to
				// the service's onStartCommand.
				startService(new Intent(MainActivity.this, SM_Service.class));
			}
		});
	}

	/**
	 * Offers to unlock the single-version item unlk_id (1 to 4). Confirming stores it unlocked,
	 * the other three slots keep theirs, and the list shows it unlocked.
	 */
	public void UnlockDialog(final int unlk_id) {
		new AlertDialog.Builder(this)
				.setTitle("Locked")
				.setMessage("Unlock this item?")
				.setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ScriviSbloccabili writes all four slots at once, so the current values
						// are read first to keep them; slots true,false,false,false with unlk_id 2
						// become true,true,false,false.
						String[] unlk = new String[4];
						for (int i = 0; i < 4; i++) {
							unlk[i] = config.leggiSbloccabili(i + 1);
						}
						unlk[unlk_id - 1] = "true";
						config.ScriviSbloccabili(unlk[0], unlk[1], unlk[2], unlk[3]);
						// Position 6 + unlk_id maps unlk_id 1 to position 7, which is the first
						// unlockable after the seven parts.
						items.get(6 + unlk_id).unlk = true;
						// Rebuilds the rows so that the button for this item stops reading LOCKED.
						adapter.notifyDataSetChanged();
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
