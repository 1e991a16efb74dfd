package lazyproviders

import androidx.activity.ComponentActivity

/** What a screen's view model lazy asks of the screen: 2 its view model factory, 3 its view model store. */
class ActivityViewModelProvider(private val activity: ComponentActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 2) activity.defaultViewModelProviderFactory else activity.viewModelStore
}
