package br.com.dormerix.zonaazul.model

/**
 * The fueling home (FuelingService): the open fueling session, whether the service is down, an
 * order still waiting for payment, and the questions and answers shown under it.
 */
data class FuelingHome(
    val sessionId: Long? = null,
    val serviceUnavailable: Boolean? = null,
    val pendingOrder: Order? = null,
    val info: Info? = null,
) {
    /** The home's help: its questions and answers. */
    data class Info(val questions: List<Faq>? = null)
}
