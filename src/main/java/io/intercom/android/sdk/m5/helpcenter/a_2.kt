package io.intercom.android.sdk.m5.helpcenter

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.mutableStateOf
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.activity.BalanceListActivity
import br.com.dormerix.zonaazul.activity.EstaparPayVehicleValetActivity
import br.com.dormerix.zonaazul.activity.FineAppealCarouselActivity
import br.com.dormerix.zonaazul.activity.ReferralCodeActivity
import br.com.dormerix.zonaazul.activity.SubMenuHelpActivity
import br.com.dormerix.zonaazul.activity.SubMenuPaymentActivity
import br.com.dormerix.zonaazul.activity.ValidateDeviceTypeActivity
import br.com.dormerix.zonaazul.activity.magazine.MagazineSearchResultActivity
import br.com.dormerix.zonaazul.model.ValetStatus
import br.com.dormerix.zonaazul.model.Vehicle

/**
 * Function0 whose body is chosen by [a]; [b] is the captured receiver for that body.
 */
class a_2(@JvmField val b: Any?, @JvmField val a: Int) : Function0<Any?> {

    /**
     * Each branch casts b to its own expected type. A b that does not fit its selector throws
     * ClassCastException. Any other selector falls to the last branch.
     */
    override fun invoke(): Any? {
        return when (a) {
            5 -> (b as Array<*>).iterator()
            6 -> (b as Iterable<*>).iterator()
            8 -> {
                val state = b as PagerState
                Pair(state.currentPage, state.currentPageOffsetFraction)
            }
            9 -> {
                val context = b as ActivationActivity
                // The package URI built from this app's packageName selects its own details screen
                // in system settings.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
                Unit
            }
            10 -> {
                (b as BalanceListActivity).onBackPressed()
                Unit
            }
            11 -> {
                val estaparPayVehicleValetActivity = b as EstaparPayVehicleValetActivity
                estaparPayVehicleValetActivity.stopFetching()
                estaparPayVehicleValetActivity.viewModel.screenState.value = ValetStatus.REQUEST_VEHICLE_SCREEN
                estaparPayVehicleValetActivity.onBackPressedDispatcher.onBackPressed()
                Unit
            }
            12 -> {
                (b as FineAppealCarouselActivity).onBackPressedDispatcher.onBackPressed()
                Unit
            }
            13 -> {
                (b as ReferralCodeActivity).onBackPressed()
                Unit
            }
            14 -> {
                (b as SubMenuHelpActivity).onBackPressed()
                Unit
            }
            15 -> {
                (b as SubMenuPaymentActivity).onBackPressed()
                Unit
            }
            16 -> {
                (b as ValidateDeviceTypeActivity).openHelpCenter("LOGIN", null)
                Unit
            }
            18 -> mutableStateOf(b as Vehicle?)
            27 -> {
                (b as MagazineSearchResultActivity).onBackPressed()
                Unit
            }
            // The kinds of the library code this holder was merged with (Intercom view models,
            // maps-compose, SQLite open helpers, Coil decoders, OkHttp and kotlinx-serialization
            // internals) and ZulFormInputActivity's speech engine are built by no app code.
            else -> Unit
        }
    }
}
