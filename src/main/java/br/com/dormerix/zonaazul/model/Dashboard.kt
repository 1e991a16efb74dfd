package br.com.dormerix.zonaazul.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A card of the home dashboard as the server sends it (its id, how it opens, its texts, badge,
 * image and layout settings, the stack of cards it groups), kept in Realm. The home screen fills
 * the missing values from its JSON card config and attaches the vehicle, the user and the widget it
 * shows. Parceled as its JSON.
 */
open class Dashboard(
    @field:PrimaryKey
    var id: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var badgeText: String? = null,
    var badgeStyle: String? = null,
    var imageUrl: String? = null,
    var imageRenderingMode: String? = null,
    var status: String? = null,
    var statusText: String? = null,
    var statusColor: String? = null,
    var backgroundColor: String? = null,
    var theme: String? = null,
    var style: String? = null,
    var type: String? = null,
    var url: String? = null,
    var profileDataRequirement: ProfileDataRequirement? = null,
    var contentLayout: String? = null,
    var interfaceStyleImage: String? = null,
    var aspectRatio: Float? = null,
    var aspectRatioKey: String? = null,
    var imageKey: String? = null,
    var imageScaleType: String? = null,
    var contentKey: String? = null,
    var inboxId: String? = null,
    var stack: DashboardStack? = null,
) : RealmObject(), JsonParcelable {
    var vehicle: Vehicle? = null
    var user: User? = null
    var widget: String? = null

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Dashboard>()
    }
}
