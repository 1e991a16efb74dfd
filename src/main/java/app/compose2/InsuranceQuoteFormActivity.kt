/*
 * Runs a multi-screen insurance quote form in which each FormQuote in quotes is one screen,
 * currentQuoteIndex picks the screen shown, and formState holds the field states that checks and
 * updates read and write. Search activities, the combo selector, bottom sheets and the date picker
 * each write their result back through updateFieldValue, keyed by a field id that is often stored
 * in currentFieldId just before the picker opens. validateAndNavigate checks the current screen
 * and the child form of its first composite field, packs that child data into the field, logs
 * analytics, then shows a confirmation sheet, advances with showNextScreen or calls submitForm.
 * Chassis and zip-code lookups are posted on EventBus, and response events are acted on only when
 * they match the stored request. setQuotes must run before any navigation, and currentQuoteIndex
 * is kept equal to the entry count of viewModel.items.
 */
package app.compose2

import app.listeners.ActionListener
import app.notify.NotificationParams
import app.sheet.InsuranceQuoteCallback
import regions.StateList
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchCompanyActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchValueActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchVehicleModelActivity
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.form.FormDateRangeBody
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.form.FormOption
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.form.VehicleModelValue
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R
import com.google.android.material.datepicker.MaterialDatePicker
import app.ui.widgets.ComboSelectorView
import app.api.callback.ApiFailureEventN
import app.api.callback.CardRequestFailed
import app.api.callback.DescriptionValue
import app.api.callback.InsurerAddressEvent
import app.api.callback.InvoiceSuccess
import app.api.callback.TextEventB
import app.model.fields.FieldSetField
import app.model.fields.FormFieldState
import app.model.fields.FormState
import androidx.navigation.NavHostController
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.sheet.ImageBottomSheet2
import app.sheet.InsurerBonusSheet
import app.sheet.InsurerConfirmSheet
import app.sheet.InsurerNumberSheet
import app.insurance.ItemsViewModel

/**
 * Subclasses implement submitForm. The combo selector and the bottom sheets are created in
 * onCreate, so the getters, openCombo and onBackPressed all depend on onCreate having run first.
 */
abstract class InsuranceQuoteFormActivity: TokenHolder(0) {
    private lateinit var comboSelectorView: ComboSelectorView


    /**
     * Holds one entry per screen and stays null until setQuotes runs. Every read uses
     * get(currentQuoteIndex), so an index past the last quote throws.
     */
    @JvmField var quotes: List<FormQuote>? = null
    private var datePicker: MaterialDatePicker<Long>? = null
    private var navController: NavHostController? = null
    private lateinit var customImageBottomSheet: ImageBottomSheet2
    private lateinit var bonusBottomSheet: InsurerBonusSheet
    private lateinit var numberWheelBottomSheet: InsurerNumberSheet
    private lateinit var confirmationBottomSheet: InsurerConfirmSheet
    /**
     * Kept equal to viewModel.items.size: 0 on the first screen, 1 after one showNextScreen, and
     * lowered again when onBackPressed pops a screen.
     */
    val currentQuoteIndex = mutableIntStateOf(0)
    /**
     * Set by setQuotes to size minus one, so 4 quotes give 3 and a null list gives 0.
     */
    val lastQuoteIndex = mutableIntStateOf(1)
    val viewModel: ItemsViewModel by viewModels()
    /**
     * Holds the last posted requests. The onEvent handlers compare incoming events against these,
     * so responses to an older request are ignored once a newer one replaces it.
     */
    private var chassiRequest: TextEventB? = null
    private var zipCodeRequest: DescriptionValue? = null
    val formState = mutableStateOf(FormState())
    private val hasQuotes = mutableStateOf(false)
    private val buttonTitle = mutableStateOf("")
    val bonusIndex = mutableIntStateOf(0)
    val dayOfMonthIndex = mutableIntStateOf(0)
    /**
     * Id of the field that the next picker result goes to. The combo selector's item listener from
     * onCreate reads it at the moment an option is picked.
     */
    val currentFieldId = mutableStateOf("")
    private val hasZipCodeField = mutableStateOf<Boolean?>(null)
    val errorMessage = mutableStateOf<String?>(null)
    val vehicle = mutableStateOf<Vehicle?>(null)
    private val lastSelection = mutableStateOf<FormField?>(null)
    private val insuranceStatus = mutableStateOf<String?>(null)
    private val formId = mutableStateOf("")
    /**
     * While false, a valid screen whose call to action carries a sheet shows that sheet and stops
     * there. validateAndNavigate resets it to false whenever it gets past that check.
     */
    private val sheetOpened = mutableStateOf(false)
    val isLoading = mutableStateOf(false)


