package y6;

import android.view.View;

import adapters.FormInputListener;
import app.ui.widgets.ItemSelectionCallback;
import app.ui.widgets.ViewCallback;
import br.com.dormerix.zonaazul.activity.ValidateDocumentRelationActivity;

/**
 * The document relation screen's field and options: typing filters the options, the keyboard's
 * submit returns the typed relation, and tapping an option puts it in the field.
 */
public final class RelationListener implements ItemSelectionCallback, ViewCallback, FormInputListener {
    public final ValidateDocumentRelationActivity activity;

    public RelationListener(ValidateDocumentRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String label, int position, String sectionTabId, boolean isProviderSelected) {
        activity.filterRelations(label);
    }

    @Override
    public void onViewReady(View view) {
        String text = activity.inputText.getText();
        if (text != null && !text.isEmpty()) activity.returnResult();
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        activity.inputText.setText((String) item);
    }
}
