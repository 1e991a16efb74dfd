package viewsupport

/** The screen that OTPCodeView serves: the code, once all its digits are typed. */
interface OtpCodeListener {
    fun onCodeComplete(code: String)
}
