/*
 * Runs the screen mate as a started service that shows a Layer overlay window and a separate
 * speech-bubble TextView through the WindowManager. onCreate picks the overlay window params,
 * builds the bubble with Speech, which reads those params, and then hands both param sets and the
 * bubble to the Layer it adds. The system alert type is used before Android M or when overlays are
 * allowed, and the toast type otherwise. onStartCommand runs a toggle cycle over two
 * notifications: id 1 is the foreground "Stop" entry and id 2 is the "Start" entry posted after
 * stopSelf. onDestroy removes the views, including as many extra layers as the "quantity"
 * preference says.
 */
package com.FF.screenmate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

public class SM_Service extends Service {

    WindowManager windowManager;
    /**
     * Params of the main Layer window; makeOverrideView or makeToastView replaces them in onCreate
     * before Speech reads their x and y.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * Params of the speech-bubble window, whose size Speech fixes to the bubble's measured size.
     */
    WindowManager.LayoutParams msgParams;
    /**
     * Main overlay, the one built in onCreate; view2 to view4 are the extra layers that onDestroy
     * removes according to "quantity".
     */
    Layer view;
    Layer view2;
    Layer view3;
    Layer view4;
    TextView msg;

    Config config;
    SharedPreferences load_general;

    LayoutInflater inflater;
    NotificationManager nm;
    Notification notif;

    int opacity = 255;

    /**
     * Builds the ongoing "Stop" notification, whose tap sends toggle=false back to this service,
     * and makes the service foreground under id 1.
     */
    public void startNotification() {
        Intent toggle_intent = new Intent(this, SM_Service.class).putExtra("toggle", false);
        // Request code 0 keeps this PendingIntent apart from the "Start" one, which uses code 1.
        PendingIntent pending_toggle_intent = PendingIntent.getService(this, 0, toggle_intent, 0);
        notif = new NotificationCompat.Builder(this)
                .setContentIntent(pending_toggle_intent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Screenmate")
                .setContentText("Stop Screenmate").build();

        notif.flags = Notification.FLAG_ONGOING_EVENT;
        // Going foreground clears the "Start" notification (id 2) posted after stopping.
        startForeground(1, notif);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(2);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intents without the extra only go foreground. Trace: tap "Stop" sends toggle=false,
        // which stops the service and posts "Start"; tap "Start" sends toggle=true, which issues a
        // plain startService, which lands in the else branch and calls startNotification, which
        // cancels id 2.
        if (intent.hasExtra("toggle")) {
            //true starts the service, false stops it and shows a start notification
            if (intent.getBooleanExtra("toggle", true) == false) {
                // stopSelf only requests the stop, so the rest of this branch still runs and posts
                // the "Start" notification.
                stopSelf();

                nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The received intent is reused with toggle set to true, so tapping "Start" starts
                // the service again.
                PendingIntent toggle = PendingIntent.getService(SM_Service.this, 1,
                        intent.putExtra("toggle", true), 0);
                //notification

                notif = new NotificationCompat.Builder(SM_Service.this).setContentIntent(toggle)
                        .setSmallIcon(R.drawable.ic_launcher).setContentTitle("Screenmate")
                        .setContentText("Start Screenmate").build();
                notif.flags = Notification.FLAG_ONGOING_EVENT;
                // Id 2, apart from the foreground id 1, so that the stopping service, which takes
                // its "Stop" notification with it, leaves this one.
                nm.notify(2, notif);
            } else {

                // Starts this service with no extras, so the next onStartCommand takes the else
                // branch and goes foreground.
                startService(new Intent(this, SM_Service.class));

            }


        } else {
            //run service
            startNotification();
        }

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so its toggle extra is seen again.
        return START_REDELIVER_INTENT;

    }

    @Override
    public void onCreate()
    {
        // The "General" preferences supply "drag", "speech" and "quantity" for the code below.
        load_general = getApplicationContext().getSharedPreferences("General", MODE_PRIVATE);

        config = new Config(this.getApplicationContext());



        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // From Android M the system alert type needs the overlay permission; without it the
        // overlay falls back to a toast window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
                if (Settings.canDrawOverlays(SM_Service.this)) {
                    makeOverrideView();
                } else {
                    makeToastView();
                }
        }
        else
        {
            makeOverrideView();
        }

        // Top-left gravity makes x and y offsets from the screen's top-left corner; this has to
        // come after the make*View call, which replaces layoutParams.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;


        msg = new TextView(getApplicationContext());
        // Order matters: msg must exist before Speech styles it, and Speech must run before the
        // Layer is built, because it creates the msgParams that the Layer receives.
        Speech();

        try {
            view = new Layer(this, layoutParams, msgParams, msg);
        } catch (IOException e) {
            e.printStackTrace();
        }


        windowManager.addView(view, layoutParams);

        super.onCreate();
    }

