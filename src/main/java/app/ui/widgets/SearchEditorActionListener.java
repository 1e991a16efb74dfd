/*
 * Handles the keyboard's Done action for the two search widgets. In mode 0 it clears focus on the
 * SearchMapView field, stores the text on the SearchMapActivity, geocodes it and moves the
 * location on a match. It then hides the keyboard and posts a follow-up task after 300 ms. Any
 * other mode clears focus on the SearchTextView field and passes the text to its listener's
 * onSearchSubmitted.
 */
package app.ui.widgets;

import br.com.dormerix.zonaazul.utils.DelayedTasks;
import android.location.Address;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.SearchMapRunnable;
import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import br.com.dormerix.zonaazul.view.SearchMapView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.dormerix.zonaazul.view.TextEditControl;

import java.util.Locale;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    /**
     * Must be a SearchMapView for mode 0 and a SearchTextView otherwise, matching the casts in
     * onEditorAction.
     */
    public final FrameLayout view;

    public SearchEditorActionListener(FrameLayout view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (mode) {
            case 0: {
                SearchMapView mapView = (SearchMapView) view;
                TextEditControl editText = mapView.inputText;
                // Every action id other than IME_ACTION_DONE is ignored, as is the KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    // With no listener only the focus is cleared.
                    if (mapView.listener != null) {
                        String text = editText.getText().toString();
                        Locale.getDefault();
                        text = "" + text;
                        SearchMapActivity activity = (SearchMapActivity) mapView.listener;
                        // The text is stored before geocoding, so it is kept even when no address
                        // matches.
                        activity.searchText = text;
                        Address ad = activity.locationService.geocodeAddress(text);
                        // A null address leaves the current location unchanged; the keyboard is
                        // still hidden and the task still posted.
                        if (ad != null) {
                            activity.setLocationFromAddress(ad);
                        }
                        activity.hideKeyboard();
                        // SearchMapRunnable with code 5 runs 300 ms after the keyboard is hidden.
                        DelayedTasks.postDelayed(activity, new SearchMapRunnable(activity, 5), 300L, false);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs.
                return false;
            }
            default: {
                SearchTextView searchTextView = (SearchTextView) view;
                TextEditControl editText = searchTextView.inputText;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    if (searchTextView.listener != null) {
                        String text = editText.getText().toString();
                        Locale.getDefault();
                        text = "" + text;
                        searchTextView.listener.onSearchSubmitted(text);
                    }
                }
                return false;
            }
        }
    }
}
