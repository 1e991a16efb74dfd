package api

import result.ApiResult
import retrofit2.Response

/** The CCB terms preview could not be loaded for the request. */
class CcbPreviewFailure(request: Any?, response: Response<*>?, error: Throwable?) :
    ApiResult(request, response, error)
