package app.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import br.com.jalravo.R
import app.compose.composableCall

/**
 * The header image of the insurance content list (InsuranceContentBuilder's first item, through
 * ScreenContentDispatcher kind 22), drawn with the given modifier, in the form the merged lambdas
 * call with their own Composer.
 */
object ImageComposables {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun modifierItem(modifier: Modifier, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        composableCall<(Modifier, Composer, Int) -> Unit>(headerImage)(modifier, composer, changed)
        return Unit
    }

    private val headerImage: @Composable (Modifier) -> Unit = { modifier ->
        Image(
            painter = painterResource(R.drawable.vehicle_insurance_carousel_0),
            contentDescription = null,
            modifier = modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}
