package labsui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.ToolBar
import br.com.dormerix.zonaazul.activity.labs.LabsAnimationActivity
import br.com.dormerix.zonaazul.view.animation.model.LoadingBullet
import loading.LoadingSlide

/**
 * The Labs animation screen's content (kind 1): the taxes loading panel ("taxes_loading_info") with
 * the bullets the screen read from that setting, sliding in under a "Labs - Animations" bar whose
 * back closes the screen.
 */
class AnimationScreen(private val activity: LabsAnimationActivity, private val kind: Int, private val bullets: List<LoadingBullet>? = null) : Function2<Composer, Int, Unit> {

    /** The block itself, a composable lambda (the runtime calls it with its composer and flags). */
    private val content: @Composable () -> Unit = {
        MaterialTheme {
            Scaffold(topBar = { ToolBar(title = "Labs - Animations", onBackClick = { activity.onBackPressed() }) }) { padding ->
                Box(Modifier.fillMaxSize().padding(padding)) {
                    LoadingSlide("taxes_loading_info", remember { mutableStateOf(true) }, bullets)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
