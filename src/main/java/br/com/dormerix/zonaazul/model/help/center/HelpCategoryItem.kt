package br.com.dormerix.zonaazul.model.help.center

/**
 * One entry of a help-center list: a category of the start page or an article of a category (the
 * id of an article opens it in the help content).
 */
class HelpCategoryItem(
    var id: String? = null,
    var title: String? = null,
    var image: String? = null,
    var description: String? = null,
    var type: String? = null
)
