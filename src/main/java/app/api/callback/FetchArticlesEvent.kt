package app.api.callback

/**
 * A page of the magazine's article search (GET article/search): the tag, the category, the text
 * searched and the page. Answered by MagazineResultEvent or ArticleSearchFailedEvent.
 */
class FetchArticlesEvent(
    val tag: String?,
    val category: String?,
    val query: String?,
    val page: Int,
)
