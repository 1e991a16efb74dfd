/*
 * Holds the views of the upload question screen and keeps the file row in step with the chosen
 * file. The constructor gets a slot array from StaticBinding's mapViews and casts slots 1 to 9
 * into the fields. setField writes the question title, and setFileName writes the name text, both
 * at once. setType and setImageUrl each store their value and then call showFile, which works out
 * the row, button and preview from both values together, so it does not matter which of the two is
 * set first.
 */
package databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;
import br.com.jalravo.typeform.Field;

/**
 * Views of activity_zul_form_upload: the form header and submit (Compose), the question, the
 * upload button, the chosen file's row (its preview when it is an image, and its name) and the
 * loading view. type is the chosen file's kind ("image", "pdf" or another), imageUrl its address.
 */
public final class ZulFormUploadBinding extends StaticBinding {
    /**
     * Maps each view id to the slot the constructor reads. Slots run from 1 to 9.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content_layout, 1);
        viewIds.put(R.id.header_view, 2);
        viewIds.put(R.id.question_text, 3);
        viewIds.put(R.id.upload_button, 4);
        viewIds.put(R.id.file_layout, 5);
        viewIds.put(R.id.preview_image, 6);
        viewIds.put(R.id.file_name_text, 7);
        viewIds.put(R.id.compose_submit, 8);
        viewIds.put(R.id.loading_view, 9);
    }

    public final RelativeLayout contentLayout;
    public final ComposeView headerView;
    public final TextView questionText;
    public final Button uploadButton;
    public final View fileLayout;
    public final ImageView previewImage;
    public final TextView fileNameText;
    public final ComposeView composeSubmit;
    public final LoadingView loadingView;

    public ZulFormUploadBinding(DataBindingComponent component, View root) {
        // A single mapViews pass builds the array before any field is assigned.
        this(component, root, mapViews(component, root, viewIds));
    }

    private ZulFormUploadBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.contentLayout = (RelativeLayout) views[1];
        this.headerView = (ComposeView) views[2];
        this.questionText = (TextView) views[3];
        this.uploadButton = (Button) views[4];
        // Bound as a plain View, because it is only ever shown or hidden.
        this.fileLayout = (View) views[5];
        this.previewImage = (ImageView) views[6];
        this.fileNameText = (TextView) views[7];
        this.composeSubmit = (ComposeView) views[8];
        this.loadingView = (LoadingView) views[9];
        // Lets the library find this binding from the root view.
        setRootTag(root);
    }

    /**
     * All four fields start as null, so until imageUrl is set, showFile would hide the file row.
     */
    private Field field;
    private String type;
    private String imageUrl;
    private String fileName;

    public Field getField() {
        return field;
    }

    /** The form's question: its title. */
    public void setField(Field field) {
        this.field = field;
        // A null field clears the question text.
        questionText.setText(field != null ? field.getTitle() : null);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        // Changing only the type can switch the preview on or off for a file that is already
        // chosen.
        showFile();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The chosen file's address; null clears the file row and brings the upload button back. */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        showFile();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        // This only writes the text; showFile never touches the name, so the name stays as it was
        // last set.
        fileNameText.setText(fileName);
    }

    private void showFile() {
        // The file counts as chosen only when its address is non-null; the type does not affect
        // this.
        boolean chosen = imageUrl != null;
        // The file row and the upload button are always shown opposite each other: one is VISIBLE
        // while the other is GONE.
        fileLayout.setVisibility(chosen ? View.VISIBLE : View.GONE);
        uploadButton.setVisibility(chosen ? View.GONE : View.VISIBLE);
        // A preview is loaded only when a file is chosen and the type equals "image". For example,
        // a non-null address with type "pdf" shows the row but clears the image, and a null
        // address clears it whatever the type.
        previewImage.setImageURI(chosen && "image".equals(type) ? Uri.parse(imageUrl) : null);
    }
}
