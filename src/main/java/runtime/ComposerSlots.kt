package runtime

import composeutil.EmptySlot

/** What a composer's slot holds when nothing is remembered in it yet. */
object ComposerSlots {
    @JvmField val EMPTY = EmptySlot
}
