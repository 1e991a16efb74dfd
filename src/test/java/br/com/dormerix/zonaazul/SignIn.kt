package br.com.dormerix.zonaazul

import androidx.test.core.app.ApplicationProvider
import app.api.callback.UserEvent
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.gson.GsonSettings
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.AppUtils
import com.google.gson.GsonBuilder

/**
 * Puts a logged-in user in place as a login answer does: the access token that ApiClientInterceptor
 * keeps from the answer's X-Auth-Token header, then the user of the answer's body (read with the
 * app's Gson settings) through SessionManager2's handler of the login's UserEvent, which stores it
 * (Realm, roles, refresh token) and posts UserEvent2. [roles] are the user's roles; [fields] are more
 * members of the user's JSON, e.g. `"funds":{...}`. Gives back the session's user.
 */
fun signIn(vararg roles: String = arrayOf("ROLE_APP"), fields: String = ""): User {
    val app = ApplicationProvider.getApplicationContext<App>()
    val json = """{"id":1,"name":"Maria Silva","email":"maria@example.com","document":"52998224725",
        "phoneNumber":"11987654321","refreshToken":"refresh-1","roles":[${roles.joinToString { "\"$it\"" }}]
        ${if (fields.isEmpty()) "" else ",$fields"}}"""
    AppUtils.saveAuthToken(app, "token-1")
    SessionManager2.getInstance(app).onEvent(UserEvent(null, GsonSettings.configure(GsonBuilder()).create().fromJson(json, User::class.java)))
    return SessionManager2.getCurrentUser()!!
}

