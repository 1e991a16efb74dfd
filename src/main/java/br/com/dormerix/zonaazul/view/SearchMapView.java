/*
 * An address search field for the map, built from a data-bound layout with a custom edit control,
 * a cancel icon and a clear button. The constructor wires focus, text, touch, editor-action and
 * back-key listeners, each given this view, to the edit control. It also reads the current address
 * mode: in AddressRequired mode the clear button shows, and otherwise the button is GONE and the
 * field takes focus at once. Callers set text through setAddressValue and drop focus and keyboard
 * through hide or reset.
 */
package br.com.dormerix.zonaazul.view;

import app.dispatch.ChipHolder;

import android.content.Context;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;

import app.core.AddressManager;
import app.databinding.SearchMapBinding;
import app.ui.widgets.ClearableTouchListener;
import app.ui.widgets.FocusChangeListener;
import app.ui.widgets.MultiClickListener;
import app.ui.widgets.SearchEditorActionListener;
import app.ui.widgets.SearchMapCallbacks;
import app.ui.widgets.SearchMapTextWatcher;

import analytics2.ZoneFilterMode;

import br.com.jalravo.R;

public class SearchMapView extends FrameLayout {

    /**
     * True only while setAddressValue runs setText; text watchers run synchronously inside
     * setText, so they can tell text set by code from typing.
     */
    public boolean updatingText;
    public final TextEditControl inputText;
    public SearchMapBinding binding;
    public SearchMapCallbacks listener;


    public SearchMapView(@NonNull Context context) {
        this(context, null, 0);
    }

    public SearchMapView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMapView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout preview there is no binding, no listeners are attached and inputText is
        // null, so methods that use either fail there.
        if (isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.component_search_map_view, this, true);
            inputText = null;
            return;
        }

        else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_search_map_view, this, true);
        }

        inputText = binding.inputText;
        // Receives the back-key cancel that TextEditControl raises before the keyboard handles the
        // key.
        inputText.setListener(new ChipHolder(this, 3));

        // The same gray cancel icon is shared by the text watcher and the touch listener.
        Drawable cancelIcon = getContext().getDrawable(R.drawable.ic_cancel_gray);

        inputText.setOnFocusChangeListener(new FocusChangeListener(0));
        inputText.addTextChangedListener(new SearchMapTextWatcher(this, inputText, cancelIcon));
        inputText.setOnTouchListener(new ClearableTouchListener(this, inputText, 0));
        inputText.setOnEditorActionListener(new SearchEditorActionListener(this, 0));
        binding.clearButton.setOnClickListener(new MultiClickListener(this, 0));

        // A null mode counts as not AddressRequired.
        boolean clear = AddressManager.getCurrentMode() != null && AddressManager.getCurrentMode().equals(ZoneFilterMode.AddressRequired);
        binding.clearButton.setVisibility(clear ? View.VISIBLE : View.GONE);

        if (!clear) {
            binding.inputText.requestFocus();
        }
    }


    public void setAddressValue(CharSequence text) {
        updatingText = true;
        inputText.setText(text);
        updatingText = false;
    }


    /**
     * Reads from the binding, so it needs the non-preview path of the constructor.
     */
    public AppCompatEditText getInputText() {
        return binding.inputText;
    }


    public void setListener(SearchMapCallbacks listener) {
        this.listener = listener;
    }


    /** The search is done (an address was picked): the field lets go of focus and the keyboard closes. */
    public void hide() {
        inputText.clearFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the keyboard is left as it is.
        if (manager != null) manager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
    }


    /** Back to rest after the map moved to a searched address: no focus, no keyboard, text from its start. */
    public void reset() {
        hide();
        Editable text = inputText.getText();
        // Moving the cursor to 0 scrolls a long address back to its beginning.
        if (text != null) inputText.setSelection(0);
    }
}
