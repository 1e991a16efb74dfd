package clicks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import br.com.dormerix.zonaazul.activity.dialog.ShareDialog

/**
 * The share dialog's buttons: 0 closes, 1 Facebook, 2 WhatsApp, 3 Twitter share the message
 * through that app, 4 (the link) and 5 (copy) put the referral link on the clipboard.
 */
class ShareClickListener(val dialog: ShareDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> dialog.finish()
            1 -> dialog.shareWithApp("facebook")
            2 -> dialog.shareWithApp("whatsapp")
            3 -> dialog.shareWithApp("twitter")
            else -> {
                val clipboard = dialog.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("link", dialog.binding.linkText.text))
                Toast.makeText(dialog, dialog.binding.linkText.text, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
