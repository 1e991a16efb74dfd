package br.com.dormerix.zonaazul.model

import io.realm.RealmObject

/**
 * A colour of the app's theme that the server gives (a city's accent colour, a card's colours),
 * kept in Realm with its city. Nothing in the app reads its parts yet: the screens pass it whole.
 */
open class ThemeColor : RealmObject()
