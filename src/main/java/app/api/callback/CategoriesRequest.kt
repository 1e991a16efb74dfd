package app.api.callback

/** The help center's categories request; the answer (HelpCategoriesSuccess) names it. */
class CategoriesRequest
