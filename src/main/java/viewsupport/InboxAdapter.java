package viewsupport;

import android.content.Context;

import java.util.List;

import adapters.ItemListAdapter;
import br.com.jalravo.R;

/** The inbox sheet's messages: item_inbox rows (layout 0 given) with the message under the variable id. */
public final class InboxAdapter extends ItemListAdapter {
    public InboxAdapter(Context context, int layoutId, int variableId, List<Object> list) {
        super(context, layoutId != 0 ? layoutId : R.layout.item_inbox, variableId, list);
    }
}
