/*
 * Touch listener for the clear icon drawn at the right end of a search field. On each ACTION_UP it
 * first notifies the owning widget's listener, then checks whether the touch fell on the right
 * compound drawable. A hit on that drawable empties a non-empty field, refocuses it, reports the
 * clearing, clicks the container and consumes the event. Mode 0 works with a SearchMapView and its
 * SearchMapActivity listener; any other mode works with a SearchTextView and its SearchCallbacks.
 */
package app.ui.widgets;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.base.SearchMapRunnable;
import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import br.com.dormerix.zonaazul.view.SearchMapView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.dormerix.zonaazul.view.TextEditControl;

public final class ClearableTouchListener implements View.OnTouchListener {
    public final int mode;
    public final FrameLayout container;
    public final EditText editText;

    /**
     * container must be a SearchMapView when mode is 0 and a SearchTextView otherwise, because
     * onTouch casts it by mode.
     */
    public ClearableTouchListener(FrameLayout container, EditText editText, int mode) {
        this.mode = mode;
        this.container = container;
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Never set to true, so any event that is not an icon hit returns false and the EditText
        // still handles it normally.
        boolean processed = false;
        SearchMapView mapView;
        int action;
        TextEditControl inputText;
        SearchMapCallbacks listener;
        int mode = this.mode;
        EditText editText = this.editText;
        FrameLayout frameLayout = this.container;
        switch (mode) {
            case 0: {
                mapView = (SearchMapView) frameLayout;
                action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    listener = mapView.listener;
                    if (listener != null) {
                        String tag = (String) editText.getTag();
                        SearchMapActivity activity = (SearchMapActivity)listener;
                        // Runs on every ACTION_UP before the icon test, so even a tap on the clear
                        // icon first hides the list and activates search.
                        activity.updateListVisibility(false);
                        activity.setSearchVisibility(true);
                        activity.setSearchActive(true);
                    }

                    Drawable[] compoundDrawables = editText.getCompoundDrawables();
                    // Index 2 of getCompoundDrawables is the right drawable. A touch counts as a
                    // hit when raw x is at least right minus total right padding, e.g. right 1000
                    // and padding 96 accept raw x from 904.
                    if (compoundDrawables[2] != null && event.getRawX() >= (float) (editText.getRight() - editText.getTotalPaddingRight())) {
                        // An empty field is left as is, but a hit on the icon still clicks the
                        // container and consumes the event below.
                        if (editText.getText().toString().length() > 0) {
                            inputText = mapView.inputText;
                            inputText.setText("");
                            inputText.requestFocus();
                            listener = mapView.listener;
                            if (listener != null) {
                                SearchMapActivity activity = (SearchMapActivity)listener;
                                activity.runOnUiThread(new SearchMapRunnable(activity, 2));
                            }
                        }

                        mapView.performClick();
                        return true;
                    }
                }

                return processed;
            }
            // Any mode other than 0 lands here.
            default: {
                SearchTextView searchTextView = (SearchTextView) frameLayout;
                action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    SearchCallbacks searchCallbacks = searchTextView.listener;
                    if (searchCallbacks != null) {
                        String text;
                        // A null tag is reported as the empty string rather than passed on as
                        // null.
                        if (editText.getTag() != null) {
                            Object tag = editText.getTag();
                            text = (String)tag;
                        } else {
                            text = "";
                        }

                        // Called on every ACTION_UP with the tag value, not the field's current
                        // text.
                        searchCallbacks.onSearchTextChanged(text);
                    }

                    Drawable[] compoundDrawables = editText.getCompoundDrawables();
                    if (compoundDrawables[2] != null && event.getRawX() >= (float) (editText.getRight() - editText.getTotalPaddingRight())) {
                        if (editText.getText().toString().length() > 0) {
                            inputText = searchTextView.inputText;
                            inputText.setText("");
                            inputText.requestFocus();
                            searchCallbacks = searchTextView.listener;
                            if (searchCallbacks != null) {
                                searchCallbacks.onSearchCleared();
                            }
                        }

                        searchTextView.performClick();
                        return true;
                    }
                }

                return processed;
            }
        }
    }
}
