/*
 * Builds the Compose screens for account sign-up, login, profile editing and password entry, plus
 * a fade-animated navigation host that shows screens as steps. Each form reads one uiState flow
 * from SignUpViewModel through collectAsState and passes every keystroke back through the model's
 * on...Change callbacks, so the model holds the text, not the screen. In each form, a list of
 * FocusRequesters tied to the fields drives the keyboard Done chain: scroll the LazyColumn to the
 * next item, then focus the next field once the scroll job ends. Each form ends with a spacer that
 * keeps the last field clear of the bottom padding. The forms focus their first field on entry,
 * except that the register form skips this after payment registration.
 */
@file:JvmName("AccountUserView")

package app.otp.view

import android.content.res.Configuration
import android.util.Patterns
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.components.BasicComposeTextField
import app.ui.HtmlText
import app.ui.ProgressBarLabel
import components.keyboardAsState
import app.phone.AccountScreenStep
import app.phone.SignUpViewModel
import theme.AppTheme
import app.ui.NavigationStep
import app.routes.AnimatedContentState
import br.com.dormerix.zonaazul.utils.PasswordRules
import br.com.jalravo.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.launch

/**
 * Registers every step as a destination keyed by its route. Each destination calls its step's
 * content with the same host-wide paddingValues, so steps never get padding of their own.
 */
@Composable
fun CustomNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    list: List<NavigationStep>,
    animationDuration: Int = 350,
    initialScreen: String? = null,
    paddingValues: PaddingValues = PaddingValues(0.dp)
) {
    // Precondition: when initialScreen is null, the list must be non-empty, or list[0] throws
    // IndexOutOfBoundsException.
    val initialScreenId = initialScreen ?: list[0].route

    // Forward and back (pop) transitions all use the same tween length and only fade opacity, so
    // going back looks the same as going forward.
    NavHost(
        navController = navController,
        startDestination = initialScreenId,
        modifier = modifier,
        enterTransition = { fadeIn(animationSpec = tween(animationDuration)) },
        exitTransition = { fadeOut(animationSpec = tween(animationDuration)) },
        popEnterTransition = { fadeIn(animationSpec = tween(animationDuration)) },
        popExitTransition = { fadeOut(animationSpec = tween(animationDuration)) }
    ) {
        // Destinations are registered in list order, one per step.
        list.forEach { step ->
            composable(step.route) {
                step.content(paddingValues)
            }
        }
    }
}

/** The host under the account screen's names: its steps as AnimatedContentState (route, content). */
@Composable
fun CustomNavHost(
    modifier: Modifier,
    navController: NavHostController,
    steps: List<AnimatedContentState>,
    startDestination: String,
    contentPadding: PaddingValues
) = CustomNavHost(modifier, navController, steps.map { NavigationStep(it.destination, it.render) },
    initialScreen = startDestination, paddingValues = contentPadding)

/** The sign-up list's hint row (app.compose.LazyItemContent kind 20): the label as the list's text item. */
fun formRegisterHintText(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
    app.compose.CodeInputScreen.textItem(label, 13, false, composer, changed)

/**
 * One destination of the animated nav host (app.support.ScreenLambda kind 21 registers each step
 * with AnimatedItemLambda kind 0): the step drawn with the host's padding.
 */
@Composable
fun customNavHostScreen(step: AnimatedContentState, padding: PaddingValues, scope: AnimatedContentScope, entry: NavBackStackEntry): Any {
    // Only padding is read. The scope and entry parameters fit the destination signature and are
    // ignored, and the Unit return gives callers typed as Any a value.
    step.render(padding)
    return Unit
}

/**
 * Renders the first sign-up screen twice, in dark and light UI modes, against a model built on an
 * empty SavedStateHandle, so it shows only that model's initial state.
 */
@Preview(name = "Dark Mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(name = "Light Mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun AccountUserPreview() {
    // This is not wrapped in remember, so each recomposition of the preview builds a new model
    // with empty state.
    val viewModel = SignUpViewModel(SavedStateHandle())

    // The three steps follow the account flow: personal info, password and summary. Only the first
    // has real content; the other two draw nothing.
    val routes = ArrayList<NavigationStep>()
    routes.add(
        NavigationStep(
            route = AccountScreenStep.PersonalInfo.route,
            content = {
                FormRegisterUser(viewModel)
            },
            stepTitle = null,
            canGoNext = false,
            isCurrentUserScreen = true
        )
    )
    // This step uses the default for isCurrentUserScreen, unlike the first step, which sets it to
    // true.
    routes.add(
        NavigationStep(
            route = AccountScreenStep.Password.route,
            content = {},
            stepTitle = R.string.payment_options_title,
            canGoNext = false
        )
    )
    routes.add(
        NavigationStep(
            route = AccountScreenStep.Summary.route,
            content = {},
            stepTitle = R.string.payment_options_detail_title,
            canGoNext = true
        )
    )

    keyboardAsState()

    Scaffold(
        topBar = {},
        backgroundColor = Color.Transparent
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 20.dp)
        ) {
            // Step 1 of 3 matches PersonalInfo being the first of the three routes built above.
            ProgressBarLabel(
                step = 1,
                total = 3,
                progressColor = AppTheme.colors.progressColor,
                label = "Dados pessoais"
            )
            FormEditUser(viewModel)
        }
    }
}

