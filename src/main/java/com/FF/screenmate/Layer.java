/*
 * Floats a sprite over other apps in its own WindowManager window, with an optional speech bubble
 * in a second window. Drawing is a self-sustaining loop: onDraw calls Disegna, which asks Control
 * for a status toward the target rndX/rndY and copies destRect into the window params. Disegna
 * then updates and draws the Sprite and posts an invalidate 40 ms later, so onDraw runs again. A
 * Timer thread opens speech periods by setting passTime and enable_msg, and DoEvery on the UI
 * thread closes each period. reloadType and reloadText reread the "General" preferences, and
 * touches move both the sprite and its target.
 */
package com.FF.screenmate;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class Layer extends ViewGroup {
	Canvas canvas;
	int height;
	long startTime;
	int width;
	int fps = 10;
	int status = 1;
	int posX = 100;
	int posY = 100;
	int rndX = 100;
	int rndY = 100;
	int sizeX = 30;
	int sizeY = 30;
	int noticeWidth = 40;
	int mCenterX = 640;
	int mCenterY = 1134;
	/**
	 * Instance field initializers run after super(context), so getContext() already returns the
	 * context here.
	 */
	Config conf = new Config(getContext());
	int opacity = 255;
	boolean drag = false;
	int size = 30;
	/**
	 * Set by the Timer thread and read on the UI thread, hence volatile; cleared by DoEvery when a
	 * period ends and by reloadText.
	 */
	volatile boolean enable_msg = false;
	/**
	 * Tracks whether msg is currently added to the window manager, so addView and removeView are
	 * called only when that changes.
	 */
	boolean msg_is_enabled = false;
	Timer timer = new Timer(false);
	/**
	 * Each run opens a speech period. passTime marks its start, and DoEvery shows the message for
	 * forTime ms after it.
	 */
	TimerTask timerTask =  new TimerTask() {
		
		@Override
		public void run() {
			passTime=System.currentTimeMillis();
			enable_msg = true;
		}
	};
	
	private final Runnable mDrawCube = new Runnable() {
        public void run() {
            invalidate();
        }
    };
    private final Handler mHandler = new Handler();
    
    /**
     * A Drawable whose methods all do nothing, passed to sprite.drawSprite on every frame.
     */
    Drawable w = new Drawable() {
		
		@Override
		public void setColorFilter(ColorFilter cf) {
			
		}
		
		@Override
		public void setAlpha(int alpha) {
			
		}
		
		@Override
		public int getOpacity() {
			return 0;
		}
		
		@Override
		public void draw(Canvas canvas) {
			
		}
	};
	
	long forTime = -1;
	SharedPreferences load_general;
	WindowManager localWindowManager;
	 WindowManager.LayoutParams params;
	 WindowManager.LayoutParams msgParams;
	 TextView msg;
	volatile long passTime;
	Bitmap balloon;
	Bitmap balloon_u;
	int spriteWidth;
	int spriteHeight;
	long t;
	long everyTime;
	Bitmap img;
	Rect srcRect;
	Rect destRect;
	Rect sprite_rect;
	Control control;
	Sprite sprite;
	
	Ascoltatore asc ;
	IntentFilter fil;
	
	public Layer(Context context, WindowManager.LayoutParams params , WindowManager.LayoutParams msgParams , TextView msg) throws IOException {
		super(context);
		this.setWillNotDraw(false);
		this.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
		load_general  = context.getSharedPreferences("General", Context.MODE_PRIVATE);
		
		// The real view size is unknown until onSizeChanged, so the start point uses the default
		// 640x1134 area minus the sprite size, e.g. posX in 0..609 with sizeX 30.
		posX = (int) (Math.random()*(mCenterX-sizeX));
		posY = (int) (Math.random()*(mCenterY-sizeY));
		rndX = posX;
		rndY = posY;
		
		localWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		this.params = params;	
		this.msgParams = msgParams;	
		this.msg = msg;
		
		passTime = System.currentTimeMillis();
		balloon = BitmapFactory.decodeResource(getResources(), R.drawable.tnm);
		balloon_u = BitmapFactory.decodeResource(getResources(), R.drawable.tnm_u);
		spriteWidth = 32;
		spriteHeight = 32;
		t = System.currentTimeMillis();
		
		// Stored preferences are seconds; everyTime and forTime hold milliseconds, e.g. 5 becomes
		// 5000.
		everyTime = load_general.getInt("everyTime" , 5)*1000;
		forTime = load_general.getInt("forTime" , 5)*1000;
		img = conf.leggiBitmap();
		size = load_general.getInt("int_size", 80);
		opacity = load_general.getInt("opacity", 255);
		msg_is_enabled = load_general.getBoolean("setSpeech", false);
		
		srcRect = new Rect(0, 0, spriteWidth, spriteHeight);
		destRect = new Rect(posX, posY, posX + spriteWidth + sizeX, posY
				+ spriteHeight + sizeY);
		 sprite_rect= new Rect(0, 0, width , height );
		
		control = new Control(status, srcRect, destRect);
		setSize(size);
		sprite = new Sprite(srcRect, sprite_rect, img, fps, balloon, balloon_u);
		
		asc = new Ascoltatore(sprite , conf  ,this);
		fil = new IntentFilter("Ascoltatore");
		registerAsc();
		
		// The first period starts at once and repeats every forTime+everyTime ms, e.g. 5000+5000
		// gives a 10 s cycle with the bubble shown for the first 5 s.
		if(msg_is_enabled){
			localWindowManager.addView(msg, msgParams);
			timer.schedule(timerTask, 0, forTime+everyTime);
		}			
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// The sprite is centred on the raw screen point, and that point also becomes the target,
		// so the next positionControl2 call aims where the finger is.
		destRect.left =(int) (motionEvent.getRawX()-sizeX/2);
		destRect.top = (int) (motionEvent.getRawY()-sizeY/2);

		rndX = destRect.left;
		rndY = destRect.top;
		
		 return super.onTouchEvent(motionEvent);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	
		// width and height are stored in portrait order, while mCenterX/mCenterY keep the raw
		// size; e.g. 1920x1080 gives width 1080, height 1920 and mCenterX 1920.
		if (h >= w) {
			width = w;
			height = h;
			
			mCenterX = w;
			mCenterY = h;
		} else {
			width = h;
			height = w;
			
			mCenterX = w;
			mCenterY = h;
		}
		// These edges last only until setSize below, which replaces them with sizeX and sizeY.
		sprite_rect.right = width;
		sprite_rect.bottom = height;
		
		setSize(size);
		
		
	}
	
	public void setSize(int size) {
		this.size = size;
		// Values are scaled from a 640x1134 reference. With size 80, a view 720 wide gives
		// noticeWidth 720*90/640 = 101, and a 1280x2268 display gives sizeX 160 and sizeY
		// 2268*90/1134 = 180.
		noticeWidth = width * (size + 10) / 640;
		sizeX = getContext().getResources().getDisplayMetrics().widthPixels * size / 640;
		sizeY = getContext().getResources().getDisplayMetrics().heightPixels * (size + 10)/ 1134;
		sprite_rect.right = sizeX;
		sprite_rect.bottom = sizeY;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		this.canvas = canvas;
		super.onDraw(canvas);
		Disegna();
		
	}
	
	public void registerAsc(){
		getContext().registerReceiver(asc, fil);	
	}
	
	public void unregisterAsc(){
		getContext().unregisterReceiver(asc);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
	}

	
	
	public void DoEvery(long timer){
		// Within forTime ms of passTime, the bubble sits 20 px left of the sprite window and its
		// own height above it, at the user's opacity. Afterwards it is made fully transparent and
		// enable_msg is cleared, so Disegna skips this method until the timer opens a new period.
		if(System.currentTimeMillis()-passTime<=timer){

		msgParams.x = params.x - 20;
		// msg's size comes from its last layout, done in reloadText.
		msgParams.y = params.y - msg.getHeight();
		msgParams.width = msg.getWidth();
		msgParams.height = msg.getHeight();
		
		msgParams.alpha = opacity / 255f;
		localWindowManager.updateViewLayout(msg, msgParams);
		}
		else{
			msgParams.alpha = 0f;
			localWindowManager.updateViewLayout(msg, msgParams);
			enable_msg= false;
		}	
	}

	public void Disegna() {
		status = control.positionControl2(rndX, rndY, sizeX , sizeY );
		params.x = destRect.left;
		params.y = destRect.top;
		params.width = destRect.right + spriteWidth;
		params.height = destRect.bottom + spriteHeight;
		
		if(enable_msg)
			DoEvery(forTime);

		sprite.update(status);
		// Any exception here, such as when this view is already removed from the window manager,
		// is only logged, so the frame still draws and the loop continues.
		try {
			localWindowManager.updateViewLayout(this, params);
		} catch (Exception e) {
			Log.i("VIEW", "ALREADY CLOSED");
		}
		sprite.drawSprite(canvas, w , opacity);
		random();
		  
		// Each frame leaves exactly one invalidate pending 40 ms ahead.
		mHandler.postDelayed(mDrawCube, 40);
	}
	
	public void reloadType(){
		// Only params.flags changes here; the window picks it up at the next updateViewLayout in
		// Disegna. NOT_TOUCH_MODAL passes outside touches on, while NOT_TOUCHABLE passes every
		// touch to the windows below.
		if(load_general.getBoolean("drag", true)){
			 params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					 |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL ;
		} else {
			 params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					 |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE  ;
		}
	}
	
	public void reloadText(){
		if(load_general.getBoolean("setSpeech", false)){
			// A cancelled TimerTask cannot be scheduled again, so createTask builds a fresh one
			// before the schedule call below.
			timerTask.cancel();
			enable_msg=false;
			msg.setText(load_general.getString("speech", "Hi!"));
			// Measuring with UNSPECIFIED and laying out at once gives msg its natural size now,
			// which DoEvery reads through getWidth and getHeight.
			msg.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) );
			msg.layout(0, 0, msg.getMeasuredWidth(), msg.getMeasuredHeight());
			everyTime = load_general.getInt("everyTime" , 5)*1000;
			forTime = load_general.getInt("forTime" , 5)*1000;
			if(!msg_is_enabled){
				localWindowManager.addView(msg, msgParams);
				msg_is_enabled = true;
			}
			msg.invalidate();
			createTask();
			// Timer.schedule throws IllegalArgumentException for a period of 0, so the two stored
			// times must not both be 0.
			timer.schedule(timerTask, 0, forTime+everyTime);
		} else {
			timerTask.cancel();
			enable_msg=false;
			if(msg_is_enabled){
				localWindowManager.removeView(msg);
				msg_is_enabled = false;
			}
		}
			
	}
	
	private void createTask(){
		timerTask =  new TimerTask() {
			@Override
			public void run() {
					passTime=System.currentTimeMillis();
					enable_msg = true;
			}
		};
	}

	
	public void random() {
		if (System.currentTimeMillis() - t >= 10000) {		
			rndX = (int) (Math.random() * (getContext().getResources().getDisplayMetrics().widthPixels - sizeX));
			rndY = (int) (Math.random() * (getContext().getResources().getDisplayMetrics().heightPixels - sizeY));
			t = System.currentTimeMillis();
		}
	}

}
