/*
 * Gathers small adapters for media, logging, flags, storage and UI behind one open class, plus
 * static helpers in its companion. Most overrides return fixed answers. The stream is always ready
 * and reads as ended, the subtitle factory takes no format, and the SQLite factory hands off to
 * the framework one. Integer [kind] is fixed per instance and picks which flag getter [value]
 * reads; the companion pre-builds one instance per kind. readChunks packs groups of four six-bit
 * characters into bytes through unpackChunk. The two EventBus log overloads map levels through
 * toAndroidPriority, and createBanner finds its host through findActivity.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.View
import android.view.ViewGroup

import app.ui.widgets.ClickDispatcher
import app.ui.widgets.NotificationView
import app.ui.widgets.TouchListener

import analytics.AppLog

import com.google.android.gms.internal.measurement.c9_2
import com.google.android.gms.internal.measurement.d9_2
import com.google.android.gms.internal.measurement.e9_2
import com.google.android.gms.internal.measurement.g7_2
import com.google.android.gms.internal.measurement.i7_2
import com.google.android.gms.internal.measurement.q8_2
import com.google.android.gms.internal.measurement.s8
import com.google.protobuf.Internal

import modes.FeatureMode

import java.nio.ByteBuffer
import java.util.logging.Level

import androidx.media3.common.Format
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.extractor.text.SubtitleParser
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.material.shape.ShapePath
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import org.greenrobot.eventbus.Logger

import chunks.ChunkParser
import app.util.ChunkReader
import codewords.ChunkState
import codewords.Provider
import flags.FlagFactory
import app.adapters2.FlagRegistry
import app.adapters2.FlagSource
import retriever.BufferDataSource
import retriever.ErrorReporterMarker
import settings.ConfigHolder
import settings.ConfigKey
import androidx.emoji2.text.EmojiSpan
import subtitles.EventListener2
import android.view.inputmethod.InputConnection
import types.TypeProvider

/**
 * Bundles small adapter implementations in one class; [kind] selects the flag read by [value].
 */
