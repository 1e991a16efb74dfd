/*
 * Wraps the zipCode getter of AddressData as a property reference object, shared through the
 * single ZIPCODE instance.
 */
package app.effects

import db.AddressData
import kotlin.jvm.internal.PropertyReference1Impl

class ZipcodeProperty(
   owner: Class<*>,
   name: String,
   signature: String,
   flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {

   /**
    * Fails unless tag is a non-null AddressData.
    */
   override fun get(tag: Any?): Any? = (tag as AddressData).zipCode

   companion object {

      val ZIPCODE = ZipcodeProperty(AddressData::class.java, "zipCode", "getZipCode()Ljava/lang/String;", 0)
   }
}
