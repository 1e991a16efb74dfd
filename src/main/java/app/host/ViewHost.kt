package app.host

import android.view.View

/** The view a frame task was posted to; a cancelled wait takes the task off it again. */
class ViewHost(@JvmField val view: View)
