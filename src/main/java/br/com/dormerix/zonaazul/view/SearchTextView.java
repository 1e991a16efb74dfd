/*
 * A general search text field whose icon, hint, underline state and text size are data-binding
 * variables. The constructor inflates the binding, sets a default 16 sp size and attaches
 * back-key, focus, text, touch and editor-action listeners, each given this view, to the edit
 * control. The setters then pass their values straight to the binding. setInputValue marks its own
 * setText so watchers can tell it apart from typing, and listener holds the search callbacks.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;

import app.dispatch.ChipHolder;
import app.databinding.TextEditBinding;
import app.ui.widgets.ClearableTouchListener;
import app.ui.widgets.DispatchTask;
import app.ui.widgets.FocusChangeListener;
import app.ui.widgets.SearchCallbacks;
import app.ui.widgets.SearchEditorActionListener;
import app.ui.widgets.SearchTextWatcher;

import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

public class SearchTextView extends FrameLayout {

    public final Handler handler = new Handler();
    public final DispatchTask dispatchTask = new DispatchTask(this, 2);

    public final TextEditControl inputText;
    public Drawable rightIcon;

    public boolean updatingText;
    public TextEditBinding binding;

    public SearchCallbacks listener;


    public SearchTextView(@NonNull Context context) {
        this(context, null, 0);
    }

    public SearchTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout preview there is no binding and inputText is null, so the setters that
        // reach the binding fail there.
        if (isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.component_search_text_view, this, true);
            inputText = null;
            return;
        }

        else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_search_text_view, this, true);
        }

        inputText = binding.editControl;
        inputText.setListener(new ChipHolder(this, 3));

        // Converts 16 sp to pixels with the system display metrics, so the device's font scale is
        // applied.
        binding.setSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, Resources.getSystem().getDisplayMetrics()));

        Drawable cancelIcon = getContext().getDrawable(R.drawable.ic_cancel_gray);

        inputText.setOnFocusChangeListener(new FocusChangeListener(1));
        inputText.addTextChangedListener(new SearchTextWatcher(this, inputText, cancelIcon));
        inputText.setOnTouchListener(new ClearableTouchListener(this, inputText, 1));
        inputText.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
    }


    /**
     * setTextCursorDrawable exists only from API 29 (Q), so older devices keep the theme's cursor.
     * The constructor does not call this method.
     */
    public final void updateCursorDrawable() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Drawable cursorDrawable = getContext().getDrawable(R.drawable.text_cursor_drawable_secondary_brand);

            if (cursorDrawable != null) {
                binding.editControl.setTextCursorDrawable(cursorDrawable);
            }
        }
    }


    /**
     * Converts through AppUtils.dpToPx, while the constructor's default uses an sp conversion.
     */
    public void setTextSize(float size) {

        binding.setSize(AppUtils.dpToPx(size));
    }


    /**
     * Sends the text to the binding's text variable.
     */
    public void setHint(String text) {

        binding.setText(text);
    }


    public AppCompatEditText getInputText() {
        return binding.editControl;
    }


    /**
     * Sends the flag to the binding's enabled variable.
     */
    public void setLine(boolean isEnabled) {

        binding.setEnabled(isEnabled);
    }


    public void setIcon(Drawable icon) {
        binding.setIcon(icon);
    }


    public void setIconListener(View.OnClickListener listener) {
        binding.imageView.setOnClickListener(listener);
    }


    public void setRightIcon(Drawable icon) {
        this.rightIcon = icon;
    }


    /**
     * updatingText is true only during setText, so watchers called from inside it see that the
     * text was set by code.
     */
    public void setInputValue(CharSequence text) {

        updatingText = true;
        inputText.setText(text);
        updatingText = false;
    }


    public void setListener(SearchCallbacks listener) {
        this.listener = listener;
    }
}
