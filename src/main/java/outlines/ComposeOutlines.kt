package outlines

import composelambda.ComposableBlock
import runtime.ComposerEngine
import runtime.SkippableNodeUpdater
import uinode.NodeSetter

/** Steps of an inlined layout node that the compiler folds into one call. */
object ComposeOutlines {
    /** The node's key hash is remembered and set on it. */
    @JvmStatic
    fun updateKeyHash(value: Int, composer: ComposerEngine, keyHash: Int, setter: NodeSetter) {
        composer.updateRememberedValue(value)
        composer.composer.apply(keyHash, setter.block)
    }

    /** The node's modifier is set, then the group of its content starts under [key]. */
    @JvmStatic
    fun materialize(changed: Int, materializer: ComposableBlock, updater: SkippableNodeUpdater, composer: ComposerEngine, key: Int) {
        materializer.lambda.invoke(updater, composer.composer, changed)
        composer.startReplaceableGroup(key)
    }

    /** The groups end in turn, each a node's where its flag is set. */
    @JvmStatic
    fun endGroups(composer: ComposerEngine, vararg isNode: Boolean) = isNode.forEach { composer.end(it) }
}
