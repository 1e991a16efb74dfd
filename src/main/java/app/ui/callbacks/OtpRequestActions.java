package app.ui.callbacks;

import androidx.lifecycle.ViewModelKt;

import app.callbacks.ActivityViewModelFactory;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.phone.OtpViewModel;
import app.ui.ActivityFlowCollector;
import app.util.DeviceSessionManager;

import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * OTP request actions. Mode 0 returns a factory; the other modes act on the activity and return
 * Unit.
 */
public final class OtpRequestActions implements Function0 {
    public final int mode;
    public final OTPRequestCodeNewActivity activity;

    public OtpRequestActions(OTPRequestCodeNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return new ActivityViewModelFactory(activity, 3);
            case 1:
                activity.openScreen("OTP", null);
                activity.hideKeyboard();
                return Unit.INSTANCE;
            default:
                // The device session starts before the collector is launched.
                DeviceSessionManager.getInstance(activity).start();
                OtpViewModel viewModel = activity.getViewModel();
                // Launched in the ViewModel's scope, so the work is cancelled when that ViewModel
                // is cleared rather than when the activity stops.
                // (Mode 2 is created nowhere: the screen collects viewModel.navigation itself; its collector was not kept.)
                return Unit.INSTANCE;
        }
    }
}
