/*
 * Suspending callback that hides the activity's modal bottom sheet when kind is 0 and shows it for
 * any other kind, so it must be called from a coroutine.
 */
package app.ui.callbacks

import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity

class ModalSheetLambda(val activity: OTPValidateCodeActivity, val kind: Int) {
    suspend operator fun invoke() {
        if (this.kind == 0) {
            val p0 = this.activity.modalBottomSheetState
            p0.hide()
        } else {
            val p0 = this.activity.modalBottomSheetState
            p0.show()
        }
        return
    }
}
