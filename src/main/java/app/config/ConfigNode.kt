/*
 * Holds five untyped slots whose meaning depends on the kind passed to the constructor. For kind 2
 * they store parts of a flat parameter map: putValue fills owner, addListEntry fills last,
 * previous and next hold lists, and buildMap merges them all with numbered prefixes. The secondary
 * constructor makes a kind-1 observable value, where notifyChanged uses the lock in last, keeps
 * the current value in next and posts the listener set in previous to the executor in owner. For
 * tree use, appendChild and unlink treat the slots as parent, first child, last child and sibling
 * links.
 */
package app.config

import android.content.Context
import android.text.TextUtils
import app.sheet.DispatchRunnable2
import app.util.ParamFormatter
import com.google.firebase.messaging.s_2
import concurrency.MainThreadExecutor
import params.ParamBucket
import params.ParamEntry
import params.ParamMap

/**
 * Base for several kinds of node chosen by [type]. The slot fields are shared: depending on
 * the kind they hold hit parameters, tree links, or an observed value with its listeners.
 */
abstract class ConfigNode(type: Int) {
    @JvmField
    val type: Int
    @JvmField
    var owner: Any? = null
    @JvmField
    var first: Any? = null
    @JvmField
    var last: Any? = null
    @JvmField
    var previous: Any? = null
    @JvmField
    var next: Any? = null

    /**
     * This body runs after init, which has already set every slot to null for kind 1, so these
     * assignments are the final state. The plain object in last serves only as the lock for
     * notifyChanged.
     */
    constructor(context: Context, executor: MainThreadExecutor) : this(1) {
        owner = executor
        first = context.applicationContext
        last = Any()
        previous = LinkedHashSet<Any?>()
    }

    init {
        this.type = type
        when (type) {
            2 -> {
                owner = HashMap<Any?, Any?>()
                last = HashMap<Any?, Any?>()
                previous = ArrayList<Any?>()
                next = ArrayList<Any?>()
            }

            else -> {
                owner = null
                first = null
                last = null
                previous = null
                next = null
            }
        }
    }

    abstract fun prepare()

    abstract fun release()

    abstract val content: Any?

    open fun appendChild(n: ConfigNode) {
        // Detaching the node first keeps its old parent's child links correct when a node is
        // moved. This step relies on last holding a ConfigNode or null.
        n.unlink()
        n.setParent(this)
        val tail = last as ConfigNode?
        if (tail != null) {
            tail.next = n
            n.previous = tail
            last = n
        } else {
            first = n
            last = n
        }
    }

    open fun unlink() {
        // A node without a previous sibling was its parent's first child, so the parent's head
        // moves to the next node. The tail is handled the same way below.
        val prev = previous as ConfigNode?
        if (prev != null) {
            prev.next = next as ConfigNode?
        } else {
            val p = owner as ConfigNode?
            if (p != null) {
                p.first = next as ConfigNode?
            }
        }
        val nextNode = next as ConfigNode?
        if (nextNode != null) {
            nextNode.previous = prev
        } else {
            val p = owner as ConfigNode?
            if (p != null) {
                p.last = prev
            }
        }
        owner = null
        next = null
        previous = null
    }

    open fun getParent(): ConfigNode? {
        return owner as ConfigNode?
    }

    open fun setParent(n: ConfigNode?) {
        owner = n
    }

    open fun putValue(key: String?, value: String?) {
        (owner as HashMap<Any?, Any?>)[key] = value
    }

    open fun notifyChanged(value: Any?) {
        synchronized(last!!) {
            val current = next
            // An equal repeated value posts nothing. A null value sent while the current value is
            // null still dispatches every time. Listeners are copied under the lock, so each
            // dispatch sees a fixed snapshot.
            if (current == null || current != value) {
                next = value
                val listeners = (previous as LinkedHashSet<*>).toList()
                (owner as MainThreadExecutor).executor.execute(
                    DispatchRunnable2(
                        11,
                        listeners,
                        this
                    )
                )
            }
        }
    }

    abstract fun onMessageReceived(message: s_2?)

    open fun buildMap(): HashMap<Any?, Any?> {
        // Later putAll calls overwrite keys that are already present. Values from first, then the
        // promo buckets, the promotions and the lists, win over entries added by putValue.
        val map = HashMap<Any?, Any?>(owner as HashMap<Any?, Any?>)

        val content = first as ParamMap?
        if (content != null) {
            map.putAll(HashMap(content.values as Map<Any?, Any?>))
        }

        val promos = previous as ArrayList<*>
        var i = 0
        var promoIdx = 1
        while (i < promos.size) {
            val bucket = promos[i++]
            // Indices start at 1, so the keys of the third bucket get the prefix formatted from 3
            // and "&promo".
            val prefix =
                ParamFormatter.format(promoIdx, "&promo")
            val prefixed = HashMap<Any?, Any?>()
            for (entry in ((bucket as ParamBucket).values as Map<*, *>).entries) {
                prefixed[prefix + (entry.key as String?)] = entry.value as String?
            }
            map.putAll(prefixed)
            promoIdx++
        }

        val promotions = next as ArrayList<*>
        i = 0
        var prIdx = 1
        while (i < promotions.size) {
            val promotion = promotions[i++]
            val prefix = ParamFormatter.format(prIdx, "&pr")
            map.putAll((promotion as ParamEntry).prefixed(prefix))
            prIdx++
        }

        var listIdx = 1
        // List numbers follow HashMap iteration order, not the order in which the lists were
        // created. Each item gets the list prefix plus its own 1-based pi index.
        for (entry in (last as HashMap<Any?, Any?>).entries) {
            val list = entry.value as List<*>
            val prefix = ParamFormatter.format(listIdx, "&il")
            var pi = 1
            for (param in list) {
                val inner = ParamFormatter.format(pi, "pi")
                map.putAll((param as ParamEntry).prefixed(prefix + inner))
                pi++
            }
            // The unnamed list, which addListEntry stores under the empty key, gets its items but
            // no nm entry.
            if (!TextUtils.isEmpty(entry.key as CharSequence?)) {
                val key = entry.key as String
                map[prefix + "nm"] = key
            }
            listIdx++
        }
        return map
    }

    open fun describe(): String {
        return ""
    }

    override fun toString(): String {
        return if (type == 0) javaClass.simpleName + "{" + describe() + "}"
        else super.toString()
    }

    open fun addListEntry(entry: ParamEntry?, listName: String?) {
        val map = last as HashMap<Any?, Any?>
        var key = listName
        // A null name maps to the empty-key list, so all unnamed entries share one list.
        if (key == null) {
            key = ""
        }
        if (!map.containsKey(key)) {
            map[key] = ArrayList<Any?>()
        }
        (map[key] as MutableList<Any?>).add(entry)
    }
}
