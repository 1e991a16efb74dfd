/*
 * Builds two bundles from the server client id and marks each as auto-select allowed with a type
 * priority of 500; construction fails on an empty id.
 */
package credentials

import android.os.Bundle

import app.core.BundleProvider

class CredentialOptions(@JvmField val serverClientId: String) {

    @JvmField
    val primaryBundle: Bundle = BundleProvider.createBundle(serverClientId)

    @JvmField
    val secondaryBundle: Bundle = BundleProvider.createBundle(serverClientId)

    @JvmField
    val allowedProviders: Set<Any?> = setOf()

    @JvmField
    val initialized: Boolean = true

    init {
        primaryBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true)
        secondaryBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true)
        primaryBundle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 500)
        secondaryBundle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 500)
        // This check runs only after both bundles are created and filled, so an empty id still
        // reaches BundleProvider.createBundle before require throws IllegalArgumentException.
        require(serverClientId.length > 0) { "serverClientId should not be empty" }
    }
}
