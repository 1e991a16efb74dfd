package br.com.dormerix.zonaazul.model.help.center

/**
 * One help-center category: its id, name and title, its header and its articles.
 */
class HelpCategory {
    var id: String? = null
    var category: String? = null
    var title: String? = null
    var header: HelpCategoryHeader? = null
    var items: List<HelpCategoryItem>? = null
}
