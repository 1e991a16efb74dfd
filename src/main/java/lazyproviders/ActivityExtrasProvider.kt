package lazyproviders

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Kind 1: the screen's default creation extras, for its view model lazy. */
class ActivityExtrasProvider(private val activity: ComponentActivity, private val kind: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
