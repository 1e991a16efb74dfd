package br.com.dormerix.zonaazul.model

/**
 * An inbox message as ApiService3.fetchItem returns it: its id, title and HTML body.
 */
class InboxItem {
    var id: String? = null
    var title: String? = null
    var body: String? = null
}
