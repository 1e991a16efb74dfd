/*
 * Serializes data in two formats: protocol-buffer style fields (varint tags and lengths, raw
 * bytes, UTF-8 strings) into a ByteBuffer, and a DOM tree as XML text into a PrintWriter. The same
 * class also serves as a search and dismiss callback for screens and as a Provider. What an
 * instance can do depends on the object in target, which the constructor and kind code set, and
 * each method casts target to the type it needs. Field writes run writeTag → writeUInt32NoTag →
 * writeRawByte, and strings use the companion's size and UTF-8 helpers; a full buffer is reported
 * as BufferFullException. XML output recurses from writeNode through the children, with
 * writeEscapedText escaping text and attribute values.
 */
package app.codec

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.work.impl.WorkDatabase
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchCompanyActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity
import br.com.dormerix.zonaazul.view.SearchTextView
import com.squareup.picasso.LruCache
import kotlin.coroutines.EmptyCoroutineContext
import encoding.BufferFullException
import javax.inject.Provider
import java.io.PrintWriter
import java.nio.Buffer
import java.nio.BufferOverflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ReadOnlyBufferException
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import org.w3c.dom.Attr
import org.w3c.dom.Document
import org.w3c.dom.DocumentType
import org.w3c.dom.NamedNodeMap
import org.w3c.dom.Node
import com.facebook.FacebookSdk
import androidx.core.os.HandlerCompat
import kotlinx.coroutines.CoroutineScope
import app.ui.widgets.CancelCallback
import app.ui.widgets.DismissListener
import app.ui.widgets.SearchCallbacks

/**
 * Shared callback object whose role is selected by [kind]; [target] holds the object it works on,
 * such as the output ByteBuffer of the varint/UTF-8 writers or the PrintWriter of the XML writer.
 */
