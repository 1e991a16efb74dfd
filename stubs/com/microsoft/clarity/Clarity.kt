// Stand-in for Microsoft Clarity (session recording; not served by a registry here). Nothing is
// recorded on this host: it keeps the configuration and the custom user id it is given.
package com.microsoft.clarity

import android.content.Context

object Clarity {
    @JvmStatic
    var config: ClarityConfig? = null
        private set

    @JvmStatic
    var customUserId: String? = null
        private set

    @JvmStatic
    fun initialize(context: Context, config: ClarityConfig): Boolean {
        this.config = config
        return true
    }

    @JvmStatic
    fun setCustomUserId(customUserId: String?): Boolean {
        if (customUserId.isNullOrBlank()) return false
        this.customUserId = customUserId
        return true
    }
}
