package previews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.utils.FormState
import br.com.jalravo.R
import theme.AppTheme
import app.compose.composableCall

/**
 * Screen frames of the Zul form screens, and the themed frame that the screens' previews run in.
 */
object ScreenPreviews {

    /** DispatchingFunction2 kind 9: a preview's content inside the app theme. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun previewContent(composer: Composer, changed: Int, content: Function2<Any?, Any?, Any?>?): Unit =
        composableCall<(Function2<Any?, Any?, Any?>?, Composer, Int) -> Unit>(themed)(content, composer, changed)

    /** ScopeLambda's default kind: the given content inside the scaffold's padding. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun paddedContent(content: Function2<*, *, *>, padding: PaddingValues, composer: Composer, changed: Int): Any {
        composableCall<(Function2<*, *, *>, PaddingValues, Composer, Int) -> Unit>(padded)(content, padding, composer, changed)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private val padded: @Composable (Function2<*, *, *>, PaddingValues) -> Unit = { content, padding ->
        Box(Modifier.padding(padding)) { (content as Function2<Any?, Any?, Any?>).invoke(currentComposer, 0) }
    }

    private val themed: @Composable (Function2<Any?, Any?, Any?>?) -> Unit = { content ->
        AppTheme { content?.invoke(currentComposer, 0) }
    }

    /** A Zul form page: a bar whose arrow runs [onBack], over [content]. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ZulFormScreen(content: @Composable () -> Unit, onBack: () -> Unit) {
        AppTheme {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {},
                        navigationIcon = {
                            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                        }
                    )
                }
            ) { padding -> Box(Modifier.fillMaxSize().padding(padding)) { content() } }
        }
    }

    /**
     * The form's closing page: the thank-you title of the loaded form and its button, which runs
     * [ctaButton] ([lastPage] is false on the thank-you page, its one caller).
     */
    @Composable
    fun ZulFormContent(lastPage: Boolean, ctaButton: () -> Unit) {
        val screen = FormState.typeform.value?.thankyouScreen
        Column(
            Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(screen?.title.orEmpty(), Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            Button(onClick = ctaButton, modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
                Text(screen?.properties?.buttonText ?: stringResource(R.string.ui_zul_form_done))
            }
        }
    }
}
