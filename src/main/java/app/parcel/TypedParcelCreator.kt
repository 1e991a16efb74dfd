/*
 * Rebuilds one of twenty parcelable record types from a Parcel, with the kind fixed at
 * construction deciding which one. Every kind except 9 and 10 follows the same pattern: read a
 * header that yields an end position, loop reading one int key per field, branch on the key to a
 * typed reader, skip keys that match nothing, check the position once more, then build the result
 * from the collected locals. Kind 9 defers to the IntegerValue constructor, and kind 10 reads a
 * headerless layout. newArray follows the same kind mapping, and any kind outside 0 to 18 maps to
 * FlagRecord in both methods.
 */
package app.parcel

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import app.core.SafeParcelReader
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.clearcut.e2_2
import config.ConfigSnapshot
import entry.StringMapEntry
import records.FlagRecord
import records.TimedMessage
import service.ServiceAccount
import service.ServiceInfo2
import settings.ExtendedConfig
import settings.TimeWindow
import status.ConnectionStatus
import status.IntentResult
import status.ListResult
import status.StatusWrapper
import app.api.callback.IntegerValue

/**
 * Parcelable creator shared by several parcelable types. The kind selects which type
 * [createFromParcel] reads and which array type [newArray] returns.
 */
class TypedParcelCreator(
    @JvmField val kind: Int
) : Parcelable.Creator<Any> {
    /**
     * Only kind 14 makes an unchecked generic cast, which is what this suppression covers. The
     * when returns Any, so callers must cast the result back to the type that matches kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Kind 0 reads three nested parcelables under field ids 1 to 3, each through that class's
        // own CREATOR. Any id missing from the parcel leaves its property null.
        0 -> {
            // The returned end bounds the field loop below and is passed again to ensureAtEnd
            // afterwards, so every field of this object is expected to lie before it.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var h: CountHolder? = null; var l2: LoggingEvent2? = null; var l3: Level3_6? = null
            // The position moves only through the reads inside the loop, so each reader or skip
            // call must consume its whole field for the next readInt to land on a key.
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> h = SafeParcelReader.createParcelable(parcel, k, CountHolder.CREATOR)
                    '\u0002' -> l2 = SafeParcelReader.createParcelable(parcel, k, LoggingEvent2.CREATOR)
                    '\u0003' -> l3 = SafeParcelReader.createParcelable(parcel, k, Level3_6.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            // This check runs after the loop stops, which happens once the position has reached or
            // passed end.
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Properties are assigned only after the whole field block has been consumed. Ids 1, 2
            // and 3 go to header, footer and extras in that order.
            Bundle2().apply {
                header = h
                footer = l2
                extras = l3
            }
        }

        // Kind 1 holds a single int at id 1. If the field is absent, count stays 0; if the id
        // appears twice, the later value overwrites the earlier one, as in every loop here.
        1 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var count = 0
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> count = SafeParcelReader.readInt(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // this.count is needed because the local count shadows the property inside apply.
            // Without it, the local would be assigned to itself.
            CountHolder().apply { this.count = count }
        }

        // Kind 2 has the same one-int layout as kind 1, but the value goes through the IntWrapper
        // constructor instead of a property.
        2 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var v = 0
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> v = SafeParcelReader.readInt(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            IntWrapper(v)
        }

        // Kind 3 holds a byte array at id 1. data stays null when that field is missing.
        3 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var b: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> b = SafeParcelReader.createByteArray(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ByteBlob().apply { data = b }
        }

        // Kind 4 recognises only id 2. A key with id 1 is skipped like any unknown id, and images
        // stays null if id 2 never appears.
        4 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var items: Array<Bitmap>? = null
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0002' -> items = SafeParcelReader.createTypedArray(parcel, k, Bitmap.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            BitmapList().apply { images = items }
        }

        // Kind 5 holds one long at id 1, which defaults to 0 when absent.
        5 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var ts = 0L
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> ts = SafeParcelReader.readLong(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            Timestamp().apply { timestamp = ts }
        }

        6 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var tiles: Array<Tile>? = null
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> tiles = SafeParcelReader.createTypedArray(parcel, k, Tile.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // this.tiles is the property, and the bare tiles on the right is the local array that
            // shadows it inside apply.
            TileList().apply { this.tiles = tiles }
        }

        // Kind 7 holds one int at id 1, stored as level, with a default of 0.
        7 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var lv = 0
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> lv = SafeParcelReader.readInt(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            Level2().apply { level = lv }
        }

        // Kind 8 uses ids 2 to 9. Id 1 is not recognised and gets skipped. The escapes '\b' and
        // '\t' are ids 8 and 9: the int array and the last array of byte arrays.
        8 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var ca: String? = null; var b1: ByteArray? = null
            var ba2: Array<ByteArray>? = null; var ba3: Array<ByteArray>? = null
            var ba4: Array<ByteArray>? = null; var ba5: Array<ByteArray>? = null
            var ints1: IntArray? = null; var ba6: Array<ByteArray>? = null
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0002' -> ca = SafeParcelReader.createString(parcel, k)
                    '\u0003' -> b1 = SafeParcelReader.createByteArray(parcel, k)
                    '\u0004' -> ba2 = SafeParcelReader.createByteArrayArray(parcel, k)
                    '\u0005' -> ba3 = SafeParcelReader.createByteArrayArray(parcel, k)
                    '\u0006' -> ba4 = SafeParcelReader.createByteArrayArray(parcel, k)
                    '\u0007' -> ba5 = SafeParcelReader.createByteArrayArray(parcel, k)
                    '\b' -> ints1 = SafeParcelReader.createIntArray(parcel, k)
                    '\t' -> ba6 = SafeParcelReader.createByteArrayArray(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Constructor arguments follow the ids in order, from id 2 first to id 9 last. Absent
            // fields arrive as null.
            ConfigSnapshot(ca, b1, ba2, ba3, ba4, ba5, ints1, ba6)
        }

        // Kind 9 has no field loop. IntegerValue(parcel) consumes whatever its constructor reads,
        // then readValue with that class's loader replaces value. The cast accepts null or an
        // Integer and throws ClassCastException for any other type.
        9 -> IntegerValue(parcel).apply { value = parcel.readValue(IntegerValue::class.java.classLoader) as Int? }

        10 -> {
            // Plain parcel layout without a safe-parcel header: a string, then a counted map of string pairs.
            val p = parcel.readString()!!
            // size comes directly from the parcel and also sets the map's initial capacity. A size
            // of 0 produces an empty map.
            val size = parcel.readInt()
            val values = LinkedHashMap<String, String>(size)
            // Each entry reads its key first, then its value. The !! turns a null string in either
            // place into a NullPointerException. A repeated key keeps its first insertion position
            // but takes the later value.
            repeat(size) { values[parcel.readString()!!] = parcel.readString()!! }
            StringMapEntry(p, values)
        }

        // Kind 11 reads a boolean at id 1 and longs at ids 2 and 3, which default to false, 0 and
        // 0.
        11 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var bool = false; var l1 = 0L; var l2 = 0L
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> bool = SafeParcelReader.readBoolean(parcel, k)
                    '\u0002' -> l1 = SafeParcelReader.readLong(parcel, k)
                    '\u0003' -> l2 = SafeParcelReader.readLong(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Argument order differs from id order: the id 3 long comes first and the id 2 long
            // second. So a parcel with id 2 = 10 and id 3 = 20 produces TimeWindow(20, 10, bool).
            TimeWindow(l2, l1, bool)
        }

        // Kind 12 uses ids 2 to 9, and id 1 is skipped.
        12 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var ridl: e2_2? = null; var b1: ByteArray? = null
            var ints1: IntArray? = null; var sa: Array<String>? = null
            var ints2: IntArray? = null; var ba3: Array<ByteArray>? = null
            // The boolean from id 8 defaults to true, unlike the booleans in the other kinds, so a
            // parcel without that field still passes true.
            var ts2: Array<ConfigSnapshot>? = null; var bool = true
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0002' -> ridl = SafeParcelReader.createParcelable(parcel, k, e2_2.CREATOR)
                    '\u0003' -> b1 = SafeParcelReader.createByteArray(parcel, k)
                    '\u0004' -> ints1 = SafeParcelReader.createIntArray(parcel, k)
                    '\u0005' -> sa = SafeParcelReader.createStringArray(parcel, k)
                    '\u0006' -> ints2 = SafeParcelReader.createIntArray(parcel, k)
                    '\u0007' -> ba3 = SafeParcelReader.createByteArrayArray(parcel, k)
                    '\b' -> bool = SafeParcelReader.readBoolean(parcel, k)
                    '\t' -> ts2 = SafeParcelReader.createTypedArray(parcel, k, ConfigSnapshot.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // The id 8 boolean is the seventh argument, ahead of the id 9 ConfigSnapshot array, so
            // constructor order is not id order here.
            ExtendedConfig(ridl, b1, ints1, sa, ints2, ba3, bool, ts2)
        }

        // Kind 13 reads two ints at ids 1 and 2 and an Intent at id 3, passed in id order. intent
        // stays null when id 3 is absent.
        13 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var code = 0; var dataLen = 0; var intent: Intent? = null
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> code = SafeParcelReader.readInt(parcel, k)
                    '\u0002' -> dataLen = SafeParcelReader.readInt(parcel, k)
                    '\u0003' -> intent = SafeParcelReader.createParcelable(parcel, k, Intent.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            IntentResult(code, dataLen, intent)
        }

        14 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            // The value from SafeParcelReader.i is cast without checking its element types.
            // Whatever that call returns for id 1 must be an ArrayList, or the cast throws.
            // parcels stays null if id 1 never appears.
            var parcels: java.util.ArrayList<Any?>? = null
            var leftover: String? = null
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> parcels = SafeParcelReader.i(parcel, k) as java.util.ArrayList<Any?>
                    '\u0002' -> leftover = SafeParcelReader.createString(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ListResult(parcels, leftover)
        }

        // Kind 15 reads an int status at id 1 and a ServiceInfo2 at id 2. pi2 is null when id 2 is
        // absent.
        15 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var status = 0; var pi2: ServiceInfo2? = null
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> status = SafeParcelReader.readInt(parcel, k)
                    '\u0002' -> pi2 = SafeParcelReader.createParcelable(parcel, k, ServiceInfo2.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            StatusWrapper(status, pi2)
        }

        // Kind 16 reads an int at id 1 and nested parcelables at ids 2 and 3, passed in id order.
        // Either parcelable may be null.
        16 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var status = 0; var reason: ConnectionResult? = null; var reasonData: ServiceAccount? = null
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> status = SafeParcelReader.readInt(parcel, k)
                    '\u0002' -> reason = SafeParcelReader.createParcelable(parcel, k, ConnectionResult.CREATOR)
                    '\u0003' -> reasonData = SafeParcelReader.createParcelable(parcel, k, ServiceAccount.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ConnectionStatus(status, reason, reasonData)
        }

        // Kind 17 uses ids 1 to 5.
        17 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var code = 0; var pi2: PendingIntent? = null
            // bytes is a nullable Int, so it stays null rather than 0 when id 5 is missing.
            var msg: String? = null; var bytes: Int? = null
            var lvlOrReserved = 0
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> code = SafeParcelReader.readInt(parcel, k)
                    '\u0002' -> lvlOrReserved = SafeParcelReader.readInt(parcel, k)
                    '\u0003' -> pi2 = SafeParcelReader.createParcelable(parcel, k, PendingIntent.CREATOR)
                    '\u0004' -> msg = SafeParcelReader.createString(parcel, k)
                    '\u0005' -> bytes = SafeParcelReader.readIntegerObject(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // The id 2 int is the second argument, even though its local is declared last, so the
            // arguments still follow the ids.
            ConnectionResult(code, lvlOrReserved, pi2, msg, bytes)
        }

        // Kind 18 uses ids 1 to 4. ts defaults to -1, while the others default to 0, false or
        // null.
        18 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var lvl = 0; var tag = false; var ts = -1L; var msg: String? = null
            while (parcel.dataPosition() < end) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> msg = SafeParcelReader.createString(parcel, k)
                    '\u0002' -> lvl = SafeParcelReader.readInt(parcel, k)
                    '\u0003' -> ts = SafeParcelReader.readLong(parcel, k)
                    '\u0004' -> tag = SafeParcelReader.readBoolean(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // The constructor takes the id 3 long first, the id 2 int second, the id 1 string
            // third and the id 4 boolean last. For example, id 1 = "a", 2 = 5, 3 = 9, 4 = true
            // produces TimedMessage(9, 5, "a", true).
            TimedMessage(ts, lvl, msg, tag)
        }

        else -> {
            // Every kind other than 0 to 18, including negative values, lands here. pos defaults
            // to -1 when id 5 is absent.
            val e = SafeParcelReader.validateObjectHeader(parcel)
            var flag = false; var resolvedLabel: String? = null; var sourceTag = 0
            var overrideVal = 0; var pos = -1L
            while (parcel.dataPosition() < e) {
                val k = parcel.readInt()
                when (k.toChar()) {
                    '\u0001' -> flag = SafeParcelReader.readBoolean(parcel, k)
                    '\u0002' -> resolvedLabel = SafeParcelReader.createString(parcel, k)
                    '\u0003' -> overrideVal = SafeParcelReader.readInt(parcel, k)
                    '\u0004' -> sourceTag = SafeParcelReader.readInt(parcel, k)
                    '\u0005' -> pos = SafeParcelReader.readLong(parcel, k)
                    else -> SafeParcelReader.skipUnknownField(parcel, k)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, e)
            // The id 3 int is passed before the id 4 int, so overrideVal precedes sourceTag even
            // though their locals are declared the other way round.
            FlagRecord(flag, resolvedLabel, overrideVal, sourceTag, pos)
        }
    }

    /**
     * The suppression covers the final cast. Each branch builds an array whose runtime element
     * type is the specific class, and that array is then treated as Array<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<Bundle2>(size)
        1 -> arrayOfNulls<CountHolder>(size)
        2 -> arrayOfNulls<IntWrapper>(size)
        3 -> arrayOfNulls<ByteBlob>(size)
        4 -> arrayOfNulls<BitmapList>(size)
        5 -> arrayOfNulls<Timestamp>(size)
        6 -> arrayOfNulls<TileList>(size)
        7 -> arrayOfNulls<Level2>(size)
        8 -> arrayOfNulls<ConfigSnapshot>(size)
        9 -> arrayOfNulls<IntegerValue>(size)
        10 -> arrayOfNulls<StringMapEntry>(size)
        11 -> arrayOfNulls<TimeWindow>(size)
        12 -> arrayOfNulls<ExtendedConfig>(size)
        13 -> arrayOfNulls<IntentResult>(size)
        14 -> arrayOfNulls<ListResult>(size)
        15 -> arrayOfNulls<StatusWrapper>(size)
        16 -> arrayOfNulls<ConnectionStatus>(size)
        17 -> arrayOfNulls<ConnectionResult>(size)
        18 -> arrayOfNulls<TimedMessage>(size)
        else -> arrayOfNulls<FlagRecord>(size)
    } as Array<Any?>
}
