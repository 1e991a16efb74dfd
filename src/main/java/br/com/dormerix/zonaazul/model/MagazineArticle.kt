package br.com.dormerix.zonaazul.model

/**
 * A magazine article (GET the article by slug): its post, shown in order as media, first category,
 * title, excerpt, author, dates, content blocks, tags and related links.
 */
data class MagazineArticle(val post: Post? = null) {

    data class Post(
        val featuredMedia: String? = null,
        val categories: List<Category>? = null,
        val title: String? = null,
        val excerpt: String? = null,
        val author_name: String? = null,
        val date: String? = null,
        val modified: String? = null,
        val content: List<Any?>? = null,
        val tags: List<Any?>? = null,
        val related: List<Any?>? = null,
    )

    data class Category(val name: String? = null)
}
