package widgets;

import android.view.View;

import br.com.dormerix.zonaazul.activity.TollPlannerRouteActivity;

/**
 * The toll routes screen's bottom bar (kind 9): opens the help center's toll category.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final TollPlannerRouteActivity activity;
    public final int kind;

    public SheetClickListener(TollPlannerRouteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.openHelpCenter("TOLL", null);
    }
}
