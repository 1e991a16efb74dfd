package br.com.dormerix.zonaazul.model

/**
 * Signs in with a social account (ServiceApi.socialLogin): the provider's token and the e-mail
 * of the account.
 */
class SocialLoginBody(
    val token: String?,
    val email: String?
)
