package br.com.dormerix.zonaazul.model

import java.io.Serializable

/**
 * The server's answer to a quote chat request (InsuranceService); InsurerQuoteActivity passes it in the
 * "chatRequested" extra and InsurerQuoteChatRequestedActivity shows its title (a default when null).
 */
data class InsuranceChatRequested(
    val title: String? = null,
) : Serializable
