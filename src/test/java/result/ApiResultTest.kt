/*
 * Builds ApiResult from Retrofit responses and exceptions and checks what it exposes. A JSON error
 * body fills the title, message, error type, reportable and meta fields, while a body of another
 * shape or a thrown IOException gives no server text. A message passed in replaces the body's, and
 * a successful response carries none.
 */
package result

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.io.IOException

/** What a failure event tells the screen (DialogUtils shows its title and message). */
class ApiResultTest {
    @Test
    fun theServersErrorBodyGivesTheTextsAndStaysReadableForTheScreen() {
        val body = """{"title":"Novo aparelho","message":"Confirme o acesso.","errorType":"TRUSTED_DEVICE",""" +
            """"reportable":true,"meta":{"recoverable":true,"amount":12.5}}"""
        val refused = Response.error<Any>(417, body.toResponseBody("application/json".toMediaType()))
        val result = ApiResult("request", refused, null)
        assertTrue(result.failed)
        assertFalse(result.success)
        assertEquals("Novo aparelho", result.title)
        assertEquals("Confirme o acesso.", result.message)
        assertEquals("TRUSTED_DEVICE", result.errorType)
        assertTrue(result.reportable)
        assertTrue(result.recoverable)
        // The numeric meta amount 12.5 comes out as the string "12.5".
        assertEquals("12.5", result.amount)
        // The licensing screen reads the same body again (its trusted-device sheet).
        assertEquals(body, refused.errorBody()!!.string())
    }

    @Test
    fun aFailureWithoutTheErrorShapeHasNoServerText() {
        // A 502 whose body is an HTML page with no media type still counts as failed, but it gives
        // no message.
        val page = ApiResult("request", Response.error<Any>(502, "<html>Bad gateway</html>".toResponseBody(null)), null)
        assertTrue(page.failed)
        assertNull(page.message)
        val offline = ApiResult("request", null, IOException("offline"))
        assertTrue(offline.failed)
        assertNull(offline.errorBody)
        // The handler's own message takes the place of the server's.
        val replaced = ApiResult("request", Response.error<Any>(400, """{"message":"x"}""".toResponseBody(null)), null, "Tente de novo.", 0)
        assertEquals("Tente de novo.", replaced.message)
        // A 2xx response is a success and carries no message.
        val answered = ApiResult("request", Response.success("ok"), null)
        assertTrue(answered.success)
        assertNull(answered.message)
    }
}
