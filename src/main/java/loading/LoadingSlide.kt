package loading

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.utils.RemoteConfigUtils
import br.com.dormerix.zonaazul.view.animation.model.LoadingBullet
import theme.AppTheme

/**
 * A panel that slides up from the bottom while visible is true: a progress bar and the text that
 * the remote config gives under key (e.g. "taxes_loading_info"), none when it gives none; given
 * bullets (the items read from that setting) show instead of that text, each with its icon.
 */
@Composable
fun LoadingSlide(key: String, visible: State<Boolean>, bullets: List<LoadingBullet>? = null) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        AnimatedVisibility(
            visible = visible.value,
            enter = slideInVertically { it },
            exit = slideOutVertically { it },
        ) {
            Column(Modifier.fillMaxWidth().background(AppTheme.colors.surface).padding(20.dp)) {
                LinearProgressIndicator(Modifier.fillMaxWidth())
                val text = RemoteConfigUtils.getString(key)
                if (bullets != null) {
                    bullets.forEach { bullet ->
                        Spacer(Modifier.height(12.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(painterResource(bullet.icon), contentDescription = null)
                            Spacer(Modifier.width(8.dp))
                            Text(bullet.text ?: "")
                        }
                    }
                } else if (text.isNotEmpty()) {
                    Spacer(Modifier.height(12.dp))
                    Text(text)
                }
            }
        }
    }
}
