/*
 * Provides a numeric entry field backed by a data-bound layout. The constructor inflates it, sets
 * a starting length limit, attaches a MaskedTextWatcher to the input and a ClickDispatcher to the
 * clear button, then focuses the input. The static formatWithComma and formatWithDot turn a plain
 * digit string into separated display text, and getText reverses this by stripping commas and dots
 * from whatever the input shows. setFuelQuestion reconfigures the field from a FuelQuestion:
 * subtitle, length limit, placeholder text and whether decimals are expected.
 */
package br.com.dormerix.zonaazul.view;

import app.databinding.MaskedTextBinding;
import app.ui.ClickDispatcher;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;

import widgets.MaskedTextListener;
import app.ui.widgets.MaskedTextWatcher;

import br.com.dormerix.zonaazul.model.FuelQuestion;
import br.com.jalravo.R;

import com.google.android.material.textfield.TextInputEditText;

import ui.ComposeSpacers;

public class CustomMaskedText extends FrameLayout
{
    public static final int DEFAULT_VALUE = 0;

    public MaskedTextBinding binding;

    public String placeholder;

    public boolean hasDecimal;

    /**
     * Puts a comma before the last two digits and, from six digits on, a dot before the thousands
     * group. The prefix is built here and the rest of data, from the comma position on, goes to
     * ComposeSpacers.appendRange. For example "5" gives "0,05" and "12" gives "0,12", while
     * "123456" builds "1.234," before the remaining "56" from index 4 is handed on. Any length
     * outside 1 to 8, including an empty string, returns "0".
     */
    public static String formatWithComma( final CustomMaskedText view, final String data )
    {
        final int end = data.length();
        switch ( data.length() )
        {
            case 1:
                return "0,0" + data;
            case 2:
                return "0," + data;
            case 3:
                return ComposeSpacers.appendRange( 1, end, data, new StringBuilder().append( data.charAt( 0 ) ).append( "," ) );
            case 4:
            {
                final StringBuilder builder = new StringBuilder();
                builder.append( data, 0, 2 ).append( "," );
                return ComposeSpacers.appendRange( 2, end, data, builder );
            }
            case 5:
            {
                final StringBuilder builder = new StringBuilder();
                builder.append( data, 0, 3 ).append( "," );
                return ComposeSpacers.appendRange( 3, end, data, builder );
            }
            case 6:
            {
                final StringBuilder builder = new StringBuilder();
                builder.append( data.charAt( 0 ) );
                builder.append( "." );
                builder.append( data, 1, 4 ).append( "," );
                return ComposeSpacers.appendRange( 4, end, data, builder );
            }
            case 7:
            {
                final StringBuilder builder = new StringBuilder();
                builder.append( data, 0, 2 ).append( "." );
                builder.append( data, 2, 5 ).append( "," );
                return ComposeSpacers.appendRange( 5, end, data, builder );
            }
            case 8:
            {
                final StringBuilder builder = new StringBuilder();
                builder.append( data, 0, 3 ).append( "." );
                builder.append( data, 3, 6 ).append( "," );
                return ComposeSpacers.appendRange( 6, end, data, builder );
            }
            default:
                return "0";
        }
    }

