package app.sheet

/**
 * The screen's callback object that MicroInsuranceSheet keeps. It declares no methods: the sheet's handlers cast
 * it to the screen's merged callback class to reach the screen (as app.ui.widgets.SearchMapCallbacks).
 */
interface MicroInsuranceListener