    /**
     * MaterialDatePicker returns midnight UTC in milliseconds, so reading the selection in a UTC
     * calendar keeps the chosen calendar day. This one instance is reused by every date picker
     * callback.
     */
    private val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

    override fun hideKeyboard() {
        // Nothing happens when no view has focus, because the window token comes from the focused
        // view.
        val hideSoftKeyboard = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = currentFocus ?: return
        hideSoftKeyboard.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }

    @Subscribe
    fun onEvent(event: InsurerAddressEvent) {
        // Only the response to the current zip-code request counts. Its errorMessage is copied as
        // is, so a null message clears any earlier error.
        if (event.target == zipCodeRequest) {
            hideLoading()
            errorMessage.value = event.errorMessage
        }
    }

    @Subscribe
    fun onEvent(event: CardRequestFailed) {
        // On failure the inline error is cleared and a request-error dialog is shown in its place.
        if (event.request == zipCodeRequest) {
            errorMessage.value = null
            hideLoading()
            DialogUtils.showRequestError(this, event, 1, screenName)
        }
    }

    // Returns the matching child fields of the last field set that has children
    fun findFieldCombos(lastSelection: FormField?, data: ArrayList<FormFieldState>): ArrayList<FormFieldState>? {
        // filtered is replaced for each item that has a child form, so only the last such item
        // counts. The result is null when no item has a child form, and empty when that item's
        // children match nothing. A null lastSelection matches children whose fieldId() is null.
        var filtered: ArrayList<FormFieldState>? = null


        for (item in data){
            val childs = item.childForm()?.fields
            if (childs != null){
                filtered = arrayListOf()
                childs.filterTo(filtered) { it.fieldId() == lastSelection?.id }
            }
        }


        return filtered
    }

    @Subscribe
    fun onEvent(event: InvoiceSuccess) {
        // A successful chassis lookup only hides the keyboard and the loader here.
        if (event.target == chassiRequest) {
            hideKeyboard()
            hideLoading()
        }
    }

    @Subscribe
    fun onEvent(event: ApiFailureEventN) {
        // A failed chassis lookup shows the error state on the form's CHASSI field, if there is
        // one, and then shows the request-error dialog.
        if(event.request == chassiRequest){
            val form = formState.value.fields
            val field = form.find { it.fieldType() == "CHASSI" }
            field?.setShowError(true)
            hideLoading()
            DialogUtils.showRequestError(this, event, 1, screenName)
        }

    }


    /**
     * Registered in a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Results that are not RESULT_OK are dropped.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val resultData = result.data
        if (RESULT_OK == result.resultCode) {
            val resMode = resultData?.getStringExtra("SEARCH_EXTRA")
            // -1 stands in for a missing extra, and the takeIf below skips it.
            val resInt = resultData?.getLongExtra("VALUE_INT_EXTRA", -1)
            val resString = resultData?.getStringExtra("VALUE_STRING_EXTRA")
            val resComboId = resultData?.getStringExtra("comboId")
            // A returned vehicle replaces the vehicle state whatever the combo is. API 33 and
            // above use the typed getParcelableExtra overload.
            if (resultData?.extras?.containsKey("VEHICLE_EXTRA") == true) {
                vehicle.value =
                    if (Build.VERSION.SDK_INT >= 33) {
                        resultData.getParcelableExtra("VEHICLE_EXTRA", Vehicle::class.java)
                    } else {
                        resultData.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
                    }
            }
            val resComplex =
                if (resultData != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        resultData.getParcelableExtra("MODEL_EXTRA", VehicleModelValue::class.java)
                    } else {
                        resultData.getParcelableExtra<VehicleModelValue>("MODEL_EXTRA")
                    }
                } else {
                    null
                }
            // A model wins over a non-negative numeric value, which wins over the text value
            val resultValue = resComplex ?: resInt?.takeIf { it >= 0 } ?: resString
            // SEARCH_EXTRA becomes the text value and the chosen result becomes the complex value.
            // For example, comboId "brand", SEARCH_EXTRA "Fiat" and VALUE_INT_EXTRA 12 with no
            // model give updateFieldValue("brand", "Fiat", 12L).
            updateFieldValue(resComboId, resMode, resultValue)
        }
    }

    /** The second options list, for a field set's inner combo (a field inside a FIELDSET). */
    private val secondaryComboSelectorView by lazy { ComboSelectorView(this) }

