package br.com.dormerix.zonaazul.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A city the app serves: its id (sent as X-City-ID), name, code (X-City), state (UF), the bounds
 * of its parking area and its public parking settings. Kept as the selected city (SessionManager3), and
 * offered in the city selector.
 */
open class City @JvmOverloads constructor(
    @PrimaryKey var id: String? = null,
    var city: String? = null,
    var cityCode: String? = null,
    var state: String? = null,
    var publicParkingConfig: PublicParkingConfig? = null,
    var boundsFormat: String? = null,
) : RealmObject(), Comparable
