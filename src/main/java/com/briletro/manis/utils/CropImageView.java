/*
 * Keeps the frame in view coordinates and fits it to the picture lazily: frame() fills an empty
 * frame from imageRect(), and a new bitmap or a new size empties it so the next draw fits it
 * again. A touch picks one corner and drags it within the picture. getCroppedBitmap() maps the
 * frame back through the inverse of the image matrix into bitmap pixels.
 */
package com.briletro.manis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The receipt crop frame: shows the picture fitted in the view with a frame over it, first around
 * the whole picture, whose four corners can be dragged. getCroppedBitmap() gives the part of the
 * picture inside the frame.
 */
public class CropImageView extends ImageView {

    private final RectF frame = new RectF();
    private final Paint paint = new Paint();
    /**
     * How near a touch must be to a corner to take it, and the smallest side of the frame.
     */
    private final float handle;
    /**
     * The corner being dragged: 0 top left, 1 top right, 2 bottom right, 3 bottom left, -1 none.
     */
    private int corner = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // 24 dp in pixels, e.g. 48 px at density 2; the outline is an eighth of that, 6 px there.
        handle = 24 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handle / 8);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        frame.setEmpty();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame.setEmpty();
    }

    /**
     * The picture's place on the view.
     */
    private RectF imageRect() {
        // Needs a drawable; every caller checks getDrawable() first.
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        // The image matrix places the picture inside the padded content area, so the padding is
        // added to reach view coordinates: a 2000×2000 picture in a 1000×500 view without padding
        // maps to (250, 0, 750, 500).
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private RectF frame() {
        if (frame.isEmpty()) {
            frame.set(imageRect());
        }
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            RectF frame = frame();
            canvas.drawRect(frame, paint);
            canvas.drawCircle(frame.left, frame.top, handle / 2, paint);
            canvas.drawCircle(frame.right, frame.top, handle / 2, paint);
            canvas.drawCircle(frame.right, frame.bottom, handle / 2, paint);
            canvas.drawCircle(frame.left, frame.bottom, handle / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        RectF frame = frame();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] x = {frame.left, frame.right, frame.right, frame.left};
                float[] y = {frame.top, frame.top, frame.bottom, frame.bottom};
                corner = -1;
                for (int i = 0; i < 4; i++) {
                    // A touch counts within a full handle of a corner, twice the radius of the
                    // drawn circle; when two corners are in reach, the later one in the loop wins.
                    if (Math.hypot(event.getX() - x[i], event.getY() - y[i]) <= handle) {
                        corner = i;
                    }
                }
                // Returning false when no corner is near passes the touch on, and the view then
                // gets no more events of that gesture.
                return corner >= 0;
            case MotionEvent.ACTION_MOVE:
                // The corner stays on the picture and the frame keeps at least the handle's size.
                RectF image = imageRect();
                float newX = Math.max(image.left, Math.min(image.right, event.getX()));
                float newY = Math.max(image.top, Math.min(image.bottom, event.getY()));
                // Corners 0 and 3 move the left edge, 1 and 2 the right; 0 and 1 move the top, 2
                // and 3 the bottom. With a handle of 48 and the right edge at 300, dragging a left
                // corner to 280 stops the left edge at 252.
                if (corner == 0 || corner == 3) {
                    frame.left = Math.min(newX, frame.right - handle);
                } else {
                    frame.right = Math.max(newX, frame.left + handle);
                }
                if (corner == 0 || corner == 1) {
                    frame.top = Math.min(newY, frame.bottom - handle);
                } else {
                    frame.bottom = Math.max(newY, frame.top + handle);
                }
                invalidate();
                return true;
            default:
                corner = -1;
                return true;
        }
    }

    /**
     * The part of the picture inside the frame, in the picture's own pixels; null without a
     * picture.
     */
    public Bitmap getCroppedBitmap() {
        if (getDrawable() == null) {
            return null;
        }
        // The drawable must be a BitmapDrawable, as setImageBitmap gives; any other kind throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        RectF part = new RectF(frame());
        part.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        // In the example above, the frame (250, 0, 750, 500) maps back to (0, 0, 2000, 2000).
        toBitmap.mapRect(part);
        // Rounding can put an edge just outside the bitmap, so the edges are clamped to keep
        // createBitmap in range.
        int left = Math.max(0, Math.round(part.left));
        int top = Math.max(0, Math.round(part.top));
        int right = Math.min(bitmap.getWidth(), Math.round(part.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(part.bottom));
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}
