package api

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * The call adapter factory every service is built with (ApiClient.buildService). The services
 * return Call<T> or suspend, which Retrofit's own adapters serve, so it hands every type on to them.
 */
class CallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
}
