@file:JvmName("ModalSheetScreen")

package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A screen (top bar and content, on containerColor) under a modal bottom sheet that sheetState
 * shows and hides; sheetGesturesEnabled false keeps the sheet from being dragged away. Java callers
 * reach it as ModalSheetScreen.ScreenWithModalBottomSheet_OadGlvw.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@JvmName("ScreenWithModalBottomSheet_OadGlvw")
fun ScreenWithModalBottomSheet(
    sheetState: ModalBottomSheetState,
    containerColor: Color = Color.White,
    sheetGesturesEnabled: Boolean = true,
    topBar: @Composable () -> Unit = {},
    sheetContent: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    ModalBottomSheetLayout(
        sheetContent = { sheetContent() },
        sheetState = sheetState,
        sheetGesturesEnabled = sheetGesturesEnabled,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        Scaffold(topBar = topBar, backgroundColor = containerColor) { padding -> content(padding) }
    }
}
