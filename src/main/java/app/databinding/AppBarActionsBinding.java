/*
 * Binds one optional Drawable to an app-bar layout. When a drawable is set, it is shown in the
 * drawable ImageView and the AppBarLayout is hidden; when the drawable is null, the reverse holds.
 * setDrawable and invalidateAll record change bits in mDirtyFlags under the object lock and
 * request a rebind. executeBindings later takes and clears those bits, and it touches the views
 * only when a relevant bit was set. Instances come from bind, which finds the views by id under an
 * existing root.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import br.com.jalravo.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class AppBarActionsBinding extends AppBarActionsBaseBinding {

    /**
     * Maps view ids to binding slot indices 3 to 11. The map is filled once, in the static block
     * below.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bit 0x1 marks a new drawable and 0x2 a full refresh. The field starts at 0, and neither the
     * constructor nor bind sets a bit, so nothing is pending until setDrawable or invalidateAll
     * runs.
     */
    public long mDirtyFlags;

    static {
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.action_buttons, 4);
        viewIds.put(R.id.close_button, 5);
        viewIds.put(R.id.dots_button, 6);
        viewIds.put(R.id.help_button, 7);
        viewIds.put(R.id.inbox_button, 8);
        viewIds.put(R.id.scan_button, 9);
        viewIds.put(R.id.search_button, 10);
        viewIds.put(R.id.share_button, 11);
    }

    /**
     * Overwrites any pending bits with the full-refresh bit. Dropping 0x1 loses nothing, because
     * executeBindings tests both bits with the same mask.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only variable id 109 is accepted, and its value is cast to Drawable; any other id returns
     * false. A value of another type makes the cast throw ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (109 == variableId) {
            setDrawable((android.graphics.drawable.Drawable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setDrawable(android.graphics.drawable.Drawable Drawable) {
        // The field is stored before the bit is set, so the pass this call schedules reads the new
        // drawable.
        this.mDrawable = Drawable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are copied and cleared in one synchronized step. A setter that runs during the
        // view updates below leaves its bit for a later pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable drawable = this.mDrawable;
        int drawableVisibility=0,defaultVisibility = 0;
        // Mask 0x3 means a new drawable or a full refresh. Example: with a non-null drawable,
        // appBar becomes GONE and the drawable view VISIBLE; with null, appBar is VISIBLE and the
        // drawable view GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean theDrawableS = (drawable) != (null);

            if((dirtyFlags & 0x3L) != 0) {
                if(theDrawableS) {
                    dirtyFlags |= 0x28L;
                } else {
                    dirtyFlags |= 0x14L;
                }
            }


            defaultVisibility = theDrawableS ? View.GONE : View.VISIBLE;
            drawableVisibility = theDrawableS ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.appBar.setVisibility(defaultVisibility);
            // this.drawable is the ImageView field, while drawable is the local Drawable. Passing
            // null clears the image before the view is hidden.
            ImageViewBindingAdapter.setImageDrawable(this.drawable, drawable);
            this.drawable.setVisibility(drawableVisibility);
        }
    }

    public AppBarActionsBinding(DataBindingComponent component, View view, RelativeLayout layout, AppBarLayout layout1,
            ImageView view1, ImageView view2, ImageView view3, ImageView view4, ImageView view5, ImageView view6,
            ImageView view7, TextView view8, ImageView view9, MaterialToolbar toolbar) {
        super(component, view, layout, layout1, view1, view2, view3, view4, view5, view6, view7, view8, view9, toolbar);
    }

    /** The binding of an included app_bar_actions layout: its views found under the include's root. */
    public static AppBarActionsBinding bind(DataBindingComponent component, View root) {
        // A missing id yields null for that view. The lookup order must match the constructor's
        // parameters, with the drawable ImageView third among the image views.
        return new AppBarActionsBinding(component, root, (RelativeLayout) root.findViewById(R.id.action_buttons),
                (AppBarLayout) root.findViewById(R.id.app_bar), (ImageView) root.findViewById(R.id.close_button),
                (ImageView) root.findViewById(R.id.dots_button), (ImageView) root.findViewById(R.id.drawable),
                (ImageView) root.findViewById(R.id.help_button), (ImageView) root.findViewById(R.id.inbox_button),
                (ImageView) root.findViewById(R.id.scan_button), (ImageView) root.findViewById(R.id.search_button),
                (TextView) root.findViewById(R.id.title_view), (ImageView) root.findViewById(R.id.share_button),
                (MaterialToolbar) root.findViewById(R.id.toolbar));
    }

}
