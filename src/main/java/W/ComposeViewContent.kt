package W

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.support.ScreenLambda
import br.com.dormerix.zonaazul.view.LoadingSlideView
import br.com.dormerix.zonaazul.view.ParkingPlacesView
import loading.LoadingSlide

/**
 * The content that the app's Compose-backed views hand to their ComposeView (the merged lambda
 * class of their Content): kind 24 LoadingSlideView's loading panel (shown while the view is
 * visible), 25 ParkingPlacesView's list of places (support/ScreenLambda kind 10; the chosen one is
 * kept by index).
 */
class ComposeViewContent(private val view: Any, private val kind: Int) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (kind) {
            24 -> LoadingSlide((view as LoadingSlideView).infoTag, remember { mutableStateOf(true) })
            25 -> {
                val selected = remember { mutableIntStateOf(-1) }
                LazyColumn { ScreenLambda(10, view as ParkingPlacesView, selected).invoke(this) }
            }
        }
    }
}