    /**
     * Works like formatWithComma, but with three digits after the separator and a dot for both the
     * decimal and the thousands separators. "7" gives "0.007", "45" gives "0.045" and "123" gives
     * "0.123". "1234567" builds "1.234." before the remaining "567" from index 4 is handed to
     * ComposeSpacers.appendRange. Lengths outside 1 to 9 return "0".
     */
    public static String formatWithDot( final CustomMaskedText view, final String data )
    {
        final int end = data.length();
        switch ( data.length() )
        {
            case 1:
                return "0.00" + data;
            case 2:
                return "0.0" + data;
            case 3:
                return "0." + data;
            case 4:
                return ComposeSpacers.appendRange( 1, end, data, new StringBuilder().append( data.charAt( 0 ) ).append( "." ) );
            case 5:
            {
                final StringBuilder builder = new StringBuilder();
                builder.append( data, 0, 2 ).append( "." );
                return ComposeSpacers.appendRange( 2, end, data, builder );
            }
            case 6:
            {
                final StringBuilder builder = new StringBuilder();
                builder.append( data, 0, 3 ).append( "." );
                return ComposeSpacers.appendRange( 3, end, data, builder );
            }
            case 7:
            {
                final StringBuilder builder = new StringBuilder();
                builder.append( data.charAt( 0 ) );
                builder.append( "." );
                builder.append( data, 1, 4 ).append( "." );
                return ComposeSpacers.appendRange( 4, end, data, builder );
            }
            case 8:
            {
                final StringBuilder builder = new StringBuilder();
                builder.append( data, 0, 2 ).append( "." );
                builder.append( data, 2, 5 ).append( "." );
                return ComposeSpacers.appendRange( 5, end, data, builder );
            }
            case 9:
            {
                final StringBuilder builder = new StringBuilder();
                builder.append( data, 0, 3 ).append( "." );
                builder.append( data, 3, 6 ).append( "." );
                return ComposeSpacers.appendRange( 6, end, data, builder );
            }
            default:
                return "0";
        }
    }

    private Editable getEditable()
    {
        final AppCompatEditText input = binding.input;
        if ( input == null ) return null;
        else return input.getText();
    }

    // Getters

    public TextInputEditText getInput()
    {
        return binding.input;
    }

    public String getMaskedText()
    {
        final Editable editable = getEditable();
        // An empty or missing text both come back as "", never null.
        if ( editable != null && !editable.toString().isEmpty() ) return editable.toString();
        else return "";
    }

    public String getText()
    {
        // Removes every comma and dot so only the digits remain, e.g. "1.234,56" becomes "123456".
        // The dot is escaped because replaceAll takes a regular expression, where a bare dot would
        // match every character.
        return getMaskedText().replaceAll( ",", "" ).replaceAll( "\\.", "" );
    }

    public CustomMaskedText( @NonNull final Context context )
    {
        this( context, null );
    }

    public CustomMaskedText( @NonNull final Context context, final AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    public void setFocus()
    {
        binding.input.requestFocus();
    }

    // Setters

    public void setFuelQuestion( final FuelQuestion fuelQuestion )
    {
        // A null question leaves the field unchanged.
        if ( fuelQuestion != null )
        {
            final String subtitle = fuelQuestion.getSubtitle();
            binding.setSubtitle( subtitle );
            // Raises the length limit from the constructor's starting value of 6 to 10.
            binding.setMaxLength( 10 );
            placeholder = fuelQuestion.getPlaceholder();
            binding.input.setText( placeholder );
            // Moves the cursor to the end of the placeholder so typing continues after it.
            binding.input.setSelection( binding.input.getEditableText().length() );
            // A missing decimal count counts as 0, so hasDecimal is true only for a positive
            // count.
            final int decimal = fuelQuestion.getDecimal() != null ? fuelQuestion.getDecimal() : 0;
            hasDecimal = decimal > 0;

            binding.input.setText( placeholder );
            binding.input.setSelection( binding.input.getEditableText().length() );
        }
    }

    public void setListener( final MaskedTextListener listener )
    {

    }

    public CustomMaskedText( @NonNull final Context context, final AttributeSet attrs, final int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );

        // InitViews
        if ( isInEditMode() ) LayoutInflater.from( context ).inflate( R.layout.component_custom_masked_text, this, true );
        else
        {
            // Only this runtime path sets binding. In the layout preview it stays null, so the
            // methods that touch binding need this path.
            binding = DataBindingUtil.inflate( LayoutInflater.from( context ), R.layout.component_custom_masked_text, this, true );

            binding.setMaxLength( 6 );

            TextInputEditText input = binding.input;
            input.addTextChangedListener( new MaskedTextWatcher( this, context, 0 ) );
            binding.clear.setOnClickListener( new ClickDispatcher( this, 2 ) );

            // placeholder has not been set yet at this point, so this leaves the input empty until
            // setFuelQuestion writes the real placeholder.
            input.setText( placeholder );
            input.requestFocus();
        }
    }
}
