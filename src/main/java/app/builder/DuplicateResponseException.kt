/*
 * Represents an IllegalStateException whose message and cause come from one shared detail field,
 * chosen by kind. Kind 3 reports detail as the message, kinds 0 to 2 report it as the cause, and
 * any other kind uses the values passed to the superclass.
 */
package app.builder

import network.ClientCall
import java.io.Serializable

public class DuplicateResponseException : IllegalStateException {
    val kind: Int

    constructor(msg: String?, kind: Int) : super(msg) {
        this.kind = kind
    }

    /**
     * Kind 3 with no superclass message, so the message getter returns this text built from the
     * call's string form.
     */
    constructor(call: ClientCall) : super() {
        this.kind = 3
        this.detail = "Response already received: " + call
    }

    /**
     * The cause is kept in detail rather than passed to the superclass; the cause getter returns
     * it only for kinds 0 to 2.
     */
    constructor(kind: Int, cause: Exception, message: String?) : super(message) {
        this.kind = kind
        this.detail = cause
    }

    var detail: Serializable? = null

    public override val message: String?
        get() {
            when (this.kind) {
                3 -> return this.detail as String?
                else -> return super.message
            }
        }

    public override val cause: Throwable?
        get() {
            when (this.kind) {
                0, 1, 2 -> return this.detail as Exception?
                else -> return super.cause
            }
        }
}
