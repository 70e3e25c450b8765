/*
 * Shows a search icon at the right edge while the text is empty and a clear icon once text is
 * entered. A finger lifted over that icon empties the text. A text watcher is attached for later
 * edits.
 */
package se.dravavia.tesapp.views.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import se.dravavia.tesapp.views.widgets.SearchTextWatcher;

import se.dravavia.insight.R;

/**
 * An edit text that displays an x when the user has input text. Clicking on the x will reset the text.
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateClearIcon();

        setOnTouchListener((view, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }

            // Index 2 is the right-hand drawable, in the order left, top, right, bottom.
            Drawable rDrawable = getCompoundDrawables()[2];

            if (rDrawable == null) {
                return false;
            }

            // The hit area runs from the icon's left edge to the view's right edge. Example: width
            // 500, right padding 20 and an icon 48 wide give minX 432.
            int minX = getWidth() - getPaddingRight() - rDrawable.getIntrinsicWidth();
            int maxX = getWidth();

            if (event.getX() > minX && event.getX() < maxX && event.getY() > 0 && event.getY() < getHeight()) {
                setText("");
                updateClearIcon();
            } else {
                view.performClick();
            }


            // Returning false lets the edit text still handle the touch itself.
            return false;
        });

        addTextChangedListener(new SearchTextWatcher(this));
    }

    public void updateClearIcon() {
        if (TextUtils.isEmpty(getText())) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_search, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_clear, 0);
        }
    }
}
