package pager

/** Something with pages that can be told to show one (CallbackRouter.hideAndDispatch shows page 0). */
fun interface PageSelector {
    fun select(page: Int)
}
