package app.sheet

/**
 * The screen's callback object that BankSlipAddressSheet keeps (setListener). It declares no methods:
 * the sheet's handlers cast it to the screen's merged callback class (as InsurerNumberDismissListener).
 */
interface TokenHolder
