package br.com.dormerix.zonaazul.model

import io.realm.RealmList
import io.realm.RealmObject

/** The cards a home dashboard card groups (Dashboard.stack), kept in Realm with it. */
open class DashboardStack(
    var items: RealmList<Dashboard>? = null,
) : RealmObject()
