/*
 * Asks the user to confirm sending mail of the kind named by mailType: "boleto", "comprovante" or
 * "comprovantes". Confirm, cancel and close taps go to MailReceiptClickListener with codes 0, 1
 * and 2. onCreate copies ids and texts from the intent into public fields, and onStart builds the
 * message from mailType, monthlyReceipts and the stored user's email.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.User
import br.com.jalravo.R
import clicks.MailReceiptClickListener
import databinding.DialogMailReceiptBinding
import io.realm.Realm

class MailReceiptDialog : BaseActivity2() {

    lateinit var binding: DialogMailReceiptBinding
    /**
     * couponId and orderId hold -1 when their extras are missing.
     */
    var couponId: Long = 0
    var orderId: Long = 0
    var monthlyReceipts: String? = null
    var mailType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_mail_receipt)
        couponId = intent.getLongExtra("couponId", -1L)
        orderId = intent.getLongExtra("orderId", -1L)
        monthlyReceipts = intent.getStringExtra("monthly_receipts")
        mailType = intent.getStringExtra("mail_type_extra")
        intent.getLongExtra("receiptId", -1L)
        intent.getStringExtra("receiptType")
        binding.confirmButton.setOnClickListener(MailReceiptClickListener(this, 0))
        binding.cancelButton.setOnClickListener(MailReceiptClickListener(this, 1))
        binding.closeButton.setOnClickListener(MailReceiptClickListener(this, 2))
    }

    override fun onStart() {
        super.onStart()
        // Each known mailType picks its own string template. Null or any other value leaves the
        // layout's text unchanged.
        when (mailType) {
            "boleto" -> binding.messageText.text = getString(R.string.dialog_confirm_send_email_text, mailType, userEmail)
            "comprovante" -> binding.messageText.text = getString(R.string.dialog_send_email_text, mailType, userEmail)
            "comprovantes" -> binding.messageText.text = getString(R.string.dialog_send_monthly_receipts_text, mailType, monthlyReceipts, userEmail)
            else -> {}
        }
    }

    companion object {
        @JvmStatic
        val userEmail: String? get() {
            val realm = Realm.getDefaultInstance()
            val user = realm.where(User::class.java).findFirst()
            val email = user?.email
            realm.close()
            return email
        }
    }
}