    /**
     * Created on first access, and onBackPressed's collapsed check also counts as an access.
     */
    fun getSecondaryComboSelector(): ComboSelectorView = secondaryComboSelectorView

    /**
     * Throws until onCreate has assigned the lateinit field.
     */
    fun getComboSelectorView(): ComboSelectorView {
        return comboSelectorView
    }

    fun getConfirmationBottomSheet(): InsurerConfirmSheet {
        return confirmationBottomSheet
    }

    /**
     * Does nothing by default, so subclasses can override it.
     */
    open fun onQuoteChanged(quote: InsuranceQuote, screenName: String?) {
    }

    /**
     * Called by validateAndNavigate once the last screen, or a screen flagged as the last item,
     * passes validation.
     */
    abstract fun submitForm()


    fun showNextScreen() {
        val numberOfQuotes = quotes?.size ?: 0
        // Pushing an entry first makes the new size the next screen's index. On screen 0 with
        // empty items, the size becomes 1 and the title and fields come from quotes[1]. The caller
        // makes sure that quote exists.
        viewModel.items.add("")
        currentQuoteIndex.intValue = viewModel.items.size
        val title = quotes?.get(currentQuoteIndex.intValue)?.callToAction?.title ?: "CONTINUAR"
        buttonTitle.value = title
        val fields = quotes?.get(currentQuoteIndex.intValue)?.fields
        // Stays null when the next quote has no fields.
        val hasZipcode = fields?.any { it.type == "ZIPCODE" }
        hasZipCodeField.value = hasZipcode
        // Maps each screen route to the route of the screen that follows it
        val newMap = mutableMapOf<String, String>()
        // With 3 quotes this maps screen0 to screen1, screen1 to screen2 and screen2 to screen3. A
        // navigation call happens only when the current route is one of these keys.
        for (i in 0 until numberOfQuotes) {
            val keyValue = "screen$i"
            val valueScreen = "screen${i + 1}"
            newMap[keyValue] = valueScreen
        }
        val route = navController?.currentBackStackEntry?.destination?.route
        val result = newMap[route]
        if (result != null) {
            navController?.navigate(result) { }
        }
    }

