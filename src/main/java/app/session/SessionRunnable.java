/*
 * Runnable that launches a coroutine in a view model's scope for one fueling session. Both switch
 * branches launch the same DashboardActionLambda, so kind does not change the outcome. The session
 * id is read when run executes, not at construction.
 */
package app.session;

import androidx.lifecycle.ViewModelKt;

import app.ui.DashboardActionLambda;

import br.com.dormerix.zonaazul.model.FuelSession;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SessionRunnable implements Runnable {
    public final FuelSession session;
    public final int kind;
    public final FuelingCodeViewModel viewModel;

    public SessionRunnable(FuelingCodeViewModel viewModel, FuelSession session, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    Long sessionId = session.getId();
                    FuelingCodeViewModel vm = viewModel;
                    // The job belongs to viewModelScope, so it is cancelled when the view model is
                    // cleared; EmptyCoroutineContext keeps the scope's own dispatcher, and DEFAULT
                    // start schedules the job at once.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DashboardActionLambda(false, vm, sessionId, null, 2));
                    break;
                }
            default:
                {
                    Long sessionId = session.getId();
                    FuelingCodeViewModel vm = viewModel;
                    BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DashboardActionLambda(false, vm, sessionId, null, 2));
                    break;
                }
        }
    }
}
