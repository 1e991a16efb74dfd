package app.ui.widgets

import android.content.Context
import android.view.View
import adapters.ActivationBalanceHeaderItem
import adapters.LifecycleListener
import app.media.MediaServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.googlepay.GooglePayService
import br.com.dormerix.zonaazul.model.Snooze
import br.com.jalravo.R
import io.realm.Realm

/**
 * One object serves several callback interfaces. `target` must match the callback that fires: an
 * activity for the transaction, a selector for clicks, the Pay service for tasks. Any other type throws ClassCastException.
 */
class MultiCallback(val target: Any, val flag: Boolean): LifecycleListener, OnCompleteListener<Any?>,
    Realm.Transaction{

    override fun execute(realm: Realm) {
        val detail = this.target as ActivationDetailActivity
        // Reuses the stored Snooze for this activation or creates one with its id.
        // copyToRealmOrUpdate then inserts or overwrites it.
        val snooze = realm.where(Snooze::class.java).equalTo("activationId", detail.activation?.id).findFirst() ?: Snooze().apply { this.activationId = detail.activation?.id }
        detail.applySnoozeVisibility(this.flag)
        // The confirmation banner appears only when snoozing is turned on and the activity was not
        // already snoozed.
        if (this.flag && !detail.snoozed) {
            NotificationView.showNotification(MediaServices.createBanner(detail, null), "", detail.getString(R.string.public_parking_activation_detail_silence_alerts_confirmation_message), 300L, "SUCCESS", 16)
        }
        snooze.setSnoozed(this.flag)
        realm.copyToRealmOrUpdate(snooze)
    }

    override fun onFooterClick(v: View, item: ActivationBalanceHeaderItem?, action: Int) {
        (this.target as ComboSelectorView).footerEventListener?.onFooterClick(v)
        this.target.adapter.notifyDataSetChanged()
        if(this.flag) this.target.animateSlide(true)
    }

    override fun onComplete(task: Task<Any?>) {
        GooglePayService.onTaskComplete(this.target as GooglePayService, this.flag, task as Task<Boolean>)
    }

    // (onSuccess, Firebase Messaging's proxy-retention preference write, built by no app code: dropped)
}
