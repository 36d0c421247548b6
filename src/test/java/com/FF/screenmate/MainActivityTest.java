/*
 * Drives MainActivity through Robolectric. Rows come from the adapters' getView and their button
 * is clicked, and dialogs are taken from ShadowDialog. Results are read from CustomView's names
 * and colors arrays, from Config, from the saved file and from the record of started services.
 * Unlock slots are written before start because the wardrobe reads them in onCreate.
 */
package com.FF.screenmate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity start() {
		// setup runs the activity through create, start and resume, so the lists and listeners
		// exist.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The row's button, as the list shows it. */
	private static Button row(MainActivity main, int list, int position) {
		ListView view = (ListView) main.findViewById(list);
		// Each call builds a fresh row view from the adapter, and clicking its button acts on that
		// adapter's item.
		return (Button) view.getAdapter().getView(position, null, view).findViewById(R.id.button);
	}

	/** Loads both sounds, so that PlaySound plays. */
	private static SoundPool sounds(MainActivity main) {
		// The field is private to PlaySound, so it is read by reflection; the tests rely on this
		// one load notification before both Play(1) and Play(2).
		SoundPool pool = ReflectionHelpers.getField(main.sound, "soundPool");
		shadowOf(pool).notifyResourceLoaded(R.raw.click1, true);
		return pool;
	}

	@Test
	public void pickerOffersOnlyTheItemsColoursAndDressesThePart() {
		MainActivity main = start();
		// Position 1 is hair, id 2; clearing pink should hide that colour's button in the picker.
		Oggettolista hair = main.items.get(1);
		hair.pink = false;
		Button button = row(main, R.id.wardrobe, 1);
		row(main, R.id.wardrobe, 10);
		button.performClick();
		// Lets posted work run so the picker dialog is showing.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, picker.findViewById(R.id.btn_pink).getVisibility());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.btn_blue).getVisibility());

		picker.findViewById(R.id.btn_blue).performClick();
		// Blue stamps layer 2 with the hair sheet and the RGB of blue's colour resource.
		assertEquals(R.drawable.capelli, main.cw.names[2]);
		assertArrayEquals(new int[] {0x28, 0x50, 0xC8}, main.cw.colors[2]);
	}

	@Test
	public void unlockedSingleItemPutsItsPartOn() {
		// Slot 3 is unlocked, so position 9 (cappello2) stamps layer 6 at once, without a dialog.
		new Config(RuntimeEnvironment.getApplication()).ScriviSbloccabili("false", "false", "true", "false");
		MainActivity main = start();
		row(main, R.id.wardrobe, 9).performClick();
		assertEquals(R.drawable.cappello2, main.cw.names[6]);
		assertArrayEquals(new int[] {0xD8, 0x30, 0x30}, main.cw.colors[6]);
	}

	@Test
	public void lockedItemOpensTheUnlockDialogAndConfirmingUnlocksIt() {
		Config config = new Config(RuntimeEnvironment.getApplication());
		// Slot 2 is locked, so row 8 (vestito3) reads LOCKED and clicking it opens the dialog
		// instead of stamping, which leaves names[1] at 0.
		config.ScriviSbloccabili("true", "false", "false", "false");
		MainActivity main = start();
		Button locked = row(main, R.id.wardrobe, 8);
		assertEquals("LOCKED", locked.getText().toString());
		locked.performClick();
		assertEquals(0, main.cw.names[1]);

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming sets slot 2, keeps slot 1 true and slot 3 false, and makes the same row stamp
		// vestito3.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("true", config.leggiSbloccabili(1));
		assertEquals("true", config.leggiSbloccabili(2));
		assertEquals("false", config.leggiSbloccabili(3));
		row(main, R.id.wardrobe, 8).performClick();
		assertEquals(R.drawable.vestito3, main.cw.names[1]);
	}

	@Test
	public void skinRowColoursTheSeekBarsAndTheSkin() {
		MainActivity main = start();
		// Row 2 is the tone 176,120,80, which lands on both the bars and layer 0.
		row(main, R.id.skins, 2).performClick();
		assertEquals(176, main.red.getProgress());
		assertEquals(120, main.green.getProgress());
		assertEquals(80, main.blue.getProgress());
		assertArrayEquals(new int[] {176, 120, 80}, main.cw.colors[0]);
	}

	@Test
	public void saveWritesTheLookAndARunningOverlayTakesIt() {
		MainActivity main = start();
		// The service is created first so its receiver is registered when save broadcasts -3, and
		// it reloads from pg.png.
		SM_Service service = Robolectric.buildService(SM_Service.class).create().get();
		SoundPool pool = sounds(main);

		main.findViewById(R.id.save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		File saved = new File(main.getFilesDir(), "mydir/pg.png");
		assertTrue(saved.exists());
		assertTrue(shadowOf(service.view.sprite.bitmap).getDescription().contains(saved.getPath()));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click1));
	}

	@Test
	public void startStartsTheService() {
		MainActivity main = start();
		SoundPool pool = sounds(main);
		main.findViewById(R.id.start).performClick();
		// Start is expected to issue a start command naming SM_Service.
		Intent started = shadowOf(main).getNextStartedService();
		assertEquals(SM_Service.class.getName(), started.getComponent().getClassName());
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.switch2));
	}
}
