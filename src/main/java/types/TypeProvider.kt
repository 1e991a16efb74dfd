package types

/** Tells which type it handles. */
interface TypeProvider {
    val supportedType: Int
}
