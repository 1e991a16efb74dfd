/*
 * Shows a bottom sheet with a title, a description and an image, each taken from a resource id.
 * The constructor inflates the layout, registers the block view and the behavior with
 * BaseBottomSheet and collapses the sheet. Callers set the ids and then call render. render binds
 * each part whose id is not null and then lets the base class render.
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

import app.session2.SessionManager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.text.StringsKt;

import app.ui.widgets.BottomSheetStateCallback;

import sheets.BaseBottomSheet;
import sheets.ImageListener;

import resources.ResourceUtils;
import resources.ResourceValues;

import databinding.ImageBottomSheetBinding;

@SuppressLint("ViewConstructor")
public final class ImageBottomSheet extends BaseBottomSheet {

    public final ImageBottomSheetBinding binding;
    public ImageListener listener;

    /**
     * Resource ids. When one is null, render does not rebind that part.
     */
    public Integer description;
    public Integer image;
    public Integer title;

    public ImageBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes 0 as the third base-class argument.
        super( context, attrs, 0 );
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.bottom_sheet_image,
                this,
                true
        );

        setBlock( binding.block );
        setBottomSheetBehavior( BottomSheetBehavior.from( binding.bottomSheet ) );
        getBottomSheetBehavior().addBottomSheetCallback( new BottomSheetStateCallback( this, 19 ) );
        getBottomSheetBehavior().setState( BottomSheetBehavior.STATE_COLLAPSED );
    }

    @Override
    public final void render() {
        if ( title != null ) {
            binding.setTitle( getContext().getString( title ) );
        }

        if ( description != null ) {
            String text = getContext().getString( description );
            // The text is recolored only outside dark mode and only for the exact, case-sensitive
            // "#FFFFFF", which is replaced everywhere by "#000000". In dark mode, or for
            // "#ffffff", the string is bound unchanged.
            if ( StringsKt.contains( text, "#FFFFFF", false ) && !SessionManager2.isDarkMode( getContext() )) {
                text = text.replace( "#FFFFFF", "#000000" );
            }
            binding.setDescription( text );
        }

        if ( image != null ) {
            Object lock = ResourceValues.lock;
            // The drawable is resolved from the id through ResourceUtils and bound to the layout.
            binding.setImage( ResourceUtils.getDrawable( getContext(), image ) );
        }

        // The base class renders last, after title, description and image have been bound.
        super.render();
    }

    public void setListener(@NonNull ImageListener listener) {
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
