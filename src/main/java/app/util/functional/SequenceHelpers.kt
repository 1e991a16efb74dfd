/*
 * Static helpers that build sequences, returning an empty sequence for a null seed or an empty
 * argument list. The iterator-based sequence can be walked only once, while the generated one runs
 * until the step function returns null.
 */
package app.util.functional

import app.core.SequencesBase
import kotlin.sequences.Sequence

abstract class SequenceHelpers : SequencesBase() {

    companion object {
        @JvmStatic
        fun asSequence(iterator: MutableIterator<Any?>): Sequence<Any?> {
            // Kotlin's Iterator.asSequence is constrained to one pass; iterating it a second time
            // throws IllegalStateException.
            return iterator.asSequence()
        }

        @JvmStatic
        fun generateSequence(seed: Any?, nextFunction: (Any) -> Any?): Sequence<Any> {
            // A null seed gives an empty sequence, so nextFunction only ever receives non-null
            // values. The sequence ends at the first null that nextFunction returns.
            return if (seed == null) kotlin.sequences.emptySequence<Any>() else kotlin.sequences.generateSequence(
                seedFunction = { seed },
                nextFunction = nextFunction
            )
        }

        @JvmStatic
        fun sequenceOf(vararg elements: Any?): Sequence<Any?> {
            return if (elements.isEmpty()) kotlin.sequences.emptySequence<Any?>() else elements.asSequence()
        }
    }
}
