/*
 * Shows a bottom sheet with a primary option and a secondary option. The constructor inflates the
 * layout, registers the block view and the behavior with BaseBottomSheet and collapses the sheet.
 * Each option gets a debounced FileChooserAction that carries this sheet and the option's index.
 * The supported modes and the type are only held here, where callers set them and read them back
 * through the getters.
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.clicks.ClickDebouncer;

import app.ui.widgets.BottomSheetStateCallback;

import sheets.BaseBottomSheet;
import sheets.FileChooserAction;
import sheets.FileChooserListener;

import bindings.FileChooserBinding;

@SuppressLint("ViewConstructor")
public final class FileChooserBottomSheet extends BaseBottomSheet {

    public final FileChooserBinding binding;
    public FileChooserListener listener;

    /**
     * A nullable array that is stored by reference as given.
     */
    public String[] supportedModes;
    public String type;

    public static final int UNSET = 0;

    public FileChooserBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super( context, attrs, UNSET );
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.bottom_sheet_file_chooser,
                this,
                true
        );

        setBlock( binding.block );
        // The behavior must be set on the base class before the callback and the collapsed state
        // are applied through getBottomSheetBehavior().
        setBottomSheetBehavior( BottomSheetBehavior.from( binding.bottomSheetBehavior ) );
        getBottomSheetBehavior().addBottomSheetCallback( new BottomSheetStateCallback( this, 15 ) );
        getBottomSheetBehavior().setState( BottomSheetBehavior.STATE_COLLAPSED );

        // Both options share one action class, told apart by the index: 0 for the primary option
        // and 1 for the secondary option.
        binding.primaryOption.setOnClickListener( new ClickDebouncer( new FileChooserAction( this, 0 ) ) );
        binding.secondaryOption.setOnClickListener( new ClickDebouncer( new FileChooserAction( this, 1 ) ) );
    }

    public void setListener(@NonNull FileChooserListener listener) {
        this.listener = listener;
    }

    @Nullable
    public String[] getSupportedModes() {
        return supportedModes;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public void setSupportedModes(@Nullable String[] supportedModes) {
        this.supportedModes = supportedModes;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }
}
