package br.com.dormerix.zonaazul.model

/**
 * One question of a checkout poll: its id (the key its chosen answer is kept under), the question
 * text the poll page shows, and the answers offered (the sheet shows the first two).
 */
data class PollQuestions(
    val id: String? = null,
    val title: String? = null,
    val answers: List<Answer>? = null,
)
