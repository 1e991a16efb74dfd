/*
 * Adapts the assistance filter's rows to calls that pass the composer explicitly. Each method
 * draws one row through the caller's composer and returns Unit as an untyped result, so the merged
 * lambdas can treat every row alike. The lazy item scope is taken but not used.
 */
package app.ui.lambda

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.CodeInputScreen
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceButton
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceCategory
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceServices
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/**
 * Rows of the assistance filter list, in the form the merged item lambdas call them with their own
 * Composer: a label row (LazyItemContent 21); the hired assistance's services card, contact category
 * and action button (ComposeCaseDispatcher 20-22, HiredAssistanceScreen's rows).
 */
object FilterContent {

    /**
     * The label row is drawn entirely by CodeInputScreen.textItem, so its look is set there.
     */
    @JvmStatic
    fun filterLabelItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 15, true, composer, changed)

    @JvmStatic
    fun servicesItem(services: HiredAssistanceServices, action: Function0<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        // A tap on the services card calls action with no arguments.
        ExplicitComposer.run(composer, changed) { HiredServicesCard(services) { action.invoke() } }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun categoryItem(category: HiredAssistanceCategory, onCallers: Function1<*, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        // The cast assumes onCallers takes the tapped category; its result is dropped.
        ExplicitComposer.run(composer, changed) { HiredCategoryCard(category) { (onCallers as (HiredAssistanceCategory) -> Any?).invoke(it) } }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun buttonItem(button: HiredAssistanceButton, onProductClicked: Function1<*, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        // The button hands on a nullable string, which onProductClicked must accept.
        ExplicitComposer.run(composer, changed) { HiredActionButton(button) { (onProductClicked as (String?) -> Any?).invoke(it) } }
        return Unit
    }
}
