package br.com.dormerix.zonaazul.model

/**
 * An inbox message as InboxApi.fetchItem returns it: its id, title and HTML body; the inbox list also sends its
 * status ("UNREAD" until read) and its type, whose banner is fetched before the list shows.
 */
class InboxItem {
    var id: String? = null
    var title: String? = null
    var body: String? = null
    var status: String? = null
    var type: Type? = null

    class Type {
        var bannerUrl: String? = null
    }
}
