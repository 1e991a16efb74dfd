/*
 * Adapts the g0_2 superclass to two roles fixed at construction: the ConfigManager constructor
 * sets kind 0 and the maxSize/EventBridge constructor sets kind 1. Each override switches on kind,
 * handles its own role and otherwise defers to the superclass. As a result, kind 0 customizes only
 * a, and kind 1 only b and g. The owner field must match kind, because every branch casts it
 * without checking.
 */
package app.adapters2

import androidx.collection.g0_2

import bridge.EventBridge
import entries.EntryKey
import entries.EntryValue
import handlers.RemovalHandler
import validation.Validate

// kind 0 loads EES configs from the database on a cache miss; kind 1 sizes entries and reports removals
class GuardedLruCache : g0_2<Any, Any> {

    /**
     * Fixed per instance; 0 and 1 are the only values any constructor sets.
     */
    val kind: Int
    /**
     * Holds the ConfigManager for kind 0 and the EventBridge for kind 1.
     */
    val owner: Any

    /**
     * Passes 20 in the position where the other constructor passes maxSize.
     */
    constructor(configManager: ConfigManager) : super(20) {
        kind = 0
        owner = configManager
    }

    override fun a(key: Any): Any? {
        when (kind) {
            0 -> {
                val appId: String = key as String
                Validate.notEmpty(appId)
                val configManager: ConfigManager = owner as ConfigManager
                configManager.checkOnWorkerThread()
                Validate.notEmpty(appId)
                val database = configManager.service.database
                ComponentChecks.checkInitialized(database)
                val record = database.readConfig(appId)
                val config: com.google.android.gms.internal.measurement.e0_2?
                if (record == null) {
                    config = null
                } else {
                    val logger = (configManager.runtime as MeasurementRuntime).logger
                    MeasurementRuntime.ensureInitialized(logger)
                    logger.verbose.log(appId, "Populate EES config from database on cache miss. appId")
                    // The stored bytes are parsed and put before the lookup below, so that lookup
                    // sees whatever eesCache holds for appId afterwards.
                    configManager.putConfig(appId, configManager.parseConfig(appId, record.data as ByteArray))
                    val cache: g0_2<*, *> = configManager.eesCache
                    val linkedHashMap: LinkedHashMap<Any?, Any?>
                    // Entries of eesCache are copied into a new map while cache.c's monitor is
                    // held; the appId lookup then runs on that copy outside the lock, and a
                    // missing entry yields null.
                    synchronized(cache.c) {
                        val size = cache.b.a.entries.size
                        linkedHashMap = LinkedHashMap(size)
                        for (next in cache.b.a.entries) {
                            linkedHashMap.put(next.key, next.value)
                        }
                    }
                    config = linkedHashMap.get(appId) as com.google.android.gms.internal.measurement.e0_2?
                }
                return config
            }
            else -> {
                return super.a(key)
            }
        }

    }

    /**
     * Kind 1 reports the old entry's value, extras and size to the bridge's RemovalHandler;
     * newValue is not passed on.
     */
    override fun b(key: Any, oldValue: Any, newValue: Any?) {
        when (kind) {
            1 -> {
                val entryKey: EntryKey = key as EntryKey
                val entry: EntryValue = oldValue as EntryValue
                ((owner as EventBridge).handler as RemovalHandler).onRemoved(
                    entryKey,
                    entry.value,
                    entry.extras,
                    entry.size
                )
                return
            }
            else -> {
                super.b(key, oldValue, newValue)
                return
            }
        }

    }

    /**
     * Kind 1 weighs each entry by its own size field, so an EntryValue with size 512 returns 512.
     */
    override fun g(key: Any, value: Any): Int {
        when (kind) {
            1 -> {
                return (value as EntryValue).size
            }
            else -> {
                return super.g(key, value)
            }
        }

    }

    constructor(maxSize: Int, eventBridge: EventBridge) : super(maxSize) {
        kind = 1
        owner = eventBridge
    }

}
