/*
 * Shows a bottom sheet with a title, text and a list of required documents, all read from one
 * RequiredDocuments object. The constructor inflates the layout, registers the block view and the
 * behavior with BaseBottomSheet, attaches a vertical ItemListAdapter and wires the close button to
 * a RequiredDocumentsAction. Callers set data and then call render, which refreshes every bound
 * part.
 */
package br.com.dormerix.zonaazul.view.bottomsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.RequiredDocuments;
import br.com.jalravo.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import adapters.ItemListAdapter;

import app.ui.widgets.BottomSheetStateCallback;

import sheets.BaseBottomSheet;
import sheets.RequiredDocumentsListener;
import sheets.RequiredDocumentsAction;

import bindings.RequiredDocumentsBinding;

@SuppressLint("ViewConstructor")
public final class RequiredDocumentsBottomSheet extends BaseBottomSheet {

    public final RequiredDocumentsBinding binding;
    /**
     * A generic list adapter using the item_required_document layout. It starts with no items and
     * is filled on render.
     */
    public final ItemListAdapter documentsAdapter;

    /**
     * When null, render binds null title and text and hands null to the adapter.
     */
    public RequiredDocuments data;
    public RequiredDocumentsListener listener;

    public static final int UNSET = 0;

    public RequiredDocumentsBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super( context, attrs, UNSET );
        binding = DataBindingUtil.inflate(
                LayoutInflater.from( context ),
                R.layout.bottom_sheet_required_documents,
                this,
                true
        );

        setBlock( binding.block );
        setBottomSheetBehavior( BottomSheetBehavior.from( binding.bottomSheetBehavior ) );
        getBottomSheetBehavior().addBottomSheetCallback( new BottomSheetStateCallback( this, 29 ) );
        getBottomSheetBehavior().setState( BottomSheetBehavior.STATE_COLLAPSED );

        documentsAdapter = new ItemListAdapter(context, R.layout.item_required_document, 203, null);
        binding.documentsList.setLayoutManager( new LinearLayoutManager( context, RecyclerView.VERTICAL, false ) );
        binding.documentsList.setAdapter( documentsAdapter );

        // The close button goes through RequiredDocumentsAction, which is created with this sheet.
        binding.closeButton.setOnClickListener( new RequiredDocumentsAction( 3, this ) );
    }

    @Override
    public final void render() {
        // The base class renders first here, and the title, text and items are bound afterwards.
        super.render();
        binding.setTitle( data != null ? data.getTitle() : null );
        binding.setText( data != null ? data.getText() : null );
        if ( documentsAdapter != null ) {
            // The adapter's items are replaced on every render with the current document list, or
            // with null when no data is set.
            documentsAdapter.setItems( data != null ? data.getRequiredDocuments() : null );
        }
    }

    public void setListener(@NonNull RequiredDocumentsListener listener) {
        this.listener = listener;
    }

    @Nullable
    public RequiredDocuments getData() {
        return data;
    }

    public void setData(@Nullable RequiredDocuments data) {
        this.data = data;
    }
}
