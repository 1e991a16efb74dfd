/*
 * Groups unrelated helpers behind one class. Each instance, chosen by kind, reads one typed flag
 * through getValue and also supplies a two-channel color blend. The companion holds ready-made
 * instances for kinds 0 to 6. Its static helpers build ByteString values from UTF-8 text, an array
 * prefix, hex or Base64 text, split a trailing suffix off a number, and route logging calls to
 * Logger's behavior check. None of the static helpers touch instance state, and clearAccessToken
 * is the only method that locks, on the instance itself.
 */
package app.adapters2

import au.NumberWithSuffix
import com.google.android.gms.internal.measurement.g7_2
import com.google.android.gms.internal.measurement.i7_2
import com.google.android.gms.internal.measurement.i9_2
import com.google.android.gms.internal.measurement.j9_2
import com.google.android.gms.internal.measurement.k9_2
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.n9_2
import com.google.android.gms.internal.measurement.p7_2
import com.google.android.gms.internal.measurement.q7
import com.google.android.gms.internal.measurement.r7_2
import g6.Color2
import app.sets.ArrayCopies
import kf.LoginBehavior
import kf.Logger
import xf.TokenCache
import yv.Base64Tables
import yv.ByteString
import yv.ByteStringChecks
import zl.ColorMath
import zl.ColorProvider
import zv.HexCodec

// The kind selects which flag value getValue returns.
class DataHelper(@JvmField val kind: Int) : FlagValueSource, ColorProvider {

    /**
     * The owner argument is not kept. The instance always gets kind 13, which matches no numbered
     * branch in getValue and so reads the else flag.
     */
    constructor(owner: HelperOwner) : this(13)

    /**
     * Hands the same progress and fraction range to both ColorMath.lerp calls, with the end values
     * swapped: 255 and 0 for the first, 0 and 255 for the second.
     */
    override fun blendColor(progress: Float, startFraction: Float, endFraction: Float): Color2 {
        return Color2(
            ColorMath.lerp(startFraction, endFraction, progress, 255, 0),

            ColorMath.lerp(startFraction, endFraction, progress, 0, 255),
            false
        )
    }

    /**
     * Both synchronized blocks lock the same instance. The inner one re-enters a lock the thread
     * already holds, which works because JVM monitors are reentrant.
     */
    fun clearAccessToken(accessToken: String) {
        synchronized(this) {
            Logger.isBehaviorEnabled(LoginBehavior.INCLUDE_ACCESS_TOKENS)
            synchronized(this) {
                // Maps the given token to the fixed replacement text in TokenCache.replacements,
                // whatever the behavior check above returned.
                TokenCache.replacements.put(accessToken, "ACCESS_TOKEN_REMOVED")
            }
        }
    }

    /**
     * Each branch evaluates its leading expressions without using their values, then reads one
     * flag through b() and casts it. Kinds 0, 2 and 3 narrow a Long with toInt, which keeps only
     * the low 32 bits, so 4294967297 becomes 1. Kind 1 allows a null String, and kind 4, kind 5
     * and every other kind expect a Boolean. A value of another type makes the cast throw
     * ClassCastException.
     */
    override fun getValue(): Any? {
        return when (kind) {
            0 -> {
                FlagRegistry.flags
                g7_2.b.get()
                (i7_2.u.b() as Long).toInt()
            }
            1 -> {
                FlagRegistry.flags
                g7_2.b.get()
                i7_2.Y.b() as String?
            }
            2 -> {
                FlagRegistry.flags
                g7_2.b.get()
                (i7_2.W.b() as Long).toInt()
            }
            3 -> {
                FlagRegistry.flags
                g7_2.b.get()
                (i7_2.i0.b() as Long).toInt()
            }
            4 -> {
                FlagRegistry.flags
                l9_2.b.a.a as m9_2
                n9_2.a.b() as Boolean
            }
            5 -> {
                FlagRegistry.flags
                p7_2.b.a.a as q7
                r7_2.a.b() as Boolean
            }
            else -> {
                i9_2.b.a.a as j9_2
                k9_2.a.b() as Boolean
            }
        }
    }

