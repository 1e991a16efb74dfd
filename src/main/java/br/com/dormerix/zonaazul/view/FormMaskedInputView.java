/*
 * Builds a form text field from a data-bound layout and keeps its validity, icons and underline
 * colour in step with the text. initViews routes text changes, focus, the clear and speech
 * buttons, editor actions and touches to small handler objects, and most setters write straight
 * into the binding. validateInput runs the validator, tells the receiver, and updates icons and
 * divider colour through setChecked. refreshState builds on it to show failures more strongly. An
 * optional MaskTextWatcher formats input, getText strips the mask again, and state saving keeps
 * text, icon visibilities and checked in one SlideSavedState.
 */
package br.com.dormerix.zonaazul.view;

import app.dispatch.TaggedDispatcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;

import app.ui.widgets.EditorActionHandler;
import app.ui.widgets.FocusChangeHandler;
import accountflow.FocusListener;
import app.ui.widgets.InputClickHandler;
import app.ui.widgets.InputWatcher;
import app.ui.widgets.ItemSelectionCallback;
import app.ui.widgets.SlideSavedState;
import widgets.SpeechListener;
import app.ui.widgets.StringMatcher;
import app.ui.widgets.TouchListener;
import app.ui.widgets.ViewCallback;

import databinding.FormMaskedInputBinding;

import br.com.jalravo.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import masks.MaskTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import filters.AllowedCharsFilter;

public class FormMaskedInputView extends FrameLayout
{
    public static final int DEFAULT_INT = 0;

    public FormMaskedInputBinding binding;

    /**
     * checked holds the last validation result, and every method here that sets it leaves valid
     * equal to it. forceWhite switches the colour choices to white variants, and locked mirrors
     * the listening state.
     */
    public boolean      ready = true,
                        checked,
                        locked = false,
                        forceWhite = false,
                        hideWarningIcon = false;
    /**
     * A value of -1 means no limit is set, and validateInput only looks at maxLength when it is
     * positive. initViews replaces accentColor with the resource id resolved from the theme's
     * colorAccent, and every use passes it to getColor rather than treating it as a colour value.
     */
    public int          minLength = -1,
                        maxLength = -1,
                        accentColor = R.color.colorAccent;
    public ViewCallback keyboardSubmitListener;
    public String mask;
    public MaskTextWatcher maskWatcher;
    public SpeechListener speechListener;
    public ItemSelectionCallback receiver;
    public FocusListener focusListener;
    /**
     * This is the default validator until setValidator replaces it. Its matches2 receives the
     * unmasked text first and the masked text second.
     */
    public StringMatcher validator = new TaggedDispatcher( this, 6 );
    /** The last validation's result under the name most Java screens read (the same as checked). */
    public boolean valid;

