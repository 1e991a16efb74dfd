/*
 * Wraps one target object whose runtime type is set by the constructor and a kind number, and
 * offers several separate groups of methods that each cast target to the type they expect. The
 * groups are: shimmer settings (setters, TypedArray parsing, gradient stop layout), string maps
 * with case-insensitive or multi-value keys, ServiceHub accessors and logging, tagged-object
 * decoding checked against a Class, a capped queue, a memoizing HashMap and a session flush. A
 * method called on a builder whose target has another type fails with ClassCastException, so each
 * method must be paired with the constructor that stores its type. Subclasses override the open
 * hooks (newBuilder, computeValue, onNameAdded, onValueAdded, encodeConstructed, encodePrimitive)
 * that the shared methods call.
 */
package app.builder

import analytics.AnalyticsLogger
import analytics.ConfigFlags
import analytics.LogConstants
import analytics.PersistedLog
import analytics.Scheduler
import analytics.ServiceHub
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.Log
import app.core.TagChecks
import checks.Guard
import headers.NameMap
import headers.ValuesBuilder
import lifecycle.Component
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.LoaderSource
import loaders.MappedLoader
import measurement.EventWriter
import measurement.MeasurementService
import measurement.ServiceProvider
import measurement.Session
import pool.QueuedItem
import shimmer.ShimmerConfig
import storage.Buffer
import threads.ThreadHost
import timing.TimeSource
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.math.max
import kotlin.math.min

