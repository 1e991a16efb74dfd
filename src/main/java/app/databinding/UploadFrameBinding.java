/*
 * Binds one upload slot from an UploadMask. setVariable accepts only id 244 and redraws at once.
 * executeBindings writes the title, a processing note and the trash button's visibility, then
 * shows the picture: Picasso loads it from the mask's url over the icon, or the icon alone is
 * drawn.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.squareup.picasso.Picasso;

import br.com.dormerix.zonaazul.model.UploadMask;
import br.com.jalravo.R;

/**
 * A picture slot of the upload gallery (item_upload_frame, variable 244): the uploaded picture
 * (the slot's own drawing until there is one), its title, "processing" while the server works on
 * it, and the trash button once a picture is there.
 */
public final class UploadFrameBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView titleText;
    public final TextView statusText;
    public final View trash;
    private UploadMask mask;

    public UploadFrameBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        this.image = root.findViewById(R.id.image);
        this.titleText = root.findViewById(R.id.title_text);
        this.statusText = root.findViewById(R.id.status_text);
        this.trash = root.findViewById(R.id.trash);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 244) return false;
        mask = (UploadMask) variable;
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // A null mask leaves the views as the previous mask left them.
        if (mask == null) return;
        titleText.setText(mask.getTitle());
        // The match is exact and case-sensitive; any other status clears the note.
        boolean processing = "PROCESSING".equals(mask.getStatus());
        statusText.setText(processing ? getRoot().getContext().getString(R.string.upload_gallery_processing) : null);
        String url = mask.getUrl();
        // The trash stays hidden while processing even when a url exists; an empty url still shows
        // it, though no picture loads.
        trash.setVisibility(url != null && !processing ? View.VISIBLE : View.GONE);
        if (url != null && !url.isEmpty()) {
            // The icon serves as the placeholder until the download finishes.
            Picasso.get().load(url).placeholder(mask.getIcon()).into(image);
        } else {
            // Cancelling first stops a load started for an earlier mask from replacing the icon
            // later.
            Picasso.get().cancelRequest(image);
            image.setImageResource(mask.getIcon());
        }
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
