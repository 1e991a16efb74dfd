package parking.monthly.ui

/**
 * Coroutine body that hides (variants 0 and 2) or shows (variant 1) the
 * activity's modal bottom sheet.
 */
internal class ModalSheetToggleLambda(
    val activity: br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectPlanActivity,
    val variant: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        // Any variant other than 1 hides the sheet, so 0 and 2 act the same. The scope argument is
        // never read.
        when (variant) {
            0 -> activity.modalBottomSheetState.hide()
            1 -> activity.modalBottomSheetState.show()
            else -> activity.modalBottomSheetState.hide()
        }
    }
}
