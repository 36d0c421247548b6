/*
 * Exercises Config's storage under Robolectric. It checks the two character files read back by
 * line number with per-line defaults, the gender kept both in a file and in preferences, the four
 * unlock slots, and bitmaps taken from the saved look or from drawable resources. Robolectric
 * gives each test empty app storage, so the first reads in a test show the defaults.
 */
package com.FF.screenmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private final Config config = new Config(RuntimeEnvironment.getApplication());

	@Test
	public void characterFilesReadBackByLineWithDefaults() throws Exception {
		assertEquals("40", config.LeggiPGf(1));
		assertEquals("203", config.LeggiPGf(2));
		assertEquals("33", config.LeggiPGm(1));
		// Leggi has no default, so a missing file surfaces as FileNotFoundException.
		try {
			config.Leggi();
			throw new AssertionError("a missing config.ini must throw");
		} catch (FileNotFoundException expected) {
		}

		String[] v = new String[17];
		for (int i = 0; i < 17; i++) v[i] = "v" + (i + 1);
		config.ScriviPG(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16]);
		config.ScriviPGm(v[16], v[15], v[14], v[13], v[12], v[11], v[10], v[9], v[8], v[7], v[6], v[5], v[4], v[3], v[2], v[1], v[0]);
		for (int i = 1; i <= 17; i++) {
			assertEquals("v" + i, config.LeggiPGf(i));
			assertEquals("v" + (18 - i), config.LeggiPGm(i));
		}
		// A line past the seventeen written reads as "0".
		assertEquals("0", config.LeggiPGf(18));

		config.Scrivi("a\r\nb");
		assertEquals("a", config.Leggi());
		assertEquals("b", config.LeggiPGf(2));
		assertEquals("10", config.LeggiPGf(3));
		assertEquals("Hi, nice to meet you!", config.LeggiPGf(11));
	}

	@Test
	public void genderIsKeptInTheFileAndInThePreferences() {
		assertEquals("false", config.leggiGender());
		assertFalse(config.readGender());
		config.ScriviGender("male");
		config.writeGender(true);
		assertEquals("male", config.leggiGender());
		assertTrue(config.readGender());
		// Writing an empty gender makes the next read return null.
		config.ScriviGender("");
		assertNull(config.leggiGender());
	}

	@Test
	public void unlockablesReadBackBySlot() {
		assertEquals("false", config.leggiSbloccabili(1));
		config.ScriviSbloccabili("true", "false", "true", "x");
		assertEquals("true", config.leggiSbloccabili(1));
		assertEquals("false", config.leggiSbloccabili(2));
		assertEquals("true", config.leggiSbloccabili(3));
		assertEquals("x", config.leggiSbloccabili(4));
		// Slot 5 lies outside the four written slots and reads "false".
		assertEquals("false", config.leggiSbloccabili(5));
	}

	@Test
	public void bitmapsComeFromTheSavedLookOrTheResources() {
		// With no saved look, leggiBitmap decodes female2.
		assertTrue(describe(config.leggiBitmap()).endsWith("drawable/female2"));
		config.ScriviBitmap(Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888));
		Bitmap saved = config.leggiBitmap();
		assertTrue(describe(saved).endsWith("mydir/pg.png"));
		assertEquals(128, saved.getWidth());
		assertTrue(describe(config.defaultBitmap()).endsWith("drawable/female2"));
		assertTrue(describe(config.egg1()).endsWith("drawable/egg"));
		assertTrue(describe(config.egg2()).endsWith("drawable/egg2"));
		Bitmap egg3 = config.egg3();
		assertTrue(describe(egg3).endsWith("drawable/egg3"));
		assertEquals(192, egg3.getHeight());
	}

	/**
	 * The shadow's description names where the bitmap came from, either a resource or a file path.
	 */
	private static String describe(Bitmap b) {
		return shadowOf(b).getDescription();
	}
}
