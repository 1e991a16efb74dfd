package br.com.dormerix.zonaazul.model

/** Whether the insurance quote's live chat is on (GET insurance/quote/chat). */
data class InsuranceChatEnabled(
    val enabled: Boolean? = null,
)
