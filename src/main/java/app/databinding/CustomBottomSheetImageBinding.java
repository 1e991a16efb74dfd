/*
 * Holds the image sheet's views and three setters that each remember a value and push it straight
 * to its view, so the getters return what was last set, not what the view currently shows.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.text.HtmlCompat;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of custom_bottom_sheet_image (ImageBottomSheet2): the dim block, the dialog with an image, a title and a description (HTML: it may carry colours).
 */
public final class CustomBottomSheetImageBinding extends StaticBinding {
    /**
     * Maps each view id to its slot in the array the lookup returns; the private constructor casts
     * slots 1 to 5 in this order.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.dialog, 2);
        viewIds.put(R.id.image_view, 3);
        viewIds.put(R.id.title_view, 4);
        viewIds.put(R.id.description_view, 5);
    }

    public final View block;
    public final View dialog;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView descriptionView;

    public CustomBottomSheetImageBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private CustomBottomSheetImageBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.dialog = (View) views[2];
        this.imageView = (ImageView) views[3];
        this.titleView = (TextView) views[4];
        this.descriptionView = (TextView) views[5];
        setRootTag(root);
    }

    /**
     * Last title passed to setTitle; the view is updated in the same call.
     */
    public String mTitle;

    public void setTitle(String title) {
        this.mTitle = title;
        titleView.setText(title);
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The raw HTML source as passed in, not the parsed text shown in descriptionView.
     */
    public String mDescription;

    public void setDescription(String description) {
        this.mDescription = description;
        // Legacy HTML mode separates block elements with blank lines; a null description clears
        // the text instead of being parsed.
        descriptionView.setText(description != null ? HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY) : null);
    }

    public String getDescription() {
        return mDescription;
    }

    public Drawable mImage;

    public void setImage(Drawable image) {
        this.mImage = image;
        // A null drawable clears the image.
        imageView.setImageDrawable(image);
    }

    public Drawable getImage() {
        return mImage;
    }
}
