/*
 * Checks the small drawing helpers against Robolectric's record of canvas calls. Control steps a
 * destination rect toward a target and returns a direction code. Sprite chooses rows and frames
 * and draws tinted, positioned and balloon copies. Hub draws a pressed or released button from a
 * touch point, and PlaySound plays only after loading. Draws are asserted through the shadow
 * canvas description, whose last entry is the most recent call.
 */
package com.FF.screenmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DrawingHelpersTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static Bitmap bitmap(int size) {
		return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
	}

	private static String drawn(Canvas c) {
		return shadowOf(c).getDescription();
	}

	@Test
	public void controlStepsTowardTheTargetAndCodesTheDirection() {
		// Only left and top matter as the start point, both 10.
		Rect dest = new Rect(10, 10, 0, 0);
		Control control = new Control(0, new Rect(), dest);
		// Target x 50 lies to the right, so left steps 7 from 10 to 17 and the code is 4.
		assertEquals(4, control.positionControl2(50, 10, 32, 32));
		assertEquals(17, dest.left);
		assertEquals(32, dest.right);
		// Target 20 is within one step of 17, so left lands on 20 exactly.
		assertEquals(4, control.positionControl2(20, 10, 32, 32));
		assertEquals(20, dest.left);
		// Down gives 2, as top goes 10 to 17, and up gives 1, as top goes back to 10. Left gives 3
		// as left goes 20 to 13, so the next call's target 13 is reached and gives 0.
		assertEquals(2, control.positionControl2(20, 40, 32, 32));
		assertEquals(1, control.positionControl2(20, 0, 32, 32));
		assertEquals(3, control.positionControl2(0, 10, 32, 32));
		assertEquals(0, control.positionControl2(13, 10, 32, 32));
		// A negative x gives 0 and leaves the rect alone, so top is still 10 despite the target y
		// of 90.
		assertEquals(0, control.positionControl2(-1, 90, 32, 32));
		assertEquals(10, dest.top);

		Control sized = new Control(0, new Rect(), dest);
		// The step becomes 5, and the resize adds 100 to the rect's width and 50 to its height.
		sized.setMov(5);
		sized.setResize(100, 50);
		// Left steps 5 from 13 to 18, and right is 18 plus 32 plus the extra 100.
		assertEquals(4, sized.positionControl(19, 10, 32, 32));
		assertEquals(18, dest.left);
		assertEquals(18 + 32 + 100, dest.right);
		assertEquals(4, sized.positionControl(40, 10, 32, 32));
		assertEquals(23, dest.left);
		// Top steps 5 from 10 to 15 with code 2, and bottom carries the extra 50.
		assertEquals(2, sized.positionControl(24, 30, 32, 32));
		assertEquals(15 + 32 + 50, dest.bottom);
	}

	@Test
	public void spriteRowsFramesAndDraws() throws Exception {
		Rect src = new Rect(0, 0, 32, 32);
		Sprite sprite = new Sprite(src, new Rect(100, 300, 200, 400), bitmap(128), 1000);
		// Statuses 0 to 4 select source rows 0, 96, 0, 32 and 64, in 32-pixel rows.
		int[] rows = {0, 96, 0, 32, 64};
		for (int status = 0; status <= 4; status++) {
			sprite.update(status);
			assertEquals(rows[status], src.top);
		}
		// Each update after a short sleep advances the column by one frame of 32, wrapping after
		// four frames of the 128-wide sheet.
		int frame = src.left / 32;
		for (int i = 1; i <= 4; i++) {
			Thread.sleep(3);
			sprite.update(4);
			assertEquals((frame + i) % 4 * 32, src.left);
		}
		// Status 0 resets the column to frame 0.
		sprite.update(0);
		assertEquals(0, src.left);

		Canvas c = new Canvas(bitmap(720));
		// stampSprite returns a new tinted bitmap as wide as the sheet and records a draw at dest,
		// which starts at 100,300 and is 100 by 100.
		Bitmap tinted = sprite.stampSprite(c, new int[] {255, 128, 0});
		assertNotSame(sprite.bitmap, tinted);
		assertEquals(128, tinted.getWidth());
		assertTrue(drawn(c).endsWith("at (100,300) with height=100 and width=100 taken from Rect(1, 0 - 32, 32)"));

		sprite.status = 2;
		// The row for status 3 is used, 32, while status stays 2. The last four arguments are
		// corners, so 10,20 to 50,60 draws 40 by 40.
		sprite.StampPositionSprite(c, 3, 10, 20, 50, 60);
		assertEquals(32, src.top);
		assertTrue(drawn(c).endsWith("at (10,20) with height=40 and width=40 taken from " + src));
		assertEquals(2, sprite.status);

		Bitmap baloon = BitmapFactory.decodeResource(app.getResources(), R.drawable.baloon);
		// drawBaloon places the balloon from the dest rect and leaves the given alpha, 90, on the
		// sprite's paint.
		sprite.drawBaloon(c, baloon, 90, null);
		assertTrue(drawn(c).endsWith("drawable/baloon at (118,268)"));
		assertEquals(90, sprite.paint.getAlpha());
	}

	@Test
	public void noticeBalloonsStackAboveTheSpriteWhenTheyFit() throws Exception {
		Bitmap tnm = BitmapFactory.decodeResource(app.getResources(), R.drawable.tnm);
		Sprite sprite = new Sprite(new Rect(0, 0, 32, 32), new Rect(100, 300, 200, 400), bitmap(128), 8, tnm, tnm);
		sprite.addNotice(app, R.drawable.ic_sistema);
		Canvas c = new Canvas(bitmap(720));
		// With notice height 80, the background sits just above dest: y 300 - 80 = 220, at dest's
		// width of 100.
		sprite.drawNotice(c, 80, app);
		assertTrue(drawn(c).contains("drawable/tnm at (100,220) with height=80 and width=100"));
	}

	@Test
	public void hubButtonsPressAndToggle() throws Exception {
		Bitmap up = bitmap(10), down = bitmap(20);
		Canvas c = new Canvas(bitmap(720));
		Hub hub = new Hub(up, down);
		hub.Pos(15, 15);
		// Touch 15,15 falls inside 10..40, so the pressed bitmap (20 px) is stretched to 40 by 40
		// and true is returned.
		assertTrue(hub.drawButton2(c, 10, 10, 40, 40));
		assertTrue(drawn(c).endsWith("Bitmap (20 x 20) at (10,10) with height=40 and width=40"));
		// oneClick is true only on the first frame of a press, false while it is held, and true
		// again after a release and a new press.
		assertTrue(hub.oneClick(c, 10, 10, 40, 40));
		assertFalse(hub.oneClick(c, 10, 10, 40, 40));
		hub.Pos(-1, -1);
		assertFalse(hub.drawButton2(c, 10, 10, 40, 40));
		assertTrue(drawn(c).endsWith("Bitmap (10 x 10) at (10,10) with height=40 and width=40"));
		assertFalse(hub.oneClick(c, 10, 10, 40, 40));
		hub.Pos(15, 15);
		assertTrue(hub.oneClick(c, 10, 10, 40, 40));

		Hub check = new Hub(up, down);
		check.Pos(15, 15);
		// drawCheck flips on each new press and keeps its state while the touch is held or
		// released: true, true, true, then false.
		assertTrue(check.drawCheck(c, 10, 10, 40, 40));
		assertTrue(check.drawCheck(c, 10, 10, 40, 40));
		check.Pos(-1, -1);
		assertTrue(check.drawCheck(c, 10, 10, 40, 40));
		check.Pos(15, 15);
		assertFalse(check.drawCheck(c, 10, 10, 40, 40));

		// drawOne returns its flag, drawing the first bitmap for true and the second for false; a
		// Hub with one bitmap returns false.
		assertTrue(hub.drawOne(true, c, 0, 0, 5, 5));
		assertTrue(drawn(c).endsWith("Bitmap (10 x 10) at (0,0) with height=5 and width=5"));
		assertFalse(hub.drawOne(false, c, 0, 0, 5, 5));
		assertTrue(drawn(c).endsWith("Bitmap (20 x 20) at (0,0) with height=5 and width=5"));
		assertFalse(new Hub(up).drawOne(false, c, 0, 0, 5, 5));

		MateWallpaper wallpaper = Robolectric.buildService(MateWallpaper.class).create().get();
		MateWallpaper.CubeEngine cube = wallpaper.new CubeEngine(app, new ColorDrawable());
		// This Hub takes its touch from the engine's onTouchEvent. The button counts as pressed
		// while ACTION_DOWN at 105,105 lies over it, drawn at native size, and as released after
		// ACTION_UP.
		Hub touched = new Hub(up, down, cube);
		assertFalse(touched.drawButton(c, 100, 100));
		cube.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 105, 105, 0));
		assertTrue(touched.drawButton(c, 100, 100));
		assertTrue(drawn(c).endsWith("Bitmap (20 x 20) at (100,100)"));
		cube.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 105, 105, 0));
		assertFalse(touched.drawButton(c, 100, 100));
	}

	@Test
	public void soundsPlayOnlyOnceLoaded() {
		PlaySound sound = new PlaySound(app);
		SoundPool pool = ReflectionHelpers.getField(sound, "soundPool");
		// Before any load is reported, Play does nothing.
		sound.Play(1);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.click1));
		shadowOf(pool).notifyResourceLoaded(R.raw.switch2, true);
		// Once switch2 reports loaded, Play(1) plays click1, Play(3) does not play switch2, and
		// Play(2) does.
		sound.Play(1);
		sound.Play(3);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click1));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.switch2));
		sound.Play(2);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.switch2));
	}
}