    fun validateAndNavigate(navHostController: NavHostController, isLastItem: Boolean) {
        // The user already has insurance: leave the flow and report the interruption
        if(insuranceStatus.value == "HAS_INSURANCE"){
            // The status is cleared before finishing, and the extra on the activity's own intent
            // tells the caller that the flow was interrupted.
            insuranceStatus.value = null
            intent.putExtra("processInterruption", true)
            setResult(RESULT_OK, intent)
            finish()
            onFlowFinished()
            return
        }

        // Stored so that showNextScreen and onBackPressed can navigate later.
        navController = navHostController
        val numberOfQuotes = quotes?.size ?: 0
        val currentQuote = quotes?.get(currentQuoteIndex.intValue)
        // Only fields whose ids belong to the current screen take part in the checks below.
        val innerFields =  currentQuote?.fields?.map { it.id } ?: emptyList()
        val formData = formState.value

        // Picks the first composite field, in formState order, that is on this screen. A
        // CREDIT_CARD field qualifies only while it has no complex value, so a card that is
        // already filled is passed over.
        val firstCombo = formData.fields.filter { field ->
            field.fieldType() in listOf("FIELDSET", "ADDRESS", "CPF_OR_CNPJ", "CREDIT_CARD") && (field.fieldType() != "CREDIT_CARD" || field.complexValue() == null)
        }.find { field ->
            field.fieldId() in innerFields
        }
        // The child form of that field is validated on its own below. It stays null when the
        // screen has no composite field.
        val comboState = if ((currentQuote?.fields?.count { it.id == firstCombo?.fieldId() } ?: 0) > 0 ) firstCombo?.childForm() else null
        // If some field on this screen is already selected, the packing of the composite field's
        // value below is skipped.
        val firstSelection = formData.fields.find { it.isSelected() && innerFields.contains(it.fieldId())  }

        // The first visible field with an error is flagged and fails the validation
        val validationResult = formData.let{ form ->
            val filtered = form.fields.filter { field -> field.fieldId() in (currentQuote?.fields?.map { it.id} ?: emptyList()) }
            // Only the first failing visible field is flagged, and one error dialog is shown no
            // matter how many fields fail.
            filtered.find { !it.isHidden() && it.hasError() }?.let {
                it.setShowError(true)
                DialogUtils.showError(0, this, this.getString(R.string.insurer_form_error), this.screenName)
                false
            } ?: true
        }

        // The child form follows the same rule. With no child form the result counts as valid.
        val innerValidationResult = comboState?.let { form ->
            form.fields.find { !it.isHidden() && it.hasError() }?.let {
                it.setShowError(true)
                DialogUtils.showError(0, this, this.getString(R.string.insurer_form_error), this.screenName)
                false
            } ?: true
        } ?: true

        val innerForm = firstCombo?.childForm()

        // This packing runs before the validity check, so the composite value is updated even when
        // validation fails.
        if(firstSelection == null && firstCombo != null){
            if(firstCombo is FieldSetField){
                val options = firstCombo.options

                // A FieldSetField with options and a chosen option gets a map. For example,
                // textValue "opt2" with child data {a=1} becomes {id=opt2, fields={a=1}}, while
                // empty child data gives just {fields={}}. The id is null when no option's id
                // equals textValue.
                if (options != null && firstCombo.textValue().isNotEmpty()){
                    val newdata = hashMapOf<String, Any?>()

                    if(innerForm != null && innerForm.toData().isNotEmpty()){
                        val selectedOption = options.find { it.id == firstCombo.textValue() }

                        newdata["id"] = selectedOption?.id
                    }

                    newdata["fields"] = innerForm?.toData() ?: mutableMapOf<String, Any?>()

                    firstCombo.setComplexValue(newdata)
                }else{
                    firstCombo.setComplexValue(null)
                }
            }else{
                // Other composite types get the raw child data, which is null when there is no
                // child form.
                firstCombo.setComplexValue(innerForm?.toData())
            }
        }

        // The analytics bundle carries the form state, the journey version ("" when null) and the
        // child form state. It is logged only when the call to action names a metrics event, and
        // it is logged even for a screen that fails validation.
        val bundle = Bundle()
        formState.value.writeTo(bundle)
        bundle.putString("journey_version", journeyVersion?: "")
        innerForm?.writeTo(bundle)

        currentQuote?.callToAction?.metrics?.eventName?.let { eventName ->
            AnalyticsTracker.getInstance(this).logEvent(bundle, eventName)
        }


        // These values are used only in the log line below.
        val val1 = formState.value.toData()
        val val2 = innerForm?.toData()
        Log.i("FORM>>", "checkLogicMethod:  valid FORM:$validationResult valid INNER FORM:$innerValidationResult\ndata fields: ${val1.size}\ninnerData present: ${val2 != null}")
        if (validationResult && innerValidationResult) {
            // The confirmation sheet comes before advancing or submitting, and this call returns
            // without moving on.
            if (currentQuote != null && currentQuote.callToAction?.sheet != null && !sheetOpened.value) {
                getConfirmationBottomSheet().showSheet(
                    currentQuote.callToAction?.sheet!!,
                    null,
                    null,
                    currentQuote.title,
                    true
                )
                return
            }
            sheetOpened.value = false
            // Advances while later screens remain. With 3 quotes, index 1 gives 3 != 2 and moves
            // to the next screen, while index 2 gives 3 == 3 and submits.
            if (numberOfQuotes != currentQuoteIndex.intValue + 1 && isLastItem == false) {
                showNextScreen()
            } else
                submitForm()
        }
    }



