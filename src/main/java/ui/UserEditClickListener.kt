package ui

import android.view.View
import br.com.dormerix.zonaazul.activity.UserEditActivity

/** The profile edit screen's buttons: 0 the account options (the sheet laid over the screen), 1 the help, 2 save. */
class UserEditClickListener(private val activity: UserEditActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.comboAccountOptionsBottomSheet.attachToActivity(activity, null)
            1 -> activity.openHelpCenter("PROFILE", null)
            else -> activity.onSaveClick(view)
        }
    }
}
