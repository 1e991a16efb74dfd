/*
 * Launches a TagReleaseSheetJob on the activity's scope for the given sheet state, using job kind
 * 0 for action kind 0 and job kind 2 otherwise.
 */
package app.tag

import androidx.compose.material3.SheetState
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity
import kotlinx.coroutines.launch

class TagReleaseSheetAction(private val kind: Int, private val activity: TagReleaseActivity, private val sheetState: SheetState) : () -> Any {
    /**
     * Returns Unit at once while the job runs asynchronously.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            activity.scope.launch { TagReleaseSheetJob(sheetState, activity, 0).invoke(this) }
            Unit
        }
        else -> {
            activity.scope.launch { TagReleaseSheetJob(sheetState, activity, 2).invoke(this) }
            Unit
        }
    }
}
