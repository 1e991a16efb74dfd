package br.com.dormerix.zonaazul.gson

import com.google.gson.GsonBuilder

/**
 * The Gson settings every Retrofit service and error body share (ApiClient.createRetrofit): the
 * servers' replies are read leniently, as the converter reads a single reply.
 */
object GsonSettings {
    @JvmStatic
    fun configure(builder: GsonBuilder): GsonBuilder = builder.setLenient()
}
