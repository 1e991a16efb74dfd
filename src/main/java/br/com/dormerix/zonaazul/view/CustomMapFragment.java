/*
 * Wraps the map view that SupportMapFragment creates in a TouchInterceptLayout painted with the
 * map background colour, and returns that wrapper as the fragment's root.
 */
package br.com.dormerix.zonaazul.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.widgets.MapTouchListener;
import app.ui.widgets.TouchInterceptLayout;

import br.com.jalravo.R;

import com.google.android.gms.maps.SupportMapFragment;

public class CustomMapFragment extends SupportMapFragment
{
    public FrameLayout content;

    public MapTouchListener mapController;

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        content = (FrameLayout) super.onCreateView( inflater, container, savedInstanceState );
        TouchInterceptLayout root = new TouchInterceptLayout( this, getActivity() );
        root.setBackgroundColor( content.getContext().getColor( R.color.map_background ) );
        root.addView( content );

        return root;
    }

    @Override
    public final View getView()
    {
        // Returns the inner map FrameLayout rather than the wrapper root, so callers of getView
        // reach the map content directly. It is null until onCreateView has run.
        return content;
    }

}
