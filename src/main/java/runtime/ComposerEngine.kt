@file:OptIn(InternalComposeApi::class)

package runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi
import composeutil.EmptySlot
import uinode.NodeConstructor

/**
 * The Compose runtime's Composer under the names that the Labs navigation screen's inlined composition calls:
 * each call is the runtime's own step, and the fields (the group's key hash, the applier, whether nodes are
 * being inserted) tell the state after the last one.
 */
class ComposerEngine(@JvmField val composer: Composer) : ComposerHandle {
    @JvmField var compoundKeyHash = 0
    @JvmField var applier: Any? = null
    @JvmField var inserting = false

    init {
        sync()
    }

    private fun sync() {
        compoundKeyHash = composer.compoundKeyHash
        applier = NodeApplier(composer.applier)
        inserting = composer.inserting
    }

    fun startRestartGroup(key: Int) {
        composer.startRestartGroup(key)
        sync()
    }

    @Suppress("DEPRECATION")
    fun startReplaceableGroup(key: Int) {
        composer.startReplaceableGroup(key)
        sync()
    }

    /** The group ends: a node's (endNode) when [isNode], else a replaceable group's. */
    @Suppress("DEPRECATION")
    fun end(isNode: Boolean) {
        if (isNode) composer.endNode() else composer.endReplaceableGroup()
        sync()
    }

    fun endRestartGroup(): RestartScope? = composer.endRestartGroup()?.let { RestartScope(it) }

    fun startReusableNode() {
        composer.startReusableNode()
        sync()
    }

    fun createNode(constructor: NodeConstructor) = composer.createNode(constructor.factory)

    fun useNode() = composer.useNode()

    fun currentLocalsMap() = LocalsMap(composer.currentCompositionLocalMap)

    /** The remembered value, EmptySlot where nothing is remembered yet. */
    fun rememberedValue(): Any? = composer.rememberedValue().let { if (it === Composer.Empty) EmptySlot else it }

    fun updateRememberedValue(value: Any?) = composer.updateRememberedValue(value)

    fun changed(value: Any?) = composer.changed(value)

    @Suppress("UNCHECKED_CAST")
    fun consume(local: CompositionLocal<*>): Any? = composer.consume(local as CompositionLocal<Any?>)

    /** Composes [content] here, with this composer, and gives back its value. */
    @Suppress("UNCHECKED_CAST")
    fun <T> call(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(composer, 0)
}
