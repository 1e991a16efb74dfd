package app.sheet

/**
 * The screen's callback object that HelpListSheet keeps: told when the sheet's button (a sheet with one)
 * closes it.
 */
interface HelpSheetListener {
    fun onConfirm()
}