    public FormMaskedInputView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );

        initViews( context );
    }

    public FormMaskedInputView( Context context )
    {
        super( context );

        initViews( context );
    }

    public FormMaskedInputView( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        initViews( context );
    }

    // InitView

    public final void initViews( Context context )
    {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute( R.attr.colorAccent, typedValue, true );
        accentColor = typedValue.resourceId;

        if ( isInEditMode() ) LayoutInflater.from( context ).inflate( R.layout.content_form_masked_input, this, true );
        else
        {
            binding = DataBindingUtil.inflate( LayoutInflater.from( context ), R.layout.content_form_masked_input, this, true );
            // getDimension returns pixels, so the binding's text size is held in pixels.
            // setTextSize converts to pixels to match.
            binding.setTextSize( getResources().getDimension( R.dimen.default_form_text_size ) );

            // Define cursor for Android 10
            if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) binding.input.setTextCursorDrawable( forceWhite ? R.drawable.text_cursor_drawable_white : R.drawable.text_cursor_drawable_accent );

            // Each handler receives this view and a number. The clear and speech buttons share
            // InputClickHandler and are told apart only by 0 and 1.
            InputWatcher watcher = new InputWatcher( this, 0 );
            binding.input.addTextChangedListener( watcher );
            binding.input.setOnFocusChangeListener( new FocusChangeHandler( this, context, 0 ) );
            binding.clearButton.setOnClickListener( new InputClickHandler( this, 0 ) );
            binding.setReady( ready );
            binding.speechButton.setOnClickListener( new InputClickHandler( this, 1 ) );

            binding.input.setImeOptions( EditorInfo.IME_ACTION_NEXT );
            binding.input.setOnEditorActionListener( new EditorActionHandler( this, 0 ) );

            setOnTouchListener( new TouchListener( this, 0 ) );
        }
    }

    private Editable getEditable()
    {
        AppCompatEditText input = binding.input;
        if ( input == null ) return null;
        else return input.getText();
    }

    public final boolean validateInput()
    {
        final String text = getText();
        final String maskedText = getMaskedText();
        // The validator sees the unmasked text and the text as shown. Its result is then passed
        // unchanged to the receiver and to setChecked.
        checked = validator.matches2( text, maskedText );

        // Fire listener
        if ( receiver != null ) receiver.onItemSelected( text, getId(), maskedText, checked );

        // Define view state
        setChecked( checked );

        // Conditions to show error
        final boolean maxLengthIsReached = ( maxLength > 0 && maxLength == maskedText.length() );

        // Define color
        final int state = checked ?
            forceWhite ? R.color.white : accentColor :
            maxLengthIsReached ?
                R.color.error :
                forceWhite ? R.color.white_70_percent : R.color.line;
        // This runs after setChecked, which has just reset the divider to the neutral colour, so
        // this choice wins. A pass colours the divider white (with forceWhite) or accent. A
        // failure shows the error colour only when maxLength is positive and the masked text has
        // exactly that length, and the neutral colour otherwise. For example, with maxLength 5 a
        // failing "12345" gets the error colour while a failing "1234" stays neutral.
        binding.divider.setBackgroundColor( getContext().getColor( state ) );

        // Force return
        return checked;
    }

    /** Whether the last validation passed. */
    public boolean isValid()
    {
        return checked;
    }

    /**
     * Marks the field as wrong whatever its text: the warning icon (unless hideWarningIcon is set)
     * and the error colour, as a server answer that rejects the value does.
     */
    public void showError()
    {
        if ( !hideWarningIcon ) binding.warningIcon.setVisibility( View.VISIBLE );
        binding.divider.setBackgroundColor( getContext().getColor( R.color.error ) );
    }

    /** Shows the field as wrong, as showError does (the older forms' name). */
    public void markInvalid()
    {
        showError();
    }

    public final void refreshState()
    {
        // validateInput shows the error colour only at full length, but this shows it for any
        // failure. Unless hideWarningIcon is set it also shows the warning icon, overriding what
        // validateInput left. Calling it also notifies the receiver.
        boolean isValid = validateInput();

        // Define icon visibility
        if ( !hideWarningIcon ) binding.warningIcon.setVisibility( isValid ? View.GONE : View.VISIBLE );

        // Define line color
        int color = isValid ? forceWhite ? R.color.white : accentColor : R.color.error;
        binding.divider.setBackgroundColor( getContext().getColor( color ) );
    }

    @Override
    public final void dispatchRestoreInstanceState( final SparseArray<Parcelable> container )
    {
        // Only this view is frozen and thawed, not its children. This keeps the inner EditText
        // from saving its own state under a child id that several instances of this view would
        // share; the text travels in SlideSavedState instead.
        super.dispatchThawSelfOnly( container );
    }

    @Override
    public final void dispatchSaveInstanceState( final SparseArray<Parcelable> container )
    {
        // Counterpart of the restore override: only this view's own onSaveInstanceState runs.
        super.dispatchFreezeSelfOnly( container );
    }

    // Getters

    public TextInputEditText getEditText()
    {
        return binding.input;
    }

    public FocusListener getFocusListener() {
        return this.focusListener;
    }

    public TextInputLayout getInputLayout()
    {
        return binding.layout;
    }

    public String getMask()
    {
        return mask;
    }

    public String getMaskedText()
    {
        final Editable editable = getEditable();
        // Returns the text exactly as shown, mask characters included. Empty or missing text gives
        // "".
        if ( editable != null && !editable.toString().isEmpty() ) return editable.toString();
        else return "";
    }

    public String getText()
    {
        Editable editable = getEditable();
        Editable maskedValue;
        if ( editable != null && !editable.toString().isEmpty() )
        {
            if ( maskWatcher != null )
            {
                final CharSequence s = editable;

                // NULL
                if ( s.length() == 0 ) return null;

                // Masked
                StringBuilder maskedNumber = new StringBuilder();
                int iMask = 0;
                // Reads the mask from the watcher, not from the mask field; setMask fills both
                // from the same string.
                String mask = (String) maskWatcher.mask;
                // Walks the mask and the text in step. iCursor advances on every mask character,
                // and a text character is kept only where the mask has '#'. With mask "##.##" and
                // text "12.34" the kept indices are 0, 1, 3 and 4, giving "1234". Text shorter
                // than the mask simply stops contributing, and characters past the mask's length
                // are dropped.
                for ( int iCursor = 0 ; iMask < mask.length() ; iMask++ )
                {
                    char m = mask.charAt( iMask );
                    if ( iCursor < s.length() && m == '#' ) maskedNumber.append( s.charAt( iCursor ) );
                    iCursor++;
                }

                // Set text
                maskedValue = new SpannableStringBuilder( maskedNumber.toString() );

                // Return
                return maskedValue.toString();
            }
            else
            {
                return editable.toString();
            }
        }
        else return "";
    }

    @Override
    public final void onRestoreInstanceState( final Parcelable state )
    {
        SlideSavedState savedState = (SlideSavedState) state;
        super.onRestoreInstanceState( savedState.getSuperState() );

        // Set saved text
        binding.input.setText( savedState.text );

        // Set icon
        binding.icon.setVisibility( savedState.start );
        // The saved visibilities are applied after setText, so they replace any icon changes the
        // text watchers make while the restored text goes in.
        binding.warningIcon.setVisibility( savedState.end );

        // Set line color
        checked = savedState.focused;
        // The saved checked flag comes back through the field named focused. A false flag shows
        // the error colour at once, unlike the neutral line setChecked leaves.
        valid = checked;
        int color = checked ? forceWhite ? R.color.white : accentColor : R.color.error;
        binding.divider.setBackgroundColor( getContext().getColor( color ) );
    }

    @Override
    public final Parcelable onSaveInstanceState()
    {
        // The field order here matches the reads in onRestoreInstanceState: text, icon visibility,
        // warning icon visibility, checked.
        return new SlideSavedState( super.onSaveInstanceState(),
                binding.input.getText(),
                binding.icon.getVisibility(),
                binding.warningIcon.getVisibility(),
                checked );
    }

    public void setChecked( boolean checked )
    {
        // Set visibility
        Boolean passwordVisible = binding.getSeePassword();

        // A null seePassword counts as false. While the password is shown the icon is left as it
        // is; otherwise it follows checked.
        if ( passwordVisible == null || !passwordVisible ) binding.icon.setVisibility( checked ? View.VISIBLE : View.GONE );

        this.checked = checked;
        this.valid = checked;

        // Always hides the warning icon and resets the divider to the neutral colour.
        // validateInput and refreshState recolour afterwards when they need another look.
        binding.warningIcon.setVisibility( View.GONE );

        // Line color
        int white = forceWhite ? R.color.white_70_percent : R.color.line;
        binding.divider.setBackgroundColor( getContext().getColor( white ) );
    }

    /** The characters the field accepts (the last setDigits), or null when any is accepted. */
    public String getDigits()
    {
        return digits;
    }

    private String digits;

    public void setDigits( String value )
    {
        digits = value;
        char[] chars = value.toCharArray();
        InputFilter[] oldFilters = binding.input.getFilters();

        List<InputFilter> inputFilters = new ArrayList<>();
        if ( oldFilters != null ) inputFilters.addAll( Arrays.asList( oldFilters ) );
        // Each call appends one more AllowedCharsFilter to the existing filters instead of
        // replacing the earlier one, so filters from earlier calls stay active.
        inputFilters.add( new AllowedCharsFilter( chars ) );
        InputFilter[] newFilters = inputFilters.toArray( new InputFilter[inputFilters.size()] );
        binding.input.setFilters( newFilters );
    }

    public void setFocusListener( FocusListener listener ) {
        focusListener = listener;
    }

    public void setForceWhite( Boolean value )
    {
        // The cursor chosen in initViews is always the accent one, because forceWhite is still
        // false while the constructor runs; this method picks the cursor again from value. The
        // stored flag also steers the colours chosen by validateInput, refreshState, setChecked
        // and onRestoreInstanceState.
        forceWhite = value;

        ColorStateList white = ColorStateList.valueOf( getContext().getColor( R.color.white ) );
        ColorStateList whiteTransparent = ColorStateList.valueOf( getContext().getColor( R.color.white_70_percent ) );

        binding.layout.setDefaultHintTextColor( whiteTransparent );
        binding.layout.setHintTextColor( white );
        binding.layout.setPlaceholderTextColor( white );
        binding.input.setTextColor( Color.WHITE );
        binding.input.setHintTextColor( Color.WHITE );

        // Define cursor for Android 10
        if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) binding.input.setTextCursorDrawable( value ? R.drawable.text_cursor_drawable_white : R.drawable.text_cursor_drawable_accent );

        binding.icon.setImageTintList( white );
        binding.setForceWhite( value );
        setTextColor( Color.WHITE );
        setTintIcon( Color.WHITE );
    }

    public void setGravity( int value )
    {
        binding.input.setGravity( value );
    }

    public void setHideWarningIcon( Boolean value )
    {
        hideWarningIcon = value;
    }

    public void setHintInputText( String value )
    {
        binding.setHintInputText( value );
    }

    public void setHintText( String value )
    {
        binding.setHintText( value );
    }

    public void setIcon( Drawable value )
    {
        binding.setIcon( value );
        binding.leadingIcon.setColorFilter( getContext().getColor( accentColor ), PorterDuff.Mode.SRC_IN );
    }

    /**
     * Set the {@link android.text.InputType} for the EditText
     */
    public void setInputType( int type )
    {
        binding.setInputType( type );
    }

    public void setKeyboardSubmitListener( ViewCallback listener ) {
        keyboardSubmitListener = listener;
    }

    public void setMask( String mask )
    {
        this.mask = mask;
        // The old watcher is detached first so only one MaskTextWatcher formats the input at a
        // time. getText relies on maskWatcher to strip the mask.
        if ( maskWatcher != null )
        {
            // Clear prev
            binding.input.removeTextChangedListener( maskWatcher );
            maskWatcher = null;
        }

        // Create new instance
        maskWatcher = new MaskTextWatcher( binding.input, mask );
        binding.input.addTextChangedListener( maskWatcher );
    }

    public void setMaxLength( int value )
    {
        maxLength = value;
        binding.setMaxLength( maxLength );
    }

    public void setMinLength( int value )
    {
        minLength = value;
        // Validates at once with the current text, so the receiver is notified and the field
        // recoloured before any further typing.
        validateInput();
    }

    public void setReceiver( ItemSelectionCallback liveReceiver )
    {
        receiver = liveReceiver;
    }

    public void setSeePassword( Boolean value )
    {
        binding.setSeePassword( value );
    }

    public void setSpeech( Boolean value )
    {
        binding.setSpeech( value );
    }

    /** Voice input runs while the speech button holds the field locked. */
    public boolean isListening()
    {
        return locked;
    }

    public void setListening( boolean value )
    {
        locked = value;
        // The field and the binding's locked flag are set together, so isListening returns the
        // same value the layout is bound to.
        binding.setLocked( value );
    }

    public void setSpeechListener( SpeechListener listener )
    {
        speechListener = listener;
    }

    public void setTag( String value )
    {
        binding.setTag( value );
    }

    public void setText( String value )
    {
        binding.input.setText( value );
    }

    public void setTextColor( int value )
    {
        binding.setTextColor( value );
    }

    /**
     * Set the text size for the text box (in scale-independent pixels)
     */

    public void setTextSize( float value )
    {
        // Converts sp to pixels with the system display metrics, matching the pixel value
        // initViews passes. For example, 16 sp at a scaled density of 2 becomes 32 px.
        binding.setTextSize(
            TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics() ) );
    }

    public void setTintIcon( int value )
    {
        binding.setTintIcon( value );
        binding.leadingIcon.setColorFilter( value, PorterDuff.Mode.SRC_IN );
    }

    public void setValidator( StringMatcher value ) {
        validator = value;
    }
}
