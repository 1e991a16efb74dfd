package app.effects

import db.AddressData

/** Zipcode accessor for address data. */
object ZipcodeReference : (AddressData) -> String? {
    /**
     * One shared instance serves every caller as a plain function.
     */
    override fun invoke(address: AddressData): String? = address.zipCode
}
