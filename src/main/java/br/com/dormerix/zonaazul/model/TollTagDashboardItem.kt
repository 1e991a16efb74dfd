package br.com.dormerix.zonaazul.model

import com.google.gson.JsonObject

/**
 * A toll-tag statement entry: a passage, recharge or balance line (type; a month header has only
 * createdAt), where (merchant name, place type, coordinates), and the dispute opened on it or
 * whether one can be opened. The statement screen fills formattedDate and formattedLabel for the
 * list. Handed to the receipt as "tollTagDashboardItem", parceled as its JSON.
 */
data class TollTagDashboardItem @JvmOverloads constructor(
    var createdAt: String? = null,
    var id: Long? = null,
    var type: String? = null,
    var merchantName: String? = null,
    var placeType: String? = null,
    var merchantLatitude: Double? = null,
    var merchantLongitude: Double? = null,
    var dispute: JsonObject? = null,
    var canOpenDispute: Boolean? = null,
    var formattedDate: String? = null,
    var formattedLabel: String? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<TollTagDashboardItem>()
    }
}
