package composeutil

/** A slot with nothing remembered in it yet (the runtime's Composer.Empty). */
object EmptySlot
