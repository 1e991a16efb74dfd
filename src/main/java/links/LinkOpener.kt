package links

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a web link that a notification route names, in the browser.
 */
class LinkOpener private constructor() {

    fun open(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    companion object {
        private val INSTANCE = LinkOpener()

        @JvmStatic
        fun getInstance(): LinkOpener = INSTANCE
    }
}