    fun onChassiInput(value: String){
        // A chassis lookup needs at least 17 characters that also pass DialogUtils.isValid.
        // The request is kept so the response events can be matched to it.
        if(DialogUtils.isValid(value) && value.length >= 17){
            showLoading()
            // Replacing the stored request means only responses to this value are handled from now
            // on.
            chassiRequest = TextEventB(value)
            EventBus.getDefault().post(chassiRequest)
        }
    }

    fun onZipCodeInput(value: String){
        // Only exactly 8 characters start a lookup, for example "12345678". Any other length just
        // clears the error message.
        if(value.length == 8){
            hideKeyboard()
            showLoading()
            zipCodeRequest = DescriptionValue(value)
            EventBus.getDefault().post(zipCodeRequest)
        }else {
            errorMessage.value = null
        }
    }

    fun openCombo(lastSelection: FormField? = null, fieldsetComboId : String? = null){
        // analyticsData must be a HashMap, or this cast throws.
        val dataMap = analyticsData as HashMap<String, Any?>
        Log.i("FORM>>", "openCombo: type:${lastSelection?.type} title:${lastSelection?.title}  innerType:$fieldsetComboId")

        // A null lastSelection falls into the else branch, where the options check fails and
        // nothing happens.
        when (lastSelection?.type) {
            "VEHICLE_MODEL" -> {

                val intent = Intent(this, InsurerQuoteSearchVehicleModelActivity::class.java)
                // The search activity hands comboId back, and activityLauncher uses it to choose
                // the field to update. "field" is the fallback when the field has no id.
                intent.putExtra("comboId", lastSelection.id ?: "field")
                activityLauncher.launch(intent)
                prepareForResult()
            }
            "INSURANCE_COMPANY" -> {
                val intent = Intent(this, InsurerQuoteSearchCompanyActivity::class.java)
                intent.putExtra("comboId", lastSelection.id ?: "field")
                activityLauncher.launch(intent)
                prepareForResult()
            }
            "INSURANCE_BONUS_CLASS" -> {
                // The sheet opens on the stored bonusIndex, and a "bonus-class" screen view is
                // tracked.
                currentFieldId.value = lastSelection.id ?: "field"
                val sheet = bonusBottomSheet
                val i = bonusIndex.intValue
                val binding = sheet.binding
                sheet.block = binding.block
                sheet.dialog = binding.panel
                sheet.selected = i
                binding.setPosition(i)
                sheet.show()
                val screenName = AnalyticsTracker.screenName("bonus-class", R.string.screen_insurance_quote, this)
                AnalyticsTracker.getInstance(this).trackScreen(this, screenName, dataMap)
            }
            "DAY_OF_MONTH" -> {
                // Works like the bonus case but does not call setPosition on the binding and
                // tracks no screen view.
                currentFieldId.value = lastSelection.id ?: "field"
                val sheet = numberWheelBottomSheet
                val i = dayOfMonthIndex.intValue
                val binding = sheet.binding
                sheet.block = binding.block
                sheet.dialog = binding.container
                sheet.selected = i
                sheet.show()
            }
            "RENAVAM" -> {
                // RENAVAM and CHASSI only open a help sheet with an image. No field value changes.
                val message = mapOf(
                    "title" to R.string.renavam_help_title,
                    "description" to R.string.renavam_help_description,
                    "image" to R.drawable.renavam_sample,
                )
                customImageBottomSheet.showContent(message)
            }
            "CHASSI" -> {
                val message = mapOf(
                    "title" to R.string.dut_help_title,
                    "description" to R.string.dut_help_description,
                    "image" to R.drawable.dut_sample,
                )
                customImageBottomSheet.showContent(message)
            }
            "DATE_RANGE", "DATE" -> {
                // A picker that is already showing is left alone, so a second tap cannot stack
                // another instance.
                if(datePicker?.isAdded == true) return
                // This changes the default locale for the whole process, not only for this picker.
                Locale.setDefault(Locale("pt", "BR"))
                if (datePicker != null) {
                    datePicker = null
                }
                // For the parts of a range, currentFieldId becomes "start" or "end", and the title
                // comes from the matching part.
                fieldsetComboId?.let { idCombo ->
                    currentFieldId.value = idCombo
                }
                val title = when (fieldsetComboId) {
                    "start" -> {
                        lastSelection.startTitle
                    }

                    "end" -> {
                        lastSelection.endTitle
                    }

                    else -> {
                        lastSelection?.title ?: ""
                    }
                }
                val builder = MaterialDatePicker.Builder.datePicker().apply {
                    setTitleText(title)
                }
                datePicker = builder.build()
                datePicker?.show(supportFragmentManager, "DATE_PICKER")


                // Built fresh each time the picker opens, so it only holds dates picked during
                // this opening.
                val dataResult = mutableStateOf<FormDateRangeBody?>(FormDateRangeBody(null, null))

                datePicker?.apply {
                    addOnPositiveButtonClickListener { selection ->
                        calendar.timeInMillis = selection
                        val date = calendar.time
                        dataResult.value = when (fieldsetComboId) {
                            "start" -> FormDateRangeBody(date, dataResult.value?.endDate)
                            "end" -> FormDateRangeBody(dataResult.value?.startDate, date)
                            else -> FormDateRangeBody(date, date)
                        }
                        // A DATE field receives the Date itself, while other types receive the
                        // FormDateRangeBody.
                        updateFieldValue(
                            lastSelection.id,
                            null,
                            if (lastSelection.type == "DATE") date else dataResult.value
                        )
                    }
                }
            }
            else -> {
                if(lastSelection?.options != null){
                    // The selector's item listener from onCreate writes the picked option into
                    // this id. The analytics screen name comes from the normalized sheetTitle.
                    currentFieldId.value = lastSelection.id ?: "field"
                    getComboSelectorView().options = lastSelection.options
                    val selectorView = getComboSelectorView()
                    selectorView.sheetTitle = lastSelection.sheetTitle
                    selectorView.binding.setTitle(selectorView.sheetTitle)
                    getComboSelectorView().show(this, null)
                    val screenName = AnalyticsTracker.screenName(
                        "list/${DateUtils.normalize(lastSelection.sheetTitle, false)}",
                        R.string.screen_insurance_quote,
                        this
                    )
                    AnalyticsTracker.getInstance(this).trackScreen(this, screenName, dataMap)
                }
            }
        }
    }

