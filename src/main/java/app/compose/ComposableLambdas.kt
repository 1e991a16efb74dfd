package app.compose

import androidx.compose.runtime.internal.ComposableLambda
import kotlin.jvm.internal.FunctionBase

/**
 * The Compose runtime's composableLambdaInstance, for the merged dispatchers (app.support.ScreenLambda,
 * app.ui.ScreenContentLambda) that cast it to the composable type that LazyList's item() takes
 * (`as @Composable LazyItemScope.() -> Unit`). Kotlin checks such a cast against the function's arity,
 * and the runtime's lambda, which serves every arity, reports the first (2): the cast failed. The
 * lambda stays the runtime's, and reports the arity of its block.
 */
fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda =
    ArityComposableLambda(androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block), arityOf(block))

private fun arityOf(block: Any): Int =
    (block as? FunctionBase<*>)?.arity ?: (0..22).first { Class.forName("kotlin.jvm.functions.Function$it").isInstance(block) }

private class ArityComposableLambda(lambda: ComposableLambda, override val arity: Int) : ComposableLambda by lambda, FunctionBase<Any?>
