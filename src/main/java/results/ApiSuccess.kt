package results

/** A call's success: its body (null where the caller needs none) and the HTTP status code. */
class ApiSuccess(val data: Any?, val code: Int)