    fun openPropertyCombo(formId : String, id: String, type : String?){
        Log.i("FORM>>", "openPropertyCombo: formId:${formId} id:${id}  type:${type}")
        var lastSelection : FormField? = null
        if(type!= null){
            // The field is looked up in the current quote, by type when a type is given and by id
            // otherwise.
            lastSelection = quotes?.get(currentQuoteIndex.intValue)?.fields?.find { it.type == type }
        }else{
            lastSelection = quotes?.get(currentQuoteIndex.intValue)?.fields?.find { it.id == id }
        }

        this.formId.value = formId
        currentFieldId.value = id

        lastSelection?.properties?.options?.addressType?.filter { it.id == null }

        val options: List<FormOption>?
        val title: String?

        if(id == "state"){
            options = StateList.ufs.map { FormOption(null, it) }.toMutableList()
            title = lastSelection?.properties?.titles?.state
        }else{
            options = lastSelection?.options
            title = lastSelection?.title
        }
        // The result comes back through activityLauncher and is routed by comboId, so the id
        // passed here picks the field that gets updated.
        val intent = Intent(this, InsurerQuoteSearchValueActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("comboId", id)
        intent.putParcelableArrayListExtra("options", options?.let { ArrayList(it.toList()) })
        intent.putExtra("REQUEST_CODE", 201)
        activityLauncher.launch(intent)
    }

    fun updateFieldValue(id : String?, value: String?, complex: Any?){
        // Top-level fields are searched first. Only when none match are the fields of every child
        // form searched, so id "end" with no top-level "end" reaches the child field "end".
        var filter = formState.value.fields.filter { field -> field.fieldId() == id }
        if(filter.isEmpty()){
            val fields = formState.value.fields.map { it.childForm()?.fields?.filter { item -> item.fieldId() == id } }
            filter = fields.toMutableList().flatMap { it ?: mutableListOf() }.toMutableList()
        }
        // Only the first match is updated. A null or empty text and a null complex value leave the
        // existing values in place. An unknown id just logs.
        if(filter.isNotEmpty()){
            if(!value.isNullOrEmpty()) filter[0].setTextValue(value)
            if(complex != null){
                filter[0].setComplexValue(complex)
            }
        }

        Log.i("FORM>>", "updateFieldValue: id=$id or currentCombo:${currentFieldId.value}, value=$value, complex=$complex \n-->filter=$filter")
    }

    fun setQuotes(quotes: List<FormQuote>?) {
        // hideLoading runs only when a list arrives. The rest resets the flow to the first screen
        // with empty navigation entries.
        quotes?.let {
            hideLoading()
        }
        viewModel.items.clear()
        currentQuoteIndex.intValue = 0
        hasZipCodeField.value = false
        lastQuoteIndex.intValue = (quotes?.size ?: 1) - 1
        this.quotes = quotes
        val title = quotes?.get(currentQuoteIndex.intValue)?.callToAction?.title ?: "CONTINUAR"
        buttonTitle.value = title
        hasQuotes.value = quotes != null
    }

    override fun onBackPressed() {
        // Each press closes only the first open overlay, in this order, before any screen is
        // popped.
        if (getConfirmationBottomSheet().open) {
            getConfirmationBottomSheet().close()
            return
        }

        if (bonusBottomSheet.open) {
            bonusBottomSheet.close()
            return
        }

        if (customImageBottomSheet.open) {
            customImageBottomSheet.close()
            return
        }

        if (getComboSelectorView().collapsed) {
            getComboSelectorView().dismiss(true)
            return
        }

        if (getSecondaryComboSelector().collapsed) {
            getSecondaryComboSelector().dismiss(true)
            return
        }

        navController?.currentBackStackEntry
        // When popBackStack() returns true, the last screen entry is dropped, so currentQuoteIndex again
        // equals the entry count and the zip-code flag follows the earlier screen.
        if(navController?.popBackStack() == true){
            // For example, on screen 2 the items hold two entries. Popping leaves one, so the
            // index returns to 1 and the zip-code flag is read from quotes[1].
            viewModel.items.removeAt(viewModel.items.lastIndex)
            currentQuoteIndex.intValue = viewModel.items.size
            val fields = quotes?.get(currentQuoteIndex.intValue)?.fields
            val hasZipcode = fields?.any { it.type == "ZIPCODE" }
            hasZipCodeField.value = hasZipcode
            return
        }
        // With no earlier screen, the activity finishes and reports the end of the flow.
        finish()
        onFlowFinished()
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialVehicle seeds the vehicle state, which results from the vehicle search may
        // replace later.
        vehicle.value = initialVehicle
        comboSelectorView = ComboSelectorView(this).apply {
            setup(null, R.layout.item_combo_form_option, 125, null)

            // The picked option becomes the complex value of whatever field currentFieldId names,
            // which is why openCombo sets that id before showing the selector.
            setItemEventListener { option ->
                updateFieldValue(currentFieldId.value, null, option)
            }
        }

        // The sheets are built here because onBackPressed and openCombo use them directly.
        customImageBottomSheet = ImageBottomSheet2(this)

        bonusBottomSheet = InsurerBonusSheet(this).apply {
            setDismissEventListener(NotificationParams(this@InsuranceQuoteFormActivity, 1))
        }


        numberWheelBottomSheet = InsurerNumberSheet(this).apply {
            dismissEventListener = ActionListener(this@InsuranceQuoteFormActivity, 0)
        }

        confirmationBottomSheet = InsurerConfirmSheet(this).apply {
            // The confirmation sheet's dismiss callback ignores all four of its arguments.
            dismissEventListener = InsuranceQuoteCallback { _, _, _, _ ->
            }

        }


    }
}
