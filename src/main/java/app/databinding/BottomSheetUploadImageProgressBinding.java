package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_upload_image_progress (UploadProgressSheet): the dim block, the sheet, the dialog with the upload's title, the preview and result images, the progress bar and its percentage, and the cancel and done buttons. determinate turns the bar's percentage on; completed hides cancel and shows the result; done (the crop and send, ClickDispatcher kind 5) shows throughout.
 */
public final class BottomSheetUploadImageProgressBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.bottom_sheet, 2);
        viewIds.put(R.id.dialog, 3);
        viewIds.put(R.id.title_text, 4);
        viewIds.put(R.id.preview_image, 5);
        viewIds.put(R.id.result_image, 6);
        viewIds.put(R.id.progress_bar, 7);
        viewIds.put(R.id.progress_text, 8);
        viewIds.put(R.id.cancel_button, 9);
        viewIds.put(R.id.action_button, 10);
        viewIds.put(R.id.scroll_view, 11);
        viewIds.put(R.id.crop_anchor, 12);
    }

    public final View block;
    public final View bottomSheet;
    public final View dialog;
    public final TextView titleText;
    public final ImageView previewImage;
    public final ImageView resultImage;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final Button cancelButton;
    public final Button actionButton;
    /** The photo's scroll view and the crop frame over it (the crop step cuts the region under the frame). */
    public final android.widget.ScrollView scrollView;
    public final View anchor;

    public BottomSheetUploadImageProgressBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private BottomSheetUploadImageProgressBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.bottomSheet = (View) views[2];
        this.dialog = (View) views[3];
        this.titleText = (TextView) views[4];
        this.previewImage = (ImageView) views[5];
        this.resultImage = (ImageView) views[6];
        this.progressBar = (ProgressBar) views[7];
        this.progressText = (TextView) views[8];
        this.cancelButton = (Button) views[9];
        this.actionButton = (Button) views[10];
        this.scrollView = (android.widget.ScrollView) views[11];
        this.anchor = (View) views[12];
        setRootTag(root);
    }

    public boolean mDeterminate;

    public void setDeterminate(boolean determinate) {
        this.mDeterminate = determinate;
        progressBar.setIndeterminate(!determinate);
        progressText.setVisibility(determinate ? View.VISIBLE : View.GONE);
    }

    public boolean getDeterminate() {
        return mDeterminate;
    }

    public boolean mCompleted;

    public void setCompleted(boolean completed) {
        this.mCompleted = completed;
        cancelButton.setVisibility(completed ? View.GONE : View.VISIBLE);
        resultImage.setVisibility(completed ? View.VISIBLE : View.GONE);
    }

    public boolean getCompleted() {
        return mCompleted;
    }

    // The crop step's names (ClickDispatcher kind 5): the photo, the crop it leaves, and the button then shown.
    public ImageView getImage() {
        return previewImage;
    }

    public ImageView getPreview() {
        return resultImage;
    }

    public View getActionView() {
        return actionButton;
    }

    /** While busy the progress shows. */
    public void setBusy(boolean busy) {
        progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    /** A locked photo no longer scrolls under the crop frame. */
    public void setLocked(boolean locked) {
        scrollView.setOnTouchListener(locked ? (v, event) -> true : null);
    }
}
