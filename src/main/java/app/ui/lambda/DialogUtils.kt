package app.ui.lambda

/**
 * The remembered wrapper of the insurer dashboard's category action (InsurerCategoryItemsLambda):
 * hands a category card's (option, value) on to the list's action.
 */
class DialogUtils(private val action: Function2<*, *, *>, private val kind: Int) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(option: Any?, value: Any?): Any? = (action as (Any?, Any?) -> Any?)(option, value)
}
