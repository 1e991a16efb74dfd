/*
 * Converts between text, the w_2 and e_2 models and org.json values, sending every conversion
 * through dispatch. dispatch mixes fixed constants with keys fetched from other classes into a
 * selector and runs one of three private workers. buildJsonObject walks the map in a w_2 and
 * serializeArray walks the elements in an e_2. Each worker turns b0_2 elements into plain values
 * and sends nested w_2 and e_2 elements back through dispatch, so nesting is handled by recursion.
 * The top-level counters stepA and stepB are rewritten at nearly every step by all three workers,
 * so their state carries across calls and recursion levels. nextElapsed is separate and only
 * caches SystemClock uptime.
 */
package atd.json

import android.os.SystemClock
import androidx.fragment.app.z_2
import atd.completion.completed
import atd.receiver.ChallengeStatusReceiver
import app.sets.t_2
import org.json.JSONArray
import org.json.JSONObject
import uv.b0_2
import uv.c_2
import uv.e_2
import uv.m
import uv.n_2
import uv.w_2

/**
 * Cached uptime in milliseconds, written only by nextElapsed; being public and JvmField, other
 * code can read or overwrite it directly.
 */
@JvmField
var lastElapsed = 0

/**
 * Shared counter rewritten by all three workers; most updates add a constant and reduce modulo
 * 128.
 */
private var stepA = 0

/**
 * Starts at 1 while stepA starts at 0; both are plain top-level vars with no locking, shared by
 * every call including recursive ones.
 */
private var stepB = 1

/**
 * Incremented on every nextElapsed call; at Int.MAX_VALUE the increment wraps to a negative
 * number.
 */
@JvmField
var callCount = 0

/**
 * Wraps the text in a one-element array for dispatch and casts the result to w_2, so a
 * ClassCastException follows if the selector picks a worker returning another type; the same key
 * call runs twice, the second result going to factor and the first to offset.
 */
fun parseModel(text: String): w_2 {
    val args = arrayOf<Any?>(text)
    val transactionKey = atd.transaction.getSDKTransactionID.AuthenticationRequestParameters.getSDKAppID()
    val completionKey = completed.getSDKAppID.getSDKAppID()
    val secondCompletionKey = completed.getSDKAppID.getSDKAppID()
    return dispatch(atd.request.AuthenticationRequestParameters.getSDKTransactionID.getSDKTransactionID(), 1128757031, transactionKey, -1128757029, args, secondCompletionKey, completionKey) as w_2
}

/**
 * Uses the same constants and key order that both workers use for nested w_2 elements, so
 * top-level and nested object conversions reach dispatch with identical arguments.
 */
fun toJsonObject(model: w_2): JSONObject {
    val args = arrayOf<Any?>(model)
    val appKey = atd.appid.getSDKAppID.getSDKReferenceNumber.getSDKTransactionID()
    val receiverKey = ChallengeStatusReceiver.AuthenticationRequestParameters.getDeviceData()
    val messageKey = atd.message.getMessageVersion.AuthenticationRequestParameters.getSDKAppID()
    return dispatch(atd.sdktransaction.getSDKTransactionID.AuthenticationRequestParameters(), -2002257112, appKey, 2002257113, args, messageKey, receiverKey) as JSONObject
}

/**
 * Uses the same constants that both workers pass inline when they meet a nested e_2 element.
 */
private fun toJsonArray(list: e_2): JSONArray {
    val args = arrayOf<Any?>(list)
    val transactionKey = atd.transaction.getSDKTransactionID.AuthenticationRequestParameters.getSDKAppID()
    val messageKey = atd.message.getMessageVersion.AuthenticationRequestParameters.getSDKAppID()
    val completionKey = completed.getSDKAppID.getSDKAppID()
    return dispatch(atd.authentication.AuthenticationRequestParameters.getSDKTransactionID.getSDKReferenceNumber(), -216554080, transactionKey, 216554080, args, completionKey, messageKey) as JSONArray
}

