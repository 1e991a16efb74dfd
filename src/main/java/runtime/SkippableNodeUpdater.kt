package runtime

/** The updater of the node being composed, handed to its modifier's materializer. */
class SkippableNodeUpdater(@JvmField val composer: ComposerEngine)
