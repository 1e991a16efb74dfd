package br.com.dormerix.zonaazul.activity.insurer

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.callback.FormPortoFailed
import app.api.callback.FormPortoLoaded
import app.api.callback.TextCount
import app.base.BaseActivity2
import app.dispatch.TaggedDispatcher
import app.session2.SessionManager2
import app.sheet.InsurerConfirmSheet
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.form.FormPorto
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import components.LoadingViewCompose
import components.NewFormButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import theme.AppTheme

/**
 * The new Porto Bank card offer of the insurance checkout (CallbackRouter's NEW_PORTO_CARD option,
 * request code 205): the card's selling points and more-info title as the pre-checkout's card form
 * gives them (GET insurance/checkout/pre-checkout/new-porto-card); continuing opens the card's form
 * (InsurerQuoteFormPortoCard, request code 212), whose payment method goes back to the quote
 * (TaggedDispatcher kind 22 reads the result; a result with a sheet shows it in the confirmation sheet).
 */
class InsurerQuoteCreatePortoCardActivity : BaseActivity2() {

    /** The card form request last posted; only its replies are handled. */
    var formRequest: TextCount? = null
    val formPorto = mutableStateOf<FormPorto?>(null)
    val confirmationBottomSheet by lazy { InsurerConfirmSheet(this) }

    /** The pre-checkout the card is for (PRE_CHECKOUT_ID_EXTRA; null when the extra is missing). */
    val preCheckoutId: Int?
        get() = intent?.getIntExtra("PRE_CHECKOUT_ID_EXTRA", -1)?.takeIf { it > 0 }

    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        TaggedDispatcher(this, 22).onActivityResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Scaffold(
                topBar = {
                    ToolBar(
                        title = "Cart\u00e3o Porto Bank",
                        onBackClick = { onBackPressedDispatcher.onBackPressed() },
                        actionText = "HELP",
                        onActionClick = { openHelp() }
                    )
                },
                backgroundColor = AppTheme.colors.background,
                content = { padding -> scaffoldContent(this, padding) }
            )
        }
        showLoading()
        val plate = SessionManager2.getSelectedVehicle(this)?.registrationPlate
        formRequest = TextCount(plate, preCheckoutId).also { EventBus.getDefault().post(it) }
    }

    /** Continue: the card's form, with the steps loaded here. */
    fun openCardForm() {
        val intent = Intent(this, InsurerQuoteFormPortoCard::class.java)
        intent.putExtra("formPorto", formPorto.value)
        intent.putExtra("PRE_CHECKOUT_ID_EXTRA", preCheckoutId)
        intent.putExtra("REQUEST_CODE", 212)
        resultLauncher.launch(intent)
        animateForwardTransition()
    }

    @Subscribe
    fun onEvent(event: FormPortoLoaded) {
        if (event.target == formRequest) {
            hideLoading()
            formPorto.value = event.form
        }
    }

    @Subscribe
    fun onEvent(event: FormPortoFailed) {
        if (event.request == formRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    companion object {
        /** The screen's scaffold content: the card's points, its more-info title and the continue button. */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: InsurerQuoteCreatePortoCardActivity, padding: PaddingValues) {
            val form = activity.formPorto.value
            Box(Modifier.fillMaxSize().padding(padding)) {
                if (form != null) {
                    Column(Modifier.fillMaxSize()) {
                        LazyColumn(Modifier.weight(1f).padding(horizontal = 20.dp)) {
                            items(form.bullets.orEmpty()) { bullet ->
                                Text(bullet, Modifier.padding(vertical = 8.dp), fontSize = 16.sp)
                            }
                            form.moreInfo?.title?.let { title ->
                                item {
                                    Text(title, Modifier.padding(vertical = 12.dp), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                                }
                            }
                        }
                        NewFormButton(
                            Modifier.fillMaxWidth().padding(20.dp),
                            activity.getString(R.string.global_continue_button_title),
                            R.color.brand_color,
                            enabled = !form.form.isNullOrEmpty()
                        ) { activity.openCardForm() }
                    }
                }
                LoadingViewCompose(activity.loadingState)
            }
        }
    }
}
