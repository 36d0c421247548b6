/*
 * Runs the sprite as a live wallpaper. The service registers an Ascoltatore receiver for the
 * "Ascoltatore" action on create and unregisters it on destroy. onCreateEngine builds a
 * CubeEngine, which fills the service's shared sprite, bitmap and load_general fields and hands
 * itself to the receiver. The engine sizes the sprite from the surface, then drawFrame loops:
 * Control picks a status toward the random target, the Sprite updates and draws with its notice,
 * and the next frame is posted 40 ms later while visible. Hiding the wallpaper or destroying its
 * surface or engine drops the pending frame.
 */
package com.FF.screenmate;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 *Class that handles the interaction work, movements and notifications.
 *It also draws out the frames and set their size.
 *
 */
public class MateWallpaper extends WallpaperService {
    /**
     * Created with the service, so frames posted here run on the service's main thread.
     */
    private final Handler mHandler = new Handler();
    WallpaperManager wallpaperManager;
    Drawable wallpaperDrawable; 
    Bitmap bitmap;
    
    Ascoltatore asc = new Ascoltatore(this);
    IntentFilter fil = new IntentFilter("Ascoltatore");
    SharedPreferences load_general;
    boolean egg = false;
    Config conf = new Config(this);
    int setSize = 30;  
    
    /**
     * Returns the sprite
     */
	public Sprite getSprite() {
		return sprite;
	}
	 
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap( Bitmap bit) {
		this.bitmap = bit;
	}

	public void setEgg(boolean e) {
		this.egg = e;
	}

	public Config getConf() {
		return conf;
	}
	
    /**
     * Each new CubeEngine replaces this, so getSprite returns null until the first engine is built
     * and the latest engine's sprite afterwards.
     */
    Sprite sprite;
    
    
    /*
     *	Gets the wallpaper manager and registers the receiver
     */
    @Override
    public void onCreate() {
    	wallpaperManager = WallpaperManager.getInstance(this);
    	wallpaperDrawable = wallpaperManager.getFastDrawable();
		registerReceiver(asc, fil);
        super.onCreate();
    }
    
    @Override
    public void onDestroy() {
		unregisterReceiver(asc);
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
    	try {
			// Any exception while building the engine is printed, and null is returned instead of
			// an engine.
			return new CubeEngine(getApplicationContext(),wallpaperDrawable);
		} catch (Exception e) {
			e.printStackTrace();
            return null;
		}
    	
    }
    
    class CubeEngine extends Engine {
        float mOffset;
        long mStartTime;
        float mTouchX = -1;
        float mTouchY = -1;
        private float mCenterX;
        private float mCenterY;
        private boolean mVisible;
        private Drawable w;
        boolean firstStart;

        private final Paint mPaint = new Paint();
        
        int fps = 8;
        int status = 0;
        int posX = 100;
        int posY = 100;
        int rndX = 100;
        int rndY = 100;
        int sizeX = 100;
        int sizeY = 116;
        
        int noticeWidth = 116;
        int noticeHeight = 100;
        boolean posStart = false;
        
        

        Context Cont;
        private WallpaperManager wallpaperManager;
		private Control control;
		int spriteWidth;
		int spriteHeight;
		long t;
		Bitmap button1;
		Bitmap button1_down;
		Bitmap balloon;
		Bitmap balloon_u;

		Rect srcRect;
		Rect destRect;
		
		CubeEngine(Context cont , Drawable w) throws Exception {
        	super();
			this.w = w;
			
			load_general   = cont.getSharedPreferences("General", Context.MODE_PRIVATE);
            mPaint.setColor(Color.WHITE);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(2);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStyle(Paint.Style.STROKE);
            Cont = cont;
            wallpaperManager = WallpaperManager.getInstance(cont);
            wallpaperManager.getDrawable();
            spriteWidth = 32;
            spriteHeight = 32;
    		t=System.currentTimeMillis();
    		bitmap = conf.leggiBitmap();

    		button1 = BitmapFactory.decodeResource(getResources(),R.drawable.button1);
    		button1_down = BitmapFactory.decodeResource(getResources(),R.drawable.button1_down);
    		
    		balloon = BitmapFactory.decodeResource(getResources(),R.drawable.tnm);
    		balloon_u = BitmapFactory.decodeResource(getResources(),R.drawable.tnm_u);
    		srcRect = new Rect(0, 0, spriteWidth, spriteHeight);
    		destRect = new Rect(posX, posY, posX + spriteWidth+sizeX, posY + spriteHeight+sizeY);

    		control = new Control(status,srcRect,destRect,this);
    		sprite = new Sprite(srcRect, destRect, bitmap, fps, balloon , balloon_u);
    		
    		
    		setSize =load_general.getInt("int_size", 30);

    		// Hands this engine to the service's receiver.
    		asc.setCube(this);
			}  
            
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }
 
