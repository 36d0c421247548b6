/*
 * Runs MateWallpaper's CubeEngine on a FrameHolder, overriding getSurfaceHolder so that frames
 * land on the holder's canvas. It drives the engine with "Ascoltatore" broadcasts: tipo -1 adds
 * and -2 drops a notice for a package, -3 reloads the saved look and size, and -4 to -6 put an egg
 * in place of the mate. Assertions read the engine's fields, the shared sprite and the recorded
 * draws.
 */
package com.FF.screenmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MateWallpaperTest {

	private MateWallpaper wallpaper;
	private MateWallpaper.CubeEngine engine;
	private final FrameHolder holder = new FrameHolder();

	@Before
	public void start() throws Exception {
		wallpaper = Robolectric.buildService(MateWallpaper.class).create().get();
		// The drawable is set before the engine is built, and onSurfaceChanged later bounds it to
		// the full 720 by 1280 surface.
		wallpaper.wallpaperDrawable = new ColorDrawable(0xFF3070A0);
		engine = wallpaper.new CubeEngine(wallpaper.getApplicationContext(), wallpaper.wallpaperDrawable) {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, 0, 720, 1280);
	}

	private static void send(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent notice(int tipo, String pack) {
		return new Intent("Ascoltatore").putExtra("tipo", tipo).putExtra("pack", pack).putExtra("ID", R.drawable.ic_sistema);
	}

	@Test
	public void engineSizesTheMateWalksItAndDrawsItsNotices() {
		// The unset size gives 33 on this surface, and notices are 160 high.
		assertEquals(33, engine.sizeX);
		assertEquals(33, engine.sizeY);
		assertEquals(160, engine.noticeHeight);
		assertEquals(new Rect(0, 0, 720, 1280), wallpaper.wallpaperDrawable.getBounds());
		send(notice(-1, wallpaper.getPackageName()));
		// Target x 300 lies right of the start x of 100, so the mate walks right.
		engine.rndX = 300;
		holder.frames = 0;

		engine.onVisibilityChanged(true);
		// Idling 80 ms runs several frames, and each frame moves left by 7: after 3 frames left is
		// 121, and right is left + 32 + 33.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
		assertEquals(4, engine.status);
		assertEquals(100 + 7 * holder.frames, engine.destRect.left);
		assertEquals(engine.destRect.left + 32 + 33, engine.destRect.right);
		String drawn = shadowOf(holder.canvas).getDescription();
		int left = engine.destRect.left;
		assertEquals(64, engine.srcRect.top);
		// The mate is drawn 65 by 65, that is 32 + 33, and the notice goes right under it at y 100
		// + 65 = 165, 160 high, with its icon drawn last.
		assertTrue(drawn.contains("drawable/female2 at (" + left + ",100) with height=65 and width=65"));
		assertTrue(drawn.endsWith("drawable/tnm_u at (" + left + ",165) with height=160 and width=65\n"
				+ "Bitmap for resource:com.FF.screenmate:drawable/ic_sistema"));

		// Moving t back 10 s makes random pick a new target inside the surface less the size and
		// reset t to now.
		engine.t -= 10000;
		engine.random();
		assertTrue(engine.rndX < 720 - 33 && engine.rndY < 1280 - 33);
		assertTrue(System.currentTimeMillis() - engine.t < 10000);
	}

	@Test
	public void noticesAreAddedOncePerPackageAndDropped() {
		Sprite sprite = wallpaper.getSprite();
		// A second -1 for the same package adds nothing, and -2 or -1 for an unknown package
		// leaves the count at 1.
		send(notice(-1, wallpaper.getPackageName()));
		send(notice(-1, wallpaper.getPackageName()));
		assertEquals(1, sprite.elementi);
		send(notice(-2, "no.such.package"));
		send(notice(-1, "no.such.package"));
		assertEquals(1, sprite.elementi);
		send(notice(-2, wallpaper.getPackageName()));
		assertEquals(0, sprite.elementi);
	}

	@Test
	public void reloadTakesTheSavedLookAndSize() {
		new Config(wallpaper).ScriviBitmap(Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888));
		// -5 first shows an egg, then -3 must clear it, load pg.png with 32-pixel rows, and take
		// int_size 60 as sizeX 67.
		wallpaper.getSharedPreferences("General", 0).edit().putInt("int_size", 60).commit();
		send(new Intent("Ascoltatore").putExtra("tipo", -5));
		send(new Intent("Ascoltatore").putExtra("tipo", -3));
		assertTrue(shadowOf(wallpaper.getSprite().bitmap).getDescription().contains("pg.png"));
		assertEquals(32, wallpaper.getSprite().spriteHeight);
		assertFalse(wallpaper.egg);
		assertEquals(67, engine.sizeX);
	}

	@Test
	public void eggsReplaceTheMate() {
		String[] eggs = {"drawable/egg", "drawable/egg2", "drawable/egg3"};
		for (int i = 0; i < 3; i++) {
			// tipo -4, -5 and -6 load egg, egg2 and egg3 with 48-pixel rows and set the egg flag.
			send(new Intent("Ascoltatore").putExtra("tipo", -4 - i));
			assertTrue(shadowOf(wallpaper.getSprite().bitmap).getDescription().endsWith(eggs[i]));
			assertEquals(48, wallpaper.getSprite().spriteHeight);
			assertTrue(wallpaper.egg);
		}
	}
}
