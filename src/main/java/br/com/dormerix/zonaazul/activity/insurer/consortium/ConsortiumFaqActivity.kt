package br.com.dormerix.zonaazul.activity.insurer.consortium

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.Faq
import br.com.dormerix.zonaazul.model.FaqConfig
import br.com.dormerix.zonaazul.model.FaqHighlight
import br.com.dormerix.zonaazul.model.LabelValue
import br.com.jalravo.R
import app.ui.ToolBar
import app.consortium.ConsortiumFaqScreen
import theme.AppTheme

/**
 * FAQ screen for consortium sales; all copy is fixed Portuguese text built in code, not loaded
 * from resources.
 */
class ConsortiumFaqActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onResume reads logTag for screen tracking; onCreate always runs before it, so the tag is
        // set in time.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_consortium, this)

        // The title carries inline <b> and <br> tags, while the answers break lines with \n and
        // bullet characters instead.
        val config = FaqConfig(
            title = "<b>Realize seus sonhos.</b><br>Simule já seu<br>Consórcio.",
            highlight = FaqHighlight(
                title = "Vantagens de contratar um consórcio:",
                list = listOf(
                    LabelValue(label = "Não exige entrada", value = "Preservando seu dinheiro"),
                    LabelValue(label = "Parcelas sem juros", value = "Valores mensais acessíveis"),
                    LabelValue(label = "Flexibilidade na compra", value = "Escolha o bem que quiser"),
                ),
            ),
            faq = listOf(
                Faq(
                    question = "Por que contratar um consórcio é mais vantajoso que financiar?",
                    answer = "Porque você não paga juros, apenas uma taxa administrativa muito menor que o custo total de um financiamento. Isso significa parcelas mais leves, poder de compra maior e a chance de antecipar sua conquista com lances estratégicos." ,
                ),
                Faq(
                    question = "Eu preciso ter muito dinheiro para começar um consórcio?",
                    answer = "Não. Você pode começar com parcelas acessíveis, sem necessidade de entrada alta. Além disso, pode usar parte do crédito para reforçar lances, acelerando sua contemplação sem pesar no bolso.",
                ),
                Faq(
                    question = "O que devo fazer para ser contemplado mais rapidamente?",
                    answer = "Existem duas formas:\n\n • Sorteio mensal: você concorre automaticamente todos os meses.\n • Lance: antecipando parte das parcelas, você pode acelerar sua contemplação, muitas vezes bem mais rápido que você imagina.\n • É previsível, estratégico e possui opções para todos os perfis.",
                ),
                Faq(
                    question = "É possível usar o crédito do consórcio da forma que eu quiser?",
                    answer = "Sim, dependendo da categoria. Para imóveis e veículos, você tem liberdade para escolher qual imóvel ou carro comprar, pagar à vista e negociar descontos vantajosos. Em alguns produtos, você pode até usar o crédito para reforma, construção ou amortização de dívidas.",
                ),
            ),
        )

        // The config is captured once here; recomposition reuses it, and recreation rebuilds the
        // same fixed values.
        setContent {
            ConsortiumContent(activity = this@ConsortiumFaqActivity, config = config)
        }
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    /**
     * Tracks on every resume, not once per creation, so coming back to this screen logs another
     * view.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    companion object {
        /** The screen's scaffold content (the FAQ body inside the padding), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun scaffoldContent(config: FaqConfig, activity: ConsortiumFaqActivity, padding: PaddingValues) = ConsortiumBody(config, activity, padding)
    }
}

@Composable
private fun ConsortiumContent(activity: ConsortiumFaqActivity, config: FaqConfig) {
    AppTheme {
        ConsortiumScaffold(activity = activity, config = config)
    }
}

@Composable
private fun ConsortiumScaffold(activity: ConsortiumFaqActivity, config: FaqConfig) {
    // The Scaffold supplies padding for the top bar; ConsortiumBody must apply it or the content
    // is drawn under the toolbar.
    Scaffold(
        topBar = { ConsortiumTitleBar(activity = activity) },
        containerColor = AppTheme.colors.background,
        content = { paddingValues -> ConsortiumBody(config = config, activity = activity, paddingValues = paddingValues) },
    )
}

@Composable
private fun ConsortiumTitleBar(activity: ConsortiumFaqActivity) {
    val title = stringResource(R.string.zul_consortium)
    // Remembered per activity so recomposition reuses one back action instead of creating a new
    // one.
    val onBack = remember(activity) { { activity.onBackPressedDispatcher.onBackPressed() } }
    ToolBar(title, onBackClick = onBack)
}

@Composable
private fun ConsortiumBody(config: FaqConfig, activity: ConsortiumFaqActivity, paddingValues: PaddingValues) {
    val modifier = Modifier.padding(paddingValues)
    val onBack = remember(activity) { { activity.onBackPressedDispatcher.onBackPressed() } }
    ConsortiumFaqScreen(config, modifier, onBack)
}