// Mixes the given keys into a selector: 1 builds a JSONObject, 2 parses a model, anything else builds a JSONArray.
fun dispatch(seed: Int, lowBits: Int, highBits: Int, mask: Int, args: Array<Any?>, factor: Int, offset: Int): Any? {
    // partA and partB are bitwise blends of the inverted mask with highBits and lowBits; both feed
    // the selector polynomial.
    val inverted = mask.inv()
    val partA = (inverted or highBits).inv() or lowBits
    val partB = highBits or lowBits or inverted
    // mixed must be computed first because it is a term of the last argument to z_2.e.
    val mixed = z_2.c(seed, -617157175, 1159740906 * factor + (lowBits + mask + offset))
    // All of this is 32-bit Int arithmetic, which wraps silently on overflow, so every input, seed
    // and offset included, changes the selector.
    val selector = z_2.e(mixed, 298844160,
        seed * 1125239651 + (factor * -135083378 + (offset * -824977973
            + (inverted * 923 + (partB * -923 + (partA * -923 + (mask * -824977050 + (lowBits * -824977050 + 1921657099))))))),
        2098200576,
        2070937600 * mixed + (2111832064 * seed + (1488977920 * factor + (-18874368 * offset + (953110385 * inverted
            + (-953110385 * partB + (partA * -953110385 + (934236018 * mask + (lowBits * 934236018 - 2089811968)))))))))
    // Any selector other than 1 or 2, negative values included, falls through to serializeArray.
    if (selector != 1) {
        if (selector != 2) {
            return serializeArray(args)
        }
        return parseJsonObjectModel(args)
    }
    return buildJsonObject(args)
}

