package app.dispatch

import kotlinx.coroutines.CoroutineScope

/** Pages of a list: the scope its loads run in and how many items a page holds. */
class Paginator(val scope: CoroutineScope, val pageSize: Int)