/**
 * Shows name, e-mail, phone and birthdate, each in its own LazyColumn item, so item i holds the
 * field focused by focusOrder[i]. The Done chain depends on that match when it scrolls to item i+1
 * and then focuses focusOrder[i+1]. Reordering or inserting items would break it. bottomPadding is
 * in pixels and is converted with the current density.
 */
@Composable
fun FormEditUser(
    viewModel: SignUpViewModel,
    bottomPadding: Int = 0
) {
    // Spacing comes after each field except the birthdate field. The trailing spacer item follows
    // the birthdate field directly.
    val fieldSpacing = 30.dp
    val horizontalPadding = 0.dp

    // The by-delegate re-reads uiState on every emission, so a typed character appears only after
    // it goes through the model and back.
    val state by viewModel.uiState.collectAsState()

    // This is a day, month, four-digit-year pattern over the raw digits, in the device's default
    // locale. It is used only by the birthdate check.
    val dateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())

    // There is one requester per field, in list order. remember keeps the same instances across
    // recompositions, so the focusRequester modifiers stay attached to the same objects.
    val focusOrder = remember { List(4) { FocusRequester() } }
    // The Done chain needs this state to scroll the next field into view before focusing it. A
    // field that is off screen may not be composed, which would leave its requester with nothing
    // to focus.
    val lazyListState = rememberLazyListState()

    // The scope is tied to this composition, so pending scroll jobs are cancelled when the form
    // leaves the screen.
    val scope = rememberCoroutineScope()

    LazyColumn(state = lazyListState) {
        item {
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .semantics { contentType = ContentType.PersonFullName }
                    .focusRequester(focusOrder[0]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_name),
                value = state.form.name,
                keyboardType = KeyboardType.Text,
                keyboardActions = KeyboardActions(onDone = {
                    scope.launch {
                        // invokeOnCompletion runs when the scroll job ends, whether it finished or
                        // was cancelled. Focus therefore moves to the e-mail field even if the
                        // scroll was interrupted.
                        lazyListState.animateScrollToItem(1)
                    }.invokeOnCompletion {
                        focusOrder[1].requestFocus()
                    }
                }),
                isValid = { it.isNotBlank() },
                maxLength = 144,
                onValueChange = { viewModel.onNameChange(it) },
                isError = false
            )
            Spacer(Modifier.height(fieldSpacing))
        }

        item {
            // Valid only when the text matches the platform e-mail pattern. The e-mail keyboard is
            // shown.
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .semantics { contentType = ContentType.EmailAddress }
                    .focusRequester(focusOrder[1]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_email),
                value = state.form.email,
                keyboardType = KeyboardType.Email,
                keyboardActions = KeyboardActions(onDone = {
                    scope.launch {
                        lazyListState.animateScrollToItem(2)
                    }.invokeOnCompletion {
                        focusOrder[2].requestFocus()
                    }
                }),
                isValid = { Patterns.EMAIL_ADDRESS.matcher(it).matches() },
                maxLength = 144,
                onValueChange = { viewModel.onEmailChange(it) },
                isError = false
            )
            Spacer(Modifier.height(fieldSpacing))
        }

        item {
            // The mask has 11 '#' slots, which matches maxLength 11 and the isValid check for
            // exactly 11 characters. A 10-digit entry counts as invalid.
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .semantics { contentType = ContentType.PhoneNumber }
                    .focusRequester(focusOrder[2]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_telephone),
                mask = "(##) #####-####",
                value = state.form.phone,
                keyboardType = KeyboardType.Number,
                keyboardActions = KeyboardActions(onDone = {
                    scope.launch {
                        lazyListState.animateScrollToItem(3)
                    }.invokeOnCompletion {
                        focusOrder[3].requestFocus()
                    }
                }),
                isValid = { it.length == 11 },
                maxLength = 11,
                onValueChange = { viewModel.onPhoneChange(it) },
                isError = false
            )
            Spacer(Modifier.height(fieldSpacing))
        }

        item {
            // The last field has no keyboardActions, so Done ends the chain here. isValid tries
            // dateFormat on the text, and a parse that throws counts as invalid. For example,
            // 01022000 parses as 1 February 2000. SimpleDateFormat is lenient by default, so an
            // out-of-range part such as day 32 rolls over instead of failing.
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .focusRequester(focusOrder[3]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.edit_register_birthdate_hint),
                mask = "##/##/####",
                value = state.form.birthdate,
                keyboardType = KeyboardType.Number,
                isValid = { text -> runCatching { dateFormat.parse(text) }.getOrNull() != null },
                maxLength = 8,
                onValueChange = { viewModel.onBirthdateChange(it) },
                isError = false
            )
        }

        item {
            // Leaves room below the last field for the given bottom padding (in pixels).
            val density = LocalDensity.current
            // Height is 60dp plus bottomPadding converted from px to dp. For example,
            // bottomPadding 84 at density 2.0 gives 60 + 42 = 102dp.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .then(Modifier.size(50.dp, 60.dp + with(density) { bottomPadding.toDp() }))
            )
        }
    }

    // Keyed on Unit, so it runs once when the form enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        focusOrder[0].requestFocus()
    }
}

