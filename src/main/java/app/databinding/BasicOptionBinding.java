/*
 * Binds one option row: a LinearLayout root holding an icon, a title and a trailing arrow.
 * setVariable stores the option and raises bit 1, invalidateAll resets the flags to bit 2, and
 * each then asks for a rebind. executeBindings takes and clears the flags under the lock. When
 * either bit is set it pushes the title and an icon looked up from the option's type, and it sets
 * the arrow only on bit 2.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import br.com.dormerix.zonaazul.model.BasicOption;
import br.com.dormerix.zonaazul.utils.OptionIconHelper;
import br.com.jalravo.R;

public final class BasicOptionBinding extends OptionBaseBinding {
    /**
     * Starts with every bit set, but the constructor's invalidateAll call overwrites it with 2
     * before any binding runs.
     */
    public long dirtyFlags = -1L;
    public final ImageView iconView;
    public final TextView titleView;
    public final ImageView arrowView;

    public BasicOptionBinding(View view, DataBindingComponent component) {
        super(component, view, 0);
        // Finds the four tagged views of the layout: index 0 is the root row, 1 the icon, 2 the
        // title and 3 the arrow, and each tag is cleared after lookup.
        Object[] objs = mapBindings(
                component, view, 4, null, null);
        ((LinearLayout) objs[0]).setTag(null);
        this.iconView = (ImageView) objs[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) objs[2];
        this.titleView.setTag(null);
        this.arrowView = (ImageView) objs[3];
        this.arrowView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyLong;
        synchronized (this) {
            dirtyLong = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BasicOption optionObject = this.option;
        Drawable icon = null;
        String title = null;
        // Nonzero when the option was set (bit 1) or everything was invalidated (bit 2). For
        // example, after setVariable alone the flags are 1, so the title and icon refresh but the
        // arrow block below is skipped.
        long setter = dirtyLong & 3L;
        String type = null;
        if (setter != 0L) {
            if (optionObject != null) {
                title = optionObject.getTitle();
                type = optionObject.getType();
            }
            // Runs even when the option is null, in which case a null type is passed to the
            // helper.
            icon = OptionIconHelper.getIcon(this.getRoot().getContext(), type);
        }
        if (setter != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyLong & 2L) != 0) {
            BindingAdapters.setIcon(this.arrowView,
                    AppCompatResources.getDrawable(this.arrowView.getContext(), R.drawable.ic_cart_next));
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object object) {
        if (125 == variableId) {
            this.option = ((BasicOption) object);
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(125);
            super.requestRebind();
            return true;
        } else {
            return false;
        }
    }
}
