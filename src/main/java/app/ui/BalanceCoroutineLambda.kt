/*
 * Suspend helpers that Compose effects run. The first reacts to the bottom sheet opening and
 * closing. The second steps through loading bullets on a timer. The third asks the credential
 * manager for a credential and turns a Google ID token into a profile map. The first two never
 * return on their own and end only when the calling coroutine is cancelled. The third returns
 * after it reports through onSuccess or onError, and it reports nothing when the user cancels.
 */
package app.ui

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.CredentialManager
import br.com.dormerix.zonaazul.view.animation.model.LoadingBullet
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun balanceCollectSheetState(
    sheetState: ModalBottomSheetState,
    focusRequester: FocusRequester,
    keyboard: SoftwareKeyboardController?,
    editing: MutableState<Boolean>,
    expanded: MutableState<Boolean>
) {
    // snapshotFlow emits only when isVisible changes, so each show or hide runs its branch once.
    // collect suspends for as long as the caller runs.
    snapshotFlow { sheetState.isVisible }.collect { visible ->
        if (visible) {
            // When the sheet opens, focus moves to the requester and the keyboard is raised. If
            // keyboard is null, only the focus moves.
            focusRequester.requestFocus()
            keyboard?.show()
        } else {
            editing.value = false
            // expanded is written only when it is true, which avoids a redundant state write.
            if (expanded.value) {
                expanded.value = false
            }
        }
    }
}

internal suspend fun balanceCycleBullets(
    delaySeconds: Float?,
    bullets: List<LoadingBullet>?,
    loop: Boolean?,
    index: MutableIntState,
    current: MutableState<LoadingBullet?>
) {
    // The first step happens only after one full period, so current keeps its old value until
    // then. A null delay means 1 second, and 0.5f gives 500 ms.
    delay(((delaySeconds ?: 1f) * 1000).toLong())

    while (true) {
        if (bullets != null && bullets.isNotEmpty()) {
            // Without loop, the index stops at the last bullet. With loop, the modulo wraps it:
            // for 3 bullets, index 2 becomes (2+1)%3 = 0. A null or empty list just keeps waiting.
            if (index.intValue < bullets.size - 1 || loop == true) {
                index.intValue = (index.intValue + 1) % bullets.size
                current.value = bullets[index.intValue]
            }
        }
        // The loop sleeps on every pass, even when nothing advanced, so it never spins.
        delay(((delaySeconds ?: 1f) * 1000).toLong())
    }
}

internal suspend fun balanceHandleCredential(
    context: Context,
    request: GetCredentialRequest,
    onSuccess: (HashMap<String, String?>) -> Unit,
    onError: (String) -> Unit
) {
    try {
        // Suspends until the user picks a credential or the request fails with
        // GetCredentialException.
        val response = CredentialManager.create(context).getCredential(
            context = context,
            request = request,
        )
        when (val credential = response.credential) {
            is CustomCredential -> {
                // Only the Google ID token type is parsed, from credential.data. Any other custom
                // type goes to onError.
                when (credential.type) {
                    "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" -> try {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        // email holds the credential id. name may be null. token is the raw ID
                        // token.
                        val profile = HashMap<String, String?>()
                        profile["email"] = googleIdTokenCredential.id
                        profile["name"] = googleIdTokenCredential.displayName
                        profile["token"] = googleIdTokenCredential.idToken
                        profile["socialProvider"] = "Google"
                        onSuccess(profile)
                    } catch (e: GoogleIdTokenParsingException) {
                        onError(e.message + ", cause=" + e.cause)
                    }
                    else -> onError("Unrecognized credential type: " + credential.type)
                }
            }
            else -> onError("Unrecognized credential result: " + credential.type)
        }
    } catch (e: GetCredentialException) {
        val errorMessage =
            "GetCredentialException: message=" + e.message + ", type=" + e.type + ", cause=" + e.cause
        if (e.type != "android.credentials.GetCredentialException.TYPE_USER_CANCELED") {
            onError(errorMessage)
        }
        // If user cancelled the flow, do not show an error message
    } catch (e: CancellationException) {
        // Rethrown so that cancellation propagates instead of reaching the generic catch below.
        throw e
    } catch (e: Exception) {
        // Any other failure ends up here, including an exception thrown from onSuccess.
        onError("Unexpected error: " + e.message)
    }
}

// balanceWatchBackStack (navigation-compose's predictive-back transition collector) and balanceLoadImage
// (Coil's image-load task) were library internals merged here that no app code calls.
