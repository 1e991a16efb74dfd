/*
 * Base activity that keeps currentUser across recreation: the user is saved under USER_EXTRA and
 * restored in onCreate, along with account data from the launching intent.
 */
package app.base

import android.os.Bundle
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.model.User

abstract class UserSessionActivity : BaseActivity2() {

  final override fun onSaveInstanceState(outState: Bundle) {
    outState.putParcelable("USER_EXTRA", currentUser)
    super.onSaveInstanceState(outState)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    accountBundle = intent.getBundleExtra("ACCOUNT_BUNDLE")
    accountList = intent.getParcelableArrayListExtra("ACCOUNT_LIST")

    if (currentUser == null) {
      // Starts from an empty User so currentUser stays non-null even when neither saved state nor
      // intent carries one.
      currentUser = User()
      // Saved state takes priority over the launching intent
      val parcelable = savedInstanceState?.getParcelable<User>("USER_EXTRA")
        ?: intent.getParcelableExtra<User>("USER_EXTRA")
      if (parcelable != null) {
        currentUser = parcelable
      }
    }
  }

  final override fun clearSessionData() {
    AnalyticsTracker.reset()

    fingerprintKey = null
  }
}
