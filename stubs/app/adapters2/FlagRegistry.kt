// Stand-in for Google Play services measurement's flag registry and its flag-source interface (library
// internals that the R8-merged app code names app.adapters2.FlagRegistry / FlagSource; the served
// play-services-measurement jars keep them private under obfuscated names). The registry keeps the
// flag sources that register with it; each source reads one flag.
package app.adapters2

/** Reads the value of one measurement flag. */
interface FlagSource {
    val value: Any?
}

object FlagRegistry {
    @JvmField
    val flags: MutableList<FlagSource> = ArrayList()
}
