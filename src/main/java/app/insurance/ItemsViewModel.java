/*
 * Keeps a mutable list of items in a view model, so the list outlives configuration changes.
 */
package app.insurance;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class ItemsViewModel extends ViewModel {
    public final ArrayList items = new ArrayList();
}
