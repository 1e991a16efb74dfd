package listeners

/** What a search bar tells its screen: the query as typed, the query submitted, and a cleared field. */
interface SearchBarListener {
    fun onQueryChanged(query: String?)

    fun onQuerySubmitted(query: String?)

    fun onSearchCleared()
}
