/*
 * Turns server-described form fields into field-state objects chosen by their type string and
 * draws them in a lazy list, along with a vehicle card and an address card. ScreenFormFields
 * remembers a FormQuoteLambda as the LazyColumn content. ItemFormField then handles one item at a
 * time: it seeds the shared checkbox map, works out visibility, writes that flag into the matching
 * FormState field, builds the field through createFormField and draws it inside a fade. The
 * checkbox map is keyed by the item id, or by the indexed fallback name, so visibility refs and
 * checkbox callbacks must use the same keys. The plain functions at the end run stored composable
 * lambdas through composableCall with a caller-supplied composer.
 */
@file:JvmName("InsurerScreenFormFieldsKt")

package app.coroutine

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fueling.ComposeStateHelper
import app.model.fields.BadgeContent
import app.model.fields.AddressField
import app.model.fields.BankCardField
import app.model.fields.CaptionContent
import app.model.fields.CardIssuerField
import app.model.fields.CheckButtonField
import app.model.fields.CheckboxField
import app.model.fields.ButtonContent
import app.model.fields.DateRangeField
import app.model.fields.DateValidationError
import app.model.fields.EmailValidationError
import app.model.fields.FieldSetField
import app.model.fields.FormFieldState
import app.model.fields.FormSingleField
import app.model.fields.FormState
import app.model.fields.HeaderContent
import app.model.fields.ImageContent
import app.model.fields.InvalidDocumentError
import app.model.fields.LabelField
import app.model.fields.NameValidationError
import app.model.fields.OptionSelectField
import app.model.fields.PasswordValidationError
import app.model.fields.RequiredFieldError
import app.model.fields.RequiredValueError
import app.model.fields.TooltipContent
import app.model.fields.DividerContent
import app.model.fields.AvatarContent
import app.model.fields.ZipValidationError
import app.sets.SwitchLambda
import app.support.ScreenLambda
import theme.AppTheme
import app.ui.DispatchingFunction2
import app.ui.FontSizeRange
import app.ui.HtmlText
import app.ui.StringUtils
import app.ui.TextAutoResize
import app.ui.lambda.FormQuoteLambda
import coil.compose.AsyncImage
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.form.InsurerAddress
import br.com.jalravo.R
import app.compose.composableCall

/**
 * Picks a field-state class by exact, case-sensitive match on item.type and returns null for a
 * null or unrecognised type. DATE_RANGE, DATE, SELECT, ADDRESS and VEHICLE_MODEL reduce
 * onClickAction to a single-string callback that also passes this item. CHECKBOX and
 * ROUNDED_CHECK_BUTTON write taps into checkboxValues under the field key. DATE_RANGE, DATE,
 * SELECT and VEHICLE_MODEL take their starting text from cellPhoneContactValues, using toString,
 * with "" when the map or key is missing.
 */
