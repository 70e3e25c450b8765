package se.dravavia.tesapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


import se.dravavia.insight.R;

/**
 * A title bar with a name and an info icon
 */
public class TitleBar extends FrameLayout {

    public ImageView infoIcon;
    public TextView ongoingView;
    public TextView titleView;

    /**
     * Holds a color resource id, not a color value. applyBackgroundColor resolves it.
     */
    public int defaultColor = R.color.patient_info_bg;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View view = inflate(getContext(), R.layout.view_titlebar, this);

        infoIcon = (ImageView) view.findViewById(R.id.titlebar_info);
        ongoingView = (TextView) view.findViewById(R.id.titlebar_ongoing);
        titleView = (TextView) view.findViewById(R.id.titlebar_title);

        // This paints the resource default. A color set later with setDefaultColor appears only
        // after setOngoing(false).
        applyBackgroundColor(defaultColor);

        if (attrs != null) {
            TypedArray styles = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, 0);
            // Index 0 holds the title attribute
            setTitle(styles.getString(R.styleable.TitleBar_title));
            // The TypedArray goes back to a shared pool and must not be used after this.
            styles.recycle();
        }
    }

    /**
     * Apply a background color from a resource
     */
    public void applyBackgroundColor(int resource) {
        setBackgroundColor(ContextCompat.getColor(getContext(), resource));
    }

    /**
     * Sets the default background color for the title bar. In case a "ongoing" status is set, this color will be restored
     * when the ongoing status is cleared.
     */
    public void setDefaultColor(int defaultColor) {
        // Does not repaint. The new color is applied on the next setOngoing(false).
        this.defaultColor = defaultColor;
    }

    /**
     * Shows the info icon if a listener is set.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The info icon is shown only while a listener is set. Passing null hides it again.
        super.setOnClickListener(l);

        if (l != null) {
            infoIcon.setVisibility(VISIBLE);
        } else {
            infoIcon.setVisibility(GONE);
        }
    }

    /**
     * Shows the ongoing text and makes the titlebar green
     */
    public void setOngoing(boolean ongoing) {
        if (ongoing) {
            applyBackgroundColor(R.color.button_green_color_active);
            ongoingView.setVisibility(VISIBLE);
        } else {
            ongoingView.setVisibility(GONE);
            // Restores whatever defaultColor holds at this moment.
            applyBackgroundColor(defaultColor);
        }
    }

    /**
     * Sets the title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * @see #setTitle(String)
     */
    public void setTitle(int res) {
        titleView.setText(res);
    }
}
