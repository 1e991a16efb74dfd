/*
 * Handles an item selection on the PDF viewer screen. The handler hands the chosen `KeyValue` and
 * the activity to a `TaskRunner` (code 23), scheduled through `DelayedTasks` with a 300 ms delay.
 * The item must be a `KeyValue`, or the cast throws.
 */
package app.base;

import android.view.View;

import br.com.dormerix.zonaazul.activity.PDFRendererActivity;
import br.com.dormerix.zonaazul.model.KeyValue;
import br.com.dormerix.zonaazul.utils.DelayedTasks;

import app.display.TaskRunner;
import app.ui.widgets.ItemEventListener;

public final class PDFRendererClickCallback implements ItemEventListener {

    public final PDFRendererActivity activity;

    public PDFRendererClickCallback(PDFRendererActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, br.com.dormerix.zonaazul.model.Comparable item) {
        KeyValue keyValue = (KeyValue) item;
        int i = PDFRendererActivity.DEFAULT_FLAGS;
        PDFRendererActivity activity = this.activity;
        // The work is scheduled rather than run inline, so the click returns at once and the task
        // starts 300 ms later.
        DelayedTasks.postDelayed(activity, new TaskRunner(23, keyValue, activity), 300L, false);
    }
}
