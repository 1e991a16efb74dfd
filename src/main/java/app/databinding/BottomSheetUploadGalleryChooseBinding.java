/*
 * Holds the upload choice sheet's views and shows an UploadMask's title and description. The
 * public constructor passes viewIds to mapViews. The private constructor then casts slots 1 to 8
 * into final fields and tags the root. setUploadMask keeps the mask for getUploadMask and rewrites
 * both texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import br.com.dormerix.zonaazul.model.UploadMask;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_upload_gallery_choose (UploadGallerySheet): the dim block, the sheet, the dialog with the document's title and description (uploadMask), and the three ways to send it.
 */
public final class BottomSheetUploadGalleryChooseBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.bottom_sheet, 2);
        viewIds.put(R.id.dialog, 3);
        viewIds.put(R.id.title, 4);
        viewIds.put(R.id.description, 5);
        viewIds.put(R.id.first_option, 6);
        viewIds.put(R.id.second_option, 7);
        // take_picture goes to slot 8, which the constructor reads into thirdOption. The field
        // name and the id differ here, so they must be matched by slot number.
        viewIds.put(R.id.take_picture, 8);
    }

    public final View block;
    public final View bottomSheet;
    public final View dialog;
    public final TextView title;
    public final TextView description;
    public final Button firstOption;
    public final Button secondOption;
    public final Button thirdOption;

    public BottomSheetUploadGalleryChooseBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private BottomSheetUploadGalleryChooseBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.bottomSheet = (View) views[2];
        this.dialog = (View) views[3];
        this.title = (TextView) views[4];
        this.description = (TextView) views[5];
        this.firstOption = (Button) views[6];
        this.secondOption = (Button) views[7];
        this.thirdOption = (Button) views[8];
        setRootTag(root);
    }

    /**
     * Last mask given to setUploadMask, null included. getUploadMask returns it as stored.
     */
    public UploadMask mUploadMask;

    /**
     * Both texts are rewritten on every call, so a null mask clears them instead of leaving the
     * previous mask's words.
     */
    public void setUploadMask(UploadMask uploadMask) {
        this.mUploadMask = uploadMask;
        title.setText(uploadMask != null ? uploadMask.getTitle() : null);
        description.setText(uploadMask != null ? uploadMask.getDescription() : null);
    }

    public UploadMask getUploadMask() {
        return mUploadMask;
    }
}
