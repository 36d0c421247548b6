/*
 * Animates a sprite-sheet cell and draws it, together with notification balloons, onto a canvas
 * the caller supplies. update picks a sheet row from a status code, advances the frame on a
 * millisecond timer and writes srcRect, which the draw and stamp methods then copy into destRect.
 * addNotice and dropNotice keep parallel lists of package contexts and icon ids, which drawNotice
 * stacks as balloons above or below the sprite. drawWhats records whether a WhatsApp balloon is
 * shown, and drawSms reads that record to pick its slot, so drawWhats should run first in a frame.
 */
package com.FF.screenmate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class Sprite {
    /**
     * srcRect is the cell cut from the sheet and is rewritten by update; destRect is where the
     * cell lands on the canvas and is also the anchor for every balloon.
     */
    private Rect srcRect, destRect;
    Bitmap bitmap;

    /**
     * framePeriod is the minimum number of milliseconds between frame steps; frameticker holds the
     * time of the last step.
     */
    private int framePeriod;
    private long frameticker;

    /**
     * currentFrame picks the cell's column (x) and currentCol picks the sheet row (y).
     */
    private int currentFrame;
    private int currentCol;

    /**
     * Set by drawWhats and read by drawSms to stack the SMS balloon above the WhatsApp one.
     */
    boolean whatsapp;

    /**
     * txtRect and blRect1 are created only by the five-argument constructor; blRect1 spans the
     * whole balloon bitmap and is the source rect for every balloon draw.
     */
    private Rect txtRect;
    private Rect blRect1, blRect2;

    /**
     * Frames per row; update wraps currentFrame back to 0 when it reaches this value.
     */
    private int nFrame;

    int status, idleFrame, spriteWidth, spriteHeight, fps;

    int RisWidth = 100, RisHeight = 116;

    Bitmap balloon, balloon_u;

    Bitmap sms_balloon;
    Bitmap sms_balloon_u;

    Bitmap whats;
    Bitmap whats_u;

    Paint paint;

    private boolean uno = true;

    /**
     * Parallel lists: pack.get(i) and id.get(i) describe the same notice, and elementi holds their
     * shared size.
     */
    ArrayList<Context> pack;
    ArrayList<Integer> id;

    Canvas canvas;
    Bitmap blank;

    int elementi;

    /**
     * speed is frames per second, turned into framePeriod = 1000 / speed; a speed of 8 gives 125
     * ms, and 0 throws ArithmeticException. The cell size comes from sR's right and bottom, so sR
     * is expected to start at 0,0.
     */
    public Sprite(Rect sR, Rect dR, Bitmap b, int speed) {
        pack = new ArrayList<Context>();
        id = new ArrayList<Integer>();
        elementi = 0;
        status = 0;

        nFrame = 4;

        whatsapp = false;

        spriteWidth = 32;
        spriteHeight = 32;
        fps = 8;
        idleFrame = 0;

        paint = new Paint();

        srcRect = sR;

        destRect = dR;

        bitmap = b;
        spriteWidth = sR.right;
        spriteHeight = sR.bottom;
        this.framePeriod = 1000 / speed;

        this.frameticker = 0;
    }

    /**
     * Like the first constructor, but it also keeps the balloon bitmaps and leaves the cell size
     * at 32 by 32.
     */
    public Sprite(Rect sR, Rect dR, Bitmap b, int speed, Bitmap bal, Bitmap bal_u) {
        pack = new ArrayList<Context>();
        id = new ArrayList<Integer>();
        elementi = 0;
        status = 0;

        nFrame = 4;

        whatsapp = false;

        spriteWidth = 32;
        spriteHeight = 32;
        fps = 8;
        idleFrame = 0;

        paint = new Paint();

        srcRect = sR;

        destRect = dR;

        bitmap = b;
        balloon = bal;
        balloon_u = bal_u;
        this.framePeriod = 1000 / speed;

        this.frameticker = 0;
    }

    /**
     * Uses the fixed fps of 8, so framePeriod is 125 ms, and sizes blRect1 from bal, which must
     * not be null.
     */
    public Sprite(Rect sR, Rect dR, Bitmap b, Bitmap bal, Bitmap bal_u) {
        pack = new ArrayList<Context>();
        id = new ArrayList<Integer>();
        elementi = 0;
        status = 0;

        nFrame = 4;

        spriteWidth = 32;
        spriteHeight = 32;
        fps = 8;
        whatsapp = false;
        idleFrame = 0;

        paint = new Paint();

        srcRect = sR;

        destRect = dR;

        bitmap = b;
        balloon = bal;
        balloon_u = bal_u;
        txtRect = new Rect();
        this.blRect1 = new Rect(0, 0, balloon.getWidth(), balloon.getHeight());
        this.framePeriod = 1000 / fps;

        this.frameticker = 0;
    }

    public void setHeight(int height)
    {
        spriteHeight = height;
    }

    public void setBitmap(Bitmap b)
    {
        bitmap = b;
    }

    public void setDestRect(Rect dR)
    {
        destRect = dR;
    }

    /**
     * Status 0 shows idleFrame on row 0, while 1, 2, 3 and 4 animate rows 3, 0, 1 and 2. Any other
     * status keeps the last row and frame. Because frameticker starts at 0, the first animated
     * call steps at once.
     */
    public void update(int bounds) {
        status = bounds;
        long gameTime = System.currentTimeMillis();
        //controllo cosa fare
        //con if che controlla a che riga del file devo andare
        switch (bounds)
        {
            case 0:
                currentCol = 0;
                currentFrame = idleFrame;
                break;
            case 1:
                currentCol = 3;
                // Steps one frame only after more than framePeriod ms have passed; at 125 ms and
                // 60 calls a second, a frame holds for about 8 calls.
                if ((gameTime > frameticker + framePeriod)) {
                    frameticker = gameTime;
                    currentFrame++;

                    if (currentFrame >= nFrame) {
                        currentFrame = 0;
                    }
                }
                break;
            case 2:
                currentCol = 0;
                if ((gameTime > frameticker + framePeriod)) {
                    frameticker = gameTime;
                    currentFrame++;

                    if (currentFrame >= nFrame) {
                        currentFrame = 0;
                    }
                }
                break;
            case 3:
                currentCol = 1;
                if ((gameTime > frameticker + framePeriod)) {
                    frameticker = gameTime;
                    currentFrame++;

                    if (currentFrame >= nFrame) {
                        currentFrame = 0;
                    }
                }
                break;
            case 4:
                currentCol = 2;
                if ((gameTime > frameticker + framePeriod)) {
                    frameticker = gameTime;
                    currentFrame++;

                    if (currentFrame >= nFrame) {
                        currentFrame = 0;
                    }
                }
                break;

        }

        // Example: row 1, frame 2 and 32 px cells give srcRect left 64, top 32, right 96, bottom
        // 64.
        srcRect.top = currentCol * spriteHeight;
        srcRect.bottom = srcRect.top + spriteHeight;
        srcRect.left = currentFrame * spriteWidth;
        srcRect.right = srcRect.left + spriteWidth;

    }

    public void drawSprite(Canvas c, Drawable bkg) {
        bkg.draw(c);
        c.drawBitmap(bitmap, srcRect, destRect, null);
    }

    /**
     * The shared paint keeps the last alpha set, and drawBaloon also sets it.
     */
    public void drawSprite(Canvas c, Drawable bkg, int alfa) {
        bkg.draw(c);
        paint.setAlpha(alfa);
        c.drawBitmap(bitmap, srcRect, destRect, paint);
    }

    /**
     * Fills the canvas white first, so anything drawn before is covered.
     */
    public void drawSprite(Canvas c) {
        c.drawColor(Color.WHITE); //reset the screen
        c.drawBitmap(bitmap, srcRect, destRect, null);
    }

    /**
     * Each call moves the source's left edge 1 px further right, until update rewrites srcRect.
     */
    public void stampSprite(Canvas c) {
        srcRect.left = srcRect.left + 1;

        c.drawBitmap(bitmap, srcRect, destRect, null);
    }

    /**
     * Draws a colour-tinted copy and returns it; a new bitmap is allocated on every call, and rgb
     * needs at least three entries from 0 to 255.
     */
    public Bitmap stampSprite(Canvas c, int[] rgb)
    {
        srcRect.left = srcRect.left + 1;

        blank = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(blank);

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setARGB(255,rgb[0],rgb[1],rgb[2]);

        // MULTIPLY scales each channel by colour/255 and keeps the destination's alpha under this
        // opaque paint, so transparent pixels stay transparent; a white pixel under rgb 200, 100,
        // 0 becomes 200, 100, 0.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        // Tint the bitmap by multiplying it with the RGB color
        canvas.drawRect(new Rect(0,0,blank.getWidth(),blank.getHeight()), p );

        c.drawBitmap(blank, srcRect, destRect, null);
        return blank;
    }

    /**
     * update selects the cell for the given status, but only the status field is restored
     * afterwards; row, frame and srcRect keep what update chose.
     */
    public void StampPositionSprite(Canvas c, int status, int left, int top, int right, int bottom) {
        int temp_val = this.status;
        update(status);
        c.drawBitmap(bitmap, srcRect, new Rect(left, top, right, bottom), null); //left, top, right, bottom
        this.status = temp_val;
    }

    /**
     * Draws bkg on the first call only; uno stays false after that.
     */
    public void drawprova(Canvas c, Drawable bkg) {
        if (uno == true) {
            bkg.draw(c);
            uno = false;
        }
    }

    /**
     * Measures the fixed text "PROVA!" at 20 px to size the balloon: it spans from the sprite's
     * left edge to half a cell plus the text's width, in a 100 px band above the sprite, with the
     * text baseline 50 px above the sprite's top.
     */
    public void drawText(Canvas c, boolean isClick) {
        Paint myPaint = new Paint();
        myPaint.setColor(Color.BLACK);
        myPaint.setTextSize(20);
        String str = "PROVA!";
        myPaint.getTextBounds(str, 0, str.length(), this.txtRect);
        if (isClick == true) {
            c.drawBitmap(balloon, blRect1, new Rect(this.destRect.left, this.destRect.top - 100, this.destRect.left + (spriteWidth / 2) + txtRect.right, this.destRect.top), null);
            c.drawText(str, this.destRect.left + (spriteWidth / 2), this.destRect.top - 50, myPaint);
        }

    }

    /**
     * Needs sms_balloon, sms_balloon_u and blRect1 to be set; the whatsapp flag comes from the
     * latest drawWhats call.
     */
    public void drawSms(Canvas c, boolean sms) {
        if (sms) {
            if (whatsapp == false) {
                // A balloon that would go above the screen top is drawn below the sprite with the
                // flipped bitmap. While a WhatsApp balloon is shown, the SMS one moves one 100 px
                // slot further out, and below the sprite when that slot would leave the screen.
                if ((this.destRect.top - 100) >= 0) {
                    c.drawBitmap(sms_balloon, blRect1, new Rect(this.destRect.left, this.destRect.top - 100, this.destRect.right, this.destRect.top), null);
                } else {
                    c.drawBitmap(sms_balloon_u, blRect1, new Rect(this.destRect.left, this.destRect.bottom, this.destRect.right, this.destRect.bottom + 100), null);
                }


            } else {
                if ((this.destRect.top - 200) >= 0) {
                    c.drawBitmap(sms_balloon, blRect1, new Rect(this.destRect.left, this.destRect.top - 200, this.destRect.right, this.destRect.top - 100), null);
                } else {
                    c.drawBitmap(sms_balloon_u, blRect1, new Rect(this.destRect.left, this.destRect.bottom + 100, this.destRect.right, this.destRect.bottom + 200), null);
                }
            }
        }

    }

    /**
     * Stores isWhats even when it is false, which clears the flag drawSms reads, then draws in the
     * first 100 px slot above the sprite, or flipped below it when that slot would pass the screen
     * top.
     */
    public void drawWhats(Canvas c, boolean isWhats) {
        whatsapp = isWhats;
        if (isWhats) {
            if ((this.destRect.top - 100) >= 0) {
                c.drawBitmap(whats, blRect1, new Rect(this.destRect.left, this.destRect.top - 100, this.destRect.right, this.destRect.top), null);
            } else {
                c.drawBitmap(whats_u, blRect1, new Rect(this.destRect.left, this.destRect.bottom, this.destRect.right, this.destRect.bottom + 100), null);
            }
        }

    }

    /**
     * dimB is the side of one balloon slot; pad, 25 % of it, insets the icon left, right and on
     * the side facing the sprite, and pad2, 10 %, insets it on the far side. Example: with dimB
     * 100, top 500 and i 0, the slot spans 400 to 500 and the icon spans 410 to 475, inset 25 px
     * on the left and right.
     */
    public void drawNotice(Canvas c, int dimB, Context cont) {
        Drawable disp;

        int pad = (dimB * 25) / 100;
        int pad2 = (dimB * 10) / 100;

        if (elementi > 0) {
            for (int i = 0; i <= elementi - 1; i++) {
                // Icon choice: the stored resource id first, then the package's app icon if the
                // package manager finds it, and ic_sistema for this app's own package.
                disp = pack.get(i).getResources().getDrawable(id.get(i));

                try {
                    disp = pack.get(i).getPackageManager().getApplicationIcon(pack.get(i).getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (pack.get(i).getPackageName().equals("com.FF.screenmate")) {
                    disp = cont.getResources().getDrawable(R.drawable.ic_sistema);
                }

                // All notices go above only when the whole stack of elementi slots fits below the
                // screen top; otherwise they all go below with balloon_u, with slot i counting
                // outward from the sprite.
                if ((this.destRect.top - (elementi * dimB)) >= 0) {
                    c.drawBitmap(balloon, blRect1,
                            new Rect(this.destRect.left, this.destRect.top - ((i + 1) * dimB), this.destRect.right, this.destRect.top - (dimB * i)), null);

                    disp.setBounds(this.destRect.left + pad, (this.destRect.top + pad2) - ((i + 1) * dimB), this.destRect.right - pad, (this.destRect.top - pad) - (dimB * i));

                    disp.draw(c);

                } else {
                    c.drawBitmap(balloon_u, blRect1,
                            new Rect(this.destRect.left, this.destRect.bottom + (dimB * i), this.destRect.right, this.destRect.bottom + ((i + 1) * dimB)), null);
                    disp.setBounds(this.destRect.left + pad, (this.destRect.bottom + pad) + (dimB * i), this.destRect.right - pad, (this.destRect.bottom - pad2) + ((i + 1) * dimB));

                    disp.draw(c);
                }
            }

        }

    }

    /**
     * Returns destRect's right edge, which equals the width only when left is 0; getResizeHeight
     * likewise returns the bottom edge.
     */
    public int getResizeWidth() {
        return this.destRect.right;
    }

    public int getResizeHeight() {
        return this.destRect.bottom;
    }

    public int getX() {
        return this.destRect.left;
    }

    public int getY() {
        return this.destRect.top;
    }

    /**
     * Appends a notice unless one with the same package name is already listed; for a duplicate,
     * the first icon id is kept.
     */
    public void addNotice(Context p, int ic) {
        boolean trovato = false;
        if (elementi > 0) {
            // trovato becomes true on any match, and the else branch never sets it back to false.
            for (int i = 0; i <= elementi - 1; i++) { // controllare notifica
                if (pack.get(i).getPackageName().equals(p.getPackageName())) {
                    trovato = true;
                } else {
                    if (trovato == false) {
                        trovato = false;
                    } else {
                        trovato = true;
                    }
                }

            }
            if (trovato == false) {
                pack.add(p);
                id.add(ic);
                elementi++;
            }

        } else {
            pack.add(p);
            id.add(ic);
            elementi++;
        }

    }

    /**
     * Removes entries whose package name matches; since addNotice keeps at most one entry per
     * package, this removes at most one.
     */
    public void dropNotice(Context p, int c) {

        for (int i = 0; i <= elementi - 1; i++) { // controllare notifica
            if (pack.get(i).getPackageName().equals(p.getPackageName())) {
                pack.remove(i);
                id.remove(i);
                elementi--;
            }
        }

    }

    /**
     * Centres the bitmap over the sprite with its bottom on the sprite's top: left 100, right 200
     * and an 80 px wide bitmap give x 110.
     */
    public void drawBaloon(Canvas canvas, Bitmap baloon, int opacity, Drawable skin)
    {
        int centerX = (destRect.left + destRect.right) /2; //centro
        centerX = centerX - (baloon.getWidth() /2);
        paint.setAlpha(opacity);

        canvas.drawBitmap(baloon, centerX, destRect.top-baloon.getHeight(), paint);
    }
}
