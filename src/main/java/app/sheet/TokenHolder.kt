package app.sheet

/**
 * The screen behind BankSlipAddressSheet (setListener): once the billing address is saved, the
 * sheet asks it to request the bank slip.
 */
interface TokenHolder {
    fun requestBoleto()
}