class ProtoWriter :
    DismissListener,
    SearchCallbacks,
    Provider<Any>,
    CancelCallback {

    /**
     * Fixed at construction and never read by the writer or callback methods; each of them casts
     * target directly, so calling one on an instance whose target has a different type fails at
     * the cast.
     */
    @JvmField
    val kind: Int

    /**
     * Public and mutable, so callers may swap the object after construction; every cast in this
     * class reads it anew on each use.
     */
    @JvmField
    var target: Any? = null

    /**
     * Sets only the kind, so target stays null until it is assigned through the field, and any
     * casting method fails before then.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Builds target from the kind alone: 1 gives an async Handler on the main looper, 15 a
     * coroutine scope over an empty context, 22 a bare object, 29 the Facebook SDK's access-token
     * SharedPreferences opened in private mode (0), and any other kind an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            1 -> HandlerCompat.createAsync(Looper.getMainLooper())
            15 -> CoroutineScope(EmptyCoroutineContext)
            22 -> Any()
            29 -> {
                val sharedPreferences: SharedPreferences = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                sharedPreferences
            }
            else -> HashSet<Any?>()
        }
    }

    /**
     * Stores the object without checking it against the kind; the methods that cast target need it
     * to be the type they cast to, such as a ByteBuffer for the field writers or a PrintWriter for
     * writeNode.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(context: Context) {
        this.kind = 7
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 0x100000 is the large-heap application flag.
        val memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) am.largeMemoryClass else am.memoryClass
        // A seventh of the memory class, in bytes.
        val maxSize = (memoryClass * 1048576L / 7L).toInt()
        // For example, a memory class of 256 gives 256 * 1048576 / 7 = 38347922 bytes; the product
        // is computed as a Long because a class of 4096 or more would overflow Int before the
        // division.
        this.target = LruCache(maxSize)
    }

    constructor(workDatabase: WorkDatabase) {
        this.kind = 25
        this.target = workDatabase
    }

    constructor(flag: Boolean) {
        this.kind = 5
        this.target = AtomicBoolean(flag)
    }

    /**
     * The buffer starts at position 0 with limit length, so writes can fill only the first length
     * bytes of the array. Because it is array-backed, encodeUtf8 takes its direct-array path.
     */
    constructor(bytes: ByteArray, length: Int) {
        this.kind = 6
        val wrap = ByteBuffer.wrap(bytes, 0, length)
        this.target = wrap
        // Byte order does not affect the single-byte puts used by the writers; it would matter
        // only to multi-byte put calls.
        wrap.order(ByteOrder.LITTLE_ENDIAN)
    }

    // (kinds 24 and 4: an emoji2 text-input helper and Crashlytics' report task, library internals built by no app code: dropped)

    @Throws(BufferFullException::class)
    fun writeTag(fieldNumber: Int, wireType: Int) {
        // The low three bits carry the wire type, so field 1 with wire type 2 gives (1 shl 3) or 2
        // = 0x0A, a one-byte tag.
        writeUInt32NoTag((fieldNumber shl 3) or wireType)
    }

    @Throws(BufferFullException::class)
    fun writeUInt32NoTag(value: Int) {
        // Emits seven bits per byte, least significant group first, and sets the high bit on every
        // byte except the last. For example, 300 writes (300 and 0x7f) or 0x80 = 0xAC, then 300
        // ushr 7 = 2, giving AC 02.
        var remaining = value
        // ushr shifts zeros into the top, so a negative Int ends after five bytes instead of
        // looping forever.
        while ((remaining and (0x7f.inv())) != 0) {
            writeRawByte((remaining and 0x7f) or 0x80)
            remaining = remaining ushr 7
        }
        writeRawByte(remaining)
    }

    @Throws(BufferFullException::class)
    fun writeUInt64NoTag(value: Long) {
        var v = value
        // Same scheme for Long; a negative value needs all ten bytes because its top bit stays set
        // until the final group.
        while ((v and (0x7fL.inv())) != 0L) {
            // Truncating to Int is harmless because only the low seven bits survive the mask.
            writeRawByte(((v.toInt()) and 0x7f) or 0x80)
            v = v ushr 7
        }
        writeRawByte(v.toInt())
    }

    @Throws(BufferFullException::class)
    fun writeRawByte(value: Int) {
        val byteValue = value.toByte()
        val bf = (target as ByteBuffer)
        // Checking first turns a full buffer into BufferFullException carrying position and limit,
        // instead of the BufferOverflowException that put would throw.
        if (!bf.hasRemaining()) {
            throw BufferFullException(bf.position(), bf.limit())
        }
        bf.put(byteValue)
    }

    // (a paging adapter's retry callback, built by no app code: dropped)
    override fun onSearchTextChanged(query: String) {
        (target as InsurerQuoteSearchCompanyActivity).filterInsurers(query)
    }

    /**
     * Behaves like a text change: the chosen suggestion becomes the filter text.
     */
    override fun onSuggestionSelected(suggestion: String) {
        (target as InsurerQuoteSearchCompanyActivity).filterInsurers(suggestion)
    }

    /**
     * A null filter is passed when the search opens, before any query exists. Focus goes to the
     * inner inputText only when the search input does not already hold it, and then the keyboard
     * is shown for that field.
     */
    fun onSearchOpened() {
        (target as InsurerQuoteSearchCompanyActivity).filterInsurers(null)
        if (!(target as InsurerQuoteSearchCompanyActivity).binding.searchInput.hasFocus()) {
            (target as InsurerQuoteSearchCompanyActivity).binding.searchInput.inputText.requestFocus()
        }
        val inputText = (target as InsurerQuoteSearchCompanyActivity).binding.searchInput.inputText
        (target as InsurerQuoteSearchCompanyActivity).showKeyboard(inputText)
    }

    /**
     * Clears focus first and then hides the soft keyboard using the root view's window token, with
     * flags 0.
     */
    override fun onSearchDismissed() {
        (target as InsurerQuoteSearchCompanyActivity).binding.searchInput.clearFocus()
        ((target as InsurerQuoteSearchCompanyActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow((target as InsurerQuoteSearchCompanyActivity).binding.root.windowToken, 0)
    }

    /**
     * The safe call skips the forward when the view has no listener, so cancelling then has no
     * effect.
     */
    override fun onCancel() {
        (target as SearchTextView).listener?.onSearchDismissed()
    }

    // (onQuoteSelected for an insurer quote view model that no file holds and no code creates: dropped)

    // (then: Crashlytics' send-reports continuation, a library internal: dropped)

    override fun onSearchSubmitted(query: String) {
    }

    // (onCanceled: a Play services cancellation-token binder call, a library internal: dropped)

    override fun onDismiss() {
        (target as VehicleEditRegisterActivity).onBackPressed()
    }

    // (NavigationView's menu callback, a Material internal: dropped)

    // (a CameraX capture-session future callback, a library internal: dropped)

    override fun get(): Any {
        // (kind 21, a Firebase component provider, a library internal: dropped)
        return when (kind) {
            else -> {
                // Only the else branch exists: target must be a Provider whose value is a Context,
                // and the result is that Context's package name.
                val obj = ((target as Provider<*>).get() as Context).packageName
                // A null package name becomes a NullPointerException rather than a null return.
                obj ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }
    }

    // (accept: Google Pay's isReadyToPay binder call, a library internal: dropped)

    @Throws(BufferFullException::class)
    fun writeBytes(value: ByteArray, fieldNumber: Int) {
        // Wire type 2 is length-delimited: tag, then the byte count as a varint, then the raw
        // bytes.
        writeTag(fieldNumber, 2)
        writeUInt32NoTag(value.size)
        val length = value.size
        val bf = (target as ByteBuffer)
        // This check comes after the tag and length prefix have already been written, so a full
        // buffer is reported only for the payload.
        if (bf.remaining() < length) {
            throw BufferFullException(bf.position(), bf.limit())
        }
        bf.put(value, 0, length)
    }

    /**
     * Writes a length-delimited string field. BufferFullException from the tag or prefix writes
     * and IllegalArgumentException for an unpaired surrogate both propagate unchanged; only
     * BufferOverflowException from encodeUtf8 is wrapped.
     */
    fun writeString(fieldNumber: Int, value: String) {
        val bf = (target as ByteBuffer)
        writeTag(fieldNumber, 2)
        try {
            val lengthSize: Int
            val maxLengthSize: Int
            lengthSize = computeUInt32SizeNoTag(value.length)
            // A string of n chars encodes to between n and 3n bytes, because each char takes one
            // to three bytes and a surrogate pair takes four for two chars. When both bounds need
            // the same prefix size, the real length does too. For example, 5 chars give bounds 5
            // and 15, both one byte, while 50 chars give 50 and 150, which need one and two bytes.
            maxLengthSize = computeUInt32SizeNoTag(value.length * 3)
            // When the length prefix size is known up front, reserve it and fill it in afterwards.
            if (lengthSize == maxLengthSize) {
                val position = bf.position()
                if (bf.remaining() >= lengthSize) {
                    (bf as Buffer).position(position + lengthSize)
                    encodeUtf8(value, bf)
                    val position2 = bf.position()
                    (bf as Buffer).position(position)
                    // Rewinds to the reserved slot and writes the real byte count there; it fills
                    // exactly lengthSize bytes because that count lies between the two bounds.
                    writeUInt32NoTag(position2 - position - lengthSize)
                    (bf as Buffer).position(position2)
                } else {
                    // The exception reports the position where the prefix would have ended.
                    throw BufferFullException(position + lengthSize, bf.limit())
                }
            } else {
                // When the sizes differ, the exact UTF-8 length is counted in an extra pass before
                // encoding.
                writeUInt32NoTag(encodedUtf8Length(value))
                encodeUtf8(value, bf)
            }
        } catch (e: BufferOverflowException) {
            // Converts an overflow during encoding into BufferFullException and keeps the original
            // as the cause.
            val full = BufferFullException(bf.position(), bf.limit())
            full.initCause(e)
            throw full
        }
    }

    /**
     * A null text counts as length 0, so nothing is written. Ampersand, angle brackets and
     * carriage return are always escaped, while quotes, tabs and newlines are escaped only inside
     * attributes.
     */
    fun writeEscapedText(text: String?, inAttribute: Boolean) {
        var index: Int
        var char: Int
        val length: Int

        length = text?.length ?: 0
        index = 0
        while (index < length) {
            char = text!![index].code
            // For a tab, Integer.toHexString(9) gives "9" and the output is &#x9;; for a newline,
            // 10 gives "a", which is uppercased to &#xA;.
            when (char) {
                '&'.code -> (target as PrintWriter).print("&amp;")
                '<'.code -> (target as PrintWriter).print("&lt;")
                '>'.code -> (target as PrintWriter).print("&gt;")
                '\r'.code -> (target as PrintWriter).print("&#xD;")
                '\"'.code -> {
                    // Attribute values are written inside double quotes, so only there does a
                    // quote need escaping.
                    if (inAttribute) {
                        (target as PrintWriter).print("&quot;")
                    } else {
                        (target as PrintWriter).print("\"")
                    }
                }
                '\n'.code, '\t'.code -> {
                    // XML parsers turn literal tabs and newlines in attribute values into spaces;
                    // written as &#x9; and &#xA; they survive a round trip.
                    if (inAttribute) {
                        (target as PrintWriter).print("&#x")
                        (target as PrintWriter).print(Integer.toHexString(char).uppercase())
                        (target as PrintWriter).print(";")
                    } else {
                        (target as PrintWriter).print(char.toChar())
                    }
                }
                else -> (target as PrintWriter).print(char.toChar())
            }
            index++
        }
    }

    /**
     * Writes one node and its descendants recursively and flushes after each piece. A null node
     * writes nothing, which also covers a document without a doctype.
     */
    fun writeNode(node: Node?) {
        if (node == null) {
            return
        }
        // Uses the standard DOM node type codes: 1 element, 3 text, 4 CDATA, 5 entity reference, 7
        // processing instruction, 8 comment, 9 document, 10 document type. Any other code, such as
        // 2 for an attribute, writes nothing.
        val type = node.nodeType.toInt()

        when (type) {
            in 3..11 -> {
                when (type) {
                    // A null or empty comment value still produces <!---->.
                    8 -> {
                        (target as PrintWriter).print("<!--")
                        val value = node.nodeValue
                        if (value != null && value.isNotEmpty()) {
                            (target as PrintWriter).print(value)
                        }
                        (target as PrintWriter).print("-->")
                        (target as PrintWriter).flush()
                    }
                    // A public ID is followed by the system ID; a system ID alone uses the SYSTEM
                    // form; neither gives just the name.
                    10 -> {
                        val document: DocumentType = node as DocumentType
                        (target as PrintWriter).print("<!DOCTYPE ")
                        (target as PrintWriter).print(document.name)
                        val publicId = document.publicId
                        val systemId = document.systemId
                        if (publicId != null) {
                            (target as PrintWriter).print(" PUBLIC '")
                            (target as PrintWriter).print(publicId)
                            (target as PrintWriter).print("' '")
                            (target as PrintWriter).print(systemId)
                            (target as PrintWriter).print('\'')
                        } else if (systemId != null) {
                            (target as PrintWriter).print(" SYSTEM '")
                            (target as PrintWriter).print(systemId)
                            (target as PrintWriter).print('\'')
                        }
                        // When present, the internal subset goes on its own line inside brackets,
                        // and the declaration ends with a newline.
                        val internalSubset = document.internalSubset
                        if (internalSubset != null) {
                            (target as PrintWriter).println(" [")
                            (target as PrintWriter).print(internalSubset)
                            (target as PrintWriter).print(']')
                        }
                        (target as PrintWriter).println('>')
                    }
                    // Written as &name; from the node name, without expanding the entity's
                    // content.
                    5 -> {
                        (target as PrintWriter).print('&')
                        (target as PrintWriter).print(node.nodeName)
                        (target as PrintWriter).print(';')
                        (target as PrintWriter).flush()
                    }
                    // Data is separated from the target by a single space only when it is
                    // non-empty.
                    7 -> {
                        (target as PrintWriter).print("<?")
                        (target as PrintWriter).print(node.nodeName)
                        val data = node.nodeValue
                        if (data != null && data.isNotEmpty()) {
                            (target as PrintWriter).print(' ')
                            (target as PrintWriter).print(data)
                        }
                        (target as PrintWriter).print("?>")
                        (target as PrintWriter).flush()
                    }
                    // Writes the UTF-8 declaration, then only the doctype and the root element;
                    // other top-level children of the document are not written.
                    9 -> {
                        val document = node as Document
                        (target as PrintWriter).println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                        (target as PrintWriter).flush()
                        writeNode(document.doctype)
                        writeNode(document.documentElement)
                    }
                    // Text content is escaped in the non-attribute mode, so quotes, tabs and
                    // newlines pass through unchanged.
                    3 -> {
                        writeEscapedText(node.nodeValue, false)
                        (target as PrintWriter).flush()
                    }
                    // The value is printed as-is, without escaping.
                    4 -> {
                        //CDATASection
                        (target as PrintWriter).print("<![CDATA[")
                        (target as PrintWriter).print(node.nodeValue)
                        (target as PrintWriter).print("]]>")
                        (target as PrintWriter).flush()
                    }
                }
            }
            // Always writes a separate start and end tag, even for an element with no children.
            1 -> {
                //element
                (target as PrintWriter).print('<')
                (target as PrintWriter).print(node.nodeName)
                // A node without an attribute map is treated as having zero attributes.
                val attributes: NamedNodeMap? = node.attributes
                val count = if (attributes != null) attributes.length else 0
                val list = ArrayList<Attr>()

                var index = 0
                while (index < count) {
                    val attribute = attributes?.item(index) as Attr
                    list.add(index, attribute)
                    index++
                }

                // Selection sort of the attributes by name.
                var start = 0
                // Sorting makes the attribute order independent of the DOM map's order. For
                // example, names b, a, c: the pass at 0 finds a at index 1 and swaps it, giving a,
                // b, c.
                while (start < count - 1) {
                    var smallestName: String = list[start].nodeName
                    var smallest = start
                    for (other in start + 1 until count) {
                        val nodeName: String = list[other].nodeName
                        // String.compareTo orders by UTF-16 code units, so uppercase names come
                        // before lowercase ones, for example "Z" before "a".
                        if (nodeName.compareTo(smallestName) < 0) {
                            smallest = other
                            smallestName = nodeName
                        }
                    }
                    if (smallest != start) {
                        val tmp = list[start]
                        list[start] = list[smallest]
                        list[smallest] = tmp
                    }
                    ++start
                }

                for (attribute in list) {
                    (target as PrintWriter).print(' ')
                    (target as PrintWriter).print(attribute.nodeName)
                    (target as PrintWriter).print("=\"")
                    writeEscapedText(attribute.nodeValue, true)
                    (target as PrintWriter).print('"')
                }

                (target as PrintWriter).print('>')
                (target as PrintWriter).flush()
                // Recursion depth equals the tree depth, so a very deep document grows the call
                // stack accordingly.
                var child = node.firstChild
                while (child != null) {
                    writeNode(child)
                    child = child.nextSibling
                }

                (target as PrintWriter).print("</")
                (target as PrintWriter).print(node.nodeName)
                (target as PrintWriter).print('>')
                (target as PrintWriter).flush()
            }
        }
    }

    companion object {
        /**
         * Volatile so that a value published by one thread is visible to others without locking.
         */
        @Volatile
        @JvmField
        var instance: ProtoWriter? = null

        /**
         * Counts varint bytes by testing which seven-bit groups are set: values below 128 take 1
         * byte, below 16384 take 2, and so on. A negative Int has its top bit set and takes 5.
         */
        @JvmStatic
        fun computeUInt32SizeNoTag(value: Int): Int {
            return if ((value and (0x7f.inv())) == 0) {
                1
            } else if ((value and (0x3fff.inv())) == 0) {
                2
            } else {
                if ((value and (0x1fffff.inv())) == 0) {
                    3
                } else if ((value and (0xfffffff.inv())) == 0) {
                    4
                } else {
                    5
                }
            }
        }

        /**
         * The same count for Long over up to ten groups; a value with the sign bit set takes 10,
         * matching writeUInt64NoTag.
         */
        @JvmStatic
        fun computeUInt64SizeNoTag(value: Long): Int {
            return if ((value and (0x7fL.inv())) == 0L) {
                1
            } else if ((value and (0x3fffL.inv())) == 0L) {
                2
            } else if ((value and (0x1fffffL.inv())) == 0L) {
                3
            } else if ((value and (0xfffffffL.inv())) == 0L) {
                4
            } else if ((value and (0x7ffffffffL.inv())) == 0L) {
                5
            } else if ((value and (0x3ffffffffffL.inv())) == 0L) {
                6
            } else if ((value and (0x1ffffffffffffL.inv())) == 0L) {
                7
            } else if ((value and (0xffffffffffffffL.inv())) == 0L) {
                8
            } else if ((value and Long.MIN_VALUE) == 0L) {
                9
            } else {
                10
            }
        }

        @JvmStatic
        fun computeTagSize(fieldNumber: Int): Int {
            // Wire-type bits occupy the low three bits, so passing zero for them does not change
            // the size. Field 15 gives 120, one byte; field 16 gives 128, two bytes.
            return computeUInt32SizeNoTag((fieldNumber shl 3))
        }

        /**
         * Throws ReadOnlyBufferException for a read-only buffer. An array-backed buffer is written
         * directly between position and limit, and position is set once at the end; any other
         * buffer is written with put, which throws BufferOverflowException on its own when full.
         */
        @JvmStatic
        fun encodeUtf8(sequence: CharSequence, buffer: ByteBuffer) {
            if (buffer.isReadOnly) {
                throw ReadOnlyBufferException()
            } else if (buffer.hasArray()) {
                try {
                    val array = buffer.array()
                    // Both offset and limit are absolute indexes into the backing array, which
                    // accounts for a buffer that is a slice starting partway in.
                    val arrayOffset = buffer.arrayOffset() + buffer.position()
                    val length = sequence.length
                    val limit = arrayOffset + buffer.remaining()

                    // ASCII fast path.
                    var index = 0
                    while (index < length) {
                        val offset = index + arrayOffset
                        // Stops at the first non-ASCII char or at the limit; either way the
                        // general loop continues from the same index.
                        if (offset >= limit || sequence[index].code >= 128) {
                            break
                        }
                        array[offset] = sequence[index].code.toByte()
                        index++
                    }
                    // All chars were ASCII and fit, so position advances by exactly length.
                    if (index == length) {
                        (buffer as Buffer).position((arrayOffset + length - buffer.arrayOffset()))
                    } else {
                        var offset = arrayOffset + index
                        while (index < length) {
                            val charAt = sequence[index]
                            if (charAt.code < 128 && offset < limit) {
                                array[offset] = charAt.code.toByte()
                                offset++
                            } else if (charAt.code < 2048 && offset <= limit - 2) {
                                array[offset] = ((charAt.code ushr 6) or 960).toByte()
                                array[offset + 1] = ((charAt.code and 63) or 128).toByte()
                                offset += 2
                            } else {
                                // Taken for any surrogate, or when fewer than three bytes remain.
                                // In the second case offset is also past limit - 4, so a
                                // non-surrogate char that lacks room throws here and is rethrown
                                // as BufferOverflowException.
                                if (charAt in '\ud800'..'\udfff' || offset > limit - 3) {
                                    if (offset > limit - 4) {
                                        throw ArrayIndexOutOfBoundsException("Failed writing $charAt at index $offset")
                                    }
                                    val next = index + 1
                                    if (next != sequence.length) {
                                        val low = sequence[next]
                                        if (Character.isSurrogatePair(charAt, low)) {
                                            // A valid pair becomes four bytes: U+1F600 gives F0 9F
                                            // 98 80. Both chars are consumed, so index skips past
                                            // the low surrogate.
                                            val code = Character.toCodePoint(charAt, low)
                                            array[offset] = ((code ushr 18) or 240).toByte()
                                            array[offset + 1] = (((code ushr 12) and 63) or 128).toByte()
                                            array[offset + 2] = (((code ushr 6) and 63) or 128).toByte()
                                            array[offset + 3] = ((code and 63) or 128).toByte()
                                            offset += 4
                                            index = next + 1
                                            continue
                                        }
                                        index = next
                                    }
                                    throw IllegalArgumentException("Unpaired surrogate at index " + (index - 1))
                                }
                                // Three bytes for the remaining BMP chars: € (0x20AC) gives E2 82
                                // AC.
                                array[offset] = ((charAt.code ushr 12) or 480).toByte()
                                array[offset + 1] = (((charAt.code ushr 6) and 63) or 128).toByte()
                                array[offset + 2] = ((charAt.code and 63) or 128).toByte()
                                offset += 3
                            }
                            index++
                        }
                        (buffer as Buffer).position((offset - buffer.arrayOffset()))
                        return
                    }
                } catch (e1: ArrayIndexOutOfBoundsException) {
                    // Running out of array space is reported as BufferOverflowException with the
                    // index error as its cause. An unpaired surrogate is not caught here, so it
                    // leaves some bytes written in the array but the position unchanged.
                    val e2 = BufferOverflowException()
                    e2.initCause(e1)
                    throw e2
                }
            } else {
                val length = sequence.length
                var index = 0
                while (index < length) {
                    var charAt = sequence[index].code
                    if (charAt >= 128) {
                        if (charAt >= 2048) {
                            // Chars 55296 through 57343 are the surrogate range 0xD800 through
                            // 0xDFFF, which is valid only as a high/low pair.
                            if (charAt >= 55296 && 57343 >= charAt) {
                                val next = index + 1
                                if (next != sequence.length) {
                                    val low = sequence[next]
                                    if (Character.isSurrogatePair(charAt.toChar(), low)) {
                                        val code = Character.toCodePoint(charAt.toChar(), low)
                                        buffer.put(((code ushr 18) or 240).toByte())
                                        buffer.put((((code ushr 12) and 63) or 128).toByte())
                                        buffer.put((((code ushr 6) and 63) or 128).toByte())
                                        buffer.put(((code and 63) or 128).toByte())
                                        index = next + 1
                                        continue
                                    }
                                    index = next
                                }
                                throw IllegalArgumentException("Unpaired surrogate at index " + (index - 1))
                            }
                            buffer.put(((charAt ushr 12) or 480).toByte())
                            buffer.put((((charAt ushr 6) and 63) or 128).toByte())
                            buffer.put(((charAt and 63) or 128).toByte())
                            index++
                            continue
                        }
                        // Writes the lead byte of a two-byte sequence, then falls through so the
                        // line below writes the continuation byte.
                        buffer.put(((charAt ushr 6) or 960).toByte())
                        charAt = (charAt and 63) or 128
                    }
                    buffer.put(charAt.toByte())
                    index++
                }
            }
        }

        @JvmStatic
        fun encodedUtf8Length(sequence: CharSequence): Int {
            // Starts from one byte per char and adds the extra bytes each non-ASCII char needs.
            var extra = 0
            val len: Int = sequence.length
            var index = 0
            // Skips the leading ASCII run, which adds nothing beyond the per-char count.
            while (index < len && (sequence[index].code < 128)) {
                index++
            }
            var utf8Length: Int = len
            var c: Int
            while (index < len) {
                c = sequence[index].code
                if (c >= 2048) {
                    break
                }
                // (127 - c) ushr 31 is 1 exactly when c > 127, adding one byte for a two-byte char
                // without a branch.
                utf8Length += ((127 - c) ushr 31)
                index++
            }
            if (index < len) {
                val len2: Int = sequence.length
                while (index < len2) {
                    c = sequence[index].code
                    if (c < 2048) {
                        extra += ((127 - c) ushr 31)
                    } else {
                        // Chars from 0x800 up add two bytes, making three. For a valid surrogate
                        // pair the high char adds 2 and the low char is skipped, so the pair
                        // totals 2 + 2 = 4. Example: "aé€" gives 3 + 1 + 2 = 6.
                        extra += 2
                        if (55296 <= c && c <= 57343) {
                            // codePointAt returns the surrogate itself, a value below 65536, when
                            // it is not part of a valid pair.
                            if (Character.codePointAt(sequence, index) < 65536) {
                                throw IllegalArgumentException(StringBuilder(39)
                                        .append("Unpaired surrogate at index ").append(index).toString()
                                )
                            } else {
                                index++
                            }
                        }
                    }
                    index++
                }
                utf8Length += extra
            }
            // The true length is never below the char count, so a smaller result means the Int
            // total wrapped; the message adds 2^32 to show the size before wrapping.
            if (utf8Length < len) {
                throw IllegalArgumentException(StringBuilder(54).
                append("UTF-8 length does not fit in int: ").append(utf8Length + 4294967296L).toString())
            }
            return utf8Length
        }

        /**
         * Total size of a string field: tag + varint length prefix + UTF-8 bytes. Field 1 with
         * "abc" gives 1 + 1 + 3 = 5. This is the same layout writeString produces.
         */
        @JvmStatic
        fun computeStringSize(fieldNumber: Int, value: String): Int {
            val tagSize = computeTagSize(fieldNumber)
            val uTF8Length = value.let { encodedUtf8Length(it) }
            return ((tagSize + uTF8Length) + computeUInt32SizeNoTag(uTF8Length))
        }
    }
}
