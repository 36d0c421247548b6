/*
 * Runs one test method through three stages in a fixed order. The activity is built and drawn
 * first. Its start button's click then yields the intent used to build and start the service.
 * Last, the wallpaper engine runs against an in-memory holder. The static helpers print view trees
 * and write each image through save, which fails unless target/ already exists.
 */
package com.FF.screenmate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the app the way Android does, with Robolectric in the system's part: the launcher
 * activity, the service that its start button asks for, and the live wallpaper's engine. Prints
 * what each shows and saves it as a PNG under target/. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenmate {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("== MainActivity");
		print(main.getWindow().getDecorView(), "");
		Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		main.getWindow().getDecorView().draw(new Canvas(screen));
		Canvas mate = new Canvas(Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888));
		main.cw.draw(mate);
		System.out.println("the mate draws: " + shadowOf(mate).getDescription());
		save(screen, "main_screen");
		save(main.cw.getSheet(), "mate_sheet");

		main.findViewById(R.id.start).performClick();
		// getNextStartedService returns the intent the click passed to startService, or null if
		// the click started none, in which case getComponent below throws.
		Intent started = shadowOf(main).getNextStartedService();
		SM_Service service = Robolectric.buildService(SM_Service.class, started).create().get();
		// create() does not call onStartCommand, so it is called by hand with startId 1; the
		// foreground notification read next exists only after that.
		service.onStartCommand(started, 0, 1);
		Notification n = shadowOf(service).getLastForegroundNotification();
		System.out.println("== SM_Service, started by " + started.getComponent().getShortClassName());
		System.out.println("foreground notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
				+ " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(WindowManager.class));
		for (View v : windows.getViews()) {
			// The cast assumes each added view carries WindowManager.LayoutParams.
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
			System.out.println("window: " + v.getClass().getSimpleName() + " type " + p.type + " at " + p.x + "," + p.y);
		}
		Bitmap overlay = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		service.view.draw(canvas);
		System.out.println("overlay draws: " + shadowOf(canvas).getDescription());
		save(overlay, "overlay");

		MateWallpaper wallpaper = Robolectric.buildService(MateWallpaper.class).create().get();
		wallpaper.wallpaperDrawable = new ColorDrawable(0xFF3070A0);
		final FrameHolder holder = new FrameHolder();
		// The override makes the engine draw through holder instead of a real surface, and
		// holder's frames, canvas and bitmap are read below.
		MateWallpaper.CubeEngine engine = wallpaper.new CubeEngine(wallpaper.getApplicationContext(), wallpaper.wallpaperDrawable) {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
		// These callbacks run in the order the system uses: create, size the surface, then show
		// it.
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, 0, 720, 1280);
		engine.onVisibilityChanged(true);
		// The main looper's clock moves forward 200 ms, and every task due in that span runs, so
		// frames the engine posts are drawn and counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		System.out.println("== MateWallpaper, " + holder.frames + " frames; the canvas draws, first and last:");
		// Splitting an empty description gives one empty element, so draws[0] and the last element
		// would then be the same string.
		String[] draws = shadowOf(holder.canvas).getDescription().split("\n");
		System.out.println(draws[0] + "\n...\n" + draws[draws.length - 1]);
		save(holder.bitmap, "wallpaper");
	}

	/**
	 * Walks depth-first and indents two spaces per level. A ListView's rows come from its adapter
	 * with no recycled view, not from its children.
	 */
	private static void print(View v, String indent) {
		String line = indent + v.getClass().getSimpleName();
		if (v.getId() != View.NO_ID) line += " #" + v.getResources().getResourceEntryName(v.getId());
		if (v instanceof TextView) line += " \"" + ((TextView) v).getText() + "\"";
		System.out.println(line);
		if (v instanceof ListView) {
			ListView list = (ListView) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "  row " + i + ": ");
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}

	/**
	 * PNG is lossless, so quality 100 has no effect, and try-with-resources closes the stream even
	 * if compress throws.
	 */
	private static void save(Bitmap b, String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/" + name + ".png");
	}
}