    companion object {
        /**
         * The seven constants cover kinds 0 to 6 once each, and their names follow the type each
         * branch of getValue returns.
         */
        @JvmField
        val FIRST_INT_FLAG = DataHelper(0)

        @JvmField
        val FIRST_STRING_FLAG = DataHelper(1)

        @JvmField
        val SECOND_INT_FLAG = DataHelper(2)

        @JvmField
        val THIRD_INT_FLAG = DataHelper(3)

        @JvmField
        val FIRST_BOOLEAN_FLAG = DataHelper(4)

        @JvmField
        val SECOND_BOOLEAN_FLAG = DataHelper(5)

        @JvmField
        val THIRD_BOOLEAN_FLAG = DataHelper(6)

        /**
         * Scans from the end for the last digit, parses everything up to and including it as a
         * Float, and makes the rest the suffix. For "12.5px" the scan stops at index 3, giving
         * 12.5 with suffix "px". For "42" the suffix is null. Null, empty and digit-free input
         * return null, as does a prefix that toFloat rejects, such as "a1".
         */
        @JvmStatic
        fun parseValueWithSuffix(value: String?): NumberWithSuffix? {
            if (!value.isNullOrEmpty()) {
                var i = value.length
                var start = 0
                while (i > start) {
                    if (Character.isDigit(value[i - 1])) {
                        return try {
                            val i1 = i - 1
                            val originalValue = value.substring(0..i1).toFloat()
                            // i equals value.length only when the last character is itself a
                            // digit, which is the no-suffix case.
                            val suffix = if (i == value.length) null else value.substring(i, value.length)
                            NumberWithSuffix(suffix, originalValue)
                        } catch (e: NumberFormatException) {
                            null
                        }
                    }
                    i--
                }
            }
            return null
        }

        /**
         * toByteArray defaults to UTF-8 in Kotlin, and the source string is stored in utf8 so the
         * result carries both the bytes and their text.
         */
        @JvmStatic
        fun encodeUtf8(string: String): ByteString {
            val data = string.toByteArray()
            val result = ByteString(data)
            result.utf8 = string
            return result
        }

        @JvmStatic
        fun wrapBytes(bytes: ByteArray, byteCount: Int): ByteString {
            // -1234567890 stands for "the whole array".
            val count = if (byteCount == -1234567890) bytes.size else byteCount
            // Bounds are checked first, and the result is then built from bytes 0 until count,
            // taken through ArrayCopies.copyRange.
            ByteStringChecks.checkBounds(bytes.size, 0, count)
            return ByteString(ArrayCopies.copyRange(bytes, 0, count))
        }

        @JvmStatic
        fun decodeHex(hex: String): ByteString {
            // Odd lengths are rejected with IllegalArgumentException because each output byte
            // needs two digits.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // The first digit of each pair is the high nibble. For "1f" this gives 1 shl 4 =
                // 16, plus 15, so 31.
                val d1 = HexCodec.decodeDigit(hex[i * 2]) shl 4
                val d2 = HexCodec.decodeDigit(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        /**
         * Accepts both the '+' '/' and the '-' '_' forms of the last two alphabet values and skips
         * whitespace anywhere. It returns null on any other character, including an '=' that comes
         * before the trailing run.
         */
        @JvmStatic
        fun decodeBase64(string: String): ByteString? {
            Base64Tables.standardAlphabet
            // Ignore trailing '=' padding and whitespace.
            var limit = string.length
            while (limit > 0 && (string[limit - 1] == '=' || string[limit - 1] == '\n' || string[limit - 1] == '\r' || string[limit - 1] == ' ' || string[limit - 1] == '\t')) {
                limit--
            }

            // The size is computed as limit * 6 / 8 in Long arithmetic, so large inputs cannot
            // overflow Int before the division; with limit 3 this gives 2 bytes. Whitespace inside
            // the text makes this an overestimate, which the copy at the end trims.
            val out = ByteArray(((limit * 6L) / 8L).toInt())
            var outCount = 0
            var inCount = 0

            var word = 0
            for (pos in 0 until limit) {
                val c = string[pos]

                val bits: Int
                bits = when (c) {
                    in 'A'..'Z' -> c - 'A'
                    in 'a'..'z' -> c - 'a' + 26
                    in '0'..'9' -> c - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }

                // Append this char to the word.
                word = word shl 6 or bits

                // Only alphabet characters are counted here, because whitespace leaves through
                // continue before this point. word keeps shifting and overflows Int, but each
                // write reads at most bits 0 to 23, and those always hold the last four
                // characters.
                inCount++
                if (inCount % 4 == 0) {
                    // We've read 4 chars for this word. Write out a byte triplet.
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            // For three leftover characters with values 19, 22 and 4, word is 79236. Shifting left
            // by 6 gives 5071104, whose bits 16 to 23 give 77 and bits 8 to 15 give 97.
            val lastWordChars = inCount % 4
            when (lastWordChars) {
                1 -> {
                    // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
                    return null
                }
                2 -> {
                    // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
                    word = word shl 12
                    out[outCount++] = (word shr 16).toByte()
                }
                3 -> {
                    // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If we sized our out byte array perfectly, we're done.
            if (outCount == out.size) return ByteString(out)

            // Copy the decoded bytes to a new, right-sized byte array.
            val prefix = out.copyOf(outCount)
            return ByteString(prefix)
        }

        @JvmStatic
        fun logFormatted(
            behavior: LoginBehavior,
            tag: String?,
            formatString: String?,
            vararg args: Any?
        ) {
            Logger.isBehaviorEnabled(behavior)
        }

        /**
         * Passes its arguments unchanged to logMessage.
         */
        @JvmStatic
        fun logWithBehavior(behavior: LoginBehavior, tag: String, string: String) {
            logMessage(behavior, tag, string)
        }

        @JvmStatic
        fun logMessage(behavior: LoginBehavior, tag: String, string: String) {
            Logger.isBehaviorEnabled(behavior)
        }
    }
}
