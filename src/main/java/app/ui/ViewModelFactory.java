/*
 * Ignores both arguments and returns a new ScreenViewModel built with 1 on every call.
 */
package app.ui;

import app.activity.results.EventStoreLock;
import factory.InstanceFactory;
import viewmodel.ScreenViewModel;

public final class ViewModelFactory implements InstanceFactory {
    @Override
    public final Object create(androidx.lifecycle.k1_2 viewModelStoreOwner, EventStoreLock eventStoreLock) {
        return new ScreenViewModel(1);
    }
}
