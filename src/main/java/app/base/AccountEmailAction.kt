package app.base

import br.com.dormerix.zonaazul.activity.ValidateAccountEmailActivity

/** The e-mail validation screen's actions: help opens the help center; back and continue close the screen. */
object AccountEmailAction {
    fun helpClick(activity: ValidateAccountEmailActivity) {
        activity.openHelpCenter(null, null)
    }

    fun backClick(activity: ValidateAccountEmailActivity) {
        activity.finish()
        activity.animateSlideInLeft()
    }

    fun continueClick(activity: ValidateAccountEmailActivity) {
        activity.finish()
        activity.animateSlideInLeft()
    }
}
