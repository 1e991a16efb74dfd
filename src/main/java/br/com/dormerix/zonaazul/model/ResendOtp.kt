package br.com.dormerix.zonaazul.model

/**
 * Asks for a new one-time code for a phone number, with the country code (OtpApi.requestOtp and
 * resendOtp).
 */
class ResendOtp {
    var phoneNumber: String? = null
}
