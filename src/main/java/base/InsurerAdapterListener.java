package base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import adapters.FormInputListener;
import app.adapters.ResultListener;
import br.com.dormerix.zonaazul.activity.InsurerListActivity;
import br.com.dormerix.zonaazul.model.Insurer;

/**
 * The insurer list's rows: a tapped insurer is the flow's pick and the list goes on to its expiry month; the header
 * that the list shows when editing ("no insurer") hands back no insurer to the list's caller.
 */
public final class InsurerAdapterListener implements FormInputListener, ResultListener {
    public final InsurerListActivity activity;

    public InsurerAdapterListener(InsurerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        activity.insurer = (Insurer) item;
        activity.onContinue();
    }

    @Override
    public void onResult() {
        Intent result = activity.getIntent();
        result.removeExtra("insurer");
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
        activity.finishAnimated();
    }
}
