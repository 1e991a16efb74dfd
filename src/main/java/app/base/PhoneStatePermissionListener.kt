package app.base

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat

/**
 * Positive button of the phone-state warning. While the system would still show its rationale
 * the permission is asked for again (request 124); after "don't ask again" only the app's
 * settings page can grant it, so that page opens (request 125, which BaseActivity2.onActivityResult
 * answers with onPhoneStateGranted).
 */
class PhoneStatePermissionListener(private val activity: BaseActivity2, private val showRationale: Boolean) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (showRationale) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 124)
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            activity.startActivityForResult(intent, 125)
        }
    }
}
