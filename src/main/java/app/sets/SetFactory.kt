package app.sets

import java.util.LinkedHashSet
import kotlin.jvm.internal.Lambda

open class SetFactory : Lambda<Any?> {
    constructor() : super(0)

    constructor(i: Int) : super(0)

    /**
     * Duplicate elements collapse to one entry kept at its first position, and no elements give an
     * empty set.
     */
    companion object {
        /** Builds an insertion-ordered set presized for the given elements. */
        @JvmStatic
        fun <T> setOf(vararg elements: T): Set<T> =
            linkedSetOf(*elements)
    }
}
