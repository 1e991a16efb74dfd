/*
 * Shows a bottom sheet that lists insurer documents. The title, the text and the list of items all
 * come from one RequiredDocuments object. The constructor inflates the layout, registers the block
 * view and the behavior with BaseBottomSheet, attaches a vertical DocumentsAdapter and wires the
 * close button to a SheetAction. Callers set data and then call render.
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

import handlers.SheetAction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import documents.DocumentsAdapter;

import app.ui.widgets.BottomSheetStateCallback;

import sheets.BaseBottomSheet;
import sheets.InsurerDocumentsListener;

import bindings.InsurerDocumentsBinding;

@SuppressLint("ViewConstructor")
public final class InsurerDocumentsBottomSheet extends BaseBottomSheet {

    public final InsurerDocumentsBinding binding;
    /**
     * Created in the constructor with this sheet, and it receives the document items on each
     * render.
     */
    public final DocumentsAdapter documentsAdapter;

    /**
     * When null, render binds null title and text and hands null to the adapter.
     */
    public RequiredDocuments data;
    public InsurerDocumentsListener listener;

    public static final int UNSET = 0;

    public InsurerDocumentsBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super( context, attrs, UNSET );
        binding = DataBindingUtil.inflate(
                LayoutInflater.from( context ),
                R.layout.bottom_sheet_insurer_documents,
                this,
                true
        );

        setBlock( binding.block );
        setBottomSheetBehavior( BottomSheetBehavior.from( binding.bottomSheetBehavior ) );
        getBottomSheetBehavior().addBottomSheetCallback( new BottomSheetStateCallback( this, 20 ) );
        getBottomSheetBehavior().setState( BottomSheetBehavior.STATE_COLLAPSED );

        documentsAdapter = new DocumentsAdapter( context, this );
        binding.documentsList.setLayoutManager( new LinearLayoutManager( context, RecyclerView.VERTICAL, false ) );
        binding.documentsList.setAdapter( documentsAdapter );

        binding.closeButton.setOnClickListener( new SheetAction( 29, this ) );
    }

    @Override
    public final void render() {
        // The base class renders first here, and the binding is filled in afterwards.
        super.render();
        binding.setTitle( data != null ? data.getTitle() : null );
        binding.setText( data != null ? data.getText() : null );
        if ( documentsAdapter != null ) {
            // The adapter is handed the document list, or null when no data is set.
            documentsAdapter.setItems( data != null ? data.getRequiredDocuments() : null );
        }
    }

    public void setListener(@NonNull InsurerDocumentsListener listener) {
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
