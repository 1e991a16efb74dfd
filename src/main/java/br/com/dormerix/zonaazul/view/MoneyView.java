/*
 * Provides a money entry field. The constructor inflates a data-bound layout, starts it with a
 * maximum length of 6 and attaches a MaskedTextWatcher. formatAmount turns plain digits into
 * comma-decimal display text, and getText turns the shown text back into digits.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;

import app.ui.widgets.MaskedTextWatcher;
import widgets.ValueListener;

import br.com.jalravo.R;

import app.databinding.MoneyTextBinding;

import ui.ComposeSpacers;

public class MoneyView extends FrameLayout
{
    public MoneyTextBinding binding;

    /**
     * Puts the comma before the last two digits and handles at most six digits. "5" gives "0,05"
     * and "12" gives "0,12". "1234" builds "12," before handing the digits from index 2 to
     * ComposeSpacers.appendRange, and "123456" builds "1.234," before the digits from index 4.
     * Empty strings and anything longer than six digits return "0".
     */
    public static String formatAmount( final MoneyView view, final String data )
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

    public String getText()
    {
        final Editable editable = getEditable();
        if ( editable != null && !editable.toString().isEmpty() )
        {
            // Strips every comma and dot, so "1.234,56" becomes "123456". The dot needs escaping
            // because replaceAll reads a regular expression. Empty or missing text gives "".
            return editable.toString().replaceAll( ",", "" ).replaceAll( "\\.", "" );
        }
        else return "";
    }

    public MoneyView( @NonNull final Context context )
    {
        this( context, null );
    }

    public MoneyView( @NonNull final Context context, final AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    public void setFocus()
    {
        binding.input.requestFocus();
    }

    // Setters

    public void setListener( final ValueListener listener )
    {
    }

    public void setMaxLength( Integer maxLength )
    {
        // Replaces the limit of 6 set in the constructor; the value goes straight into the
        // binding.
        binding.setMaxLength( maxLength );
    }

    public void setText( String text )
    {
        binding.input.setText( text );
    }

    public MoneyView( @NonNull final Context context, final AttributeSet attrs, final int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );

        // InitViews
        if ( isInEditMode() ) LayoutInflater.from( context ).inflate( R.layout.component_money, this, true );
        else
        {
            // binding is set only here, so the methods that use it need this runtime path; in the
            // layout preview they would meet a null binding.
            binding = DataBindingUtil.inflate( LayoutInflater.from( context ), R.layout.component_money, this, true );

            binding.setMaxLength( 6 );
            binding.input.addTextChangedListener( new MaskedTextWatcher( this, context, 1 ) );
        }
    }
}
