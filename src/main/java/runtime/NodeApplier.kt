package runtime

import androidx.compose.runtime.Applier

/** The applier that builds the composition's nodes. */
class NodeApplier(@JvmField val applier: Applier<*>)
