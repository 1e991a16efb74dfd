package br.com.dormerix.zonaazul.activity.parking.monthly

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.base.BaseActivity2
import app.ui.ToolBar
import br.com.jalravo.R
import theme.AppTheme

/**
 * The monthly parking help (the credential screen's help action): the partner's monthly parking
 * help page (the app's help center, the base_help_center setting; the migration screen's help
 * opens this screen too) under the monthly parking toolbar.
 */
class ParkingMonthlyHelpActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Scaffold(
                    topBar = { ToolBar(title = "Parkly Mensal", onBackClick = { finish() }) },
                    backgroundColor = AppTheme.colors.background,
                ) { innerPadding ->
                    AndroidView(
                        factory = { context ->
                            WebView(context).apply {
                                webViewClient = WebViewClient()
                                loadUrl(getString(R.string.base_help_center))
                            }
                        },
                        modifier = Modifier.fillMaxSize().padding(innerPadding),
                    )
                }
            }
        }
    }
}
