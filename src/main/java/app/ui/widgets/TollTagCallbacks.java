/*
 * Selection and result handler for ComboSelectorView; each path updates the view's state,
 * refreshes its adapter and runs animateSlide(true).
 */
package app.ui.widgets;

import android.view.View;

import app.dispatch.TaggedHolder;
import app.tag.TollTagStatementListener;

import br.com.dormerix.zonaazul.activity.tag.TollTagStatementActivity;

import adapters.FormInputListener;
import app.adapters.ResultListener;

public final class TollTagCallbacks implements ResultListener, FormInputListener {
    public final ComboSelectorView owner;

    public TollTagCallbacks(ComboSelectorView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View anchor, Object item, int position) {
        br.com.dormerix.zonaazul.model.Comparable comparable = (br.com.dormerix.zonaazul.model.Comparable) item;
        ComboSelectorView selector = owner;
        // The selection is stored before the listener runs, so both the listener and the adapter
        // refresh see the new item.
        selector.selectedItem = comparable;
        ItemEventListener actionCallback = selector.itemEventListener;
        if (actionCallback != null) {
            actionCallback.onItemSelected(anchor, comparable);
        }
        selector.adapter.notifyDataSetChanged();
        selector.animateSlide(true);
    }

    @Override
    public void onResult() {
        ComboSelectorView selector = owner;
        HeaderEventListener options = selector.headerEventListener;
        if (options != null) {
            // The header listener must be a TollTagStatementListener or this cast throws;
            // selectVehicle(null) is then called on its activity.
            TollTagStatementActivity activity = ((TollTagStatementListener) options).activity;
            int requestCode = TollTagStatementActivity.REQUEST_CODE;
            activity.selectVehicle(null);
        }
        selector.adapter.notifyDataSetChanged();
        // delayTimer may be null, in which case only the adapter refresh and the slide animation
        // happen.
        TaggedHolder tag = selector.delayTimer;
        if (tag != null)
            tag.updateBindingVariable();
        selector.animateSlide(true);
    }
}
