package startup

import android.app.Application
import br.com.jalravo.R
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig

/**
 * The start of the attribution SDK (Adjust), whose session App's BannerLifecycleCallbacks resume
 * and pause with each activity. App calls it once its handlers are registered.
 */
object AppStartup {
    @JvmStatic
    fun initialize(app: Application) {
        Adjust.initSdk(AdjustConfig(app, app.getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_PRODUCTION))
    }
}
