package documents;

import android.content.Context;

import adapters.ItemListAdapter;
import br.com.dormerix.zonaazul.view.bottomsheet.InsurerDocumentsBottomSheet;
import br.com.jalravo.R;

/**
 * The documents that InsurerDocumentsBottomSheet lists, one item_required_document row each (the
 * document's name), as the required documents sheet lists them.
 */
public final class DocumentsAdapter extends ItemListAdapter {
    public final InsurerDocumentsBottomSheet sheet;

    public DocumentsAdapter(Context context, InsurerDocumentsBottomSheet sheet) {
        super(context, R.layout.item_required_document, 203, null);
        this.sheet = sheet;
    }
}
