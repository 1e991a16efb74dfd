package regions

/**
 * The 27 Brazilian federative units, by their two-letter code, in alphabetical order: the choices
 * of the UF picker on the monthly parking billing address.
 */
object StateList {
    val ufs: List<String> = listOf(
        "AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG", "MS", "MT", "PA",
        "PB", "PE", "PI", "PR", "RJ", "RN", "RO", "RR", "RS", "SC", "SE", "SP", "TO"
    )
}
