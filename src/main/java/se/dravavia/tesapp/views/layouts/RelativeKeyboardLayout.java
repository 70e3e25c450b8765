/*
 * Reports on-screen keyboard changes by comparing each new measured height against the tallest
 * height the layout has had so far. Once a listener is set, it is called on every measure pass, so
 * it may see the same state repeatedly. Without a listener it measures like a plain relative
 * layout.
 */
package se.dravavia.tesapp.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import se.dravavia.tesapp.views.layouts.KeyboardToggleable;

/**
 * A relative layout that detects when the onscreen keyboard is toggled
 */
public class RelativeKeyboardLayout extends RelativeLayout implements KeyboardToggleable {
    public KeyboardToggleable.KeyboardToggleListener keyboardToggleListener;

    /**
     * Tallest laid-out height seen so far; it never shrinks, so rotating to a shorter screen can
     * still read as shown.
     */
    public int maxHeight;

    public RelativeKeyboardLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (keyboardToggleListener == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int newHeight = MeasureSpec.getSize(heightMeasureSpec);
        maxHeight = Math.max(maxHeight, getHeight());

        // Example: with maxHeight 1800 and a new height of 1100, the listener hears shown.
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
