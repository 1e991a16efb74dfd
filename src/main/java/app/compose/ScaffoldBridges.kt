package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import br.com.dormerix.zonaazul.activity.insurer.InsurerInformLandingActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteChatRequestedActivity
import br.com.dormerix.zonaazul.activity.insurer.equity.CarEquityFaqActivity
import br.com.dormerix.zonaazul.model.FaqConfig
import br.com.dormerix.zonaazul.model.InsuranceChatRequested

/**
 * The merged dispatchers (ScreenContentDispatcher, ComposeCaseDispatcher) draw a screen's scaffold
 * content with the Composer and change flags that Compose handed them. [ComposeBridge] runs a
 * composable with those, and the screens' scaffoldContent overloads below take that form.
 */
object ComposeBridge {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <A, B> run(content: @Composable (A, B) -> Unit, a: A, b: B, composer: Composer, changed: Int): Any {
        (content as (A, B, Composer, Int) -> Unit)(a, b, composer, changed)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <A, B, C> run(content: @Composable (A, B, C) -> Unit, a: A, b: B, c: C, composer: Composer, changed: Int): Any {
        (content as (A, B, C, Composer, Int) -> Unit)(a, b, c, composer, changed)
        return Unit
    }
}

/** ScreenContentDispatcher 5. */
fun InsurerInformLandingActivity.Companion.scaffoldContent(
    activity: InsurerInformLandingActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: InsurerInformLandingActivity, p: PaddingValues -> InsurerInformLandingActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ComposeCaseDispatcher 10. */
fun InsurerQuoteChatRequestedActivity.Companion.scaffoldContent(
    chatRequested: InsuranceChatRequested?, activity: InsurerQuoteChatRequestedActivity, padding: PaddingValues,
    composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { c: InsuranceChatRequested?, a: InsurerQuoteChatRequestedActivity, p: PaddingValues ->
        InsurerQuoteChatRequestedActivity.scaffoldContent(c, a, p)
    },
    chatRequested, activity, padding, composer, changed,
)

/** ComposeCaseDispatcher 15. */
fun CarEquityFaqActivity.Companion.scaffoldContent(
    config: FaqConfig, activity: CarEquityFaqActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { c: FaqConfig, a: CarEquityFaqActivity, p: PaddingValues -> CarEquityFaqActivity.scaffoldContent(c, a, p) },
    config, activity, padding, composer, changed,
)
