/*
 * Sends a token event's token to CardTokenizerApi as a text/plain body and enqueues the call with
 * RequestCallback kind 0, so the outcome is posted on this handler's bus.
 */
package app.api.callback

import api.CardTokenizerApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class TextBodyEventHandler {
    lateinit var service: CardTokenizerApi
    lateinit var bus: EventBus

    @Subscribe
    fun onEvent(event: TokenText) {
        val token: String? = event.token

        // A null token sends a null body.
        val tokenBody: RequestBody? = if (token != null) {
            token.toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
        } else {
            null
        }

        service.card(tokenBody).enqueue(RequestCallback(0, this, event))
    }
}
