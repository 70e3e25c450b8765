package se.dravavia.tesapp.views.widgets;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the search or clear icon of a {@link SearchEditText} as its text changes
 */
public class SearchTextWatcher implements TextWatcher {

    private final SearchEditText searchEditText;

    public SearchTextWatcher(SearchEditText searchEditText) {
        this.searchEditText = searchEditText;
    }

    /**
     * Only the final text matters here, so the earlier callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after each edit, once the text is final, so the icon matches the current text.
        searchEditText.updateClearIcon();
    }
}
