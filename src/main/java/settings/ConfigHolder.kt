package settings

/** A configuration value: a count and a flag byte. */
class ConfigHolder(val count: Int, val flags: Byte) {
    companion object {
        @JvmField
        val shared = ConfigHolder(0, 0)
    }
}
