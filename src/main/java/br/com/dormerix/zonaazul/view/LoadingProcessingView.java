/*
 * Shows a loading layout with a text label. Every constructor runs initView, which inflates the
 * layout and, outside the layout preview, keeps its binding and sets a TouchAlphaListener on the
 * whole view.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.ui.widgets.TouchAlphaListener;

import br.com.jalravo.R;

import app.databinding.TextBaseBinding;

public class LoadingProcessingView extends FrameLayout
{
    public TextBaseBinding binding;

    public LoadingProcessingView( Context context )
    {
        super( context );
        initView( context );
    }

    public LoadingProcessingView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        initView( context );
    }

    public LoadingProcessingView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        initView( context );
    }

    public final void initView( Context context )
    {
        if ( isInEditMode() ) LayoutInflater.from( context ).inflate( R.layout.component_loading_processing, this, true );
        else
        {
            binding = DataBindingUtil.inflate( LayoutInflater.from( context ), R.layout.component_loading_processing, this, true );
            setOnTouchListener( new TouchAlphaListener( 0 ) );
        }
    }

    public void setText( String label )
    {
        // Writes straight into the bound label, so it needs the runtime path of initView; in the
        // layout preview binding stays null.
        binding.label.setText( label );
    }
}