/**
 * Shows username, then password, then a forgot-password link and the trailing spacer. Done on the
 * username field scrolls to item 1 and focuses the password field. bottomPadding is in pixels, as
 * in FormEditUser.
 */
@Composable
fun FormLoginUser(
    viewModel: SignUpViewModel,
    bottomPadding: Int = 0,
    onForgetPassword: (() -> Unit)? = null
) {
    val fieldSpacing = 30.dp
    val horizontalPadding = 0.dp

    val state by viewModel.uiState.collectAsState()
    // There are two requesters, for username and password, in item order.
    val focusOrder = remember { List(2) { FocusRequester() } }

    val lazyListState = rememberLazyListState()

    val scope = rememberCoroutineScope()

    LazyColumn(state = lazyListState) {
        item {
            // The username field uses the e-mail keyboard, but isValid only requires non-blank
            // text, not an e-mail shape.
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .semantics { contentType = ContentType.Username }
                    .focusRequester(focusOrder[0]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_user),
                value = state.form.username,
                keyboardType = KeyboardType.Email,
                keyboardActions = KeyboardActions(onDone = {
                    scope.launch {
                        lazyListState.animateScrollToItem(1)
                    }.invokeOnCompletion {
                        focusOrder[1].requestFocus()
                    }
                }),
                isValid = { it.isNotBlank() },
                maxLength = 144,
                onValueChange = { viewModel.onUsernameChange(it) },
                isError = false
            )
            Spacer(Modifier.height(fieldSpacing))
        }

        item {
            // There is no keyboardActions here, so Done does not submit. isValid requires at least
            // six characters, so a five-character password counts as invalid.
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .semantics { contentType = ContentType.Password }
                    .focusRequester(focusOrder[1]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_password),
                value = state.form.password,
                keyboardType = KeyboardType.Password,
                isValid = { it.length >= 6 },
                maxLength = 144,
                password = true,
                onValueChange = { viewModel.onPasswordChange(it) },
                isError = false,
                showPasswordToggle = true
            )
        }

        item {
            // The spacer sits inside the link item because the password item adds no spacing after
            // itself.
            Spacer(Modifier.height(fieldSpacing))
            HtmlText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp)
                    .clickable {
                        // With no callback given, tapping the link does nothing.
                        onForgetPassword?.invoke()
                    },
                text = stringResource(R.string.login_link_question),
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                flags = 1,
                color = AppTheme.colors.textSecondary
            )
        }

        item {
            val density = LocalDensity.current
            // The formula is the same as in FormEditUser: 60dp plus bottomPadding pixels in dp.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .then(Modifier.size(50.dp, 60.dp + with(density) { bottomPadding.toDp() }))
            )
        }
    }

    LaunchedEffect(Unit) {
        focusOrder[0].requestFocus()
    }
}

