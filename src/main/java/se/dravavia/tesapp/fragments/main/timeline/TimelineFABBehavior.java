/*
 * Hides a floating action button while content scrolls down and shows it again on scrolling up,
 * but only when the button's tag under the show_timeline_fab id is true. CoordinatorLayout calls
 * onStartNestedScroll first. Only a vertical-only scroll returns true, and only then are
 * onNestedScroll calls delivered. There, the sign of the consumed vertical distance picks hide or
 * show.
 */
package se.dravavia.tesapp.fragments.main.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.dravavia.insight.R;

public class TimelineFABBehavior extends FloatingActionButton.Behavior {

    public TimelineFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return isVerticalScrollAxis(nestedScrollAxes);
    }

    /**
     * Exact equality means a scroll reporting both the horizontal and vertical axes is refused,
     * not just a horizontal one.
     */
    public boolean isVerticalScrollAxis(int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                                int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

        // Only hide the FAB when it's a TimelineFragment
        boolean isTimelineFragment = (boolean) child.getTag(R.id.show_timeline_fab);

        // A positive dyConsumed means the content moved down. The visibility check stops a second
        // hide from starting once the button is already hidden or invisible.
        if (isTimelineFragment && dyConsumed > 0 && child.getVisibility() == View.VISIBLE) { // user scrolls down
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    // Keep the button laid out so it still receives nested scroll events
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (isTimelineFragment && dyConsumed < 0 && child.getVisibility() != View.VISIBLE) { // user scrolls up
            // A negative dyConsumed means the content scrolled back up. No listener is needed here
            // because show ends with the button visible.
            child.show(null);
        }
    }
}
