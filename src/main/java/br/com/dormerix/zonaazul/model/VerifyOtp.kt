package br.com.dormerix.zonaazul.model

/**
 * Checks the one-time code sent to a phone number (OtpApi.verifyOtp).
 */
class VerifyOtp {
    var phoneNumber: String? = null
    var otp: String? = null
}
