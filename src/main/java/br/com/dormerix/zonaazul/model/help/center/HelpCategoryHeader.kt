package br.com.dormerix.zonaazul.model.help.center

/**
 * The top of a help-center page: two lines of text and its picture, one URL per screen density
 * key.
 */
class HelpCategoryHeader {
    var line1: String? = null
    var line2: String? = null
    var image: Map<String, String>? = null
}
