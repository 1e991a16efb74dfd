package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_help_list (HelpListSheet): the dim block (content), the sheet (dragger),
 * the dialog with its title, message and list, and its button. title and message are the layout's
 * variables (BlockDialogBinding binds them); button is the button's text.
 */
public abstract class BlockDialogBaseBinding extends ViewDataBinding {
    public final View content;
    public final RelativeLayout dragger;
    public final LinearLayout mDialog;
    public final AppCompatButton negative;
    public final RecyclerView recycler;
    public final TextView titleView;
    public String mTitle;
    public String mMessage;
    public String mButton;

    protected BlockDialogBaseBinding(DataBindingComponent component, View root, View content,
            RelativeLayout dragger, LinearLayout mDialog, AppCompatButton negative, RecyclerView recycler) {
        super((Object) component, root, 0);
        this.content = content;
        this.dragger = dragger;
        this.mDialog = mDialog;
        this.negative = negative;
        this.recycler = recycler;
        this.titleView = root.findViewById(R.id.title_view);
    }

    public abstract void setTitle(String title);

    public abstract void setMessage(String message);

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    /** The button's text. */
    public void setButton(String button) {
        this.mButton = button;
        negative.setText(button);
    }

    public String getButton() {
        return mButton;
    }

    /** The layout's binding, its views found by id and tag. */
    public static BlockDialogBinding bind(DataBindingComponent component, View root) {
        return new BlockDialogBinding(root, component);
    }
}
