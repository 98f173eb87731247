/*
 * Keeps one Matrix from the picture to the view: resetMatrix() rebuilds it when the picture or the
 * view's size changes, and the touch handler edits it afterwards. Every gesture works from
 * savedMatrix, the copy taken when it began. getBitmap() draws through the same matrix, so the
 * saved square matches the screen, and getFile() compresses that bitmap into the cache.
 */
package com.briletro.manis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The profile picture editor: drag with one finger and pinch with two to place the picture under
 * the round frame. getBitmap() gives the square that the view shows, getFile() writes it as the
 * JPEG that is uploaded.
 */
public class AvatarEditor extends ImageView implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Passed to setImageMatrix after every change; savedMatrix holds its state from the start of
     * the current gesture.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    /**
     * Finger spacing when the pinch began; the pinch scale is the current spacing divided by it.
     */
    private float oldDist = 1f;
    private int mode = NONE;
    private File file;

    public AvatarEditor(Context context) {
        super(context);
        init();
    }

    public AvatarEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can set a drawable from the layout before this class's fields
        // are initialised, so matrix may still be null here.
        if (matrix != null) {
            resetMatrix();
        }
    }

    /**
     * Fits the picture so that it fills the view, centred.
     */
    public void resetMatrix() {
        Drawable drawable = getDrawable();
        matrix.reset();
        // Before layout, or with no picture, the matrix stays identity; onSizeChanged calls this
        // again once the view has a size.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            // The larger ratio makes the picture cover the whole view and crops the overflow: a
            // 600×400 picture in a 300×300 view gets max(0.5, 0.75) = 0.75, becomes 450×300 and is
            // shifted by (-75, 0) to centre it.
            float scale = Math.max(getWidth() / dw, getHeight() / dh);
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        }
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Moves are measured from this point and applied to the saved copy, so they do not
                // pile up from event to event.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A second finger closer than 10 px starts no pinch, which keeps the later
                // division away from a tiny spacing; the mode then stays DRAG.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting either finger ends the gesture; the finger still down does nothing until it
            // lifts and touches again.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Fingers 100 px apart at the start and 150 px apart now give a scale of
                        // 1.5 about the midpoint of the first two-finger touch.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }
        setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * What the view shows, as a bitmap of the view's size. Throws when there is nothing to crop.
     */
    public Bitmap getBitmap() {
        if (getDrawable() == null || getWidth() <= 0 || getHeight() <= 0) {
            throw new IllegalStateException("No picture to crop");
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.concat(matrix);
        getDrawable().draw(canvas);
        return bitmap;
    }

    /**
     * Writes the shown picture to a JPEG in the app's cache and returns it; the same file each
     * time.
     */
    public File getFile() {
        file = new File(getContext().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // getBitmap()'s IllegalStateException is not caught here and reaches the caller; an
            // IOException is only printed and the file is returned anyway.
            getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
