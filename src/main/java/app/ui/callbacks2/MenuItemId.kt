/*
 * One class serves many unrelated callback, adapter and helper roles: each constructor stores a
 * target object and a kind number, and each method casts target to the one type it works on.
 * Calling a method whose expected type does not match what was stored throws ClassCastException,
 * so the constructor used decides which methods are usable. kind matters only to the vehicle
 * picker methods, where 3 selects the licensing screen and any other value the purchase
 * confirmation screen. Some constructors create target themselves, such as a one-count latch that
 * is released by any of the success, failure or cancel callbacks.
 */
package app.ui.callbacks2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.activity.VehicleLicensingActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlDetailActivity
import br.com.dormerix.zonaazul.activity.parking.onstreet.PurchaseConfirmationActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import br.com.dormerix.zonaazul.model.CancelTagRequest
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBody
import br.com.dormerix.zonaazul.utils.ConfigUtils
import br.com.dormerix.zonaazul.utils.FormatUtils
import br.com.jalravo.R
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import events.CancelTagEvent
import events.UpdateVehicleEvent
import java.io.EOFException
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import tagdashboard.TagActionType
import tagdashboard.TagDashboardState
import vehicles.VehiclePickerListener
import fuel.VehicleSelectionListener

/**
 * target is the only shared state and is never replaced, so every call on one instance reaches the
 * same object; the third parameter is ignored.
 */
