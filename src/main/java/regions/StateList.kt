package regions

/**
 * The 27 Brazilian federative units, by their two-letter code, in alphabetical order: the choices
 * of the UF pickers (monthly parking billing address, bank slip address); and the month names that
 * a review date shows as month/year, indexed by Calendar.MONTH.
 */
object StateList {
    val ufs: List<String> = listOf(
        "AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG", "MS", "MT", "PA",
        "PB", "PE", "PI", "PR", "RJ", "RN", "RO", "RR", "RS", "SC", "SE", "SP", "TO"
    )

    val months: List<String> = listOf(
        "Jan", "Fev", "Mar", "Abr", "Mai", "Jun", "Jul", "Ago", "Set", "Out", "Nov", "Dez"
    )
}
