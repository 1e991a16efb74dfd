package api

import retrofit2.Call

import retrofit2.http.POST
import retrofit2.http.Body
import br.com.dormerix.zonaazul.model.RedeemCodeBody
import okhttp3.ResponseBody

/**
 * Redeems a promotional code (ApiEventForwarder, for RedeemCodeActivity). The path is chosen
 * here: no caller shows it.
 */
interface RequestApi {

    @POST("user/redeem-code")
    fun send(@Body body: RedeemCodeBody?): Call<ResponseBody>
}