/**
 * The password and confirmation fields share one visibility flag, so toggling either one shows or
 * hides both. Below them, four bullet lines report the rules. The rules are recomputed from
 * uiState on every recomposition, so they update as each character arrives. Only the bottom of
 * padding is used.
 */
@Composable
fun FormPasswordUser(
    viewModel: SignUpViewModel,
    padding: PaddingValues = PaddingValues(0.dp)
) {
    val fieldSpacing = 30.dp
    val horizontalPadding = 0.dp

    val state by viewModel.uiState.collectAsState()

    // Pattern.matches must match the whole input, so each pattern is wrapped in .* to test for any
    // occurrence. The three checks are: any ASCII letter, any digit, and at least six characters.
    // For example, "abc12" has a letter and a digit but fails length (5 < 6).
    val passwordRules = state.form.password?.let {
        PasswordRules(
            Pattern.matches(".*[a-zA-Z].*", it),
            Pattern.matches(".*[0-9].*", it),
            it.length >= 6
        )
    } ?: PasswordRules(false, false, false)

    // A non-empty password is required, so two blank fields do not count as equal. "abc123" with
    // "abc123" gives true, and "" with "" gives false.
    val isPasswordEqual = state.form.password.isNotEmpty() && state.form.password == state.form.passwordConfirmation

    // remember keeps the flag across recompositions, and both fields read and write it.
    val passwordVisible = remember {
        mutableStateOf(false)
    }

    // There are two requesters, for the password and its confirmation, in item order.
    val focusOrder = remember { List(2) { FocusRequester() } }

    val lazyListState = rememberLazyListState()

    val scope = rememberCoroutineScope()

    LazyColumn(state = lazyListState) {
        item {
            // This spacer puts space above the first field, which the other forms do not do.
            Spacer(Modifier.height(fieldSpacing))
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .semantics { contentType = ContentType.NewPassword }
                    .focusRequester(focusOrder[0]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_password),
                value = state.form.password,
                keyboardType = KeyboardType.Password,
                keyboardActions = KeyboardActions(onDone = {
                    scope.launch {
                        // Scrolls to the confirmation item. Focus moves only after the scroll job
                        // ends, even if it was cancelled.
                        lazyListState.animateScrollToItem(1)
                    }.invokeOnCompletion {
                        focusOrder[1].requestFocus()
                    }
                }),
                maxLength = 144,
                password = true,
                passwordVisible = passwordVisible.value,
                onPasswordVisibleChange = { passwordVisible.value = it },
                onValueChange = { viewModel.onPasswordChange(it) },
                isError = false,
                showPasswordToggle = true
            )
            Spacer(Modifier.height(fieldSpacing))
        }

        item {
            // The confirmation field has no keyboardActions, so Done on it moves focus nowhere.
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .semantics { contentType = ContentType.NewPassword }
                    .focusRequester(focusOrder[1]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.register_hint_confirm_password),
                value = state.form.passwordConfirmation,
                keyboardType = KeyboardType.Password,
                maxLength = 144,
                password = true,
                passwordVisible = passwordVisible.value,
                onPasswordVisibleChange = { passwordVisible.value = it },
                onValueChange = { viewModel.onPasswordConfirmationChange(it) },
                isError = false,
                showPasswordToggle = true
            )
        }

        // Each bullet is Check when its rule holds. It is Error when the rule fails and the
        // password is non-empty. It is Empty before anything is typed.
        item {
            Spacer(Modifier.height(fieldSpacing))

            Text(
                text = stringResource(R.string.password_requirement_title),
                modifier = Modifier,
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            // For example, "abc12" shows Error here while the letter and number bullets show
            // Check.
            BulletValidationText(
                Modifier,
                stringResource(R.string.password_requirement_size),
                if (passwordRules.hasMinLength) {
                    "Check"
                } else if (state.form.password.isNotEmpty()) {
                    "Error"
                } else {
                    "Empty"
                }
            )

            BulletValidationText(
                Modifier,
                stringResource(R.string.password_requirement_letter),
                if (passwordRules.hasLetter) {
                    "Check"
                } else if (state.form.password.isNotEmpty()) {
                    "Error"
                } else {
                    "Empty"
                }
            )

            BulletValidationText(
                Modifier,
                stringResource(R.string.password_requirement_number),
                if (passwordRules.hasNumber) {
                    "Check"
                } else if (state.form.password.isNotEmpty()) {
                    "Error"
                } else {
                    "Empty"
                }
            )

            // Error depends only on the password being non-empty. This bullet therefore shows
            // Error while the confirmation is still blank after a password is typed.
            BulletValidationText(
                Modifier,
                stringResource(R.string.password_requirement_equals),
                if (isPasswordEqual) {
                    "Check"
                } else if (state.form.password.isNotEmpty()) {
                    "Error"
                } else {
                    "Empty"
                }
            )
        }

        item {
            val density = LocalDensity.current
            // For example, a bottom padding of 24dp gives an 84dp spacer.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .then(Modifier.size(50.dp, 60.dp + padding.calculateBottomPadding()))
            )
        }
    }

    // Runs once on entry and focuses the new-password field.
    LaunchedEffect(Unit) {
        focusOrder[0].requestFocus()
    }
}

