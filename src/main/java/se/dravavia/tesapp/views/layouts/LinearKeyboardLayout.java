/*
 * Reports on-screen keyboard changes by comparing each new measured height against the tallest
 * height the layout has had so far, calling the listener on every measure pass once one is set.
 * Without a listener it measures like a plain linear layout.
 */
package se.dravavia.tesapp.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import se.dravavia.tesapp.views.layouts.KeyboardToggleable;

/**
 * A linear layout that detects when the onscreen keyboard is toggled
 */
public class LinearKeyboardLayout extends LinearLayout implements KeyboardToggleable {
    public KeyboardToggleable.KeyboardToggleListener keyboardToggleListener;

    /**
     * Tallest laid-out height seen so far; it only ever grows and starts at 0.
     */
    public int maxHeight;

    public LinearKeyboardLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (keyboardToggleListener == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int newHeight = MeasureSpec.getSize(heightMeasureSpec);
        // getHeight() is the current laid-out height, taken before the new measure pass.
        maxHeight = Math.max(maxHeight, getHeight());

        // Example: with maxHeight 1800 and a new height of 1100, the keyboard counts as shown; at
        // 1800 it counts as hidden.
        if (maxHeight > newHeight) {
            keyboardToggleListener.onKeyboardShown();
        } else {
            keyboardToggleListener.onKeyboardHidden();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setKeyboardToggleListener(KeyboardToggleable.KeyboardToggleListener keyboardToggleListener) {
        this.keyboardToggleListener = keyboardToggleListener;
    }
}
