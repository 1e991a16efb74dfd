package app.ui.widgets;

import br.com.dormerix.zonaazul.utils.DelayedTasks;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.com.dormerix.zonaazul.utils.ActivityHelper;
import br.com.dormerix.zonaazul.view.SearchMapView;

/**
 * Text watcher for the SearchMapView field that shows the clear icon and debounces searches. After
 * each edit it puts the clear icon at the right end. Unless the field is disabled or the map view
 * is updating its text, it cancels the pending search and posts searchRunnable again 300 ms later.
 * pendingSearch holds the handle of that latest post.
 */
public final class SearchMapTextWatcher implements TextWatcher {
    public final SearchMapView mapView;
    public final EditText editText;
    public final Drawable clearIcon;
    public final DispatchTask searchRunnable;
    public Handler pendingSearch;

    public SearchMapTextWatcher(SearchMapView mapView, EditText editText, Drawable clearIcon) {
        this.mapView = mapView;
        this.editText = editText;
        this.clearIcon = clearIcon;
        // Built once, so every post in afterTextChanged reuses the same task object.
        searchRunnable = new DispatchTask(this, 1);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        EditText editText = this.editText;
        Drawable clearIcon = this.clearIcon;
        // Set after every edit, even when the text became empty, so the clear icon stays shown.
        editText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, clearIcon, (Drawable) null);
        boolean enabled = editText.isEnabled();
        if (enabled) {
            SearchMapView mapView = this.mapView;
            boolean updating = mapView.updatingText;
            // Skipped while updatingText is set, so text written by the map view itself schedules
            // no search.
            if (!updating) {
                Handler ps = this.pendingSearch;
                // Cancelling before posting keeps one pending search: typing three letters 100 ms
                // apart gives a single run 300 ms after the last one.
                ActivityHelper.cancelDelayed(ps);
                Context ctx = mapView.getContext();
                // The view's context must be an Activity for this cast to succeed.
                Activity act = (Activity)ctx;
                Handler nps = DelayedTasks.postDelayed(act, this.searchRunnable, 300L, true);
                this.pendingSearch = nps;
            }
        }
    }
}
