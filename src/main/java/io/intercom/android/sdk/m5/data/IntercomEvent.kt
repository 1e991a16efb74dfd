/*
 * Defines a closed set of SDK event kinds, so a `when` over IntercomEvent can be exhaustive
 * without an else branch; each kind carries its own payload or none.
 */
package io.intercom.android.sdk.m5.data

import android.app.Activity
import io.intercom.android.sdk.models.BaseResponse
import io.intercom.android.sdk.models.Conversation

sealed class IntercomEvent {
    data class AppEnteredBackground(val timestamp: Long) : IntercomEvent()
    data class AppEnteredForeground(val timestamp: Long) : IntercomEvent()
    data class ActivityReadyForViewAttachment(val activity: Activity) : IntercomEvent()
    data class ActivityPaused(val activity: Activity) : IntercomEvent()
    data class ActivityStopped(val activity: Activity) : IntercomEvent()
    /**
     * Payload-free kinds are objects, so each has a single instance and matches by identity.
     */
    object SoftReset : IntercomEvent()
    object CardUpdated : IntercomEvent()
    data class BaseResponseReceived(val baseResponse: BaseResponse) : IntercomEvent()
    data class NewConversation(val conversation: Conversation) : IntercomEvent()
}