open class MediaServices(val kind: Int) :
    SampleStream, Logger, Internal.EnumLiteMap<FeatureMode>, SubtitleParser.Factory,
    TypeProvider, ChunkParser, DynamiteModule.VersionPolicy,
    Provider, ComponentFactory<Any>,
    EventListener2, SupportSQLiteOpenHelper.Factory,
    ErrorReporterMarker, FlagSource, FlagFactory {

    /**
     * Always true, so a caller polling readiness goes straight to readData.
     */
    override fun isReady(): Boolean = true

    override fun logVerbose(message: String?) { AppLog.verbose(message) }
    override fun logWarning(message: String?) { AppLog.warn(message) }
    override fun logError(message: String?) { AppLog.error(message) }

    /**
     * In Media3, flag 4 is the end-of-stream buffer flag and -4 is the buffer-read result, so
     * every read hands back an empty buffer that marks the stream as ended.
     */
    override fun readData(wrapper: FormatHolder, output: DecoderInputBuffer, flags: Int): Int {
        output.setFlags(4)
        return -4
    }

    /**
     * Rejects every format; callers that check this first never reach the throwing create(format).
     */
    override fun supportsFormat(format: Format): Boolean = false

    // Prefers the remote version unless the local one is newer; 0 when neither is present
    override fun selectModule(context: Context, moduleId: String, source: DynamiteModule.VersionPolicy.IVersions): DynamiteModule.VersionPolicy.SelectionResult {
        // Fills both versions before deciding; selection 1 picks remote and -1 picks local.
        val result = DynamiteModule.VersionPolicy.SelectionResult()
        // zzb supplies the local version and zza (with true) the remote one; both are stored in
        // the result as read.
        result.localVersion = source.zzb(context, moduleId)
        // Remote is the default, so equal versions such as local 4 and remote 4 still give 1.
        var choice = 1
        val remote = source.zza(context, moduleId, true)
        result.remoteVersion = remote
        val local = result.localVersion
        if (local == 0 && remote == 0) {
            result.selection = 0
            return result
        }
        // For example, local 5 and remote 3 give -1, while local 3 and remote 5 keep 1.
        if (remote < local) {
            choice = -1
        }
        result.selection = choice
        return result
    }

    /**
     * Builds a new framework factory on each call and returns its helper for the given
     * configuration.
     */
    override fun create(config: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(config)

    /**
     * Returns a new retriever on each call; attachBuffer later gives it its data.
     */
    override fun createMetadata(): Any = MediaMetadataRetriever()
    override fun attachBuffer(retriever: MediaMetadataRetriever, source: Any?) {
        // The cast throws if source is null or not a ByteBuffer, before setDataSource is reached.
        val buffer = source as ByteBuffer
        retriever.setDataSource(BufferDataSource(buffer))
    }

    /**
     * Always throws; supportsFormat returns false for every format, so callers are expected to
     * stop there.
     */
    override fun create(format: Format): SubtitleParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    /**
     * The class itself implements ErrorReporterMarker, so this is true for every instance and
     * subclass unless overridden.
     */
    open fun isSubtitleFactory(): Boolean = this is ErrorReporterMarker

    /**
     * Only f1 is used: the path gets a line to (f1, 0), and f2, f3 have no effect here.
     */
    open fun applyScale(f1: Float, f2: Float, f3: Float, targetView: ShapePath) {
        targetView.lineTo(f1, 0f)
    }

    /**
     * Level.OFF writes nothing; any other level logs the message, a newline and the throwable's
     * stack trace under tag EventBus.
     */
    override fun log(level: Level, message: String, e: Throwable) {
        if (level == Level.OFF) return
        Log.println(level.toAndroidPriority(), "EventBus", buildString { append(message); append("\n"); append(Log.getStackTraceString(e)) })
    }

    /**
     * Same mapping as the overload above, without a stack trace.
     */
    override fun log(level: Level, message: String) {
        if (level == Level.OFF) return
        Log.println(level.toAndroidPriority(), "EventBus", message)
    }

    // Keeps the first and last 512 frames of an oversized trace
    @Suppress("UNCHECKED_CAST")
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // A trace of exactly 1024 frames comes back unchanged as the same array.
        if (elements.size <= 1024) {
            return elements
        }
        // For 3000 frames, slots 0–511 get frames 0–511 and slots 512–1023 get frames 2488–2999.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        // The two copies fill all 1024 slots, so the array holds no nulls when it is cast.
        return trimmed as Array<StackTraceElement>
    }

    /**
     * The same type code, 3, for every instance.
     */
    override val supportedType: Int
        get() = 3

    /**
     * Only 0, 1 and 2 map to a mode; any other number, negative ones included, gives null.
     */
    override fun findValueByNumber(number: Int): FeatureMode? = when (number) {
        0 -> FeatureMode.HISTORY_UNSPECIFIED
        1 -> FeatureMode.ORIGINALLY_SINGLE_PATTERN
        2 -> FeatureMode.FUTURE_MULTI_PATTERN
        else -> null
    }

    /**
     * Returns behavior 1 whatever the format.
     */
    override fun getCueReplacementBehavior(format: Format): Int {
        return 1
    }

    /**
     * Each branch first reads FlagRegistry.flags and one more holder, then yields its last
     * expression cast to the branch's type; any kind other than 24–28 takes the Boolean branch.
     */
    override val value: Any?
        get() = when (kind) {
            24 -> {
                FlagRegistry.flags
                c9_2.b.a.a as d9_2
                e9_2.a.b() as Boolean
            }
            25 -> {
                FlagRegistry.flags
                g7_2.b.get()
                i7_2.u0.b() as String?
            }
            // The Long is narrowed with toInt, which keeps the low 32 bits, so 4294967297 becomes
            // 1.
            26 -> {
                FlagRegistry.flags
                g7_2.b.get()
                (i7_2.K.b() as Long).toInt()
            }
            27 -> {
                FlagRegistry.flags
                g7_2.b.get()
                i7_2.v0.b() as Long
            }
            28 -> {
                FlagRegistry.flags
                g7_2.b.get()
                i7_2.h.b() as String?
            }
            else -> {
                FlagRegistry.flags
                q8_2.b.get()
                s8.a.b() as Boolean
            }
        }

    /**
     * No name is found for any key or namespace.
     */
    override fun lookupName(key: String, namespace: String): String? = null

    /**
     * The container lookup is cast to ConfigKey, so a value of another type throws; each call
     * returns a new ConfigHolder(0, 0).
     */
    override fun create(container: ComponentContainer): Any {
        ConfigHolder.shared
        container.get(ConfigKey::class.java) as ConfigKey
        return ConfigHolder(0, 0.toByte())
    }

    /**
     * Maps each character to a six-bit value, turns every full group of four into three output
     * characters, then handles the leftover values with a trailing marker. It always leaves
     * nextMode at 0.
     */
    override fun readChunks(state: ChunkState) {
        val data = state.message
        val result = state.codewords
        val buffer = StringBuilder()

        // Characters 32–63 keep their code and 64–94 lose 64, so every accepted value falls in
        // 0–63.
        while (state.hasMoreChars()) {
            val code = state.currentChar()
            buffer.append(
                when (code) {
                    in 32..63 -> code
                    in 64..94 -> code - 64
                    else -> {
                        // A character outside 32–94 is reported and decoding stops with an
                        // exception, leaving pos on that character.
                        ChunkReader.reportIllegalCharacter(code.toChar())
                        throw NullPointerException()
                    }
                }.toChar()
            )
            // pos moves only after the character is buffered, so a rethrow above leaves it
            // unconsumed.
            state.pos++
            if (buffer.length >= 4) {
                // Four values make three characters; the buffer is then cleared for the next
                // group.
                result.append(unpackChunk(buffer))
                buffer.delete(0, 4)
                // Decoding goes on only if lookAhead reports 4 from the new position; otherwise
                // the loop ends and the mode resets.
                val remaining = ChunkReader.lookAhead(data, state.pos, 4)
                if (remaining != 4) {
                    state.nextMode = 0
                    break
                }
            }
        }

        // === End of data marker ===
        buffer.append(31.toChar())

        try {
            val bufLen = buffer.length
            if (bufLen == 0) return

            // Only the end marker is buffered
            if (bufLen == 1) {
                // Only the marker is buffered. The capacity is sized for the current output, and
                // it grows by one when more input characters remain than there is room for.
                state.updateCapacity(result.length)
                var remainingSpace = state.capacityInfo!!.capacity - result.length
                // The unread input length excludes trailingSkip characters at its end.
                val triedSpace = data.length - state.trailingSkip - state.pos
                if (triedSpace > remainingSpace) {
                    state.updateCapacity(result.length + 1)
                    remainingSpace = state.capacityInfo!!.capacity - result.length
                }
                // If the rest of the input fits and at most two slots remain, nothing is appended
                // and the finally block still resets the mode.
                if (triedSpace <= remainingSpace && remainingSpace <= 2) return
            }

            // After the loop the buffer holds at most three leftover values plus the marker.
            if (bufLen > 4) throw IllegalStateException("Count must not exceed 4")

            // The marker is not counted among the characters taken from input.
            val charsUsed = bufLen - 1
            val decoded = unpackChunk(buffer)

            // The tail is held back only when the input is used up, at most two values are left,
            // and fewer than three slots remain.
            var shouldFlush = !state.hasMoreChars()
            if (charsUsed > 2) {
                shouldFlush = false
            } else {
                // small chunk length
                state.updateCapacity(result.length + charsUsed)
                val roomLeft = state.capacityInfo!!.capacity - result.length
                // With room for three or more, the capacity is grown to fit the decoded tail,
                // which is then appended.
                if (roomLeft >= 3) {
                    state.updateCapacity(result.length + decoded.length)
                    shouldFlush = false
                }
            }

            // Dropping capacityInfo and moving pos back by charsUsed lets those characters be read
            // again once the mode is reset.
            if (shouldFlush) {
                state.capacityInfo = null
                state.pos -= charsUsed
                return
            }

            result.append(decoded)
        } finally {
            // Runs on every path, including early returns and exceptions, so the caller always
            // leaves this mode.
            state.nextMode = 0
        }
    }

    /**
     * Reports that no bytes were skipped.
     */
    override fun skipData(l: Long): Int {
        return 0
    }

    /**
     * Has nothing to report, so it never throws.
     */
    override fun maybeThrowError() {}

    companion object {
        // Named static instances
        val BooleanDefault = MediaServices(23)
        /**
         * Kinds 24–28 each have their own branch in value; kinds 23 and 29 both take the fallback
         * Boolean branch.
         */
        val BooleanConfig  = MediaServices(24)
        val StringConfig   = MediaServices(25)
        val IntConfig      = MediaServices(26)
        val LongConfig     = MediaServices(27)
        val StringAltConfig= MediaServices(28)
        val BooleanAltConfig=MediaServices(29)

        /**
         * Thresholds in java.util.logging are FINE 500, INFO 800, WARNING 900 and SEVERE 1000. So
         * FINER (400) gives VERBOSE, CONFIG (700) gives DEBUG, INFO gives INFO, WARNING gives WARN
         * and SEVERE gives ERROR.
         */
        fun Level.toAndroidPriority(): Int = when {
            intValue() < Level.FINE.intValue()    -> Log.VERBOSE
            intValue() < Level.INFO.intValue()    -> Log.DEBUG
            intValue() < Level.WARNING.intValue() -> Log.INFO
            intValue() < Level.SEVERE.intValue()  -> Log.WARN
            else                                  -> Log.ERROR
        }


        /**
         * Places up to four six-bit values big-endian in 24 bits, with missing values as zero. It
         * emits one, two or three characters for a length of 1, 2 or 3–4.
         */
        fun unpackChunk(builder: StringBuilder): String {
            val chunkLen = builder.length
            if (chunkLen == 0)
                throw IllegalStateException("StringBuilder must not be empty")

            // Values 1, 2, 3, 4 give 262144 + 8192 + 192 + 4 = 0x420C4, which yields characters
            // 0x04, 0x20 and 0xC4.
            val packed = (builder[0].code shl 18) +
                (when {
                    chunkLen >= 2 -> builder[1].code
                    else -> 0
                } shl 12) +
                (when {
                    chunkLen >= 3 -> builder[2].code
                    else -> 0
                } shl 6) +
                (when {
                    chunkLen >= 4 -> builder[3].code
                    else -> 0
                })

            val sb = StringBuilder(3).apply {
                append(((packed shr 16) and 0xFF).toChar())
                if (chunkLen >= 2) append(((packed shr 8) and 0xFF).toChar())
                if (chunkLen >= 3) append((packed and 0xFF).toChar())
            }

            return sb.toString()
        }


        /**
         * Deletes text around a collapsed selection, counted in chars or in code points,
         * and widens the range to cover every [EmojiSpan] it touches.
         *
         * @return true if text was deleted
         */
        fun deleteSurroundingText(
            editor: InputConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // A missing text or a negative length deletes nothing.
            if (editable == null || beforeLength < 0 || afterLength < 0) return false
            var start = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor is handled; a range selection returns false untouched.
            if (start == -1 || selectionEnd == -1 || start != selectionEnd) return false

            var end: Int
            if (inCodePoints) {
                // Walk back over code points; -1 marks a broken surrogate pair
                var remainingBefore = maxOf(beforeLength, 0)
                if (start < 0 || editable.length < start || remainingBefore < 0) {
                    start = -1
                } else {
                    var pendingPair = false
                    back@ while (remainingBefore != 0) {
                        // Before "a😀|", one code point back first meets the low surrogate at 2 and
                        // sets pendingPair, then the high surrogate at 1 completes it, so start
                        // becomes 1.
                        start--
                        if (start < 0) {
                            // Reaching the text start with no pair pending clamps to 0, so asking
                            // for more than exists takes what is there.
                            start = if (pendingPair) -1 else 0
                            break@back
                        }
                        val ch = editable[start]
                        if (pendingPair) {
                            if (!Character.isHighSurrogate(ch)) {
                                start = -1
                                break@back
                            }
                            // A complete pair counts as one code point.
                            remainingBefore--
                            pendingPair = false
                        } else if (!Character.isSurrogate(ch)) {
                            remainingBefore--
                        } else if (Character.isHighSurrogate(ch)) {
                            start = -1
                            break@back
                        } else {
                            pendingPair = true
                        }
                    }
                }

                // Walk forward over code points; -1 marks a broken surrogate pair
                var remainingAfter = maxOf(afterLength, 0)
                val textLength = editable.length
                // If the walk hits the end with no pair pending, end stays at the text length.
                end = textLength
                if (selectionEnd < 0 || textLength < selectionEnd || remainingAfter < 0) {
                    end = -1
                } else {
                    var cursor = selectionEnd
                    var pendingPair = false
                    forward@ while (true) {
                        // end is set only when the count runs out or the text ends, so cursor
                        // never rests mid-pair.
                        if (remainingAfter == 0) {
                            end = cursor
                            break@forward
                        }
                        if (cursor >= textLength) {
                            if (pendingPair) end = -1
                            break@forward
                        }
                        val ch = editable[cursor]
                        if (pendingPair) {
                            if (!Character.isLowSurrogate(ch)) {
                                end = -1
                                break@forward
                            }
                            remainingAfter--
                            cursor++
                            pendingPair = false
                        } else if (!Character.isSurrogate(ch)) {
                            remainingAfter--
                            cursor++
                        } else if (Character.isLowSurrogate(ch)) {
                            end = -1
                            break@forward
                        } else {
                            // A high surrogate is counted only after its low partner is checked on
                            // the next step.
                            cursor++
                            pendingPair = true
                        }
                    }
                }

                if (start == -1 || end == -1) return false
            } else {
                // Counts are in chars and are clamped to the text, so a cursor at 5 with 10 before
                // gives start 0.
                start = maxOf(start - beforeLength, 0)
                end = minOf(selectionEnd + afterLength, editable.length)
            }

            // Text is removed only when some EmojiSpan lies in the range, and the range then
            // grows to cover each one. With no such span the method deletes nothing and returns
            // false.
            val spans = editable.getSpans(start, end, EmojiSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    // The range widens to the outermost span edges, so a partly covered emoji is
                    // removed whole.
                    start = minOf(spanStart, start)
                    end = maxOf(spanEnd, end)
                }
                val from = maxOf(start, 0)
                val to = minOf(end, editable.length)
                // The batch edit brackets the delete so it is applied as one change.
                editor.beginBatchEdit()
                editable.delete(from, to)
                editor.endBatchEdit()
                return true
            }
            return false
        }


        /**
         * Creates a notification banner attached to the hosting activity's content view.
         *
         * @param context Context used to find the hosting activity
         * @param dismissListener Click listener for the banner; when null and auto-dismiss is on, touches are handled instead
         * @return NotificationView instance
         */
        @JvmStatic
        fun createBanner(
            context: Context,
            dismissListener: View.OnClickListener?
        ): NotificationView {
            // Create view instance
            val banner = NotificationView(context)
            val defaultFlags = NotificationView.DEFAULT_FLAGS

            // Associate with activity
            banner.activity = findActivity(context)

            // Without an activity the banner is returned with no listener or parent and its
            // visibility unchanged.
            val activity = banner.activity ?: return banner
            // The banner is added hidden; showing it is left to other code.
            banner.visibility = View.INVISIBLE

            banner.binding.apply {
                // Handle dismissal events
                if (dismissListener == null && banner.autoDismiss) {
                    root.apply {
                        isFocusableInTouchMode = true
                        isClickable = true
                        setOnTouchListener(TouchListener(banner, 1))
                    }
                } else {
                    root.setOnClickListener(
                        ClickDispatcher(0, banner, dismissListener)
                    )
                }
            }

            // Attach to activity's content root
            val contentRoot = activity.findViewById<ViewGroup>(android.R.id.content)
            // The params start as MATCH_PARENT both ways, then height becomes WRAP_CONTENT, so the
            // banner spans the width at its own height.
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            // Remove from existing parent if needed
            if (banner.parent != null) {
                (banner.parent as ViewGroup).removeView(banner)
            }
            // Add to content root
            contentRoot?.addView(banner, layoutParams)

            // If the activity has no content view, the banner is returned without a parent.
            return banner
        }


        /**
         * Unwraps baseContext one wrapper at a time until an Activity is found; a context that is
         * neither an Activity nor a wrapper gives null.
         */
        fun findActivity(c: Context?): Activity? {
            var ctx = c ?: return null
            while (true) {
                if (ctx is Activity)
                    return ctx


                if (ctx is ContextWrapper)
                    ctx = ctx.baseContext
                else
                    return null
            }
        }


        fun isNightMode(context: Context): Boolean {
            val sdk = Build.VERSION.SDK_INT
            // API 28 and below always report day mode; the night bits are read only from API 29
            // on.
            if (sdk <= 28)
                return false

            val uiMode = context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
            // With uiMode 0x21, masking with 0x30 leaves 0x20, which is UI_MODE_NIGHT_YES, so the
            // result is true.
            return uiMode == Configuration.UI_MODE_NIGHT_YES
        }

    }


}
