/*
 * Keeps the views of an app bar with its action buttons, passed in already found by a subclass.
 * The getters and setTitle work on those final fields; how the drawable variable is applied is
 * left to each subclass through setDrawable.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of an app bar with its action buttons, and the drawable that may stand in its place;
 * subclasses implement setDrawable.
 */
public abstract class AppBarActionsBaseBinding extends ViewDataBinding {
    // views
    public final RelativeLayout actionButtons;
    public final AppBarLayout appBar;
    public final ImageView closeButton;
    public final ImageView dotsButton;
    public final ImageView drawable;
    public final ImageView helpButton;
    public final ImageView inboxButton;
    public final ImageView scanButton;
    public final ImageView searchButton;
    public final TextView titleView;
    public final ImageView shareButton;
    public final MaterialToolbar toolbar;

    // variables
    public Drawable mDrawable;

    public AppBarActionsBaseBinding(DataBindingComponent component, View view, RelativeLayout actionButtons,
            AppBarLayout appBar, ImageView closeButton, ImageView dotsButton, ImageView drawable,
            ImageView helpButton, ImageView inboxButton, ImageView scanButton, ImageView searchButton,
            TextView titleView, ImageView shareButton, MaterialToolbar toolbar) {
        // Zero observable fields; the subclass supplies every view, so this class does no lookup
        // of its own.
        super((Object) component, view, 0);
        this.actionButtons = actionButtons;
        this.appBar = appBar;
        this.closeButton = closeButton;
        this.dotsButton = dotsButton;
        this.drawable = drawable;
        this.helpButton = helpButton;
        this.inboxButton = inboxButton;
        this.scanButton = scanButton;
        this.searchButton = searchButton;
        this.titleView = titleView;
        this.shareButton = shareButton;
        this.toolbar = toolbar;
    }

    /**
     * Subclasses decide how a drawable is shown; nothing here writes mDrawable.
     */
    public abstract void setDrawable(Drawable drawable);

    /**
     * The getters hand back the same view objects held in the public fields.
     */
    public MaterialToolbar getToolbar() {
        return toolbar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getHelpButton() {
        return helpButton;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public ImageView getShareButton() {
        return shareButton;
    }

    /** The screen's title, shown in the bar's title view. */
    public void setTitle(int title) {
        // setText with an int reads it as a string resource id, so a value that names no string
        // makes the Android resources lookup throw Resources.NotFoundException.
        titleView.setText(title);
    }
}
