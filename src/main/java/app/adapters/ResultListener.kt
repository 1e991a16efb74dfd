package app.adapters

/** Told of a click on a header row of an [adapters.ActivationBalanceAdapter]. */
interface ResultListener {
    fun onResult()
}
