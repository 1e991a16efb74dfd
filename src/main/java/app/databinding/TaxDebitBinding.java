/*
 * Abstract base for a debit row. It holds seven views, among them a ticket list and a total text,
 * plus four variables: the previous and current debit info and two Boolean switches. Subclasses
 * supply the setters for expanded, selectable and debitInfo, and ViewDataBinding is told there are
 * 0 observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.TaxDebitInfo;
import br.com.dormerix.zonaazul.view.TicketsGroupListView;

public abstract class TaxDebitBinding extends ViewDataBinding {
    // views
    public final ImageView iconView;
    public final View divider;
    public final RelativeLayout container;
    public final View separator;
    public final TicketsGroupListView ticketsList;
    public final ConstraintLayout contentLayout;
    public final TextView totalView;

    // variables
    public TaxDebitInfo previousDebitInfo;
    public TaxDebitInfo debitInfo;
    /**
     * Boxed Booleans, so each can be null as well as true or false; both start null.
     */
    public Boolean expanded;
    public Boolean selectable;

    public TaxDebitBinding(DataBindingComponent component, View view, ImageView iconView, View divider,
            RelativeLayout container, View separator, TicketsGroupListView ticketsList,
            ConstraintLayout contentLayout, TextView totalView) {
        super((Object) component, view, 0);
        this.iconView = iconView;
        this.divider = divider;
        this.container = container;
        this.separator = separator;
        this.ticketsList = ticketsList;
        this.contentLayout = contentLayout;
        this.totalView = totalView;
    }

    public abstract void setExpanded(Boolean expanded);

    public abstract void setSelectable(Boolean selectable);

    public abstract void setDebitInfo(TaxDebitInfo debitInfo);

}
