package br.com.dormerix.zonaazul.model

/**
 * An item of a list with sticky month headers: typeCel tells the adapter which row it is (0 for a
 * header).
 */
interface Sticky {
    var typeCel: Int
}