fun createFormField(
    index: Int,
    item: FormField,
    onClickAction: ((FormField, String) -> Unit)? = null,
    onItemSelect: ((String, String, String) -> Unit)? = null,
    onNumberCLick: ((String, String) -> Unit)? = null,
    cellPhoneContactValues: Map<String, Any>? = null,
    checkboxValues: MutableMap<String, Boolean>? = null,
    address: MutableState<InsurerAddress?>? = null,
    insurerComparator: ((String) -> Unit)? = null
): FormFieldState? {

    // This is the key used for lookups and callbacks. ItemFormField computes the same expression,
    // so an item without an id at index 3 gets the same name from
    // ComposeStateHelper.indexedName(3, "field") in both places, and visibility and checkbox state
    // line up.
    val fieldId = item.id
        ?: ComposeStateHelper.indexedName(index, "field")

    // Branches that repeat the item.id fallback inline get the same value as fieldId for the same
    // index. Text-like branches fall back from text to title to "", while EMAIL, CPF, TEXT and
    // similar use only title.
    return when (item.type) {
        "SUBTEXT" -> {
            // Unlike LABEL, the text has no "" default here, so it stays null when both text and
            // title are absent.
            BadgeContent(
                id = item.id
                    ?: ComposeStateHelper.indexedName(index, "field"),
                key = item.metrics?.fieldName,
                text = item.text
                    ?: item.title,
            )
        }
        "LABEL" -> LabelField(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            key = item.metrics?.fieldName,
            text = item.text
                ?: item.title
                ?: "",
            linkUrl = item.properties?.imageUrl,
        )
        "FIELDSET" -> FieldSetField(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.text
                ?: item.title
                ?: "",
            validators = StringUtils.newValidatorList(),
            fields = item.groups,
            onNumberCLick = onClickAction,
            insurerComparator = insurerComparator
        )
        "DATE_RANGE" -> DateRangeField(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.title
                ?: "",
            key = item.metrics?.fieldName,
            value = cellPhoneContactValues?.get(fieldId)
                ?.toString()
                ?: "",
            onNumberCLick = { value: String -> onClickAction?.invoke(item, value) },
            validators = StringUtils.newValidatorList()
        )
        "CHECKBOX" -> CheckboxField(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.text
                ?: item.title
                ?: "",
            key = item.metrics?.fieldName,
            value = item.checked
                ?: false,
            validators = listOf(),
            onNumberCLick = { checked: Boolean -> checkboxValues?.set(item.id
                ?: ComposeStateHelper.indexedName(index, "field"), checked) }
        )
        "TOGGLE" -> AvatarContent(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.text
                ?: "",
            validators = listOf(),
            key = item.metrics?.fieldName,
            value = item.checked
                ?: false,
        )
        "EMAIL" -> HeaderContent(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.title
                ?: "",
            validators = listOf(
                RequiredFieldError(),
                NameValidationError()
                    .also { it.message = "invalid email address" }
            ),
            type = "EMAIL",
            keyboardType = KeyboardType.Email
        )
        "CPF" -> HeaderContent(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.title
                ?: "",
            validators = listOf(
                RequiredFieldError(),
                InvalidDocumentError()
            ),
            mask = "###.###.###-##",
            type = "CPF",
            numberFormat = "0123456789",
            keyboardType = KeyboardType.Number,
            maxCharacters = 11
        )
        "RG" -> HeaderContent(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.title
                ?: "",
            validators = StringUtils.newValidatorList(),
            type = "RG",
            numberFormat = "0123456789",
            keyboardType = KeyboardType.Number,
        )
        "CNH" -> HeaderContent(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.title
                ?: "",
            validators = listOf(
                RequiredFieldError(),
                EmailValidationError()
                    .also { it.message = "this field is required" }
            ),
            type = null,
            numberFormat = "0123456789",
            keyboardType = KeyboardType.Number,
            maxCharacters = 11
        )
        "PHONE_NUMBER" -> HeaderContent(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.title
                ?: "",
            mask = "(##) #####-####",
            numberFormat = "0123456789",
            type = "PHONE_NUMBER",
            keyboardType = KeyboardType.Number,
            validators = listOf(
                RequiredFieldError(),
                PasswordValidationError()
                    .also { it.message = "invalid phone number" }
            ),
            maxCharacters = 11
        )
        "TEXT" -> HeaderContent(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.title
                ?: "",
            validators = StringUtils.newValidatorList(),
            type = "TEXT",
            keyboardType = KeyboardType.Text
        )
        "PORTO_BANK_CARD" -> BankCardField().also {
            // BankCardField is built with no arguments and filled in afterwards, taking fieldId
            // and the item's whole properties object.
            it.id = fieldId
            it.removable = true
            it.properties = item.properties
        }

        "DATE",
        "DAY_OF_MONTH" -> ImageContent(
            id = fieldId,
            title = item.title
                ?: "",
            value = cellPhoneContactValues?.get(fieldId)
                ?.toString()
                ?: "",
            onNumberCLick = { value: String -> onClickAction?.invoke(item, value) },
            key = item.metrics?.fieldName,
            validators = StringUtils.newValidatorList()
        )
        "CPF_OR_CNPJ" -> DividerContent(
            modifier = Modifier,
            id = fieldId,
            title = item.title
                ?: "",
            validators = listOf(
                RequiredFieldError(),
                InvalidDocumentError()
            ),
            fields = item.properties?.fields,
            onClickAction = onClickAction
        )
        "CREDIT_CARD_ISSUER" -> CardIssuerField(
            id = fieldId,
            title = item.title ?: "",
            validators = StringUtils.newValidatorList(),
            options = item.options
        )
        "RADIO" -> CaptionContent(
            id = fieldId,
            title = item.text
                ?: item.title
                ?: "",
            key = item.metrics?.fieldName,
            validators = StringUtils.newValidatorList(),
            options = item.options
        )
        "INSURANCE_BONUS_CLASS",
        "INSURANCE_COMPANY",
        "SELECT" -> OptionSelectField(
            id = null,
            key = fieldId,
            hint = item.title ?: "",
            label = item.metrics?.fieldName,
            stringValue = cellPhoneContactValues?.get(fieldId)
                ?.toString()
                ?: "",
            onNumberCLick = { value: String -> onClickAction?.invoke(item, value) },
            validators = StringUtils.newValidatorList(),
        )
        "RENAVAM",
        "CHASSI" -> HeaderContent(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.title
                ?: "",
            mask = null,
            value = item.text,
            type = item.type,
            numberFormat = if (item.type == "CHASSI") null else "0123456789",
            keyboardType = if (item.type == "CHASSI") KeyboardType.Text else KeyboardType.Number,
            validators = if (item.type == "CHASSI") listOf(
                RequiredFieldError(),
                DateValidationError().also { it.message = "this field is required" }
            ) else listOf(
                RequiredFieldError(),
                ZipValidationError().also { it.message = "this field is required" }
            ),
            maxCharacters = if (item.type == "CHASSI") 18 else 11,
            onNumberCLick = { value: String -> onNumberCLick?.invoke(value, item.type ?: "") }
        )
        "NUMBER" -> HeaderContent(
            id = item.id
                ?: ComposeStateHelper.indexedName(index, "field"),
            title = item.title
                ?: "",
            validators = StringUtils.newValidatorList(),
            type = "NUMBER",
            keyboardType = KeyboardType.Number,
            maxCharacters = 14
        )
        "ROUNDED_CHECK_BUTTON" -> CheckButtonField(
            id = fieldId,
            title = item.text
                ?: item.title
                ?: "",
            validators = listOf(),
            key = item.metrics?.fieldName,
            options = item.options,
            onNumberCLick = { checked: Boolean -> checkboxValues?.set(fieldId, checked) }
        )
        "CREDIT_CARD" -> ButtonContent(
            id = fieldId,
            validators = listOf(),
            options = item.options,
            title = item.title ?: ""
        )
        "ADDRESS" -> AddressField(
            id = fieldId,
            validators = StringUtils.newValidatorList(),
            onNumberCLick = { value: String -> onClickAction?.invoke(item, value) },
            onClickAction = DispatchingFunction2(5, onNumberCLick as ((Any?, Any?) -> Any?)?),
            onItemSelect = ScreenLambda(26, onItemSelect, fieldId),
            address = address
        )
        "ZIPCODE" -> HeaderContent(
            id = fieldId,
            title = item.title
                ?: "",
            mask = "#####-###",
            numberFormat = "0123456789",
            type = "ZIPCODE",
            keyboardType = KeyboardType.Number,
            validators = listOf(
                RequiredFieldError(),
                RequiredValueError()
            ),
            maxCharacters = 8,
            onNumberCLick = SwitchLambda(onNumberCLick, 5),
        )
        "VEHICLE_MODEL" -> TooltipContent(
            id = fieldId,
            title = cellPhoneContactValues?.get(fieldId)?.toString() ?: item.text ?: "",
            value = item.value,
            onNumberCLick = { value: String -> onClickAction?.invoke(item, value) },
            validators = StringUtils.newValidatorList()
        )

        else -> null
    }
}

