package widgets

/** What a CustomMaskedText's screen passes to setListener; the view keeps nothing of it. */
interface MaskedTextListener
