package quoteflow

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import app.base.BaseActivity2
import app.model.fields.FormState
import app.session2.SessionManager2
import app.sheet.InsuranceQuoteCallback
import app.sheet.InsurerConfirmSheet
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.form.InsurerAddress
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

/**
 * The insurance quote flow's screen base (InsurerQuoteActivity): the forms of the current step that
 * the server sent, shown one screen at a time through FormNavHostController, their answers, the
 * options menu and the quote confirmation sheet. The screen posts the answers (postForm), deletes
 * the quote (deleteQuote) and selects a quote (selectQuote) through its own requests.
 */
abstract class InsurerFormActivity : BaseActivity2() {

    /** The screens of the form being filled; null until a form arrives. */
    var forms: List<FormQuote>? = null

    /** The form screen shown (index into forms). */
    val currentStep = mutableIntStateOf(0)

    /** The number of form screens; -1 while no form is loaded (no progress header). */
    val totalSteps = mutableIntStateOf(-1)

    /** Whether the form is on screen. */
    val showForm = mutableStateOf(false)

    /** The answers of the form, field by field. */
    val formState = mutableStateOf(FormState())

    /** The title of the current screen's continue button (null: the default title). */
    val selectedScreen = mutableStateOf<String?>(null)

    /** The checked state of the form's check boxes, by field. */
    val checkboxValues = mutableStateMapOf<String, Boolean>()

    /** The address found for the zip code typed in the form. */
    val formAlert: MutableState<InsurerAddress?> = mutableStateOf(null)

    /** Whether the form offers the "unknown zip code" search. */
    val showFormAlert = mutableStateOf(false)

    /** The vehicle that the form's vehicle fields show. */
    val formAlertAction: MutableState<Vehicle?> = mutableStateOf(null)

    /** The form screen on display; the status screens that are no form clear it. */
    var currentForm: FormQuote? = null

    /** Whether the payment options are open (the checkout shows the payment timeline). */
    val isPaymentFlow = mutableStateOf(false)

    /** Whether the quote confirmation sheet is open. */
    val showQuoteSheet = mutableStateOf(false)

    /** The zip code that the zip code search hands back to the form. */
    val zipCode = mutableStateOf<String?>(null)

    /** The vehicle being quoted: the VEHICLE_EXTRA extra, else the session's selected vehicle. */
    var vehicle: Vehicle? = null

    /** The INSURANCE_JOURNEY_VERSION preference, sent with each tracked screen and event. */
    var journeyVersion: String? = null
    val analyticsParams = HashMap<String, String>()

    private var popup: OptionsPopup? = null
    private var confirmSheet: InsurerConfirmSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        journeyVersion = AppUtils.getPrefs(this, "PREFS_UTILS").getString("INSURANCE_JOURNEY_VERSION", null)
        analyticsParams["journey_version"] = journeyVersion.orEmpty()
        vehicle = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("VEHICLE_EXTRA", Vehicle::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra("VEHICLE_EXTRA")
        } ?: SessionManager2.getSelectedVehicle(this)
    }

    /** Posts the form's answers for the current status. */
    abstract fun postForm()

    /** Deletes the quote of the vehicle. */
    abstract fun deleteQuote()

    /** Selects the quote of the insurer. */
    abstract fun selectQuote(quote: InsuranceQuote?, insurerName: String?)

    /**
     * The options menu (the toolbar's action): "restart the quote" (the screen's deleteQuote) and
     * the help center. Built once; the screen removes an option from it when it no longer applies.
     */
    fun optionsPopup(): OptionsPopup {
        return popup ?: OptionsPopup(
            this,
            arrayListOf(
                BasicOption("DELETE", "Reiniciar cotação", "", R.drawable.ic_notification_message_atention),
                BasicOption("HELP", "Central de Ajuda", "")
            )
        ).also { popup = it }
    }

    /** An option of the options menu was picked. */
    fun onOptionSelected(option: BasicOption) {
        when (option.type) {
            "DELETE" -> deleteQuote()
            "HELP" -> openHelpCenter("INSURER", "INSURANCE")
        }
    }

    /** The sheet that confirms a chosen quote; confirming selects it. */
    fun quoteConfirmSheet(): InsurerConfirmSheet {
        return confirmSheet ?: InsurerConfirmSheet(this).also { sheet ->
            sheet.dismissEventListener = InsuranceQuoteCallback { quote, _, insurerName, _ ->
                showQuoteSheet.value = false
                selectQuote(quote, insurerName)
            }
            confirmSheet = sheet
        }
    }

    /** A form arrived (start quotation, transmission, native quote): its first screen shows. */
    fun onFormLoaded(items: List<*>?) {
        hideLoading()
        @Suppress("UNCHECKED_CAST")
        val quotes = items as List<FormQuote>?
        forms = quotes
        formState.value = FormState()
        currentStep.intValue = 0
        totalSteps.intValue = quotes?.size ?: -1
        currentForm = quotes?.firstOrNull()
        selectedScreen.value = null
        showForm.value = !quotes.isNullOrEmpty()
    }

    /**
     * Continue on a form screen: the screen's field rules first (as InsuranceQuoteFormActivity's
     * validateAndNavigate: the first visible field of the screen, or of its fields' child forms, that
     * fails shows its error, and the form stays), then the next screen, or the answers are posted
     * after the last one.
     */
    fun onFormAnswer(navController: NavHostController, state: FormState) {
        formState.value = state
        val ids = forms?.getOrNull(currentStep.intValue)?.fields?.map { it.id }.orEmpty()
        val fields = state.fields.filter { it.fieldId() in ids && !it.isHidden() }
        (fields + fields.flatMap { it.childForm()?.fields.orEmpty() }).firstOrNull { !it.isHidden() && it.hasError() }?.let {
            it.setShowError(true)
            DialogUtils.showError(0, this, getString(R.string.insurer_form_error), screenName)
            return
        }
        val next = currentStep.intValue + 1
        val quotes = forms
        if (quotes != null && next < quotes.size) {
            currentStep.intValue = next
            currentForm = quotes[next]
            navController.navigate("screen$next")
        } else {
            postForm()
        }
    }

    /** A field's text changed. */
    fun onFormNavigate(field: FormField, value: String) {
        findField(field.id)?.setTextValue(value)
    }

    /** A field of a field set changed: its id, its text and the id of the field set. */
    fun onFormOptionSelected(id: String, value: String, parentId: String) {
        (findField(id) ?: findField(parentId))?.setTextValue(value)
    }

    private fun findField(id: String?) = formState.value.fields.firstOrNull { it.fieldId() == id }
        ?: formState.value.fields.firstNotNullOfOrNull { field ->
            field.childForm()?.fields?.firstOrNull { it.fieldId() == id }
        }

    /** The options menu: its options, the adapter that lists their titles, and show(). */
    class OptionsPopup(private val activity: InsurerFormActivity, val options: MutableList<BasicOption>) {
        val adapter: ArrayAdapter<BasicOption> =
            object : ArrayAdapter<BasicOption>(activity, android.R.layout.simple_list_item_1, options) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getView(position, convertView, parent) as TextView
                    view.text = getItem(position)?.title
                    return view
                }
            }

        fun show() {
            AlertDialog.Builder(activity)
                .setAdapter(adapter) { _, which -> activity.onOptionSelected(options[which]) }
                .show()
        }
    }
}
