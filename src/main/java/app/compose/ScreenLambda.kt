/*
 * Packs many small screen callbacks into one class: kind selects the body, first and second hold
 * the values it captured, and the invoke argument is the receiver or event value. Several branches
 * fill a LazyListScope with items wrapped by composableLambdaInstance. Others react to a focus
 * change, a Long value, a checkbox toggle or typed document text by writing into state holders.
 * Kinds 6 to 23 forward to library helpers. Branches cast their inputs to the types they expect,
 * so pairing a kind with the wrong values throws ClassCastException.
 */
package app.compose

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.view.SurfaceView
import androidx.collection.d1_2
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManagerKt
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextInputService
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.coroutines.DefaultDispatchers
import app.dispatch.IoDispatcher
import app.effects.TextSingletons
import app.model.fields.AvatarContent
import app.model.fields.CheckButtonField
import app.model.fields.DocumentField
import app.scheduling.DispatcherProvider
import app.surface.EffectsScopeProcessor
import app.ui.DisposableCleanup
import app.ui.EdgeSide
import app.ui.ItemsIndexedContent
import br.com.dormerix.zonaazul.model.FuelingReceipt
import br.com.dormerix.zonaazul.model.SimpleText
import br.com.dormerix.zonaazul.model.TableItem
import br.com.dormerix.zonaazul.model.TaxesDetails
import br.com.dormerix.zonaazul.model.form.FormDocumentFields
import br.com.dormerix.zonaazul.model.form.FormOption
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DialogUtils

/**
 * One-argument lambda whose body is chosen by [kind]; [first] and [second] are its captured values.
 */
class ScreenLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val taxesDetails = first as TaxesDetails
                val fuelingReceipt = second as FuelingReceipt?
                val it = receiver as LazyListScope
                // The header item is added first and unconditionally, so the list has at least one
                // item even with no tax rows and no receipt.
                it.item(null, null, ReceiptSingletons.headerItem)
                val list: List<TableItem>? = taxesDetails.items
                // The tax table item is added only for a non-null, non-empty items list.
                // ScreenContentDispatcher receives the whole TaxesDetails with kind 1.
                if (list != null && !list.isEmpty()) {
                    it.item(null, null, composableLambdaInstance(-665795649, true, ScreenContentDispatcher(taxesDetails, 1)) as (@Composable LazyItemScope.() -> Unit))
                }
                // The promotion item is added last, and only when both the receipt and its
                // promotionText are non-null.
                if (fuelingReceipt != null) {
                    val infoText3 = fuelingReceipt.promotionText
                    if (infoText3 != null) {
                        it.item(null, null, composableLambdaInstance(49279578, true, LazyItemContent(infoText3, 0)) as (@Composable LazyItemScope.() -> Unit))
                    }
                }
                Unit
            }
            1 -> {
                val list2 = first as List<*>?
                val string = second as String?
                val it2 = receiver as LazyListScope
                // A heading item built from the possibly null string is always added, before any
                // rows.
                it2.item(null, null, composableLambdaInstance(-1715235164, true, LazyItemContent(string, 2)) as (@Composable LazyItemScope.() -> Unit))
                if (list2 != null) {
                    // Adds one row per element, with the count taken from list2.size. Because the
                    // key is null, rows are keyed by position. ListItemAccessLambda of kind 1
                    // fills the contentType slot, and ItemsIndexedContent renders each row from
                    // the same list.
                    it2.items(list2.size, null, ListItemAccessLambda(list2, 1), composableLambdaInstance(2039820996, true, ItemsIndexedContent(list2)) as (@Composable LazyItemScope.(Int) -> Unit))
                }
                Unit
            }
            2 -> {
                val mutableState = first as MutableState<Boolean>
                val mutableLongState = second as MutableLongState
                val longValue = receiver as Long
                // A positive value sets the flag to true, and zero or a negative value sets it to
                // false. The raw value is stored either way, so 0L gives false and 0, and 5L gives
                // true and 5.
                mutableState.value = longValue > 0L
                mutableLongState.longValue = longValue
                Unit
            }
            3 -> {
                val autofillNode = first as AutofillNode?
                val autofill = second as Autofill?
                val focusState = receiver as FocusState
                // Autofill is requested when focus is gained and cancelled when it is lost. If
                // either the node or the autofill service is null, the focus event is ignored.
                if (autofillNode != null && autofill != null) {
                    if (focusState.isFocused) {
                        autofill.requestAutofillForNode(autofillNode)
                    } else {
                        autofill.cancelAutofillForNode(autofillNode)
                    }
                }
                Unit
            }
            4 -> {
                // Returns a DisposableCleanup of kind 0 built over the possibly null player and
                // state. The argument is not used.
                val exoPlayer = first as ExoPlayer?
                val mutableState = second as MutableState<*>?
                DisposableCleanup(0, exoPlayer, mutableState)
            }
            5 -> {
                val hapticFeedback = first as HapticFeedback
                val function1 = second as Function0<*>
                val anchor = receiver as EdgeSide
                // Haptic feedback and the callback fire only for EdgeSide.End. Every anchor, End
                // or not, returns true.
                if (anchor == EdgeSide.End) {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    // The callback runs after the long-press haptic pulse, with no arguments.
                    function1.invoke()
                }
                true
            }
            // Kinds 6 to 23 cast first, second and the argument to the helper's parameter types
            // and return its result. Kinds 18 and 19 pass the argument through uncast.
            6 -> InfiniteTransitionKt.b(first as InfiniteTransition, second as InfiniteTransition.TransitionAnimationState<*, *>, receiver as DisposableEffectScope)
            7 -> SuspendAnimationKt.c(first as Function2<*, *, *>, second as TwoWayConverter<*, *>, receiver as AnimationScope<*, *>)
            8 -> Transition.b(first as CoroutineScope, second as Transition<*>, receiver as DisposableEffectScope)
            9 -> TransitionKt.e(first as Transition<*>, second as Transition<*>, receiver as DisposableEffectScope)
            10 -> TransitionKt.h(first as Transition<*>, second as Transition<*>.DeferredAnimation<*, *>, receiver as DisposableEffectScope)
            11 -> TransitionKt.g(first as Transition<*>, second as Transition<*>.TransitionAnimationState<*, *>, receiver as DisposableEffectScope)
            12 -> ContextMenuAreaKt.c(first as Function0<*>, second as ContextMenuState, receiver as Offset)
            13 -> SelectionContainerKt.l(first as CoroutineScope, second as Clipboard, receiver as AnnotatedString)
            14 -> SelectionManager.b(first as SelectionManager, second as Function1<*, *>, receiver as Selection)
            15 -> SelectionManagerKt.b(first as SelectionManager, second as ContextMenuState, receiver as ContextMenuScope)
            16 -> SelectionManager_androidKt.h(first as SelectionManager, second as Context, receiver as TextContextMenuBuilderScope)
            17 -> Recomposer.g(first as Recomposer, second as Throwable?, receiver as Throwable?)
            18 -> Recomposer.b(first as ControlledComposition, second as d1_2, receiver)
            19 -> Operations.a(first as Operations, second as String, receiver)
            20 -> `SnapshotStateList$Companion$CREATOR$1`.a(first as Parcel, second as ClassLoader?, receiver as Int)
            21 -> FontFamilyResolverImpl.c(first as FontFamilyResolverImpl, second as TypefaceRequest, receiver as Function1<*, *>)
            22 -> TypefaceRequestCache.a(first as TypefaceRequestCache, second as TypefaceRequest, receiver as TypefaceResult)
            23 -> EditProcessor.a(first as EditCommand, second as EditProcessor, receiver as EditCommand)
            24 -> {
                val focusManager = first as FocusManager
                val textInputService = second as TextInputService?
                focusManager.clearFocus()
                textInputService?.hideSoftwareKeyboard()
                Unit
            }
            25 -> {
                val simpleText = first as SimpleText?
                val mutableState = second as MutableState<*>?
                val lazyListScope = receiver as LazyListScope
                // Items are added in a fixed order: title, separator, subtitle, then the
                // state-driven item. Title and subtitle are each skipped when the SimpleText or
                // that string is null, while the separator and last item are always added.
                if (simpleText != null) {
                    val string = simpleText.title
                    if (string != null) {
                        lazyListScope.item(null, null, composableLambdaInstance(727764419, true, LazyItemContent(string, 8)) as (@Composable LazyItemScope.() -> Unit))
                    }
                }
                lazyListScope.item(null, null, TextSingletons.separatorItem)
                if (simpleText != null) {
                    val string2 = simpleText.subtitle
                    if (string2 != null) {
                        lazyListScope.item(null, null, composableLambdaInstance(-453051590, true, LazyItemContent(string2, 9)) as (@Composable LazyItemScope.() -> Unit))
                    }
                }
                // StateScopeLambda of kind 6 receives the possibly null MutableState captured as
                // second.
                lazyListScope.item(null, null, composableLambdaInstance(-1902335910, true, StateScopeLambda(mutableState, 6)) as (@Composable LazyItemScope.() -> Unit))
                Unit
            }
            26 -> {
                val documentField = first as DocumentField
                val mutableState2 = second as MutableState<Boolean>
                val value = receiver as String
                // current is read before the new text is stored, so the mask follows the previous
                // value. More than 11 characters selects the 14-digit pattern, otherwise the
                // 11-digit one. For example, a previous 11-character value keeps the 11-digit
                // pattern even if the new text has 12 characters.
                val current = documentField.value()
                val documents: FormDocumentFields? = documentField.documents
                val isCnpj = 11 < current.length
                documentField.mask.value = if (isCnpj) "##.###.###/####-##" else "###.###.###-##"
                // maskEnabled(false) is called before value(value) stores the raw typed text.
                documentField.maskEnabled(false)
                documentField.value(value)
                val type = documentField.type
                // Formatted text is set only for type CPF_OR_CNPJ with exactly 11 or 14
                // characters. Any other length leaves formattedValue as it was.
                if (type != null && type == "CPF_OR_CNPJ") {
                    if (value.length == 11) {
                        documentField.formattedValue(DateUtils.formatCpf(value))
                    } else if (value.length == 14) {
                        documentField.formattedValue(DateUtils.formatCnpj(value))
                    }
                }
                var valid = false
                val length = documentField.value().length
                // Validity is checked on the stored value: 11 characters go to the CPF check, 14
                // to the CNPJ check, and any other length is invalid.
                if (length != 11) {
                    if (length == 14) {
                        valid = DialogUtils.isValidCnpj(documentField.value())
                    }
                } else {
                    valid = DialogUtils.isValidCpf(documentField.value())
                }
                mutableState2.value = valid
                val quote = documentField.quote
                var newQuote: FormQuote? = null
                // An invalid document sets the quote to null. A valid one gets a FormQuote
                // carrying documents.cpf for 11 characters or documents.cnpj for 14, and that
                // value is null when documents is null.
                if (mutableState2.value) {
                    val documentLength = documentField.value().length
                    if (documentLength == 11) {
                        newQuote = FormQuote(null, null, documents?.cpf, null, null)
                    } else if (documentLength == 14) {
                        newQuote = FormQuote(null, null, documents?.cnpj, null, null)
                    }
                }
                quote.value = newQuote
                Unit
            }
            27 -> {
                val formOption = first as FormOption
                val checkButtonField = second as CheckButtonField
                val checked = receiver as Boolean
                val id = formOption.id
                // An option without an id changes nothing and makes the branch return null instead
                // of Unit.
                if (id != null) {
                    if (checked) {
                        // ids and texts are changed as a pair on each toggle: both are added when
                        // checked and both removed when unchecked.
                        checkButtonField.ids.add(id)
                        checkButtonField.texts.add(formOption.text)
                    } else {
                        checkButtonField.ids.remove(id)
                        checkButtonField.texts.remove(formOption.text)
                    }
                    checkButtonField.ids(checkButtonField.ids)
                    // The summary is texts' toString with every bracket removed, so [Gas, Oil]
                    // becomes "Gas, Oil". Brackets inside option texts are stripped too.
                    checkButtonField.summary(checkButtonField.texts.toString().replace("[", "", false).replace("]", "", false))
                    Unit
                } else {
                    null
                }
            }
            28 -> {
                val mutableState = first as MutableState<Boolean>
                val avatarContent = second as AvatarContent
                // The flag is flipped first. Its new value is then stored as the text "true" or
                // "false" through selectedText, and displayText is set from currentText(), in that
                // order.
                mutableState.value = !mutableState.value
                avatarContent.selectedText(mutableState.value.toString())
                avatarContent.displayText(avatarContent.currentText())
                Unit
            }
            else -> {
                val coroutineScope = first as CoroutineScope
                val state = second as MutableState<*>?
                val surfaceView = receiver as SurfaceView
                // Work is launched only on API level 34 and only when the build fingerprint does
                // not contain "robolectric", compared ignoring case. On every other level this
                // branch just returns Unit.
                if (Build.VERSION.SDK_INT == 34 && !Build.FINGERPRINT.contains("robolectric", true)) {
                    @Suppress("UNUSED_VARIABLE")
                    val provider: DispatcherProvider = DefaultDispatchers.defaultProvider
                    // EffectsScopeProcessor runs on IoDispatcher.instance as a child of the given
                    // scope, so cancelling that scope cancels it. The SurfaceView and state are
                    // passed in, with null as the third argument.
                    coroutineScope.launch(IoDispatcher.instance, block = EffectsScopeProcessor(surfaceView, state, null))
                }
                Unit
            }
        }
    }
}
