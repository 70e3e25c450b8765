/*
 * Runs the app's custom views inside a Robolectric activity and checks what a user would see after
 * each change: a title bar, a grouped service picker, a search field, two keyboard-aware layouts
 * and a timeline's floating button. Each test builds its view from a Robolectric attribute set, as
 * layout inflation would, and puts it on screen with show, which also drains the main looper. It
 * then drives the view with setters, item clicks, synthetic touches, window padding or nested
 * scrolls. A new activity is built before every test, so no view or listener carries over from one
 * test to the next.
 */
package se.dravavia.tesapp.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import se.dravavia.insight.R;
import se.dravavia.tesapp.data.models.Action;
import se.dravavia.tesapp.data.models.Service;
import se.dravavia.tesapp.fragments.main.timeline.TimelineFABBehavior;
import se.dravavia.tesapp.views.layouts.KeyboardToggleable;
import se.dravavia.tesapp.views.layouts.LinearKeyboardLayout;
import se.dravavia.tesapp.views.layouts.RelativeKeyboardLayout;
import se.dravavia.tesapp.views.widgets.SearchEditText;

/** The views as a screen's layout creates them: (Context, AttributeSet) in a running activity. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private Activity activity;

    @Before
    public void startScreen() {
        // setup() takes the activity through create, start and resume, so views attached to it are
        // measured and laid out as on a visible screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Replaces the activity's whole content with the view, then runs the main looper's pending
     * work so layout passes and posted runnables finish before the test reads sizes or visibility.
     * It returns the same view so a test can keep it in a typed local.
     */
    private <V extends View> V show(V view) {
        activity.setContentView(view);
        shadowOf(getMainLooper()).idle();
        return view;
    }

    /**
     * Resolves the color resource against the activity's theme, giving the same int a
     * ColorDrawable reports, so the two can be compared directly.
     */
    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    @Test
    public void titleBarShowsTitleInfoIconAndOngoingState() {
        // The title attribute plays the part of an XML attribute, so the constructor's attribute
        // reading is what sets "Visits".
        TitleBar bar = show(new TitleBar(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Visits").build()));
        TextView title = bar.findViewById(R.id.titlebar_title);
        View info = bar.findViewById(R.id.titlebar_info);
        View ongoing = bar.findViewById(R.id.titlebar_ongoing);

        assertEquals("Visits", title.getText().toString());
        bar.setTitle("Anna Berg");
        assertEquals("Anna Berg", title.getText().toString());

        // The info icon follows whether a click listener is set: hidden with none, shown once one
        // is set, and hidden again after null.
        assertEquals(View.GONE, info.getVisibility());
        bar.setOnClickListener(v -> { });
        assertEquals(View.VISIBLE, info.getVisibility());
        bar.setOnClickListener(null);
        assertEquals(View.GONE, info.getVisibility());

        // The cast relies on the background being a ColorDrawable; setOngoing swaps its color
        // between the two resources and shows or hides the ongoing marker with it.
        assertEquals(color(R.color.patient_info_bg), ((ColorDrawable) bar.getBackground()).getColor());
        bar.setOngoing(true);
        assertEquals(color(R.color.button_green_color_active), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(View.VISIBLE, ongoing.getVisibility());
        bar.setOngoing(false);
        assertEquals(color(R.color.patient_info_bg), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(View.GONE, ongoing.getVisibility());
    }

    private static Service service(String id, String text, boolean autoJournal) {
        Service service = new Service();
        service.setId(id);
        service.setText(text);
        service.setAutoJournal(autoJournal);
        return service;
    }

    @Test
    public void serviceSelectionShowsGroupsTogglesServicesAndOffersDirectAction() {
        ServiceSelectionView selection = show(new ServiceSelectionView(activity, Robolectric.buildAttributeSet().build()));
        Service shower = service("1", "Shower", false);
        Service medicine = service("2", "Medicine", true);
        Service walk = service("3", "Walk", false);
        // Each reported selection is copied, so every entry stays as it was when the listener got
        // it.
        List<List<Service>> changes = new ArrayList<>();
        selection.setSelectionChangedListener(selected -> changes.add(new ArrayList<>(selected)));
        List<ServiceGroup> groups = Arrays.asList(new ServiceGroup("Care", Arrays.asList(shower, medicine)),
                new ServiceGroup("Outdoors", Collections.singletonList(walk)));
        selection.setServicesAndSelection(groups, Collections.singletonList(new Action(walk)), true);
        // Runs the adapter's pending work so the list has created its rows before the test counts
        // them.
        shadowOf(getMainLooper()).idle();
        ExpandableListView list = selection.findViewById(R.id.list_exp);
        View directAction = selection.findViewById(R.id.direct_action);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        // Care's two services appear and Walk under Outdoors does not, so only the first group is
        // open at this point.
        assertEquals(Arrays.asList("Care", "Shower", "Medicine", "Outdoors"), rows);
        assertEquals(Collections.singletonList(walk), selection.getSelection());
        // Only Walk is selected here, and it was created with autoJournal false.
        assertEquals(View.GONE, directAction.getVisibility());

        // Flat positions count group rows too: 0 is Care, 1 Shower, 2 Medicine.
        CheckedTextView medicineRow = (CheckedTextView) list.getChildAt(2);
        list.performItemClick(medicineRow, 2, 0);
        assertTrue(medicineRow.isChecked());
        // Medicine, the only service created with autoJournal true, is appended after Walk, and
        // the direct action appears with it.
        assertEquals(Arrays.asList(walk, medicine), changes.get(changes.size() - 1));
        assertEquals(View.VISIBLE, directAction.getVisibility());

        directAction.performClick();
        // The click on the direct action opens an AlertDialog; its title and message come from
        // string resources.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.direct_action_title), dialog.getTitle().toString());
        assertEquals(activity.getString(R.string.direct_action_desc), dialog.getMessage().toString());

        // A second click on the same row unchecks it, the reported selection falls back to Walk
        // alone, and the direct action hides again.
        list.performItemClick(medicineRow, 2, 0);
        assertFalse(medicineRow.isChecked());
        assertEquals(Collections.singletonList(walk), changes.get(changes.size() - 1));
        assertEquals(View.GONE, directAction.getVisibility());
    }

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right, bottom); the
     * shadow gives the resource id it was loaded from.
     */
    private int rightIcon(SearchEditText search) {
        return shadowOf(search.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /**
     * Sends only an ACTION_UP at the given x and at half the view's height; the field's reaction
     * shows the icon tap is detected on the up event alone.
     */
    private void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void searchFieldSwapsIconsAndClearsOnTheClearIcon() {
        SearchEditText search = show(new SearchEditText(activity, Robolectric.buildAttributeSet().build()));
        assertEquals(R.drawable.ic_list_search, rightIcon(search));

        search.setText("Berg");
        assertEquals(R.drawable.ic_list_clear, rightIcon(search));

        // x = 1 is at the left edge, far from the right-hand icon, so the text stays; width - 1
        // falls on the clear icon, which empties the field and brings the search icon back.
        tap(search, 1);
        assertEquals("Berg", search.getText().toString());
        tap(search, search.getWidth() - 1);
        assertEquals("", search.getText().toString());
        assertEquals(R.drawable.ic_list_search, rightIcon(search));
    }

    /**
     * Both keyboard layouts implement KeyboardToggleable; the returned list collects "shown" and
     * "hidden" in the order the layout reports them.
     */
    private List<String> followKeyboard(ViewGroup layout) {
        List<String> events = new ArrayList<>();
        ((KeyboardToggleable) layout).setKeyboardToggleListener(new KeyboardToggleable.KeyboardToggleListener() {
            @Override
            public void onKeyboardShown() {
                events.add("shown");
            }

            @Override
            public void onKeyboardHidden() {
                events.add("hidden");
            }
        });
        return events;
    }

    /** The window shrinks by the keyboard's height (adjustResize) and grows back. */
    private void resizeWindow(int keyboardHeight) {
        // With a keyboardHeight of 200 the content area loses 200 px at the bottom, and 0 gives it
        // back; idling runs the layout pass so the layout sees its new height before any
        // assertion.
        View content = activity.findViewById(android.R.id.content);
        content.setPadding(0, 0, 0, keyboardHeight);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void keyboardLayoutsReportKeyboardShownAndHidden() {
        for (ViewGroup layout : new ViewGroup[]{
                new LinearKeyboardLayout(activity, Robolectric.buildAttributeSet().build()),
                new RelativeKeyboardLayout(activity, Robolectric.buildAttributeSet().build())}) {
            // Each show replaces the previous layout as content, so each layout reacts only to its
            // own resizes.
            show(layout);
            List<String> events = followKeyboard(layout);

            resizeWindow(200);
            // Only the last event is checked, so the test still passes if one resize reports more
            // than once.
            assertEquals("shown", events.get(events.size() - 1));
            resizeWindow(0);
            assertEquals("hidden", events.get(events.size() - 1));
        }
    }

    @Test
    public void timelineFabHidesOnScrollDownAndShowsOnScrollUp() {
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        NestedScrollView list = new NestedScrollView(activity);
        // A 5000 px tall child gives the scroll view content to scroll through.
        list.addView(new View(activity), new FrameLayout.LayoutParams(100, 5000));
        coordinator.addView(list, new CoordinatorLayout.LayoutParams(-1, -1));
        FloatingActionButton fab = new FloatingActionButton(activity);
        fab.setTag(R.id.show_timeline_fab, true);
        // Giving the behavior's class name in layout_behavior makes CoordinatorLayout create
        // TimelineFABBehavior itself, as the XML attribute would.
        coordinator.addView(fab, coordinator.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(R.attr.layout_behavior, TimelineFABBehavior.class.getName()).build()));
        show(coordinator);

        // The coordinator accepts a nested scroll only when a child's behavior does, so false for
        // horizontal and true for vertical shows the FAB's behavior takes vertical scrolls only.
        assertFalse(list.startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL));
        assertTrue(list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL));

        // A positive dyConsumed of 50 means the content moved down; the idle of one second lets a
        // hide animation finish before visibility is read, and the negative 50 below brings the
        // button back.
        list.dispatchNestedScroll(0, 50, 0, 0, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, fab.getVisibility());

        list.dispatchNestedScroll(0, -50, 0, 0, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