// label is shown next to an icon tinted by the state: "Check", "Error" or "Empty".
@Composable
fun BulletValidationText(
    modifier: Modifier = Modifier,
    label: String?,
    state: String = "Empty"
) {
    // Comparisons are exact and case-sensitive. Any other value, such as "check", falls to the
    // disabled color.
    val dotColor = if (state == "Check") {
        AppTheme.colors.success
    } else if (state == "Error") {
        AppTheme.colors.error
    } else {
        AppTheme.colors.textDisabled
    }

    // The icon follows the same three-way choice as the color, so the two always agree for a given
    // state.
    val iconRes = if (state == "Check") {
        R.drawable.password_check_line
    } else if (state == "Error") {
        R.drawable.password_error_line
    } else {
        R.drawable.password_empty_line
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(top = 10.dp)
    ) {
        // SrcIn keeps the drawable's shape but replaces its colors with dotColor. The null
        // contentDescription leaves meaning to the label.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .width(16.dp)
                .height(16.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(
                color = dotColor,
                blendMode = BlendMode.SrcIn
            )
        )
        // With a null label, only the tinted icon is drawn.
        if (label != null) {
            Text(
                text = label,
                modifier = Modifier.padding(start = 16.dp),
                color = dotColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Shows e-mail, document, name and phone, in that order. When isAfterPaymentMethodRegistering or
 * isOnEditInfo is set, a notice item is inserted first. This shifts every field's list index by
 * one, while the focusOrder indexes stay 0 to 3.
 */
@Composable
fun FormRegisterUser(
    viewModel: SignUpViewModel,
    isAfterPaymentMethodRegistering: Boolean = false,
    isOnEditInfo: Boolean = false,
    padding: PaddingValues = PaddingValues(0.dp)
) {
    val fieldSpacing = 30.dp
    val horizontalPadding = 0.dp

    val state by viewModel.uiState.collectAsState()

    // The starting mask comes from the stored document length, so a value already longer than 11
    // starts with the longer mask. remember keeps later changes made by onValueChange.
    val hintText = remember {
        mutableStateOf(if (state.form.document.length > 11) "##.###.###/####-##" else "###.###.###-##")
    }

    // There is one requester per field, in the order e-mail, document, name, phone, independent of
    // the notice item.
    val focusOrder = remember { List(4) { FocusRequester() } }

    val lazyListState = rememberLazyListState()

    val scope = rememberCoroutineScope()

    // The offset converts field positions to list indexes. For example, with the notice shown, the
    // document field sits at index 2, so Done on e-mail scrolls to 1 + 1 = 2.
    val itemOffset = if (isAfterPaymentMethodRegistering || isOnEditInfo) 1 else 0

    LazyColumn(
        modifier = Modifier.padding(padding),
        state = lazyListState
    ) {
        if (isAfterPaymentMethodRegistering || isOnEditInfo) {
            // This is a fixed literal rather than a string resource, so it does not change with
            // the device language.
            val notice = "Verifique se os dados cadastrais estão atualizados antes de prosseguir."
            item {
                HtmlText(
                    modifier = Modifier,
                    text = notice,
                    fontSize = 12.sp,
                    flags = 0,
                    color = AppTheme.colors.textSecondary
                )
                // Separates the notice from the e-mail field.
                Spacer(Modifier.height(16.dp))
            }
        }

        item {
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .semantics { contentType = ContentType.EmailAddress }
                    .focusRequester(focusOrder[0]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_email),
                value = state.form.email,
                keyboardType = KeyboardType.Email,
                keyboardActions = KeyboardActions(onDone = {
                    scope.launch {
                        lazyListState.animateScrollToItem(1 + itemOffset)
                    }.invokeOnCompletion {
                        focusOrder[1].requestFocus()
                    }
                }),
                isValid = { Patterns.EMAIL_ADDRESS.matcher(it).matches() },
                maxLength = 144,
                onValueChange = { viewModel.onEmailChange(it) },
                isError = false
            )
            Spacer(Modifier.height(fieldSpacing))
        }

        item {
            // isValid accepts exactly 11 or 14 characters, which match the '#' slots in the two
            // masks. maxLength 14 caps input at the longer one.
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .focusRequester(focusOrder[1]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_document),
                mask = hintText.value,
                value = state.form.document,
                keyboardType = KeyboardType.Number,
                keyboardActions = KeyboardActions(onDone = {
                    scope.launch {
                        lazyListState.animateScrollToItem(2 + itemOffset)
                    }.invokeOnCompletion {
                        focusOrder[2].requestFocus()
                    }
                }),
                isValid = { it.length == 11 || it.length == 14 },
                maxLength = 14,
                onValueChange = { text ->
                    if (text != state.form.document) {
                        // The mask switches as soon as length passes 11. Typing a 12th digit picks
                        // the longer mask, and deleting back to 11 restores the shorter one. The
                        // outer comparison skips callbacks that carry unchanged text, so they
                        // neither reset the mask nor reach the model.
                        hintText.value = if (text.length > 11) "##.###.###/####-##" else "###.###.###-##"
                        // The model is updated after the mask, and only for text that differs from
                        // the current document.
                        viewModel.onDocumentChange(text)
                    }
                },
                isError = false
            )
            Spacer(Modifier.height(fieldSpacing))
        }

        item {
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .semantics { contentType = ContentType.PersonFullName }
                    .focusRequester(focusOrder[2]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_name),
                value = state.form.name,
                keyboardType = KeyboardType.Text,
                keyboardActions = KeyboardActions(onDone = {
                    scope.launch {
                        lazyListState.animateScrollToItem(3 + itemOffset)
                    }.invokeOnCompletion {
                        focusOrder[3].requestFocus()
                    }
                }),
                isValid = { it.isNotBlank() },
                maxLength = 144,
                onValueChange = { viewModel.onNameChange(it) },
                isError = false
            )
            Spacer(Modifier.height(fieldSpacing))
        }

        item {
            // This is the last field and has no keyboardActions, so Done ends the chain. isValid
            // requires exactly 11 characters, matching maxLength and the mask's slots.
            BasicComposeTextField(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .semantics { contentType = ContentType.PhoneNumber }
                    .focusRequester(focusOrder[3]),
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_telephone),
                mask = "(##) #####-####",
                value = state.form.phone,
                keyboardType = KeyboardType.Number,
                isValid = { it.length == 11 },
                maxLength = 11,
                onValueChange = { viewModel.onPhoneChange(it) },
                isError = false
            )
        }

        item {
            val density = LocalDensity.current
            // Only the bottom of padding adds to the 60dp base. The LazyColumn itself is already
            // padded by the same values.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .then(Modifier.size(50.dp, 60.dp + padding.calculateBottomPadding()))
            )
        }
    }

    // Runs once on entry. After payment registration, no field takes focus. In the edit-info and
    // default cases, the e-mail field is focused.
    LaunchedEffect(Unit) {
        if (!isAfterPaymentMethodRegistering) {
            focusOrder[0].requestFocus()
        }
    }
}
