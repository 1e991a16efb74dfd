/*
 * Shows an information bottom sheet whose title and description come from string resource ids. The
 * constructor inflates the layout, registers the block view and the behavior with BaseBottomSheet,
 * collapses the sheet and wires the close button to a SheetAction. Callers set the ids and then
 * call render. Each id is checked for null, so an unset part is not rebound and keeps whatever the
 * binding already holds.
 */
package br.com.dormerix.zonaazul.view.bottomsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import br.com.jalravo.R;

import handlers.SheetAction;

import app.session2.SessionManager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.text.StringsKt;

import app.ui.widgets.BottomSheetStateCallback;

import sheets.BaseBottomSheet;
import sheets.CardReferenceListener;

import androidx.core.content.ContextCompat;

import bindings.CardReferenceBinding;

@SuppressLint("ViewConstructor")
public final class CardReferenceBottomSheet extends BaseBottomSheet {

    public final CardReferenceBinding binding;
    public CardReferenceListener listener;

    /**
     * These are resource ids, not text. Null means render leaves that part of the binding
     * unchanged.
     */
    public Integer description;
    public Integer image;
    public Integer title;

    public static final int UNSET = 0;

    public CardReferenceBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super( context, attrs, UNSET );
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.bottom_sheet_card_reference,
                this,
                true
        );

        setBlock( binding.block );
        // The behavior is handed to the base class before the callback and initial state are set
        // through its getter.
        setBottomSheetBehavior( BottomSheetBehavior.from( binding.bottomSheetBehavior ) );
        getBottomSheetBehavior().addBottomSheetCallback( new BottomSheetStateCallback( this, 10 ) );
        getBottomSheetBehavior().setState( BottomSheetBehavior.STATE_COLLAPSED );

        binding.closeButton.setOnClickListener( new SheetAction( 23, this ) );
    }

    @Override
    public final void render() {
        if ( title != null ) {
            binding.setTitle(getContext().getString( title ) );
        }

        if ( description != null ) {
            String text = getContext().getString( description );
            // The check is case-sensitive. Only when the text contains "#FFFFFF" and dark mode is
            // off is every occurrence replaced by "#000000". A description containing "#ffffff",
            // or any description shown in dark mode, is bound exactly as written.
            if ( StringsKt.contains( text, "#FFFFFF", false ) && !SessionManager2.isDarkMode( getContext() )) {
                text = text.replace( "#FFFFFF", "#000000" );
            }
            binding.setDescription( text );
        }

        if ( image != null ) {
            // The drawable is only resolved; this layout does not bind it.
            ContextCompat.getDrawable( getContext(), image );
        }

        // The base class renders after the binding has been updated.
        super.render();
    }

    public void setListener(@NonNull CardReferenceListener listener) {
        this.listener = listener;
    }

    @Nullable
    public Integer getDescription() {
        return description;
    }

    @Nullable
    public Integer getImage() {
        return image;
    }

    @Nullable
    public Integer getTitle() {
        return title;
    }

    public void setDescription(@Nullable Integer description) {
        this.description = description;
    }

    public void setImage(@Nullable Integer image) {
        this.image = image;
    }

    public void setTitle(@Nullable Integer title) {
        this.title = title;
    }
}
