/*
 * Works on a 0 to 100 track set up in init(). The decision is made only when the finger lifts, in
 * onStopTrackingTouch; the other two callbacks do nothing. The unlocked flag makes the unlock fire
 * once, and reset() clears it.
 */
package com.briletro.manis.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider that unlocks when the thumb is dragged to the end. Let go earlier and it slides back to
 * the start; once unlocked it stays at the end until reset().
 */
public class SlideToUnlock extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * The share of the track, in percent, the thumb must pass to unlock.
     */
    private static final int UNLOCK_AT = 95;

    private OnUnlockListener onUnlockListener;
    private boolean unlocked = false;

    public SlideToUnlock(Context context) {
        super(context);
        init();
    }

    public SlideToUnlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideToUnlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMax(100);
        setProgress(0);
        setOnSeekBarChangeListener(this);
    }

    public void setOnUnlockListener(OnUnlockListener onUnlockListener) {
        this.onUnlockListener = onUnlockListener;
    }

    public void reset() {
        unlocked = false;
        // Re-enabling is needed because an unlock disables the bar.
        setEnabled(true);
        setProgress(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A disabled bar gets no more drags, and this guard also keeps the listener from running
        // twice.
        if (unlocked) {
            return;
        }
        // Letting go at 96 unlocks; letting go at 94 sends the thumb back to 0.
        if (seekBar.getProgress() >= UNLOCK_AT) {
            unlocked = true;
            setProgress(getMax());
            setEnabled(false);
            if (onUnlockListener != null) {
                onUnlockListener.onUnlock();
            }
        } else {
            setProgress(0);
        }
    }

    public interface OnUnlockListener {
        void onUnlock();
    }
}
