package ga

import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A call's callback that posts on this bus success(body) for a 2xx answer, else failure(response, null); failure(null, t) when the call fails. */
fun <T> EventBus.answer(success: (T?) -> Any, failure: (Response<*>?, Throwable?) -> Any) = object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        post(if (response.isSuccessful) success(response.body()) else failure(response, null))
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        post(failure(null, t))
    }
}
