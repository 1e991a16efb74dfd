/*
 * Shows a list of Funds entries in a vertical RecyclerView inside a data-bound layout. The
 * constructors chain down to the three-argument one, which inflates the layout and creates the
 * adapter. Outside edit mode it also wires the recycler with a spacing decoration, a
 * LinearLayoutManager and that adapter. setVehicle later hands each new list to the same adapter.
 */
package br.com.dormerix.zonaazul.view;

import app.adapters.BindingItemAdapter;
import databinding.BalanceGroupBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.dormerix.zonaazul.model.Funds;
import br.com.jalravo.R;


import java.util.List;

import decoration.SpacingItemDecoration;

public class BalanceGroupView extends FrameLayout
{
    public BalanceGroupBinding binding;

    public final BindingItemAdapter adapter;

    public boolean free = false;

    public BalanceGroupView( @NonNull final Context context )
    {
        this( context, null );
    }

    public BalanceGroupView( @NonNull final Context context, final AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    // Setters

    public void setFree( final boolean free )
    {
        this.free = free;
    }

    public BalanceGroupView( @NonNull final Context context, final AttributeSet attrs, final int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );

        // InitViews
        if ( isInEditMode() ) LayoutInflater.from( context ).inflate( R.layout.view_balance_group, this, true );
        else binding = DataBindingUtil.inflate( LayoutInflater.from( context ), R.layout.view_balance_group, this, true );

        // Adapter
        adapter = new BindingItemAdapter( this, context );
        // In the layout preview binding is null, so the recycler setup below is skipped. adapter
        // is assigned above this return because a final field must be set on every constructor
        // path, which keeps it non-null even in the preview.
        if ( binding == null ) return;

        // Header
        // (the group's header policy, GroupHeaderPolicy 3, is found nowhere: the list has no header row)

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration( 0, 0, 0, 2, true );
        binding.recycler.addItemDecoration( itemDecoration );

        // Bind RecyclerView
        binding.recycler.setLayoutManager( new LinearLayoutManager( getContext() ) );
        binding.recycler.setAdapter( adapter );
    }

    // Functions

    public void setVehicle( final List<Funds> events )
    {
        // Passes the list straight to the adapter. Outside edit mode the recycler shows it; in the
        // preview no recycler is attached to the adapter.
        adapter.setItems( events );
    }

}
