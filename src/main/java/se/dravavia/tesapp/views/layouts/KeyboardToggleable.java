package se.dravavia.tesapp.views.layouts;

/**
 * A layout that tells a listener when the onscreen keyboard is shown or hidden
 */
public interface KeyboardToggleable {

    void setKeyboardToggleListener(KeyboardToggleListener keyboardToggleListener);

    interface KeyboardToggleListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
