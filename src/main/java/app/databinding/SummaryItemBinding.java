/*
 * Binds one summary row of two texts: the item's title in upper case, and its value coloured by
 * the item's style. setVariable stores the item and raises bit 1, while invalidateAll resets the
 * flags to bit 2. executeBindings snapshots and clears the flags, and when either bit is set it
 * reads the item, picks a colour, and writes both texts and the colour.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import br.com.dormerix.zonaazul.model.AdditionalSummaryItem;
import br.com.jalravo.R;

public final class SummaryItemBinding extends SummaryBaseBinding {
    /**
     * All bits are set at first, then replaced by 2 through the constructor's invalidateAll call.
     */
    public long dirtyFlags = -1L;
    public final TextView titleView;
    public final TextView valueView;

    public SummaryItemBinding(View view, DataBindingComponent component) {
        super(component, view, 0);
        Object[] objs = mapBindings(
                component, view, 3, null, null);
        ((LinearLayout) objs[0]).setTag(null);
        this.titleView = (TextView) objs[1];
        this.titleView.setTag(null);
        this.valueView = (TextView) objs[2];
        this.valueView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyLong;
        int textColor;
        String style;
        String upperTitle;
        String valueText;
        String text;
        synchronized (this) {
            dirtyLong = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean negative;
        String itemStyle;
        boolean positive;
        int setTextColor;
        String title;
        String value;
        // Cast from the inherited item field; a null item yields null texts and the primary text
        // colour.
        AdditionalSummaryItem itemObject = (AdditionalSummaryItem) this.item;
        long setter = dirtyLong & 3L;
        if (setter != 0L) {
            if (itemObject != null) {
                itemStyle = itemObject.getStyle();
                text = itemObject.getValue();
                title = itemObject.getTitle();
            } else {
                text = null;
                title = null;
                itemStyle = null;
            }
            if (itemStyle != null) {
                // Exact, case-sensitive match, so "positive" or "POSITIVE " falls through to the
                // non-positive path.
                positive = itemStyle.equals("POSITIVE");
            } else {
                positive = false;
            }
            if (setter != 0L) {
                if (positive) {
                    // Bit 32 marks the positive case and bit 16 all others; only bit 16 leads into
                    // the negative test below.
                    dirtyLong |= 32L;
                } else {
                    dirtyLong |= 16L;
                }
            }
            if (title != null) {
                // toUpperCase() is called without a locale, so the device's default locale decides
                // the result.
                title = title.toUpperCase();
            }
            value = text;
            upperTitle = title;
            style = itemStyle;
        } else {
            style = null;
            value = null;
            upperTitle = null;
            positive = false;
        }
        // Entered only for a non-positive item, the one case that raises bit 16 in this pass.
        setter = dirtyLong & 16L;
        if (setter != 0L) {
            if (style != null) {
                negative = style.equals("NEGATIVE");
            } else {
                negative = false;
            }
            if (setter != 0L) {
                if (negative) {
                    dirtyLong |= 8L;
                } else {
                    dirtyLong |= 4L;
                }
            }
            if (negative) {
                // Example: style "NEGATIVE" gives the error colour, while a null, empty or any
                // other style gives textColorPrimary.
                textColor = R.color.error;
            } else {
                textColor = R.color.textColorPrimary;
            }
            setTextColor = getColorFromResource(this.valueView,textColor);
        } else {
            negative = false;
            setTextColor = 0;
        }
        setter = dirtyLong & 3L;
        if (setter != 0L) {
            // Positive items skip the block above, so setTextColor is still 0 here and is replaced
            // by the success colour.
            if (positive) {
                setTextColor = getColorFromResource(this.valueView,R.color.success);
            }
            valueText = value;
            text = upperTitle;
            textColor = setTextColor;
        } else {
            textColor = 0;
            valueText = null;
            text = null;
        }
        if (setter != 0L) {
            TextViewBindingAdapter.setText(this.titleView, text);
            TextViewBindingAdapter.setText(this.valueView, valueText);
            // The colour is applied on every pass, so a row reused for a neutral item loses any
            // earlier error or success colour.
            this.valueView.setTextColor(textColor);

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
        // 221 is the only id handled. The cast throws ClassCastException for any other type, while
        // a null is stored and drawn with null texts.
        if (221 == variableId) {
            this.item = ((AdditionalSummaryItem) object);
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(221);
            super.requestRebind();
            return true;
        } else {
            return false;
        }
    }
}
