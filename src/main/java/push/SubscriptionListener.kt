package push

import android.content.Context
import app.api.callback.DeviceInfoHolder
import br.com.dormerix.zonaazul.utils.AppUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.greenrobot.eventbus.EventBus

/**
 * App.subscribeToTopics' answers. Kind 0: the Firebase Messaging push token, handed to the device
 * registration (ApiClientEventHandler sends it when a user is logged in and it changed). Kind 1:
 * the Firebase installation id, kept where ApiClientInterceptor reads it for its header.
 */
class SubscriptionListener(val context: Context, val kind: Int) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        val value = task.result ?: return
        when (kind) {
            0 -> EventBus.getDefault().post(DeviceInfoHolder(context, value))
            else -> AppUtils.saveString(context, "PREFS_UTILS", "FIREBASE_INSTANCE_ID", value)
        }
    }
}