        @Override
        public void onDestroy() {
            super.onDestroy();
            mHandler.removeCallbacks(mDrawCube);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            // Becoming visible restarts the loop with one frame right away; hiding removes the
            // pending frame, and drawFrame also stops reposting while mVisible is false.
            if (visible) {
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawCube);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // mCenterX/mCenterY hold the full surface size, which bounds the wallpaper drawable
            // and the range of random targets.
            mCenterX = width;
            mCenterY = height;
            
            w.setBounds(0, 0, (int) mCenterX, (int) mCenterY);
            
            AdattaSchermo();
            drawFrame();
            
           
            // On surfaces under 1280 px tall, fps drops to 5 and is passed to control.setMov; the
            // Sprite keeps the fps of 8 it was built with.
            if(mCenterY<1280){
                fps = 5;
                control.setMov(fps);
                }
            
        }
        public void AdattaSchermo(){
        	// Sizes are scaled from 720 and 640x1134 references; e.g. a 720x1280 surface with
        	// setSize 30 gives noticeHeight 160, sizeX 720*30/640 = 33 and sizeY 1280*30/1134 = 33
        	// after truncation.
        	noticeHeight  = (int) (mCenterX*160/720);
        	sizeX = (int) (mCenterX*setSize)/640;
	    	sizeY = (int) (mCenterY*setSize)/1134;
            control.setResize(sizeX, sizeY); 
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            mHandler.removeCallbacks(mDrawCube);
        }

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// A step of 0.25 gives 4; a step of 0 gives float Infinity rather than an exception.
			mOffset = 1/xOffsetStep;
		}

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Touch coordinates are kept only while a finger is down or moving; any other action
            // resets them to -1.
            if (event.getAction() == MotionEvent.ACTION_MOVE
            		|| event.getAction() == MotionEvent.ACTION_DOWN) {
            	
            	mTouchX = event.getX();
                mTouchY = event.getY();
                
            } else {
            	
            	mTouchX = -1;
                mTouchY = -1;
            }
            super.onTouchEvent(event);
        }
         
        void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                // lockCanvas returns null when the surface is not ready; nothing is drawn then,
                // though the next frame is still posted while visible.
                if (c != null) {
                    
                    // draw something
                	
                	status =control.positionControl(rndX, rndY, spriteWidth, spriteHeight);
                	
                	sprite.update(status);
                	sprite.drawSprite(c, w);
                    sprite.drawNotice(c, noticeHeight, Cont);

                	random();
                    
                }
            } finally {
                // Only a canvas that was actually locked is posted back, even if drawing throws.
                if (c != null)
                    holder.unlockCanvasAndPost(c);
            }
            // Removing before posting keeps at most one frame pending, so calls from
            // onVisibilityChanged and onSurfaceChanged don't start parallel loops; 1000/25 is 40
            // ms.
            mHandler.removeCallbacks(mDrawCube);
            if (mVisible) {
                mHandler.postDelayed(mDrawCube, 1000 / 25);
            }
        }

        public void random() {
        // Every 10 s a new target is chosen on each axis in the range from 0 up to the surface
        // size minus the sprite size.
        if(System.currentTimeMillis()- t>=10000){		
    		
    		rndX = (int) (Math.random()*(mCenterX-sizeX));
    		rndY =  (int) (Math.random()*(mCenterY-sizeY));
    		t=System.currentTimeMillis();
    		}
    	}

        private final Runnable mDrawCube = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
 
    }

}
