package br.com.dormerix.zonaazul.model.help.center

/**
 * The help center's start page: its header and the categories it lists.
 */
class HelpCategories {
    var header: HelpCategoryHeader? = null
    var items: List<HelpCategoryItem>? = null
}