    /**
     * Styles the bubble with the "speech" preference text, then measures it and lays it out
     * unconstrained, so its width and height are real before they become the window size. When
     * called from onCreate, layoutParams is fresh with x and y at 0, so the bubble window starts
     * at -50, -50.
     */
    public void Speech()
    {
        // Not focusable and not touchable, so the bubble never takes input and touches go to
        // whatever lies beneath it.
        msgParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        msgParams.gravity = Gravity.TOP | Gravity.LEFT;


        msg.setBackgroundResource(R.drawable.baloon);
        msg.setTextColor(Color.BLACK);
        msg.setText(load_general.getString("speech", "Hi, nice to meet you!"));
        msg.setTextSize(16);
        final LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        msg.setLayoutParams(layoutParam);

        // UNSPECIFIED specs let the text take its natural size, and layout then makes getWidth and
        // getHeight return those measurements.
        msg.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        msg.layout(0, 0, msg.getMeasuredWidth(), msg.getMeasuredHeight());


        msgParams.x = layoutParams.x-50;
        msgParams.y = layoutParams.y-50;
        // MUST give a width/height for TextView to work correctly
        msgParams.width=msg.getWidth();
        msgParams.height=msg.getHeight();
    }

    @Override
    public void onDestroy()
    {
        // The main layer's registration and timer are stopped before its window is removed.
        view.unregisterAsc();
        view.timer.cancel();
        windowManager.removeView(view);
        // The bubble window is removed only when the layer reports it as shown, because removing a
        // view that is not attached throws.
        if(view.msg_is_enabled==true)
        {
            windowManager.removeView(msg);
        }

        // "quantity" counts extra layers: 1 removes view2, 2 also removes view3, and 3 also
        // removes view4; 0, which is the default, and any other value remove none.
        switch (load_general.getInt("quantity", 0))
        {
            case 1:
                windowManager.removeView(view2);
                view2.unregisterAsc();
                break;
            case 2:
                windowManager.removeView(view2);
                windowManager.removeView(view3);

                view2.unregisterAsc();
                view3.unregisterAsc();
                break;
            case 3:
                windowManager.removeView(view2);
                windowManager.removeView(view3);
                windowManager.removeView(view4);

                view2.unregisterAsc();
                view3.unregisterAsc();
                view4.unregisterAsc();
                break;
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is only started.
        return null;
    }


    /**
     * Toast-type params, used on Android M and up when the overlay permission is missing.
     */
    public void makeToastView()
    {
        // With "drag" on, the default, NOT_TOUCH_MODAL lets the window take touches inside its
        // bounds and passes outside touches on; with it off, NOT_TOUCHABLE passes every touch
        // through.
        if(load_general.getBoolean("drag", true))
        {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        else
        {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
        }
    }

    /**
     * Makes the same touch choice as makeToastView, but with the system alert type.
     */
    public void makeOverrideView()
    {
        if(load_general.getBoolean("drag", true))
        {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        else
        {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
        }
    }


}
