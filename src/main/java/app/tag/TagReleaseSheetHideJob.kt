package app.tag

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The tag release screen's sheet job (kind 3): after an upload option (gallery, camera, file) was
 * handled, the options sheet closes.
 */
@OptIn(ExperimentalMaterial3Api::class)
class TagReleaseSheetHideJob(
    private val sheetState: SheetState,
    private val activity: TagReleaseActivity,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
