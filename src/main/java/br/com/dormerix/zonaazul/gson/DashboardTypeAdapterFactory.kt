package br.com.dormerix.zonaazul.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Reads the dashboard cards of the remote config (a card's JSON by its contentKey) as [type]:
 * kind 0, the only one the callers use, reads the class's fields as Gson does; other types are
 * left to Gson.
 */
class DashboardTypeAdapterFactory(private val type: Class<*>, private val kind: Int) : TypeAdapterFactory {

    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? =
        if (kind == 0 && typeToken.rawType == type) gson.getDelegateAdapter(this, typeToken) else null
}
