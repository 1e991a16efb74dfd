/*
 * Supplies the device locale as a "language-country" string parameter result, reading it through a
 * LocaleSource that the public constructor builds from the Application. Companion counters are
 * read and rewritten on each getSDKReferenceNumber call, and their sum picks which LocaleSource
 * method is asked. The nested TickCache holds a value refreshed from z_2.a() on a call-count
 * schedule.
 */
package app.ui.screen

import android.app.Application
import android.graphics.Color
import android.os.Build

import androidx.fragment.app.z_2

import com.adyen.threeds2.internal.deviceinfo.parameter.AuthenticationRequestParameters
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

import java.util.Locale

class DeviceLocaleParameter private constructor(
    application: Application,
    private val localeSource: LocaleSource,
) : AuthenticationRequestParameters() {

    /**
     * Always wraps the Application in ApplicationLocaleSource; only the private constructor
     * accepts another LocaleSource.
     */
    constructor(application: Application) : this(application, ApplicationLocaleSource(application))

    // Reports the device locale as "language-country"
    override fun getSDKReferenceNumber(): DeviceParameterResult {
        val i = branchState + 107
        branchCounter = i % 128
        val locale: Locale
        // The pre-API-36 lookup is used only when the counter sum is even and the device is below
        // API 36; with branchState 0 the sum is 107, odd, so locale() is used.
        if (i % 2 == 0 && Build.VERSION.SDK_INT < 36) {
            locale = localeSource.localeBeforeApi36()
        } else {
            locale = localeSource.locale()
        }
        val language = locale.language
        val country = locale.country
        if (language.length == 0) {
            branchCounter = (branchState + 75) % 128
        } else {
            val i1 = branchCounter + 37
            branchState = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            // Both parts must be non-empty: language "en" with country "US" yields "en-US", while
            // an empty country or an empty language ends in the NULL_OR_BLANK failure.
            if (country.length != 0) {
                return DeviceParameterResult.Success.StringValue("$language-$country")
            }
            branchState = (branchCounter + 67) % 128
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    class TickCache private constructor() {

        constructor(marker: Byte) : this()

        companion object {
            @JvmField
            var value = 0

            @JvmField
            var calls = 0

            // Refreshes the cached value once every 8054035 calls
            @JvmStatic
            fun next(): Int {
                // With calls starting at 0 the first call refreshes, then calls 8054035, 16108070
                // and so on; every other call returns the stored value unchanged.
                val count = calls
                val i = count % 8054035
                calls = count + 1
                if (i != 0) {
                    return value
                }
                value = z_2.a()
                return value
            }
        }
    }

    companion object {
        private var charTable: CharArray? = null
        private var charTableFlag = false
        private var branchState = 0
        private var initSeed = 1
        private var branchCounter = 1
        private var charTableEnabled = false
        private var charTableKey = 0
        private var initState = 0

        /**
         * Runs once, when the companion is first touched, so the counters are set before any
         * getSDKReferenceNumber call reads them.
         */
        init {
            initCharTable()
            Color.blue(0)
            TickCache(0.toByte())
            val i = initSeed + 69
            initState = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initCharTable() {
            charTable = charArrayOf('\u49c1', '\u49d2', '\u49d7')
            charTableKey = 21383170
            charTableFlag = true
            charTableEnabled = true
        }
    }
}
