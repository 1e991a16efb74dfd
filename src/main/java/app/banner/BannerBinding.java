/*
 * Each setter stores its value, marks the binding dirty under its own lock and asks for a rebind.
 * executeBindings then clears the flag and pushes all four values to the views at once, so the
 * order of setter calls does not matter. The constructor's invalidateAll schedules the first bind,
 * in which every value is still null: the title and detail lines are hidden and the background is
 * the informative colour.
 */
package app.banner;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * Binding of component_notification_message: the banner's title, message and underlined detail
 * (HTML), and its background by level (ERROR, WARNING, SUCCESS; any other level, or none, is the
 * informative colour). An empty title or a null detail hides its line.
 */
public final class BannerBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageView closeButton;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView detailView;

    private String mTitle;
    private String mMessage;
    private String mLevel;
    private String mDetail;
    /**
     * Every read and write of this flag happens inside synchronized (this); hasPendingBindings
     * reports it.
     */
    private boolean dirty = true;

    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(R.id.container);
        this.closeButton = root.findViewById(R.id.close_button);
        this.titleView = root.findViewById(R.id.title_view);
        this.messageView = root.findViewById(R.id.message_view);
        this.detailView = root.findViewById(R.id.detail_view);
        setRootTag(root);
        // Schedules the first bind before any setter runs.
        invalidateAll();
    }

    public void setTitle(String title) {
        this.mTitle = title;
        markDirty();
    }

    public void setMessage(String message) {
        this.mMessage = message;
        markDirty();
    }

    public void setLevel(String level) {
        this.mLevel = level;
        markDirty();
    }

    public void setDetail(String detail) {
        this.mDetail = detail;
        markDirty();
    }

    private void markDirty() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled here; values arrive only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the views are written, so a setter called during the bind sets it again
        // and another rebind follows.
        synchronized (this) {
            dirty = false;
        }
        titleView.setText(mTitle);
        // Both null and "" hide the title.
        titleView.setVisibility(mTitle == null || mTitle.isEmpty() ? View.GONE : View.VISIBLE);
        messageView.setText(mMessage == null ? null : Html.fromHtml(mMessage, Html.FROM_HTML_MODE_LEGACY));
        detailView.setText(mDetail == null ? null : Html.fromHtml(mDetail, Html.FROM_HTML_MODE_LEGACY));
        // Only null hides the detail; "" leaves an empty visible line.
        detailView.setVisibility(mDetail == null ? View.GONE : View.VISIBLE);
        int color;
        // Matching is case-sensitive, so "error" falls through to the informative colour.
        if ("ERROR".equals(mLevel)) {
            color = R.color.ui_banner_error;
        } else if ("WARNING".equals(mLevel)) {
            color = R.color.ui_banner_warning;
        } else if ("SUCCESS".equals(mLevel)) {
            color = R.color.ui_banner_success;
        } else {
            color = R.color.ui_banner_info;
        }
        container.setBackgroundColor(getRoot().getContext().getColor(color));
    }
}
