/*
 * Pairs a non-null string id with an optional Long value.
 */
package app.api.callback

class IdLongPair(
    val id: String,
    val value: Long?,
)