abstract class AttributeBuilder : ValuesBuilder, Component, LoaderFactory, ServiceProvider {
    /**
     * Set once per constructor and never reassigned, so request and target always refer to the
     * same object; every cast below relies on the constructor having stored the matching type.
     */
    @JvmField
    val target: Any?
    val kind: Int
    /** The answered request, under the name the Java screens read (the same object as target). */
    @JvmField
    val request: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.request = this.target
    }

    /**
     * Rejects a null service before storing it; kind is fixed at 11 for this form, and flush is
     * the method that expects this target.
     */
    constructor(service: MeasurementService) {
        this.kind = 11
        Guard.checkNotNull(service)
        this.target = service
        this.request = this.target
    }

    /**
     * Rejects a null hub before storing it; the hub accessors and log read their fields from this
     * target.
     */
    constructor(hub: ServiceHub) {
        this.kind = 1
        Guard.checkNotNull(hub)
        this.target = hub
        this.request = this.target
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 3 gives a read-write lock, 4 a fresh ShimmerConfig, 6 a deque with initial capacity
        // 20, 7 a case-insensitive TreeMap and 12 a HashMap; any other kind, including 0, falls
        // back to a NameMap.
        this.target = when (kind) {
            3 -> ReentrantReadWriteLock()
            4 -> ShimmerConfig()
            6 -> ArrayDeque<Any?>(20)
            7 -> TreeMap<String, Any?>(String.CASE_INSENSITIVE_ORDER)
            12 -> HashMap<Any?, Any?>()
            else -> NameMap()
        }
        this.request = this.target
    }

    /** Subclasses that make new builders override this; by default it always throws. */
    open fun newBuilder(): AttributeBuilder = throw UnsupportedOperationException("newBuilder")

    public override operator fun equals(other: Any?): Boolean {
        // Kind 0 compares by reference only; every other kind defers to the superclass equality.
        when (this.kind) {
            0 -> return this === other
            else -> return super.equals(other)
        }
    }

    /**
     * Needs a kind 3 target, and the calling thread must hold the write lock, or
     * ReentrantReadWriteLock throws IllegalMonitorStateException.
     */
    fun unlockWrite() {
        (target as ReentrantReadWriteLock).writeLock().unlock()
    }

    /**
     * Because the kind 7 map orders keys with CASE_INSENSITIVE_ORDER, putting "Accept" after
     * "accept" replaces the earlier value instead of adding a second entry.
     */
    fun putEntry(name: String?, value: String?) {
        (target as TreeMap<String?, String?>).put(name, value)
    }

    /**
     * Every setter returns self(), so a subclass that overrides it decides what chained calls
     * receive.
     */
    open fun self(): AttributeBuilder = this

    /**
     * This accessor and getContext, getTimeSource, getBuffer and getWriter always throw
     * NullPointerException at this level.
     */
    override fun getSession(): Session {
        throw NullPointerException()
    }

    override fun getContext(): Context {
        throw NullPointerException()
    }

    override fun getTimeSource(): TimeSource {
        throw NullPointerException()
    }

    override fun getBuffer(): Buffer {
        throw NullPointerException()
    }

    /** Subclasses that cache computed values (kind 12) override this; by default it always throws. */
    open fun computeValue(key: Any?): Any? = throw UnsupportedOperationException("computeValue")

    /**
     * The whole check-compute-store runs under the map's lock, so two threads asking for the same
     * key run computeValue once, and other callers wait while it runs. containsKey is used instead
     * of a null check, so a null result is cached too and is not recomputed.
     */
    fun getOrCompute(key: Any?): Any? {
        synchronized(target as HashMap<Any?, Any?>) {
            if (!(target as HashMap<Any?, Any?>).containsKey(key)) {
                val value = computeValue(key)
                (target as HashMap<Any?, Any?>).put(key, value)
                return value
            }
            return (target as HashMap<Any?, Any?>)[key]
        }
    }

    fun getValueOrEmpty(key: String?): String {
        // A missing key and a key stored with a null value both give "".
        return (target as TreeMap<String?, String?>).get(key) ?: ""
    }

    override fun getWriter(): EventWriter {
        throw NullPointerException()
    }

    fun getLogger(): AnalyticsLogger {
        // Each hub accessor passes the field to ServiceHub.requireInitialized before returning it;
        // getOptions uses Guard.checkNotNull instead.
        val logger = (target as ServiceHub).logger
        ServiceHub.requireInitialized(logger)
        return logger
    }

    fun getPendingEntry(): PersistedLog? {
        val pendingEntry = (target as ServiceHub).pendingLog
        ServiceHub.requireInitialized(pendingEntry)
        return pendingEntry
    }

    fun getScheduler(): Scheduler {
        val scheduler = (target as ServiceHub).scheduler
        ServiceHub.requireInitialized(scheduler)
        return scheduler
    }

    fun getOptions(): ThreadHost {
        val options = (target as ServiceHub).options
        Guard.checkNotNull(options)
        return options
    }

    fun setDuration(time: Long): AttributeBuilder {
        // Zero is accepted; only negative durations are rejected, and the config is left untouched
        // when they are.
        if (time < 0) {
            throw IllegalArgumentException("Given a negative duration: " + time)
        }
        (target as ShimmerConfig).animationDuration = time
        return self()
    }

    fun setIntensity(value: Float): AttributeBuilder {
        // Only negatives are rejected here; applyGradientLayout caps intensity at 1 where it
        // matters for the stop positions.
        if (value < 0) {
            throw IllegalArgumentException("Given invalid intensity value: " + value)
        }
        (target as ShimmerConfig).intensity = value
        return self()
    }

    fun setAlpha(alpha: Float): AttributeBuilder {
        var alpha = alpha
        // Out-of-range input is clamped rather than rejected, then written into the top byte of
        // highlightColor while the low 24 colour bits are kept. For example, 0.5 becomes 127
        // (toInt truncates 127.5), and 1.7 clamps to 1 and becomes 255.
        alpha = min(1.0f, max(0.0f, alpha))
        val intAlpha = (alpha * 255f).toInt()
        val config: ShimmerConfig = target as ShimmerConfig
        config.highlightColor = (intAlpha shl 24) or (config.highlightColor and 0x00ffffff)
        return self()
    }

    fun setRepeatDelay(repeatDelay: Long): AttributeBuilder {
        if (repeatDelay < 0) {
            throw IllegalArgumentException("Given a negative repeat delay: " + repeatDelay)
        }
        (target as ShimmerConfig).repeatDelay = repeatDelay
        return self()
    }

    /**
     * Each attribute index is read only when present, so absent attributes keep the config's
     * current values. A null array throws at a!!. An invalid value throws IllegalArgumentException
     * after earlier fields have already been written, because nothing is rolled back.
     */
    fun applyAttributes(a: TypedArray?): AttributeBuilder {
        val config: ShimmerConfig = target as ShimmerConfig
        if (a!!.hasValue(3)) {
            config.clipToChildren = a.getBoolean(3, config.clipToChildren)
        }
        if (a.hasValue(0)) {
            config.autoStart = a.getBoolean(0, config.autoStart)
        }
        if (a.hasValue(1)) {
            //noinspection Range
            run {
                // Same clamp-and-shift as setAlpha, but applied to baseColor's alpha byte. For
                // example, an opacity of 0.3 gives an alpha of 76.
                val fallbackOpacity =
                    min(1.0f, max(0.0f, a.getFloat(
                        1,
                        0.3f
                    )))
                val fallbackAlpha: Int = (fallbackOpacity * 255f).toInt()
                config.baseColor = (fallbackAlpha shl 24) or (config.baseColor and 0x00ffffff)
            }
        }
        if (a.hasValue(11)) {
            //noinspection Range
            this.setAlpha(a.getFloat(11, 1.0f))
        }
        if (a.hasValue(7)) {
            // Routed through setDuration so that a negative attribute throws; the current duration
            // is passed as the default, narrowed to Int.
            this.setDuration(a.getInt(7, config.animationDuration.toInt()).toLong())
        }
        if (a.hasValue(14)) {
            config.repeatCount = a.getInt(14, config.repeatCount)
        }
        if (a.hasValue(15)) {
            this.setRepeatDelay(a.getInt(15, config.repeatDelay.toInt()).toLong())
        }
        if (a.hasValue(16)) {
            config.repeatMode = a.getInt(16, config.repeatMode)
        }
        if (a.hasValue(5)) {
            // Values 1 to 3 are kept, and anything else, including negatives, collapses to 0.
            config.direction = when (a.getInt(5, config.direction)) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }
        }
        if (a.hasValue(17)) {
            // Any shape other than 1 is stored as 0, which matches the two branches in
            // applyGradientLayout.
            config.shape =
                if ((a.getInt(17, config.shape) == 1)) 1 else 0
        }
        if (a.hasValue(6)) {
            //noinspection Range
            val `val` = a.getFloat(6, config.dropoff)
            if (`val` < 0) {
                throw IllegalArgumentException("Given invalid dropoff value: " + `val`)
            }
            config.dropoff = `val`
        }
        if (a.hasValue(9)) {
            //noinspection Range
            val `val` = a.getDimensionPixelSize(9, config.fixedWidth)
            if (`val` < 0) {
                throw IllegalArgumentException("Given invalid width: " + `val`)
            }
            config.fixedWidth = `val`
        }
        if (a.hasValue(8)) {
            //noinspection Range
            val `val` = a.getDimensionPixelSize(8, config.fixedHeight)
            if (`val` < 0) {
                throw IllegalArgumentException("Given invalid height: " + `val`)
            }
            config.fixedHeight = `val`
        }
        if (a.hasValue(13)) {
            //noinspection Range
            this.setIntensity(a.getFloat(13, config.intensity))
        }
        if (a.hasValue(19)) {
            //noinspection Range
            val `val` = a.getFloat(19, config.widthRatio)
            if (`val` < 0) {
                throw IllegalArgumentException("Given invalid width ratio: " + `val`)
            }
            config.widthRatio = `val`
        }
        if (a.hasValue(10)) {
            //noinspection Range
            val `val` = a.getFloat(10, config.heightRatio)
            if (`val` < 0) {
                throw IllegalArgumentException("Given invalid height ratio: " + `val`)
            }
            config.heightRatio = `val`
        }
        // Tilt is the only float here stored without any range check.
        if (a.hasValue(18)) {
            //noinspection Range
            config.tilt = a.getFloat(18, config.tilt)
        }
        return self()
    }

    /**
     * Overwrites the config's own colors and positions arrays in place and returns that same
     * config, so it must run after all colour, intensity and dropoff changes; both arrays need at
     * least four slots.
     */
    fun applyGradientLayout(): ShimmerConfig {
        val config: ShimmerConfig = target as ShimmerConfig
        val colors: IntArray = config.colors
        if (config.shape != 1) {
            colors[0] = config.baseColor
            colors[1] = config.highlightColor
            colors[2] = config.highlightColor
            colors[3] = config.baseColor
        } else {
            // Shape 1 puts the highlight first and fades out towards the end.
            colors[0] = config.highlightColor
            colors[1] = config.highlightColor
            colors[2] = config.baseColor
            colors[3] = config.baseColor
        }
        val positions: FloatArray = config.positions
        if (config.shape != 1) {
            // Stops are laid out symmetrically around the centre.
            val base: Float = (1f - config.intensity - config.dropoff)
            val edgeMin: Float = max(base / 2.0f, 0.0f)
            positions[0] = edgeMin
            positions[1] = max(
                ((1f - config.intensity - 0.001f) / 2.0f),
                0.0f
            )
            positions[2] = min(
                ((config.intensity + 1f + 0.001f) / 2.0f),
                1.0f
            )
            positions[3] = min(
                ((config.intensity + 1f + config.dropoff) / 2.0f),
                1.0f
            )
        } else {
            // Example with intensity 0.2 and dropoff 0.5: the stops are 0, 0.2, 0.7 and 1, and the
            // min calls keep the middle two at or below 1.
            positions[0] = 0f
            positions[1] = min(config.intensity, 1.0f)
            positions[2] = min((config.intensity + config.dropoff), 1.0f)
            positions[3] = 1f
        }
        return config
    }

    /**
     * No-op by default; getOrCreateList calls it once per name, when that name's list is first
     * created.
     */
    open fun onNameAdded(name: String) {
    }

    /**
     * No-op by default; called once for each value added.
     */
    open fun onValueAdded(value: String) {
    }

    /**
     * The hook fires before the new list is stored, so an override that reads the map does not yet
     * see the key.
     */
    fun getOrCreateList(key: String): MutableList<String> {
        val values: MutableMap<String, MutableList<String>> =
            target as MutableMap<String, MutableList<String>>
        var valueList: MutableList<String>? = values[key]
        if (valueList == null) {
            valueList = mutableListOf<String>()
            onNameAdded(key)
            values[key] = valueList!!
        }
        return valueList
    }

    fun getValues(name: String): MutableList<String>? {
        return (target as Map<String, MutableList<String>>).get(name)
    }

    /**
     * Returns null both for an unknown name and for a name whose list is empty.
     */
    fun getFirstValue(key: String): String? {
        val list: MutableList<String>? = getValues(key)
        return if (list != null) list.firstOrNull() else null
    }

    fun addValue(name: String, value: String) {
        // The value hook fires before getOrCreateList, so for a new name the hook order is value
        // then name, the reverse of addAllValues.
        onValueAdded(value)
        val list: MutableList<String> = getOrCreateList(name)
        list.add(value)
    }

    /**
     * Even an empty values iterable creates the list and fires onNameAdded for the name.
     */
    override fun addAllValues(values: Iterable<String>, name: String) {
        val list: MutableList<String> = getOrCreateList(name)
        for (value in values) {
            onValueAdded(value)
            list.add(value)
        }
    }

    /**
     * These overloads all forward to log with empty trailing arguments; only logWarningWithCause
     * fills the third one.
     */
    fun logVerbose(message: String?) {
        log(Log.VERBOSE, message, null, null, null)
    }

    fun logVerbose(arg0: Any?, message: String?) {
        log(Log.VERBOSE, message, arg0, null, null)
    }

    fun logDebug(arg0: Any?, message: String?) {
        log(Log.DEBUG, message, arg0, null, null)
    }

    fun logWarning(message: String?) {
        log(Log.WARN, message, null, null, null)
    }

    fun logWarning(arg: Any?, message: String?) {
        log(Log.WARN, message, arg, null, null)
    }

    fun logError(message: String?) {
        log(Log.ERROR, message, null, null, null)
    }

    fun logError(arg: Any?, message: String?) {
        log(Log.ERROR, message, arg, null, null)
    }

    fun logWarningWithCause(message: String?, arg0: Any?, exception: Serializable?) {
        log(Log.WARN, message, arg0, exception, null)
    }

    fun log(level: Int, message: String?, arg0: Any?, arg1: Any?, arg2: Serializable?) {
        // A null target or a hub without a logger leads to the else branch, which only prints to
        // logcat.
        val logger: AnalyticsLogger? = (target as ServiceHub?)?.logger
        if (logger != null) {
            val tag: String = ConfigFlags.logTag.value() as String
            if (Log.isLoggable(tag, level)) {
                Log.println(level, tag, formatLogMessage(message, arg0, arg1, arg2))
            }
            // Log.WARN is 5 and Log.ERROR is 6, so only warnings and errors are also written to
            // the persisted log, under the logger's lock.
            if (level >= Log.WARN) {
                synchronized(logger) {
                    Guard.checkNotNull(message)
                    // 'C' when called on the host thread, 'c' otherwise.
                    val threadMarker: Char =
                        if ((logger.target as ServiceHub).threadHost.isOnThread()) 'C' else 'c'
                    // The event joins "3", the character at index level of the literal, the thread
                    // marker, the version and the formatted message with its arguments.
                    var event: String =
                        "3" + "01VDIWEA?"[level] + threadMarker + LogConstants.VERSION + ":" + formatLogMessage(
                            message,
                            AnalyticsLogger.getDisplayString(arg0),
                            AnalyticsLogger.getDisplayString(arg1),
                            AnalyticsLogger.getDisplayString(arg2)
                        )
                    // Events longer than 1024 characters are cut to their first 1024.
                    if (event.length > 1024) {
                        event = event.substring(0, 1024)
                    }

                    val storedLog: PersistedLog? = (logger.target as ServiceHub).pendingLog
                    val pendingEntry: PersistedLog? =
                        if (storedLog != null && storedLog.isReady) storedLog else null
                    // When there is no pending log or it is not ready, the event is dropped
                    // silently; returning here also releases the lock.
                    if (pendingEntry == null) {
                        return
                    }
                    pendingEntry.writer.write(event)
                }
            }
        } else {
            val tag: String = ConfigFlags.logTag.value() as String
            if (Log.isLoggable(tag, level)) {
                Log.println(level, tag, formatLogMessage(message, arg0, arg1, arg2))
            }
        }
    }

    override fun createHandle(registry: LoaderRegistry?): Loader? {
        // The registry argument is not used; each call builds a new MappedLoader over target with
        // the argument 2.
        return MappedLoader(target as LoaderSource?, 2)
    }

    /**
     * The explicit flag must agree with the tagged object's explicitness, or this throws
     * IllegalStateException. On the implicit path, explicitness 3 wraps the decoded object in a
     * constructed form chosen by encoding, and 4 sends it to encodeConstructed or encodePrimitive.
     * Any other value is checked directly. Both hooks throw unless a subclass overrides them. The
     * result is always checked against the target Class before it is returned.
     */
    fun decodeTagged(tagged: TaggedObject, explicit: Boolean): EncodedObject {
        TagChecks.checkContextTag(tagged)
        val st: Int = tagged.explicitness
        val decoder: Encodable = tagged.baseObject
        var tag: EncodedObject
        if (explicit) {
            if (!tagged.isExplicit()) {
                throw IllegalStateException("object implicit - explicit expected.")
            }
            tag = decoder.toEncodedObject()
            checkInstanceOf(tag)
        } else {
            // An explicitness of 1 marks an explicit object, which the implicit path refuses.
            if (1 == st) {
                throw IllegalStateException("object explicit - implicit expected.")
            }
            tag = decoder.toEncodedObject()
            if (st != 3) {
                if (st != 4) {
                    checkInstanceOf(tag)
                } else if (tag is ConstructedObject) {
                    tag = encodeConstructed(tag)
                } else {
                    tag = encodePrimitive(tag as PrimitiveObject)
                }
            } else {
                // Encoding 0 selects InputController, 1 selects StrictSequence and anything else
                // selects LooseSequence; both sequence types start with cachedLength set to -1.
                val constructed: ConstructedObject = when (tagged.encoding) {
                    0 -> InputController(tag)
                    1 -> {
                        val sequence = StrictSequence(tag)
                        sequence.cachedLength = -1
                        sequence
                    }

                    else -> {
                        val sequence = LooseSequence(tag)
                        sequence.cachedLength = -1
                        sequence
                    }
                }
                tag = encodeConstructed(constructed)
            }
        }
        checkInstanceOf(tag)
        return tag
    }

    open fun encodeConstructed(w: ConstructedObject?): EncodedObject {
        throw IllegalStateException("unexpected implicit constructed encoding")
    }

    open fun encodePrimitive(w0: PrimitiveObject?): EncodedObject {
        throw IllegalStateException("unexpected implicit primitive encoding")
    }

    open fun checkInstanceOf(tag: EncodedObject?) {
        // Here target must be a Class, and the decoded object passes only if it is an instance of
        // it.
        if (!(target as Class<*>).isInstance(tag)) {
            throw IllegalStateException("unexpected object: " + tag!!.javaClass.getName())
        }
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        val set = (target as Map<String, List<String>>).entries
        // A read-only view: the caller cannot change it, but later changes to the underlying map
        // still show through.
        return Collections.unmodifiableSet(set)
    }

    fun flush() {
        val session: Session = (target as MeasurementService).session
        // The session goes through MeasurementService.checkActive before it is flushed.
        MeasurementService.checkActive(session)
        session.flush()
    }

    fun enqueue(item: QueuedItem) {
        val queue = target as ArrayDeque<QueuedItem>
        // Once 20 items are queued, further items are dropped without any signal; the deque itself
        // could grow, so this check is what caps it.
        if (queue.size < 20) {
            queue.offer(item)
        }
    }

    companion object {
        @JvmStatic
        fun clearBuilder(builder: StringBuilder?) {
            // A null builder is ignored; otherwise its contents are cleared in place and the same
            // instance can be reused.
            if (builder != null) {
                builder.delete(0, builder.length)
            }
        }

        @JvmStatic
        fun formatLogMessage(message: String?, arg0: Any?, arg1: Any?, arg2: Any?): String {
            val first = toDisplayString(arg0)
            val second = toDisplayString(arg1)
            val third = toDisplayString(arg2)
            val builder = StringBuilder()
            var separator = ""
            if (!TextUtils.isEmpty(message)) {
                builder.append(message)
                separator = ": "
            }
            if (!TextUtils.isEmpty(first)) {
                builder.append(separator)
                builder.append(first)
                separator = ", "
            }
            if (!TextUtils.isEmpty(second)) {
                builder.append(separator)
                builder.append(second)
                separator = ", "
            }
            if (!TextUtils.isEmpty(third)) {
                builder.append(separator)
                builder.append(third)
            }
            return builder.toString()
        }

        @JvmStatic
        fun toDisplayString(value: Any?): String {
            // Null becomes an empty string, so formatLogMessage skips it; every other value ends
            // up as its toString text.
            if (value == null) {
                return ""
            }
            if (value is String) {
                return value
            }
            if (value is Boolean) {
                if (value == true) {
                    return "true"
                }
                return "false"
            }
            if (value is Throwable) {
                return value.toString()
            }
            return value.toString()
        }
    }
}
