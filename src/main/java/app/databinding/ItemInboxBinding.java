package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.InboxItem;

/** Views of item_inbox: a message of the inbox sheet (variable 108), shown by its title. */
public final class ItemInboxBinding extends ItemRowBinding {
    public ItemInboxBinding(DataBindingComponent component, View root) {
        super(component, root, 108);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((InboxItem) item).getTitle() : null;
    }
}
