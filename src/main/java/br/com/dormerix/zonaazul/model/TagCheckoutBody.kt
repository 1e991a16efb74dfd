package br.com.dormerix.zonaazul.model

/**
 * The toll-tag checkout body (TollTagApi): where the purchase comes from (origin: TAG_REQUEST,
 * TAG_MANUAL, TOLL...), the payment, the credit recharge, and the tag order or, in the taxi flow,
 * the tag request; replaceReason when a tag is replaced. The tag screens pass it between them as
 * the "tagRequestBody" / "tagCheckoutBody" extras, parceled as its JSON (as they build it).
 */
class TagCheckoutBody(
    var origin: String? = null,
    var recharge: Recharge? = null,
    var payment: TollTagCreditBody? = null,
    var tagOrder: TagOrder? = null,
    var tagRequest: TagRequest? = null,
    var replaceReason: String? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<TagCheckoutBody>()
    }
}
