/*
 * Data-binding callback that, each time a binding is bound, posts a TaskRunner with code 25
 * carrying this callback and the binding to the host activity, to run 100 ms later.
 */
package app.base;

import android.widget.RelativeLayout;

import androidx.databinding.OnRebindCallback;
import androidx.databinding.ViewDataBinding;

import binding.BindingHost;
import app.tasks.TaskRunner;
import br.com.dormerix.zonaazul.activity.VehicleMarketValueActivity;
import br.com.dormerix.zonaazul.utils.DelayedTasks;

public final class VehicleMarketRebindCallback extends OnRebindCallback {

    public final BindingHost host;
    public final RelativeLayout layout;

    public VehicleMarketRebindCallback(BindingHost fragment, RelativeLayout relativeLayout) {
        host = fragment;
        layout = relativeLayout;
    }

    public final void onBound(ViewDataBinding viewDataBinding) {
        // host.activity is cast to VehicleMarketValueActivity, so the callback only works for a
        // host inside that activity.
        DelayedTasks.postDelayed((VehicleMarketValueActivity) host.activity, new TaskRunner(25, this, false, viewDataBinding), 100, false);
        super.onBound(viewDataBinding);
    }
}
