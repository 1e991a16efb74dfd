package app.ui.widgets;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.com.dormerix.zonaazul.view.SearchTextView;

/**
 * Text watcher for the SearchTextView field that swaps the right-end icon and debounces the view's
 * DispatchTask. Non-empty text shows the clear icon and empty text restores the view's own
 * rightIcon. Edits made while the field is enabled and the view is not updating its text
 * reschedule the task 300 ms ahead on the view's handler.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchTextView searchView;
    public final EditText editText;
    public final Drawable clearIcon;

    public SearchTextWatcher(SearchTextView searchView, EditText editText, Drawable clearIcon) {
        this.searchView = searchView;
        this.editText = editText;
        this.clearIcon = clearIcon;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SearchTextView view = searchView;
        DispatchTask dispatcher = view.dispatchTask;
        Handler delayedQueue = view.handler;
        // E.g. clearing the last character brings back rightIcon, while any text at all shows
        // clearIcon.
        Drawable icon = editable.length() > 0 ? clearIcon : view.rightIcon;
        EditText editText = this.editText;
        editText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, icon, (Drawable) null);
        // The icon is always updated, but the search is rescheduled only for enabled fields and
        // edits made while updatingText is clear.
        if (editText.isEnabled() && !view.updatingText) {
            // Removing first keeps at most one pending run; quick typing pushes it 300 ms past the
            // last keystroke.
            delayedQueue.removeCallbacks(dispatcher);
            delayedQueue.postDelayed(dispatcher, 300L);
        }
    }
}
