package crash

import app.ui.widgets.ReloadListener

/**
 * The "load more" callback of a list that has a single page. Kind 3: the fuel control history
 * (FuelingAdapter) gets its whole list at once and never shows the next-page row, so there is
 * nothing further to ask for.
 */
class CrashReportTask(@Suppress("UNUSED_PARAMETER") kind: Int) : ReloadListener {
    override fun onReload() = Unit
}
