/*
 * Lazily yields the source's values, skipping any value equal to one already yielded; a HashSet
 * remembers every value that has been returned.
 */
package app.util.functional

import app.ui.screen.ScreenActions
import java.util.HashSet
import kotlin.collections.AbstractIterator

class DistinctIterator(
    val source: Iterator<Any?>,
    val keySelector: ScreenActions
) : AbstractIterator<Any?>() {
    /**
     * Grows by one entry for each distinct value and is never cleared; duplicates are found with
     * equals and hashCode, and null can be yielded once.
     */
    val seen: MutableSet<Any?> = HashSet()

    protected override fun computeNext() {
        while (source.hasNext()) {
            val value = source.next()
            // Each value serves as its own key.
            if (seen.add(value)) {
                setNext(value)
                return
            }
        }
        done()
    }
}
