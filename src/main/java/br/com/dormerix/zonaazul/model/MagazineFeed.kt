package br.com.dormerix.zonaazul.model

/** An article entry of the magazine feed (read with Gson); its slug opens the article. */
data class MagazineFeed(val slug: String? = null)