/**
 * Forwards only the single callback. Every map, address state and other callback stays null. As a
 * result, CHECKBOX taps are not recorded, DATE_RANGE, DATE and SELECT start at "", and ADDRESS
 * gets a null address.
 */
fun createFormFieldDefault(
    index: Int,
    item: FormField,
    onItemSelect: ((FormField, String) -> Unit)? = null,
): FormFieldState? {
    // The third positional argument lands on createFormField's onClickAction parameter, not on its
    // onItemSelect.
    return createFormField(index, item, onItemSelect)
}

/**
 * Lays the form out as a LazyColumn padded 20dp on each side and 5dp at the bottom. All items come
 * from the FormQuoteLambda built below.
 */
@Composable
fun ScreenFormFields(
    modifier: Modifier = Modifier,
    quote: FormQuote?,
    state: FormState,
    onItemSelect: ((FormField, String) -> Unit)? = null,
    onShow: ((String, String, String) -> Unit)? = null,
    onNumberCLick: ((String, String) -> Unit)? = null,
    cellPhoneContactValues: Map<String, Any>? = null,
    checkboxValues: MutableMap<String, Boolean>? = null,
    address: MutableState<InsurerAddress?>? = null,
    vehicle: MutableState<Vehicle?>? = null,
    insurerComparator: ((String) -> Unit)? = null,
    footerHeight: Dp = 0.dp
) {

    // The content object is rebuilt only when one of the eleven keys stops being equal to its
    // earlier value, so passing new map or lambda instances each time causes a rebuild.
    LazyColumn(
        modifier = modifier
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 5.dp
            ),
        content = remember(
            quote, state, onItemSelect, onShow, onNumberCLick,
            cellPhoneContactValues, checkboxValues, address, vehicle, insurerComparator, footerHeight
        ) {
            FormQuoteLambda(
                quote, state, onItemSelect, onShow, onNumberCLick,
                cellPhoneContactValues, checkboxValues, address, vehicle, insurerComparator, footerHeight
            )
        }
    )
}

