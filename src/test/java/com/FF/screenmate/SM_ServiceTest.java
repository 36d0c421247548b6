/*
 * Checks SM_Service's overlay. onStartCommand makes it foreground with a Stop notification, and
 * its Layer is added to the window manager, walks, follows a drag and draws at the stored opacity.
 * The speech window shows and then hides after its time. Settings go into the "General"
 * preferences before create because the service reads them then, and a tipo -3 broadcast makes it
 * read them again. Destroy removes the windows and the receiver, and the notification's toggle
 * stops and restarts the service.
 */
package com.FF.screenmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SM_ServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences general = app.getSharedPreferences("General", 0);

	private SM_Service create() {
		return Robolectric.buildService(SM_Service.class).create().get();
	}

	private List<View> windows(SM_Service service) {
		// The shadow lists the views currently added through this window manager.
		ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(WindowManager.class));
		return wm.getViews();
	}

	private static void draw(Layer layer) {
		// Each draw on a throwaway canvas runs one frame of the Layer's movement and fade logic.
		layer.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
	}

	private static void send(int tipo) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("Ascoltatore").putExtra("tipo", tipo));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void overlayGoesForegroundWalksFollowsADragAndDrawsWithTheSavedOpacity() {
		general.edit().putInt("opacity", 128).commit();
		SM_Service service = create();
		service.onStartCommand(new Intent(app, SM_Service.class), 0, 1);
		Notification n = shadowOf(service).getLastForegroundNotification();
		assertEquals("Stop Screenmate", text(n));
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		Layer layer = service.view;
		assertTrue(windows(service).contains(layer));
		// Without overlay permission the window is a toast type; with permission it becomes a
		// system alert window.
		assertEquals(WindowManager.LayoutParams.TYPE_TOAST, service.layoutParams.type);

		int left = layer.destRect.left;
		// The target is 20 to the right on the same row, so one frame moves params.x by 7 with
		// status 4.
		layer.rndX = left + 20;
		layer.rndY = layer.destRect.top;
		draw(layer);
		assertEquals(4, layer.status);
		assertEquals(left + 7, layer.params.x);
		assertEquals(128, layer.sprite.paint.getAlpha());

		// ACTION_DOWN at 300,400 makes the next frame centre the mate on the touch: x = 300 -
		// sizeX / 2.
		layer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
		draw(layer);
		assertEquals(300 - layer.sizeX / 2, layer.params.x);
		assertEquals(400 - layer.sizeY / 2, layer.params.y);
	}

	@Test
	public void overlayPermissionTakesASystemAlertWindow() {
		ShadowSettings.setCanDrawOverlays(true);
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, create().layoutParams.type);
	}

	@Test
	public void speechShowsForItsTimeThenHides() throws Exception {
		general.edit().putBoolean("setSpeech", true).putInt("forTime", 2).putString("speech", "Hello").commit();
		SM_Service service = create();
		Layer layer = service.view;
		assertTrue(windows(service).contains(service.msg));
		assertEquals("Hello", service.msg.getText().toString());
		// enable_msg is set off the test thread, so the test polls for up to about 5 s.
		for (int i = 0; i < 500 && !layer.enable_msg; i++) Thread.sleep(10);

		draw(layer);
		assertEquals(1f, layer.msgParams.alpha, 0f);
		// Moving passTime back 2500 ms takes it past the 2 set in forTime, so the next frame hides
		// the message and clears the flag.
		layer.passTime -= 2500;
		draw(layer);
		assertEquals(0f, layer.msgParams.alpha, 0f);
		assertFalse(layer.enable_msg);
	}

	@Test
	public void destroyRemovesTheWindowsAndTheReceiver() {
		general.edit().putBoolean("setSpeech", true).commit();
		SM_Service service = create();
		// onDestroy removes both windows, and the later -3 broadcast finds no receiver registered.
		service.onDestroy();
		assertTrue(windows(service).isEmpty());
		send(-3);
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void notificationToggleStopsAndStartsAgain() {
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		SM_Service service = create();
		service.onStartCommand(new Intent(app, SM_Service.class), 0, 1);
		// toggle false stops the service and leaves one notification, which reads Start.
		service.onStartCommand(new Intent(app, SM_Service.class).putExtra("toggle", false), 0, 2);
		assertTrue(shadowOf(service).isStoppedBySelf());
		service.onDestroy();
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Start Screenmate", text(shown.get(0)));

		// That notification's intent makes the new instance issue a start command; passing it on
		// leaves one notification reading Stop again.
		Intent toggle = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		SM_Service again = Robolectric.buildService(SM_Service.class, toggle).create().get();
		again.onStartCommand(toggle, 0, 1);
		Intent restart = shadowOf(app).getNextStartedService();
		again.onStartCommand(restart, 0, 2);
		shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Stop Screenmate", text(shown.get(0)));
	}

	@Test
	public void noticeWithoutOpacityKeepsTheOverlayVisible() {
		Layer layer = create().view;
		// The notice broadcast carries no opacity, and the layer keeps 255.
		app.sendBroadcast(new Intent("Ascoltatore").putExtra("tipo", -1).putExtra("pack", app.getPackageName()).putExtra("ID", R.drawable.ic_sistema));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, layer.sprite.elementi);
		assertEquals(255, layer.opacity);
	}

	@Test
	public void reloadTakesDragAndSpeechAndKeepsAnUnsetSize() {
		SM_Service service = create();
		Layer layer = service.view;
		// drag false sets FLAG_NOT_TOUCHABLE, setSpeech adds the message window, and the unset
		// size stays 80.
		general.edit().putBoolean("drag", false).putBoolean("setSpeech", true).commit();
		send(-3);
		assertEquals(80, layer.size);
		assertTrue((layer.params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
		assertTrue(layer.msg_is_enabled);
		assertTrue(windows(service).contains(service.msg));
	}
}
