package viewmodel

/** The kind of recharge the tag recharge screen asks for; code is what the order carries. */
enum class TagRechargeType(val code: String) {
    REGULAR("REGULAR"),
}
