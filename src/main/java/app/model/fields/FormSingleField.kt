package app.model.fields

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Draws one field of [screenState]: the field kept under [component]'s id (the one first drawn, so
 * what the user gave stays), else [component], which the form then keeps.
 */
@Composable
fun FormSingleField(screenState: FormState, component: FormFieldState) {
    val field = remember(screenState, component.fieldId()) { screenState.register(component) }
    field.Content(screenState)
}
