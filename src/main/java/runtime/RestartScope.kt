package runtime

import androidx.compose.runtime.ScopeUpdateScope

/** The runtime's restart scope of a group: when the group must compose again, its updateBlock does it. */
class RestartScope(scope: ScopeUpdateScope) {
    @JvmField var updateBlock: ((ComposerHandle, Int) -> Unit)? = null

    init {
        scope.updateScope { composer, changed -> updateBlock?.invoke(ComposerEngine(composer), changed) }
    }
}
