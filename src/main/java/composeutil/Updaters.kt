package composeutil

import runtime.ComposerEngine
import runtime.LocalsMap
import uinode.NodeSetter

/** The runtime's node updater: a value is set on the node when the node is new or the value changed. */
object Updaters {
    @JvmStatic
    fun set(composer: ComposerEngine, value: Any?, setter: NodeSetter) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.composer.apply(if (value is LocalsMap) value.map else value, setter.block)
        }
    }
}
