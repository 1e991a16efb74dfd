package br.com.dormerix.zonaazul.model

/**
 * The fixed secondary menus by name. The lists are the shared ones of SubMenuKt, so a change that
 * a screen makes to one is seen by the next screen that asks for it.
 */
object SubMenuRepo {
    /** The menu named type ("HELP", "PAYMENT", "DISCOUNT", "LABS"), or null for any other name. */
    fun getList(type: String?): MutableList<SubMenu>? = when (type) {
        "HELP" -> SubMenuKt.getHelpList()
        "PAYMENT" -> SubMenuKt.getPaymentList()
        "DISCOUNT" -> SubMenuKt.getDiscountList()
        "LABS" -> SubMenuKt.getLabsList()
        else -> null
    }
}
