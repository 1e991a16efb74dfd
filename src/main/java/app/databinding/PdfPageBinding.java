/*
 * Shows one rendered PDF page bitmap in a row whose root is the ImageView. setVariable accepts
 * only id 107; it stores the bitmap and writes it to the image right away, so no rebind is left
 * pending.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A row of item_pdf_view (PDFRendererActivity's pages): variable 107 is the page rendered as a
 * bitmap, shown at the list's width.
 */
public final class PdfPageBinding extends ViewDataBinding {
    public final ImageView pageImage;
    private Bitmap page;

    public PdfPageBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        // The layout's root must be an ImageView, or this cast throws.
        this.pageImage = (ImageView) root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 107) return false;
        page = (Bitmap) variable;
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // A null page clears the image.
        pageImage.setImageBitmap(page);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
