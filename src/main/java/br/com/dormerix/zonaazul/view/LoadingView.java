/*
 * Covers a screen with a loading layout that callers show and hide by switching this view's
 * visibility. initView inflates the layout and sets a TouchFilter touch listener. The remaining
 * setters adjust the bound content's height, background and theme.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.ui.widgets.TouchFilter;

import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import app.databinding.LoadingBinding;

public class LoadingView extends FrameLayout
{
    public static final int DEFAULT_FLAG = 0;

    public LoadingBinding binding;

    public boolean avoidBlock = false;

    public LoadingView( Context context )
    {
        super( context );
        initView( context );
    }

    public LoadingView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        initView( context );
    }

    public LoadingView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        initView( context );
    }

    public final void hide()
    {
        // Calls setVisibility only when the view is not already gone, so repeated calls do
        // nothing.
        if ( getVisibility() != View.GONE ) setVisibility( View.GONE );
    }

    public final void initView( Context context )
    {
        if ( isInEditMode() ) LayoutInflater.from( context ).inflate( R.layout.component_loading, this, true );
        else
        {
            binding = DataBindingUtil.inflate( LayoutInflater.from( context ), R.layout.component_loading, this, true );
        }
        // avoidBlock is always false here, because its field initializer runs before the
        // constructor body calls initView. Every new instance therefore gets TouchFilter(1) until
        // setAvoidBlock swaps the listener.
        if ( !avoidBlock ) setOnTouchListener( new TouchFilter( 1 ) );
    }

    public final boolean isVisibleNow()
    {
        return getVisibility() == View.VISIBLE;
    }

    public final void show()
    {
        // Like hide, this calls setVisibility only when the state actually changes.
        if ( getVisibility() != View.VISIBLE ) setVisibility( View.VISIBLE );
    }

    /** show() and hide() under the names the older vehicle detail form calls. */
    public final void showLoading()
    {
        show();
    }

    public final void hideLoading()
    {
        hide();
    }

    public void setAvoidBlock( boolean value )
    {
        avoidBlock = value;
        // Replaces the listener set in initView with TouchFilter(0).
        setOnTouchListener( new TouchFilter( 0 ) );
    }

    public void setTopPosition( int top )
    {
        final ViewGroup.LayoutParams params = binding.content.getLayoutParams();
        // Converts the value from dp to pixels and applies it as the content's height.
        params.height = (int) AppUtils.dpToPx( top );
        binding.content.setLayoutParams( params );
    }

    public void setTransparentBackground( boolean transparentBackground )
    {
        // false leaves the background as it is; only true removes it.
        if ( transparentBackground ) binding.background.setBackground( null );
    }

    @Override
    public void setVisibility( int visibility )
    {
        super.setVisibility( visibility );
    }

    public void setWhite( boolean value )
    {
        binding.setWhiteTheme( value );
        binding.background.setBackground( null );
    }
}
