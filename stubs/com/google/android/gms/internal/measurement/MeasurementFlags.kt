// Stand-in for Google Play services measurement's flag holders, under the obfuscated names that
// R8-merged app code reads (c9_2, d9_2, e9_2, g7_2, i7_2, q8_2, s8). The served
// play-services-measurement jars hold these flags only in private fields of other obfuscated classes,
// with defaults that phenotype may override on a device; nothing here can read them. Each flag here
// is unset: a Boolean flag reads false, a Long flag 0, a String flag null.
package com.google.android.gms.internal.measurement

/** One measurement flag; [b] reads its value, here always its unset state. */
class MeasurementFlag<T>(private val unset: T) {
    fun b(): T = unset
}

/** Holds the flags object of one flag group; [get] hands it out. */
class FlagsSupplier<T>(@JvmField val a: T) {
    fun get(): T = a
}

/** Flag group read through g7_2. */
object i7_2 {
    @JvmField val h = MeasurementFlag<String?>(null)
    @JvmField val K = MeasurementFlag(0L)
    @JvmField val u0 = MeasurementFlag<String?>(null)
    @JvmField val v0 = MeasurementFlag(0L)
}

object g7_2 {
    @JvmField val b = FlagsSupplier(i7_2)
}

/** Flag group read through q8_2. */
object s8 {
    @JvmField val a = MeasurementFlag(false)
}

object q8_2 {
    @JvmField val b = FlagsSupplier(s8)
}

/** Flag group read through c9_2. */
class d9_2

object e9_2 {
    @JvmField val a = MeasurementFlag(false)
}

class c9_2 {
    @JvmField val a = FlagsSupplier<Any>(d9_2())

    companion object {
        @JvmField val b = c9_2()
    }
}
