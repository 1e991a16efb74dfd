package flags

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's one runtime switch, off unless something sets it: while on, the location dialog
 * isn't shown, a city pick takes the repository's current city, and the slide-to-confirm thumb
 * takes a long press too.
 */
object FeatureFlags {
    @JvmField
    val enabled = AtomicBoolean(false)
}
