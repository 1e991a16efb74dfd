package tagsheet

/** Which bottom sheet TagRequestActivity shows: the delivery address form or the promo picker. */
enum class TagSheetType {
    ADDRESS,
    PROMO,
}
