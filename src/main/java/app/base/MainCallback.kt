package app.base

import app.sheet.MicroInsuranceListener
import br.com.dormerix.zonaazul.activity.MainActivity
import br.com.dormerix.zonaazul.utils.RemoteConfigListener

/**
 * The street-parking home's callbacks: once the remote config is ready, the drawer's user menu is
 * updated again (its fleet and reseller items follow the remote URLs).
 */
class MainCallback(private val activity: MainActivity) : RemoteConfigListener, MicroInsuranceListener {

    override fun onRemoteConfigReady() {
        activity.updateUserMenu(activity.currentUser)
    }
}