/**
 * Draws one form item. The order matters: the checkbox map is seeded before visibility reads it,
 * visibility is computed before it is written into FormState, and the field is built last so the
 * fade wraps it.
 */
@Composable
fun ItemFormField(
    index: Int,
    item: FormField,
    state: FormState,
    onItemSelect: ((FormField, String) -> Unit)? = null,
    onShow: ((String, String, String) -> Unit)? = null,
    onNumberCLick: ((String, String) -> Unit)? = null,
    cellPhoneContactValues: Map<String, Any>? = null,
    checkboxValues: MutableMap<String, Boolean>? = null,
    address: MutableState<InsurerAddress?>? = null,
    vehicle: MutableState<Vehicle?>? = null,
    insurerComparator: ((String) -> Unit)? = null,
) {
    // The transitions are remembered so AnimatedVisibility gets the same objects on every
    // recomposition.
    val enter: EnterTransition = remember { fadeIn() }
    val exit: ExitTransition = remember { fadeOut() }

    // Must match createFormField's fieldId so that the checkbox seed, the state lookup and the
    // callbacks all use one key.
    val helperValue = item.id
        ?: ComposeStateHelper.indexedName(index, "field")

    // Seeds the map only when the key is absent, so a value the user has already toggled is not
    // reset on recomposition. For example, item.checked null with no entry stores false.
    if (checkboxValues != null && checkboxValues[helperValue] == null)
        checkboxValues[helperValue] = item.checked
            ?: false

    // Without a visibility rule the field is shown; otherwise the referenced
    // checkbox value has to match the expected checked state
    val visibility = item.visibility
    val ref = visibility?.ref
    // A rule with no condition expects the unchecked state (false).
    val expectedChecked = visibility?.condition?.checked ?: false
    // For example, with ref "a", checked true in the condition and checkboxValues["a"] false, the
    // field is hidden. When a rule exists but checkboxValues is null, get yields null, which never
    // equals a Boolean, so the field stays hidden.
    val visible = visibility == null || checkboxValues?.get(ref) == expectedChecked

    // Keeps the state's visible flag in step with what is drawn. When no state field has this id
    // nothing is written, and when several match only the first is updated.
    if (state.fields.filter { it.fieldId() == helperValue }.isNotEmpty()) {
        state.fields.filter { it.fieldId() == helperValue }.first()
            .visible
            .value = visible
    }

    // Runs on every recomposition. The wrapper for onItemSelect is remembered with onItemSelect as
    // its key, so its identity stays the same while the caller's lambda does. onShow fills
    // createFormField's three-string onItemSelect parameter.
    val content = createFormField(
        index,
        item,
        remember(onItemSelect) { { field: FormField, value: String -> onItemSelect?.invoke(field, value) ?: Unit } },
        onShow,
        onNumberCLick,
        cellPhoneContactValues,
        checkboxValues,
        address,
        insurerComparator
    )

    // Hidden fields fade out instead of being removed from the list, so the item's slot stays in
    // the LazyColumn.
    AnimatedVisibility(
        visible = visible,
        enter = enter,
        exit = exit) {
        // A non-null state is drawn by FormSingleField against the screen state. A null one means
        // createFormField had no branch for this type, and the fallback below handles it.
        if (content != null) {
            // Form Field
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                FormSingleField(screenState = state, component = content)
                // The optional subtext appears under the field in the secondary colour, with 10dp
                // below it.
                item.subtext?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
                        color = AppTheme.colors.secondaryText(),
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp
                    )
                }

                // The branch keys on the built field's own type rather than item.type, matching
                // the type value the RENAVAM/CHASSI branch copies in.
                when (content.fieldType()) {
                    "CHASSI",
                    "RENAVAM" -> {
                        HtmlText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
                                .clickable {
                                    // Tapping the help text calls onItemSelect with this item and
                                    // an empty value.
                                    onItemSelect?.invoke(item, "")
                                },
                            text = stringResource(id = R.string.where_find_information),
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            color = AppTheme.colors.primaryText(),
                            style = "HIGHLIGHT"
                        )
                        // Adds the same 10dp gap again after the link's bottom padding.
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }
        } else {
            // Types that createFormField does not build are drawn here directly.
            when (item.type) {
                // Vehicle Content
                "SELECTED_VEHICLE" -> {
                    // When the state or its value is null, SelectedVehicle receives null and shows
                    // only the placeholder image.
                    SelectedVehicle(
                        vehicle = vehicle?.value
                    )
                }

                "SUBTEXT" -> {
                    Text(
                        text = item.text
                            ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
                        color = AppTheme.colors.secondaryText(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }
}

/**
 * Shows the vehicle photo 100dp high, using the same placeholder while loading, on error and when
 * the model is null. The plate is drawn only when registrationPlate is non-null, followed by a
 * fixed 20dp gap.
 */
@Composable
fun SelectedVehicle(
    vehicle: Vehicle?
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Vehicle Photo
        AsyncImage(
            model = vehicle?.imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            contentDescription = null,
            placeholder = painterResource(id = R.drawable.vehicle_placeholder),
            error = painterResource(id = R.drawable.vehicle_placeholder),
            contentScale = ContentScale.FillHeight,
            alignment = Alignment.Center
        )

        // Plate
        vehicle?.registrationPlate?.let {
            // A 170 by 60dp box stacks the plate background and the plate text on top of each
            // other.
            Box(
                modifier = Modifier
                    .width(170.dp)
                    .height(60.dp),
                contentAlignment = Alignment.Center
            ) {
                // FillBounds stretches the plate image to exactly the box size, ignoring its
                // aspect ratio.
                Image(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    painter = painterResource(id = R.drawable.ic_plate_mercosul_booking),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                )

                // The text is sized between 15 and 31sp to fit on one line, and is ellipsised if
                // it still overflows. The 9dp top padding moves it down within the plate.
                TextAutoResize(
                    text = it,
                    fontSizeRange = FontSizeRange(15.sp, 31.sp),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 0.dp, top = 9.dp, end = 0.dp, bottom = 0.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * The height is 40dp plus y, so for example y = 60.dp gives a 100dp gap.
 */
@Composable
fun LazyItemScope.screenFormFieldSpacer(y: Dp) {
    Spacer(modifier = Modifier
        .height(
            height = 40.dp.plus(y)
        ))
}

/**
 * A centred 21sp extra-bold heading with 30dp above and below.
 */
@Composable
fun LazyItemScope.screenFormFieldTitle(
    title: String
) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 30.dp),
        color = AppTheme.colors.primaryText(),
        fontWeight = FontWeight.ExtraBold,
        fontSize = 21.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * Builds up to three lines: street plus complement, district, and city plus state. For example,
 * logradouro "Rua A" and complemento "apto 2" give "Rua A apto 2", and localidade "X" with uf "SP"
 * gives "X, SP". Empty strings are skipped in both builders.
 */
@Composable
fun InsurerCardAddress(address: InsurerAddress?) {

    val enderecoCompleto = StringBuilder("")
    address?.logradouro?.let { if (it.isNotEmpty()) enderecoCompleto.append(address.logradouro) }
    address?.complemento?.let { if (it.isNotEmpty()) enderecoCompleto.append(" " + address.complemento) }
    val bairro = address?.bairro
    val cidade = StringBuilder("")
    address?.localidade?.let { if (it.isNotEmpty()) cidade.append(address!!.localidade) }
    address?.uf?.let { if (it.isNotEmpty()) cidade.append(", " + address.uf) }
    // Returns before the Column when the street line and the city line are empty and the district
    // is null or empty, so no bordered card appears. A null address always ends here.
    if (enderecoCompleto.isEmpty() && cidade.isEmpty()) {
        if (bairro == null || bairro.isEmpty()) return
    }
    // The card has a 2dp border with 20dp rounded corners and 20dp inner spacers at the top and
    // bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 20.dp)
            .border(2.dp, AppTheme.colors.borderColor(), RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // The street line is bold in the primary colour and is followed by a 5dp gap.
        if (enderecoCompleto.isNotEmpty()) {
            // Endereço Completo
            Text(
                text = enderecoCompleto.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 20.dp, end = 20.dp),
                color = AppTheme.colors.primaryText(),
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(5.dp))
        }
        // The district is tested only for null, unlike the two built lines, which are tested for
        // emptiness.
        if (bairro != null) {
            // Bairro
            Text(
                text = bairro,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 20.dp, end = 20.dp),
                color = AppTheme.colors.secondaryText(),
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                textAlign = TextAlign.Start
            )
        }
        if (cidade.isNotEmpty()) {
            // Cidade
            Text(
                text = cidade.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 20.dp, end = 20.dp),
                color = AppTheme.colors.secondaryText(),
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                textAlign = TextAlign.Start
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Shows the card only while the state holds a non-null address, and a null state object keeps it
 * hidden. Reading address.value here subscribes the item to changes, so setting the state fades
 * the card in or out.
 */
@Composable
fun LazyItemScope.insurerCardAddressItem(address: MutableState<InsurerAddress?>?) {
    AnimatedVisibility(
        visible = address?.value != null,
        enter = remember { fadeIn() },
        exit = remember { fadeOut() }) {
        InsurerCardAddress(address = address?.value)
    }
}

/**
 * Renders the preview twice, once in light mode and once in dark mode, each with a background.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Preview(
    name = "Light Mode",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Preview(
    name = "Dark Mode",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun InsurerQuotePreview() {
    AppTheme {

    }
}

// The forms the merged Java item lambdas call with their own Composer (LazyItemContent 24,
// StateScopeLambda 16 and 17): the list title, the address card item, and the card inside its
// AnimatedVisibility block.
@Suppress("UNCHECKED_CAST")
fun screenFormFieldTitle(title: String, scope: LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int): Any {
    // Calls titleItemContent through composableCall with the given composer and change flags. Unit
    // is returned as Any so the function fits a callback type that returns Any.
    composableCall<(LazyItemScope, String, androidx.compose.runtime.Composer, Int) -> Unit>(titleItemContent)(scope, title, composer, changed)
    return Unit
}

/**
 * Passes the star-projected address state to addressItemContent in the same way; the element type
 * is restored inside that lambda.
 */
@Suppress("UNCHECKED_CAST")
fun stateItem(address: MutableState<*>, scope: LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int): Any {
    composableCall<(LazyItemScope, MutableState<*>, androidx.compose.runtime.Composer, Int) -> Unit>(addressItemContent)(scope, address, composer, changed)
    return Unit
}

/**
 * Forwards only the address state, composer and change flags; the card itself does not need the
 * visibility scope.
 */
@Suppress("UNCHECKED_CAST")
fun animatedStateContent(address: MutableState<*>, scope: androidx.compose.animation.AnimatedVisibilityScope, composer: androidx.compose.runtime.Composer, changed: Int): Any {
    composableCall<(MutableState<*>, androidx.compose.runtime.Composer, Int) -> Unit>(addressCardContent)(address, composer, changed)
    return Unit
}

/**
 * Adapts the screenFormFieldTitle extension to a plain two-argument lambda so it can be stored and
 * passed to composableCall.
 */
private val titleItemContent: @Composable (LazyItemScope, String) -> Unit = { scope, title -> scope.screenFormFieldTitle(title) }

/**
 * Generic types are erased at runtime, so this cast restores the element type without checking the
 * stored value.
 */
@Suppress("UNCHECKED_CAST")
private val addressItemContent: @Composable (LazyItemScope, MutableState<*>) -> Unit =
    { scope, address -> scope.insurerCardAddressItem(address as MutableState<InsurerAddress?>) }

/**
 * A state holding null passes null into InsurerCardAddress, which then returns without drawing
 * anything.
 */
private val addressCardContent: @Composable (MutableState<*>) -> Unit = { address -> InsurerCardAddress(address = address.value as InsurerAddress?) }
