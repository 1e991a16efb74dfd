/*
 * Runs one of a set of single-argument behaviours, chosen by an integer kind: login and document
 * validation, phone formatting, semantics and grid-span setup, and calls into Intercom SDK
 * helpers. Each branch casts the untyped argument, so callers must pair each kind with the
 * matching type or a ClassCastException is thrown.
 */
package app.otp.view

import android.content.Context
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.text.TextLayoutResult
import br.com.dormerix.zonaazul.utils.DialogUtils
import com.google.gson.JsonElement
import io.intercom.android.sdk.api.ErrorStringExtractorKt
import io.intercom.android.sdk.api.KotlinXConvertorFactory
import io.intercom.android.sdk.m5.utils.TextFieldSaver
import io.intercom.android.sdk.survey.SurveyState
import io.intercom.android.sdk.survey.block.BlockViewKt
import io.intercom.android.sdk.survey.block.CodeBlockKt
import io.intercom.android.sdk.survey.block.TextBlockKt
import io.intercom.android.sdk.survey.ui.components.QuestionComponentKt
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt
import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData

/** Dispatches several single-argument lambdas selected by [kind]. */
internal class LambdaDispatcher(
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * The kind is fixed at construction, so an instance always takes the same branch. Any kind
     * outside 0 to 28, negatives included, falls to the last branch, which expects a
     * CoroutineScope.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // The checks run in order (email, CPF, CNPJ) and short-circuit, so the first check that
        // passes returns true.
        0 -> (arg as String).let { s -> DialogUtils.isValidEmail(s) || DialogUtils.isValidCpf(s) || DialogUtils.isValidCnpj(s) }
        1 -> (arg as String).let { s -> DialogUtils.isValidCpf(s) || DialogUtils.isValidCnpj(s) }
        // Kinds 2 to 9 and 11 only check the argument's type and return Unit. A wrong type throws.
        2 -> { arg as String; Unit }
        3 -> { arg as String; Unit }
        4 -> { arg as String; Unit }
        5 -> { arg as String; Unit }
        6 -> { arg as String; Unit }
        7 -> { arg as String; Unit }
        8 -> { arg as String; Unit }
        9 -> { arg as Long; Unit }
        // Tags the semantics node with the SMS one-time-code autofill content type.
        10 -> { (arg as SemanticsPropertyReceiver).contentType = ContentType.SmsOtpCode; Unit }
        11 -> { arg as String; Unit }
        12 -> DialogUtils.phone(arg as String)
        // Makes the item span the whole line. For example, a three-column grid gives
        // GridItemSpan(3).
        13 -> GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
        14 -> { arg as ContentDrawScope; Unit }
        // From here on, each kind passes the cast argument to a library function and returns that
        // function's result.
        15 -> ProcessTextApi23Impl.a(arg as Context)
        16 -> ErrorStringExtractorKt.a(arg as JsonElement)
        17 -> KotlinXConvertorFactory.a(arg as uv.h_2)
        18 -> TextFieldSaver.a(arg as List<*>)
        19 -> BlockViewKt.b(arg as List<*>)
        20 -> BlockViewKt.e(arg as TextLayoutResult)
        21 -> CodeBlockKt.b(arg as TextLayoutResult)
        22 -> TextBlockKt.f(arg as TextLayoutResult)
        23 -> TextBlockKt.b(arg as List<*>)
        24 -> QuestionComponentKt.c(arg as AnswerClickData)
        25 -> SurveyComponentKt.l(arg as String)
        26 -> SurveyComponentKt.e(arg as SurveyState.Content.SecondaryCta)
        27 -> SurveyComponentKt.j(arg as kotlinx.coroutines.CoroutineScope)
        28 -> SurveyComponentKt.i(arg as String)
        else -> SurveyComponentKt.f(arg as kotlinx.coroutines.CoroutineScope)
    }

}
