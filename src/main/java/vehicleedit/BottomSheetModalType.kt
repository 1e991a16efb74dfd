package vehicleedit

/** The bottom sheet the vehicle edit screen shows (one at a time); key names it in the log. */
enum class BottomSheetModalType(val key: String) {
    CANCEL_TAG("cancel_tag"),
    TYPE("type"),
    YEAR("year"),
    VERSION("version"),
    UF("uf"),
    FUEL("fuel"),
}
