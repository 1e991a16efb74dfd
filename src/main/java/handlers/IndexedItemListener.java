package handlers;

import android.view.View;

import adapters.FormInputListener;
import app.base.BaseActivity2;
import br.com.dormerix.zonaazul.model.InboxItem;
import br.com.dormerix.zonaazul.view.InboxContentBottomSheet;

/** A tapped message of the inbox sheet (kind 21): the host screen opens it in the inbox web view. */
public final class IndexedItemListener implements FormInputListener {
    public final int kind;
    public final InboxContentBottomSheet sheet;

    public IndexedItemListener(int kind, InboxContentBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        ((BaseActivity2) sheet.getContext()).openInboxWebView(((InboxItem) item).getId(), false, false);
    }
}
