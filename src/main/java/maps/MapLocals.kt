/*
 * Holds a composition local for the map provider whose default value, when nothing is provided,
 * comes from a_2(19).
 */
package maps

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import io.intercom.android.sdk.post.a_2

abstract class MapLocals {

    companion object {
        @JvmField
        val localMapProvider: ProvidableCompositionLocal<Any?> =
            compositionLocalOf<Any?>(defaultFactory = a_2(19))
    }
}