class MenuItemId(
    val kind: Int,
    val target: Any?,
    @Suppress("UNUSED_PARAMETER") dummy: Any?
) :
    sj.j4_2,
    VehiclePickerListener,
    tz.e_2,
    xo.b_2,
    InstallReferrerStateListener,
    VehicleSelectionListener,
    sj.a2_2,
    xp.a_2,
    fd.c_2,
    ed.y_2,
    zj.g_2,
    zj.f_2,
    zj.d_2 {

    /**
     * Same as the primary constructor with the first two arguments swapped.
     */
    constructor(target: Any?, kind: Int) : this(kind, target, null)

    /**
     * Creates target from kind: 10 and 23 get dedicated objects, and every other kind gets an
     * a5.y_2 built with 10, which is the type peekId3Data expects.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // notifyIfEnabled casts target to this type, so kind 10 is the constructor that makes
            // it usable.
            10 -> ar.n3_2(11)
            // The one-count latch released by onSuccess, onFailure or onCanceled; the first of
            // these to run frees any waiter.
            23 -> CountDownLatch(1)
            else -> a5.y_2(10)
        },
        null
    )

    /**
     * Always kind 1, with target taken from the l field of the argument.
     */
    constructor(f4: sj.f4_2) : this(1, f4.l, null)

    /**
     * The argument is ignored; target is a fresh counter at 0 and kind is 14.
     */
    constructor(@Suppress("UNUSED_PARAMETER") i: n0.i_2) : this(14, AtomicInteger(0), null)

    /**
     * Calls with a non-empty origin are rejected; otherwise the bundle is forwarded to d1 under
     * the fixed names "auto" and "_err" with the current wall-clock time.
     */
    override fun a(bundle: Bundle?, origin: String?, eventName: String?) {
        val listener = target as sj.n2_2
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        listener.d1("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * The call is enqueued rather than executed, so the returned tz.g_2 comes back at once, before
     * any response arrives.
     */
    override fun adapt(call: retrofit2.Call<Any?>): Any {
        val okCall = call as tz.x_2
        val future = tz.g_2(okCall)
        // The same tz.g_2 that is returned is handed to the enqueue callback, linking the two.
        okCall.enqueue(q.e_2(future, 11))
        return future
    }

    /**
     * Only kind 3 goes to the licensing screen; any other kind, including 0, goes to purchase
     * confirmation.
     */
    override fun onVehicleIdSelected(vehicleId: Long?) {
        if (kind != 3) {
            (target as PurchaseConfirmationActivity).onVehicleIdSelected(vehicleId)
        } else {
            (target as VehicleLicensingActivity).onVehicleIdSelected(vehicleId)
        }
    }

    /**
     * On the licensing screen the register screen opens through the activity's launcher with
     * request code 205, and the open transition is applied afterwards.
     */
    override fun onAddVehicle() {
        if (kind != 3) {
            (target as PurchaseConfirmationActivity).onAddVehicle()
        } else {
            val activity = target as VehicleLicensingActivity
            val intent = Intent(activity, VehicleRegisterActivity::class.java)
            intent.putExtra("REQUEST_CODE", 205)
            activity.vehicleRegisterLauncher.a(intent)
            activity.applyOpenTransition()
        }
    }

    override fun d(timestamp: Long, bundle: Bundle?, origin: String?, eventName: String?) {
        try {
            (target as yj.k_2).a(timestamp, bundle, origin, eventName)
        } catch (remoteException: RemoteException) {
            throw IllegalStateException(remoteException)
        }
    }

    /**
     * The selection changes only when the vehicle ids differ, so choosing the current vehicle
     * again does nothing. A null vehicle against a null selection, or two vehicles that both have
     * null ids, also count as equal.
     */
    override fun onVehicleSelected(vehicle: Vehicle?) {
        if (kind != 3) {
            val activity = target as PurchaseConfirmationActivity
            if (vehicle?.id != (activity.selectedVehicle.value as Vehicle?)?.id) {
                activity.selectedVehicle.value = vehicle
            }
        } else {
            val activity = target as VehicleLicensingActivity
            if (vehicle?.id != (activity.selectedVehicle.value as Vehicle?)?.id) {
                activity.selectedVehicle.value = vehicle
                // Debits are reloaded only after a real change on the licensing screen, never when
                // the same vehicle is picked again.
                activity.requestVehicleDebits(true)
            }
        }
    }

    /**
     * With enabled false the value is dropped and nothing is called.
     */
    fun notifyIfEnabled(value: Int, enabled: Boolean) {
        val receiver = target as ar.n3_2
        if (enabled) {
            receiver.b(value)
        }
    }

    /**
     * Both known actions set the loading flag before posting an event on the default EventBus, and
     * the event is stored on the activity first. Any string other than "CHANGE" or "CANCEL" leaves
     * the loading flag and the activity untouched.
     */
    @Suppress("UNCHECKED_CAST")
    fun dispatchTagRequest(s: String, request: CancelTagRequest?) {
        val activity = target as TagDashboardActivity
        val vehicleState = activity.selectedVehicle as MutableState<Any?>
        val loadingState = activity.isLoading as MutableState<Any?>
        // The update event carries the selected vehicle's id and its formatted plate; a null
        // selection passes null for both.
        if (s == "CHANGE") {
            loadingState.value = java.lang.Boolean.TRUE
            val body = VehicleBody()
            body.setRegistrationPlate(FormatUtils.formatPlate((vehicleState.value as Vehicle?)?.registrationPlate))
            activity.vehicleEventSource = UpdateVehicleEvent((vehicleState.value as Vehicle?)?.id, body)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.vehicleEventSource)
        } else if (s == "CANCEL") {
            loadingState.value = java.lang.Boolean.TRUE
            activity.tagEventSource = CancelTagEvent(request)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.tagEventSource)
        }
    }

    /**
     * A new vo.l_2 wraps the same source on every call.
     */
    override fun get(): Any {
        val source = (target as ch.c_2).b as vn.b_2
        return vo.l_2(source)
    }

    override fun getFormat(): Int = (target as gj.vh_2).a

    override fun getValueType(): Int = (target as gj.vh_2).f

    @Throws(
        UnsupportedEncodingException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Input is Base64 text. It is decoded, then decrypted with AES-CBC under a key derived from a
     * hashed fixed string, and the plaintext bytes are turned into a String. A null input returns
     * null before any work.
     */
    fun decryptString(s: String?): String? {
        val config = target as wh.l_2
        if (s == null) return null
        val bytes = s.toByteArray()
        val length = bytes.size
        // Upper bound on the decoded size: every 4 characters give at most 3 bytes, so 8
        // characters allow 6 bytes, and any shortfall is trimmed later.
        val maxLength = length * 3 / 4
        var output = ByteArray(maxLength)
        val decodeTable = xz.a_2.a
        var position = 0
        var state = 0
        var value = 0
        var outputLength = 0
        var malformed = false
        // Base64 decoding: state counts the characters of the current quantum, 4 and 5 follow padding
        scan@ while (position < length) {
            if (state == 0) {
                // Fast path: while four whole characters remain, they decode into 24 bits and are
                // written out as three big-endian bytes.
                while (position + 4 <= length) {
                    value = (decodeTable[bytes[position].toInt() and 0xff] shl 18) or
                        (decodeTable[bytes[position + 1].toInt() and 0xff] shl 12) or
                        (decodeTable[bytes[position + 2].toInt() and 0xff] shl 6) or
                        decodeTable[bytes[position + 3].toInt() and 0xff]
                    // A negative table entry in any of the four characters makes the combined
                    // value negative, because a shifted negative keeps its sign. That quantum is
                    // then redone one character at a time below.
                    if (value < 0) {
                        break
                    }
                    output[outputLength + 2] = value.toByte()
                    output[outputLength + 1] = (value shr 8).toByte()
                    output[outputLength] = (value shr 16).toByte()
                    outputLength += 3
                    position += 4
                }
                if (position >= length) {
                    break@scan
                }
            }
            val digit = decodeTable[bytes[position].toInt() and 0xff]
            position++
            when (state) {
                // Entries of -1 are skipped in every state. Any other negative value is malformed,
                // except -2, which the padding states accept.
                0 -> if (digit < 0) {
                    if (digit != -1) {
                        malformed = true
                        break@scan
                    }
                } else {
                    state++
                    value = digit
                }
                1 -> if (digit < 0) {
                    if (digit != -1) {
                        malformed = true
                        break@scan
                    }
                } else {
                    value = digit or (value shl 6)
                    state++
                }
                2 -> if (digit < 0) {
                    // One padding mark after two digits leaves 12 bits, and 8 of them form one
                    // byte. For example "QQ==" takes the fast path, which fails on the padding,
                    // then moves through states 1 and 2, writes one byte, goes to state 4, and the
                    // second "=" moves it to state 5.
                    if (digit == -2) {
                        output[outputLength] = (value shr 4).toByte()
                        outputLength++
                        state = 4
                    } else if (digit != -1) {
                        malformed = true
                        break@scan
                    }
                } else {
                    value = digit or (value shl 6)
                    state++
                }
                3 -> if (digit >= 0) {
                    value = digit or (value shl 6)
                    output[outputLength + 2] = value.toByte()
                    output[outputLength + 1] = (value shr 8).toByte()
                    output[outputLength] = (value shr 16).toByte()
                    outputLength += 3
                    state = 0
                } else if (digit == -2) {
                    output[outputLength + 1] = (value shr 2).toByte()
                    output[outputLength] = (value shr 10).toByte()
                    outputLength += 2
                    state = 5
                } else if (digit != -1) {
                    malformed = true
                    break@scan
                }
                4 -> if (digit == -2) {
                    state++
                } else if (digit != -1) {
                    malformed = true
                    break@scan
                }
                5 -> if (digit != -1) {
                    malformed = true
                    break@scan
                }
            }
        }
        // State 1 means a lone digit (6 bits, not a byte), and state 4 means a single padding mark
        // where two were needed; both are rejected.
        if (malformed || state == 1 || state == 4) {
            throw IllegalArgumentException("bad base-64")
        }
        // Unpadded input that ends mid-quantum still yields its bytes: 2 digits give 1 byte and 3
        // digits give 2 bytes.
        if (state == 2) {
            output[outputLength] = (value shr 4).toByte()
            outputLength++
        } else if (state == 3) {
            output[outputLength] = (value shr 10).toByte()
            output[outputLength + 1] = (value shr 2).toByte()
            outputLength += 2
        }
        // For example "QQ==" has maxLength 3 but produces 1 byte, so the array is copied down to
        // 1.
        if (outputLength != maxLength) {
            val trimmed = ByteArray(outputLength)
            System.arraycopy(output, 0, trimmed, 0, outputLength)
            output = trimmed
        }
        // The key password is not stored; it is rebuilt on every call from the SHA-1 digest of a
        // fixed string.
        val digest = MessageDigest.getInstance("SHA1")
        digest.update("KEY_PASSWORD_PLACEHOLDER".toByteArray(charset("UTF8")))
        val passwordHash = digest.digest()
        // The key password is the Base64 form of the SHA-1 digest
        val password = try {
            String(oj.e_2.a(passwordHash, 1), charset("US-ASCII"))
        } catch (e: UnsupportedEncodingException) {
            throw AssertionError(e)
        }
        val keySpec = deriveAesKey(password.toCharArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Mode 2 is decrypt. The IV comes from config.e and the random source from config.d, both
        // read from target.
        cipher.init(
            2,
            keySpec,
            config.e as IvParameterSpec?,
            config.d as SecureRandom?
        )
        // The plaintext bytes are decoded with the platform default charset.
        return String(cipher.doFinal(output))
    }

    /**
     * A hit counts only when request.q.a() is true, the entry is found in the strong or weak
     * cache, and re.v.w together with the size rules accept it; in every other case null is
     * returned.
     */
    @Suppress("UNCHECKED_CAST")
    fun readMemoryCache(
        request: xd.k_2,
        key: vd.a_2,
        size: yd.i_2,
        scale: yd.h_2
    ): vd.b_2? {
        if (request.q.a()) {
            val memoryCache = (target as md.j_2).c.value as vd.c_2?
            var cached: vd.b_2? = null
            if (memoryCache != null) {
                cached = memoryCache.a.m(key)
                // On a strong-cache miss the weak cache is searched under its own lock. The first
                // entry whose bitmap reference is still live wins.
                if (cached == null) {
                    val weakCache = memoryCache.b
                    synchronized(weakCache) {
                        val entries = (weakCache.c as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                        if (entries != null) {
                            val count = entries.size
                            for (index in 0 until count) {
                                val entry = entries[index] as vd.e_2
                                val bitmap = entry.b.get() as Bitmap?
                                val candidate = if (bitmap != null) vd.b_2(bitmap, entry.c) else null
                                if (candidate != null) {
                                    cached = candidate
                                    break
                                }
                            }
                            // The counter goes up once per lookup that finds an entry list, and
                            // once it had already reached 10, weakCache.f() runs on every such
                            // lookup.
                            if (weakCache.b++ >= 10) {
                                weakCache.f()
                            }
                        }
                    }
                }
            }
            val cacheValue = cached
            if (cacheValue != null) {
                val bitmap = cacheValue.a
                val bitmapConfig = bitmap.getConfig()
                val valid: Boolean
                if (re.v.w(request, bitmapConfig ?: Bitmap.Config.ARGB_8888)) {
                    val isSampled = cacheValue.b["coil#is_sampled"] as? Boolean ?: false
                    // When the requested size is yd.i_2.c, only a bitmap that was not sampled is
                    // accepted.
                    if (size == yd.i_2.c) {
                        valid = !isSampled
                    } else {
                        // createCacheKey stores options.d.toString() under this key, so a
                        // transformed entry matches only the exact size string it was made for.
                        val transformationSize = key.b["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            valid = transformationSize == size.toString()
                        } else {
                            val width = bitmap.getWidth()
                            val height = bitmap.getHeight()
                            val widthDimension = size.a
                            // Dimensions that are not yd.a_2 become Int.MAX_VALUE, which the exact
                            // check below treats as matching any size.
                            val dstWidth = if (widthDimension is yd.a_2) widthDimension.a else Int.MAX_VALUE
                            val heightDimension = size.b
                            val dstHeight = if (heightDimension is yd.a_2) heightDimension.a else Int.MAX_VALUE
                            val multiplier = hj.t6_2.a(width, height, dstWidth, dstHeight, scale)
                            val allowInexactSize = ce.j_2.a(request)
                            // With inexact sizes, the multiplier is capped at 1.0 before
                            // comparing. A 200x100 bitmap, a 100-pixel target width and a
                            // multiplier of 0.5 give 0.5*200=100, which is within 1 of the target.
                            val sizeMatches = if (allowInexactSize) {
                                val downsampleMultiplier = if (multiplier > 1.0) 1.0 else multiplier
                                Math.abs(dstWidth - downsampleMultiplier * width) <= 1.0 ||
                                    Math.abs(dstHeight - downsampleMultiplier * height) <= 1.0
                            } else {
                                (dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE ||
                                    Math.abs(dstWidth - width) <= 1) &&
                                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE ||
                                        Math.abs(dstHeight - height) <= 1)
                            }
                            // Even without a size match the entry is kept when the multiplier is
                            // exactly 1.0, or when inexact sizes are allowed and this is not a
                            // sampled bitmap that would have to be enlarged.
                            valid = sizeMatches ||
                                !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
                        }
                    }
                } else {
                    valid = false
                }
                if (valid) {
                    return cacheValue
                }
            }
        }
        return null
    }

    @Throws(
        UnsupportedEncodingException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class
    )
    /**
     * PBKDF2 with HMAC-SHA1 over a fixed UTF-8 salt, with the iteration count from config.b and a
     * 128-bit output, so the AES key is 16 bytes.
     */
    fun deriveAesKey(password: CharArray): SecretKeySpec {
        val config = target as wh.l_2
        val key: Key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(
                PBEKeySpec(
                    password,
                    "KEY_SALT_PLACEHOLDER".toByteArray(charset("UTF8")),
                    config.b,
                    128
                )
            )
        return SecretKeySpec(key.getEncoded(), "AES")
    }

    /**
     * An explicit key on the request wins outright. Otherwise the first matching keyer supplies
     * the base key, and parameter keys and transformation keys are added as extras.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun createCacheKey(
        request: xd.k_2,
        data: Any?,
        options: xd.o_2,
        eventListener: md.c_2
    ): vd.a_2? {
        val memoryCacheKey = request.e
        val transformations = request.i
        if (memoryCacheKey != null) {
            return memoryCacheKey
        }
        val keyers = (target as md.j_2).g.c
        val count = keyers.size
        var baseKey: String? = null
        for (index in 0 until count) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as td.b_2<Any>
            // Keyers are tried in list order. One whose class matches but which returns null lets
            // the search continue, and null data throws here as soon as a keyer exists.
            if ((pair.second as Class<*>).isAssignableFrom(data!!.javaClass)) {
                baseKey = keyer.a(data, options)
                if (baseKey != null) {
                    break
                }
            }
        }
        if (baseKey == null) {
            return null
        }
        val parameters = request.A.a
        val memoryCacheKeys: Map<String, String>
        // With no parameters, iu.p_2.a is used as the extras map.
        if (parameters.isEmpty()) {
            memoryCacheKeys = iu.p_2.a as Map<String, String>
        } else {
            val keys = LinkedHashMap<String, String>()
            for (entry in parameters.entries) {
                val parameterKey = (entry.value as xd.p_2).b
                if (parameterKey != null) {
                    keys[entry.key as String] = parameterKey
                }
            }
            memoryCacheKeys = keys
        }
        // With no transformations and no parameter keys, the key holds only the base string.
        if (transformations.isEmpty() && memoryCacheKeys.isEmpty()) {
            return vd.a_2(baseKey)
        }
        val extras = memoryCacheKeys.toMutableMap() as MutableMap<String, String>
        if (!transformations.isEmpty()) {
            val transformationCount = transformations.size
            for (index in 0 until transformationCount) {
                val transformation = transformations[index] as ae.d_2
                // Each transformation key is stored under a name built from its index, so the
                // order of transformations changes the key.
                extras[q.d_2.g(index, "coil#transformation_")] = transformation.cacheKey
            }
            // The size is stored only when there are transformations; readMemoryCache compares it
            // with the requested size.
            extras["coil#transformation_size"] = options.d.toString()
        }
        return vd.a_2(baseKey, extras)
    }

    /**
     * Reads consecutive tags through input.o, starting at the point where the stream is read. Only
     * the first tag is parsed into metadata and the rest are skipped, but all their lengths are
     * added up. The scan stops at EOF, or after more than maxSearchBytes bytes in which s5.b_2.i
     * returns -1, or at the first other header. It then calls input.f(), followed by input.i with
     * the summed tag bytes.
     */
    fun peekId3Data(input: s5.o_2, framePredicate: g6.g_2?, maxSearchBytes: Int): x4.g0_2? {
        val scratch = target as a5.y_2
        var metadata: x4.g0_2? = null
        var peekedId3Bytes = 0
        while (true) {
            var searchedBytes = 0
            while (true) {
                // Sliding window over scratch.a: each step reads one byte into index offset+9, so
                // the 10 bytes offset..offset+9 are the latest. At searchedBytes 13, for example,
                // the byte goes to index 12.
                val offset = searchedBytes % 10
                val limit = offset + 10
                // Every 10 bytes the window wraps: indices 10..18 move to 0..8 and the new byte
                // lands at index 9, which keeps the window contiguous.
                if (offset == 0 && searchedBytes != 0) {
                    val data = scratch.a
                    System.arraycopy(data, 10, data, 0, 9)
                }
                // The first pass of each search reads a full 10-byte header and later passes read
                // one byte each.
                val readLength = if (searchedBytes == 0) 10 else 1
                try {
                    input.o(scratch.a, limit - readLength, readLength)
                } catch (e: EOFException) {
                    // Running out of data is a normal end; it returns whatever was parsed so far.
                    input.f()
                    input.i(peekedId3Bytes)
                    return metadata
                }
                scratch.M(offset)
                scratch.L(limit)
                if (scratch.a() < 3) {
                    throw IndexOutOfBoundsException("position=" + scratch.b + ", limit=" + scratch.c)
                }
                val header = scratch.C()
                // headerStart is b moved back by three, the offset from which the 10-byte header
                // is copied.
                scratch.b -= 3
                val headerStart = scratch.b
                // "ID3" tag header
                if (header == 4801587) {
                    scratch.N(6)
                    // The full tag spans the value read here plus the 10 header bytes; for example
                    // 1000 gives 1010.
                    val tagLength = scratch.y()
                    val totalLength = tagLength + 10
                    if (metadata == null) {
                        val id3Data = ByteArray(totalLength)
                        System.arraycopy(scratch.a, headerStart, id3Data, 0, 10)
                        input.o(id3Data, 10, tagLength)
                        metadata = g6.i_2(framePredicate).g(id3Data, totalLength)
                    } else {
                        input.i(tagLength)
                    }
                    // Breaking restarts the outer loop with searchedBytes at 0, so another tag may
                    // follow directly.
                    peekedId3Bytes += totalLength
                    break
                }
                if (s5.b_2.i(scratch.i()) == -1) {
                    if (searchedBytes == 0) {
                        scratch.c(20)
                    }
                    // The search continues only while s5.b_2.i returns -1 and the count stays
                    // within maxSearchBytes.
                    if (++searchedBytes <= maxSearchBytes) {
                        continue
                    }
                }
                input.f()
                input.i(peekedId3Bytes)
                return metadata
            }
        }
    }

    /**
     * Bounding box of the corner points in target. An empty array yields left and top at
     * Int.MAX_VALUE and right and bottom at Int.MIN_VALUE; (3,5) and (1,9) give Rect(1,5,3,9).
     */
    override fun n(): Rect? {
        val cornerPoints = (target as gj.vh_2).e
        if (cornerPoints != null) {
            var left: Int = Integer.MAX_VALUE
            var top: Int = Integer.MAX_VALUE
            var right: Int = Integer.MIN_VALUE
            var bottom: Int = Integer.MIN_VALUE
            for (point in cornerPoints) {
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        }
        return null
    }

    /**
     * The four known keys act inside the app and return. Any other non-null key, "TAG_OTHER"
     * included, opens a web page whose URL carries the key as its action, with "TAG_OTHER" sent as
     * "TAG_PROBLEM". A null value or key does nothing.
     */
    fun onTagActionSelected(value: KeyValue?) {
        val activity = target as TagDashboardActivity
        if (value != null && value.key != null) {
            val key = value.key
            if (key != null) {
                when (key) {
                    "REQUEST_TAG" -> {
                        val source = TagActionType.TAG_REQUEST.value
                        activity.openTagRequest(
                            (activity.viewModel.store.state.value as TagDashboardState).dashboard,
                            source,
                            null
                        )
                        return
                    }
                    "TAG_IMPROPER_BILLING" -> {
                        activity.showTagBilling(true, null, true)
                        return
                    }
                    "ACTIVATE_TAG" -> {
                        activity.activateTag()
                        return
                    }
                    "TAG_TERMS" -> {
                        // With no dashboard or no terms URL the selection is ignored.
                        val dashboard: TollTagDashboard? =
                            (activity.viewModel.store.state.value as TagDashboardState).dashboard
                        if (dashboard != null) {
                            val termsUrl = dashboard.termsUrl
                            if (termsUrl != null) {
                                m1.a_2.k().u(activity, Uri.parse(termsUrl))
                                return
                            }
                        }
                        return
                    }
                }
            }
            // A missing config value throws here.
            val baseUrl = ConfigUtils.getString("tag_actions_url")!!
            // A base URL that already has "?" gets "&". Otherwise "#" is used when it contains the
            // marker substring and "?" when it does not.
            val separator = if (baseUrl.contains("typeform", false)) "#" else "?"
            val actionUrl = l1.a_2.d(
                baseUrl,
                if (baseUrl.contains("?", false)) "&" else separator,
                androidx.compose.foundation.text.contextmenu.internal.o_2.n(
                    "action=",
                    if (value.key == "TAG_OTHER") "TAG_PROBLEM" else value.key
                )
            )
            // The page opens with the tag menu title and forceFirstName set to true, followed by
            // the forward transition.
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", activity.getString(R.string.menu_product_tag))
            intent.putExtra("url", actionUrl)
            intent.putExtra("forceFirstName", true)
            activity.startActivity(intent)
            activity.applyForwardTransition()
        }
    }

    /**
     * Cancel counts down the same latch as success and failure, so a waiter cannot tell the three
     * outcomes apart.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * The activity is finished first and its close transition applied after.
     */
    override fun onDismiss() {
        val fuelControlDetailActivity = target as FuelControlDetailActivity
        fuelControlDetailActivity.finish()
        fuelControlDetailActivity.applyCloseTransition()
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Disconnection is ignored.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * cg.a_2.b can block the whole callback, and any throwable is passed to cg.a_2.a instead of
     * escaping. Response codes other than OK and FEATURE_NOT_SUPPORTED change nothing.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (cg.a_2.b(this)) {
            return
        }
        try {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    val referrerDetails: ReferrerDetails = try {
                        (target as InstallReferrerClient).getInstallReferrer()
                    } catch (e: RemoteException) {
                        // When fetching details fails, the updated flag is not set, so the step
                        // can run again later.
                        return
                    }
                    val referrerUrl: String? = referrerDetails.getInstallReferrer()
                    // The referrer is stored only when it mentions "fb" or "facebook".
                    if (referrerUrl != null &&
                        (referrerUrl.contains("fb", false) || referrerUrl.contains(
                            "facebook",
                            false
                        ))
                    ) {
                        kf.m.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                            .edit().putString("install_referrer", referrerUrl).apply()
                    }
                    // The flag is set after every successful fetch, whether or not the referrer
                    // was stored.
                    kf.m.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putBoolean("is_referrer_updated", true).apply()
                }

                // An unsupported feature also counts as updated, so it is not retried.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    kf.m.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putBoolean("is_referrer_updated", true).apply()
                }
            }
        } catch (e: Throwable) {
            cg.a_2.a(e, this)
        }
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun p(): String? {
        return (target as gj.vh_2).c
    }

    /**
     * Any failure, including a null package manager, is logged and counts as unsupported.
     * Otherwise the store package's version code must be at least 80837300.
     */
    fun isPlayStoreVersionSupported(): Boolean {
        val service = target as sj.o1
        val versionCode: Int
        try {
            val packageManager = ki.c_2.a(service.a)
            if (packageManager == null) {
                val logger = service.f
                sj.o1.i(logger)
                logger.o.a("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            versionCode = packageManager.b(128, "com.android.vending").versionCode
        } catch (exception: Exception) {
            val logger = service.f
            sj.o1.i(logger)
            logger.o.b(exception, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        return versionCode >= 80837300
    }

    /**
     * Returns the same array that n() reduces to a Rect.
     */
    override fun r(): Array<Point>? {
        return (target as gj.vh_2).e
    }

    /**
     * target must itself be a Type, as set through the two-argument constructors.
     */
    override fun responseType(): Type {
        return target as Type
    }

    companion object {
        /**
         * The drawable wraps the cached bitmap with the request context's resources. The disk key
         * and sampled flag come from the cached extras, with sampled false when missing, and the
         * last flag is true only when chain is non-null and chain.b is set.
         */
        @JvmStatic
        fun createImageResult(chain: ar.w2_2?, request: xd.k_2, key: vd.a_2, value: vd.b_2): xd.s_2 {
            return xd.s_2(
                BitmapDrawable(request.a.getResources(), value.a),
                request,
                od.g_2.MEMORY_CACHE,
                key,
                value.b["coil#disk_cache_key"] as? String,
                value.b["coil#is_sampled"] as? Boolean ?: false,
                chain != null && chain.b
            )
        }
    }
}
