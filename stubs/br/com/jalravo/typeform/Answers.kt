// Stand-in for the Typeform Android SDK's answers (the SDK is served by no registry here): one class
// per field type, each holding what the user gave and its plain text form ([raw]).
package br.com.jalravo.typeform

abstract class Answer {
    abstract val raw: String
}

class TextAnswer(val text: String) : Answer() {
    override val raw get() = text
}

class EmailAnswer(val email: String) : Answer() {
    override val raw get() = email
}

class PhoneNumberAnswer(val phoneNumber: String) : Answer() {
    override val raw get() = phoneNumber
}

/** A date as yyyy-MM-dd. */
class DateAnswer(val date: String) : Answer() {
    override val raw get() = date
}

class NumberAnswer(val number: Int) : Answer() {
    override val raw get() = number.toString()
}

class RatingAnswer(val value: Int) : Answer() {
    override val raw get() = value.toString()
}

class OpinionScaleAnswer(val value: Int) : Answer() {
    override val raw get() = value.toString()
}

class YesNoAnswer(val value: Boolean) : Answer() {
    override val raw get() = value.toString()
}

class LegalAnswer(val accepted: Boolean) : Answer() {
    override val raw get() = accepted.toString()
}

class StatementAnswer : Answer() {
    override val raw get() = ""
}

class FileUploadAnswer(val previewUrl: String) : Answer() {
    override val raw get() = previewUrl
}

/** One chosen option: the choice's ref, or its label when it has no ref, or other text. */
class ChoiceAnswerOption(val ref: String?, val string: String?, val other: String?)

class ChoiceAnswer(val choices: List<ChoiceAnswerOption>) : Answer() {
    override val raw get() = choices.joinToString(",") { it.ref ?: it.string ?: it.other.orEmpty() }
}