private fun serializeArray(args: Array<Any?>): Any? {
    // The cast runs before any counter changes, so a wrong argument type fails with
    // ClassCastException and leaves stepA and stepB untouched.
    val list = args[0] as e_2
    var array = JSONArray()
    val iterator = list.a.iterator()
    stepB = (stepA + 7) % 128
    while (iterator.hasNext()) {
        val state = stepA
        // Xor plus twice the and equals the sum, so this reduces to stepA + 85; for stepA 10 it
        // gives 95.
        val step = ((state and 0x55.inv()) or (state.inv() and 0x55)) + ((state and 0x55) shl 1)
        stepB = step % 128
        var value: Any? = null
        if (step % 2 == 0) {
            iterator.next()
            throw NullPointerException()
        }
        val element: m = iterator.next()
        val primitive: b0_2?
        if (element is b0_2) {
            primitive = element
            stepA = (stepB + 95) % 128
        } else {
            val current = stepA
            val both = current and 0x55
            // both + merged equals current + 85, the same increment as the loop head.
            val merged = (current xor 0x55) or both
            stepB = ((both and merged) + (merged or both)) % 128
            primitive = null
        }
        // The run block lets return@run leave as soon as value is set, skipping the nested-model
        // checks.
        run {
            if (primitive != null) {
                val current = stepB
                val primitiveStep = (current xor 0x7d) + ((current and 0x7d) shl 1)
                stepA = primitiveStep % 128
                if (primitiveStep % 2 != 0) {
                    n_2.c(primitive)
                    throw ArithmeticException("/ by zero")
                }
                // A non-null result of n_2.c wins over primitive.a(); only a null result falls
                // through to primitive.a() below.
                val flag = n_2.c(primitive)
                if (flag != null) {
                    value = flag
                    return@run
                }
            }
            if (primitive != null) {
                val shifted = stepA + 68
                // shifted.inv() + (shifted shl 1) equals shifted - 1, so contentStep is stepA +
                // 67.
                val contentStep = shifted.inv() + (shifted shl 1)
                stepB = contentStep % 128
                if (contentStep % 2 == 0) {
                    throw NullPointerException()
                }
                value = primitive.a()
            } else {
                val objectModel: w_2?
                if (element is w_2) {
                    val current = stepB
                    // The expression reduces to current + 59; for stepB 10 it gives 69.
                    val next = (((current and 0x3b.inv()) or (current.inv() and 0x3b)) + ((current and 0x3b) shl 1)) % 128
                    stepA = next
                    objectModel = element
                    stepB = z_2.d((next or 0x4e) shl 1, next xor 0x4e, 1, 128)
                } else {
                    val current = stepA
                    stepB = z_2.z(current and 0x5a, current or 0x5a, 1, 128)
                    objectModel = null
                }
                val converted: JSONObject?
                if (objectModel != null) {
                    val current = stepB
                    // (a and b) + (a or b) equals a + b, so stepA becomes stepB + 65 modulo 128.
                    stepA = ((current and 0x41) + (current or 0x41)) % 128
                    val innerArgs = arrayOf<Any?>(objectModel)
                    val appKey = atd.appid.getSDKAppID.getSDKReferenceNumber.getSDKTransactionID()
                    val receiverKey = ChallengeStatusReceiver.AuthenticationRequestParameters.getDeviceData()
                    val messageKey = atd.message.getMessageVersion.AuthenticationRequestParameters.getSDKAppID()
                    // Recursion depth follows the nesting depth of the data, so very deeply nested
                    // input can exhaust the stack.
                    converted = dispatch(atd.sdktransaction.getSDKTransactionID.AuthenticationRequestParameters(),
                        -2002257112, appKey, 2002257113, innerArgs, messageKey, receiverKey) as JSONObject
                    atd.authentication.AuthenticationRequestParameters.getSDKTransactionID.getSDKReferenceNumber()
                    atd.authentication.ChallengeResultError.getSDKTransactionID.getSDKAppID()
                } else {
                    stepB = (stepA + 97) % 128
                    converted = null
                }
                if (converted == null) {
                    val current = stepA
                    // Twice the or minus the xor equals the sum, so listStep is stepA + 31.
                    val listStep = (((current xor 0x1f) or (current and 0x1f)) shl 1) -
                        ((current and 0x1f.inv()) or (current.inv() and 0x1f))
                    val reduced = listStep % 128
                    stepB = reduced
                    if (listStep % 2 == 0) {
                        throw NullPointerException()
                    }
                    val arrayModel: e_2?
                    if (element is e_2) {
                        arrayModel = element
                        val both = reduced and 0x27
                        val merged = -(-(reduced or 0x27))
                        // both + merged equals reduced + 39.
                        stepA = ((both xor merged) + ((both and merged) shl 1)) % 128
                    } else {
                        // This reduces to current + 93.
                        stepB = ((current xor 0x5e) + ((current and 0x5e) shl 1) - 1) % 128
                        arrayModel = null
                    }
                    if (arrayModel != null) {
                        val latest = stepB
                        // (a and b) + (a or b) equals a + b, so arrayStep is stepB + 57; for stepB
                        // 10 it gives 67.
                        val arrayStep = (latest and 0x39) + (latest or 0x39)
                        stepA = arrayStep % 128
                        if (arrayStep % 2 != 0) {
                            val innerArgs = arrayOf<Any?>(arrayModel)
                            val transactionKey = atd.transaction.getSDKTransactionID.AuthenticationRequestParameters.getSDKAppID()
                            val messageKey = atd.message.getMessageVersion.AuthenticationRequestParameters.getSDKAppID()
                            val completionKey = completed.getSDKAppID.getSDKAppID()
                            dispatch(atd.authentication.AuthenticationRequestParameters.getSDKTransactionID.getSDKReferenceNumber(),
                                -216554080, transactionKey, 216554080, innerArgs, completionKey, messageKey) as JSONArray
                            throw NullPointerException()
                        }
                        val innerArgs = arrayOf<Any?>(arrayModel)
                        val transactionKey = atd.transaction.getSDKTransactionID.AuthenticationRequestParameters.getSDKAppID()
                        val messageKey = atd.message.getMessageVersion.AuthenticationRequestParameters.getSDKAppID()
                        val completionKey = completed.getSDKAppID.getSDKAppID()
                        // Nested arrays recurse with the same constants as toJsonArray.
                        value = dispatch(atd.authentication.AuthenticationRequestParameters.getSDKTransactionID.getSDKReferenceNumber(),
                            -216554080, transactionKey, 216554080, innerArgs, completionKey, messageKey) as JSONArray
                    } else {
                        // An element that is none of b0_2, w_2 or e_2 leaves value null, and that
                        // null is what gets appended.
                        val latest = stepA
                        stepB = z_2.z(latest xor 0x3c, (latest and 0x3c) shl 1, 1, 128)
                    }
                } else {
                    value = converted
                }
            }
        }
        // Values are appended in iteration order, so output indices follow the order of the list's
        // a.
        array = array.put(value)
        val current = stepA
        // Both parts add up to current + 99, so stepB becomes stepA + 99 modulo 128.
        val shiftedPart = ((current xor 0x63) or (current and 0x63)) shl 1
        val negatedPart = -((current.inv() and 0x63) or (current and 0x63.inv()))
        stepB = ((shiftedPart and negatedPart) + (negatedPart or shiftedPart)) % 128
    }
    // Runs once after the loop, also for an empty list.
    val state = stepA
    // This reduces to state + 3.
    val last = (state xor 3) - ((state and 3) shl 1).inv() - 1
    stepB = last % 128
    if (last % 2 == 0) {
        throw ArithmeticException("/ by zero")
    }
    return array
}

// Converts each entry of the model to its org.json value and puts it under the same key.
private fun buildJsonObject(args: Array<Any?>): Any? {
    // The cast runs before any counter changes, so a wrong argument type fails with
    // ClassCastException.
    val model = args[0] as w_2
    val result = JSONObject()
    val content = model.a
    val mapped = LinkedHashMap<Any?, Any?>(t_2.a(content.size))
    val iterator = content.entries.iterator()
    stepB = (stepA + 63) % 128
    while (iterator.hasNext()) {
        val state = stepB
        // Twice the or minus the xor equals the sum, so step is stepB + 37.
        val step = (((state xor 0x25) or (state and 0x25)) shl 1) - ((state.inv() and 0x25) or (state and 0x25.inv()))
        stepA = step % 128
        var value: Any? = null
        if (step % 2 != 0) {
            val entry = iterator.next()
            entry.key
            entry.value
            throw NullPointerException()
        }
        val entry = iterator.next()
        val key = entry.key
        val element = entry.value
        val primitive: b0_2?
        if (element is b0_2) {
            primitive = element
            val current = stepB
            val both = current and 0x71
            stepA = z_2.d((current or 0x71) and both.inv(), (both shl 1).inv(), 1, 128)
        } else {
            // Without a primitive, stepA simply becomes stepB + 99.
            stepA = (stepB + 99) % 128
            primitive = null
        }
        // name and key both come from entry.key; name becomes the field name in result.
        val name = entry.key
        run {
            if (primitive != null) {
                val current = stepB
                val both = current and 0x5d
                stepA = z_2.d(both, (-(-((current xor 0x5d) or both))).inv(), 1, 128)
                // A non-null n_2.c result wins over primitive.a(); only a null result falls
                // through below.
                val flag = n_2.c(primitive)
                if (flag != null) {
                    value = flag
                    return@run
                }
            }
            if (primitive != null) {
                // contentStep is stepB + 9.
                val contentStep = stepB + 9
                stepA = contentStep % 128
                if (contentStep % 2 != 0) {
                    throw NullPointerException()
                }
                value = primitive.a()
                // -2 - x.inv() equals x - 1, so stepA becomes stepB + 77 modulo 128.
                stepA = (-2 - (stepB + 78).inv()) % 128
            } else {
                val nested = entry.value
                val objectModel: w_2?
                if (nested is w_2) {
                    val current = stepA
                    val both = current and 0x1b
                    // both + (current or 0x1b) equals current + 27.
                    val objectStep = both + ((current xor 0x1b) or both)
                    stepB = objectStep % 128
                    if (objectStep % 2 == 0) {
                        throw NullPointerException()
                    }
                    objectModel = nested
                } else {
                    val current = stepB
                    stepA = z_2.z(current xor 6, (current and 6) shl 1, 1, 128)
                    objectModel = null
                }
                val converted: JSONObject?
                if (objectModel != null) {
                    // -2 - x.inv() equals x - 1, so convertStep is stepA + 3.
                    val convertStep = -2 - (stepA + 4).inv()
                    stepB = convertStep % 128
                    if (convertStep % 2 == 0) {
                        val innerArgs = arrayOf<Any?>(objectModel)
                        val appKey = atd.appid.getSDKAppID.getSDKReferenceNumber.getSDKTransactionID()
                        val receiverKey = ChallengeStatusReceiver.AuthenticationRequestParameters.getDeviceData()
                        val messageKey = atd.message.getMessageVersion.AuthenticationRequestParameters.getSDKAppID()
                        dispatch(atd.sdktransaction.getSDKTransactionID.AuthenticationRequestParameters(),
                            -2002257112, appKey, 2002257113, innerArgs, messageKey, receiverKey) as JSONObject
                        throw NullPointerException()
                    }
                    val innerArgs = arrayOf<Any?>(objectModel)
                    val appKey = atd.appid.getSDKAppID.getSDKReferenceNumber.getSDKTransactionID()
                    val receiverKey = ChallengeStatusReceiver.AuthenticationRequestParameters.getDeviceData()
                    val messageKey = atd.message.getMessageVersion.AuthenticationRequestParameters.getSDKAppID()
                    converted = dispatch(atd.sdktransaction.getSDKTransactionID.AuthenticationRequestParameters(),
                        -2002257112, appKey, 2002257113, innerArgs, messageKey, receiverKey) as JSONObject
                    val current = stepB
                    val both = current and 0x1d
                    // both + merged equals current + 29, so stepA becomes stepB + 29 modulo 128.
                    val merged = -(-((current xor 0x1d) or both))
                    stepA = ((both and merged) + (merged or both)) % 128
                } else {
                    stepA = (stepB + 21) % 128
                    converted = null
                }
                if (converted == null) {
                    val current = stepA
                    // flipped + doubled equals current + 23, which the next line computes as twice
                    // the or minus the xor.
                    val flipped = current xor 0x17
                    val doubled = -(-((current and 0x17) shl 1))
                    val listStep = ((flipped or doubled) shl 1) - (doubled xor flipped)
                    stepB = listStep % 128
                    if (listStep % 2 == 0) {
                        entry.value
                        throw NullPointerException()
                    }
                    val listValue = entry.value
                    val arrayModel: e_2?
                    if (listValue is e_2) {
                        val latest = stepA
                        val next = z_2.d(latest xor 0x25, ((latest and 0x25) shl 1).inv(), 1, 128)
                        stepB = next
                        arrayModel = listValue
                        // Both parts add up to next + 39.
                        val shiftedPart = ((next xor 0x27) or (next and 0x27)) shl 1
                        val negatedPart = -((next.inv() and 0x27) or (next and 0x27.inv()))
                        stepA = ((shiftedPart and negatedPart) + (negatedPart or shiftedPart)) % 128
                    } else {
                        val shifted = stepA + 50
                        stepB = (shifted.inv() + (shifted shl 1)) % 128
                        arrayModel = null
                    }
                    if (arrayModel != null) {
                        val latest = stepB
                        // Both parts add up to latest + 31, so stepA becomes stepB + 31 modulo
                        // 128.
                        val shiftedPart = ((latest xor 0x1f) or (latest and 0x1f)) shl 1
                        val negatedPart = -((latest.inv() and 0x1f) or (latest and 0x1f.inv()))
                        stepA = (((shiftedPart or negatedPart) shl 1) - (negatedPart xor shiftedPart)) % 128
                        val innerArgs = arrayOf<Any?>(arrayModel)
                        val transactionKey = atd.transaction.getSDKTransactionID.AuthenticationRequestParameters.getSDKAppID()
                        val messageKey = atd.message.getMessageVersion.AuthenticationRequestParameters.getSDKAppID()
                        val completionKey = completed.getSDKAppID.getSDKAppID()
                        // Nested arrays recurse with the same constants as toJsonArray.
                        value = dispatch(atd.authentication.AuthenticationRequestParameters.getSDKTransactionID.getSDKReferenceNumber(),
                            -216554080, transactionKey, 216554080, innerArgs, completionKey, messageKey) as JSONArray
                        stepB = (stepA + 65) % 128
                    } else {
                        val latest = stepA
                        // both + merged equals latest + 77, so stepB becomes stepA + 77 modulo
                        // 128.
                        val both = latest and 0x4d
                        val merged = -(-((latest xor 0x4d) or both))
                        stepB = ((both xor merged) + ((merged and both) shl 1)) % 128
                    }
                } else {
                    value = converted
                }
            }
        }
        // JSONObject.put with a null value removes name instead of storing null, so entries of
        // none of the three types are left out of result.
        mapped.put(key, result.put(name, value))
        // Runs after every entry, so each iteration begins with stepA set to stepB + 17 modulo
        // 128.
        stepA = (stepB + 17) % 128
    }
    val state = stepB
    // -2 - x.inv() equals x - 1, so stepA becomes stepB + 53 modulo 128; this also runs for an
    // empty map.
    stepA = (-2 - ((state and 0x36) + (state or 0x36)).inv()) % 128
    return result
}

// Refreshes the cached uptime only once every 7543500 calls.
fun nextElapsed(): Int {
    // The first call sees count 0 and refreshes. Calls that see counts 1 through 7543499 return
    // the cached value, and the call that sees 7543500 refreshes again.
    val count = callCount
    val remainder = count % 7543500
    callCount = count + 1
    if (remainder != 0) {
        return lastElapsed
    }
    // toInt keeps the low 32 bits of the Long, so once uptime passes Int.MAX_VALUE milliseconds
    // the cached value wraps to negative numbers.
    lastElapsed = SystemClock.elapsedRealtime().toInt()
    return lastElapsed
}

private fun parseJsonObjectModel(args: Array<Any?>): Any? {
    // args must hold a String at index 0; it is handed with w_2.Companion.serializer() to the a
    // method of c_2.d.
    val text = args[0] as String
    // step is stepB + 125, and every parse also rewrites stepA as a side effect.
    val step = stepB + 125
    stepA = step % 128
    if (step % 2 == 0) {
        val format = c_2.d
        return format.a(text, w_2.Companion.serializer())
    }
    val format = c_2.d
    format.a(text, w_2.Companion.serializer())
    throw NullPointerException()
}
