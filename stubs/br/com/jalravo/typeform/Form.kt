// Stand-in for the Typeform Android SDK's form model (the SDK is served by no registry here): a form
// definition as Typeform's forms API describes it (fields with type, properties and validations,
// thank-you screens), with the members that the app's zulform screens read.
package br.com.jalravo.typeform

enum class FieldType {
    SHORT_TEXT, LONG_TEXT, MULTIPLE_CHOICE, DROPDOWN, RATING, OPINION_SCALE, YES_NO, EMAIL,
    PHONE_NUMBER, DATE, NUMBER, LEGAL, STATEMENT, FILE_UPLOAD
}

enum class ButtonVisibilityMode { ALWAYS_VISIBLE, VISIBLE_ON_ANSWER, HIDDEN }

data class FieldPropertyChoice(
    val id: String? = null,
    val ref: String? = null,
    val label: String? = null,
)

class FieldProperties(
    val choices: ArrayList<FieldPropertyChoice>? = null,
    val allowMultipleSelection: Boolean? = null,
    val steps: Int? = null,
    val buttonText: String? = null,
    val buttonVisibilityMode: ButtonVisibilityMode? = null,
)

class FieldValidations(
    val required: Boolean? = null,
    val maxLength: Int? = null,
    val minSelection: Int? = null,
    val maxSelection: Int? = null,
    val minValue: Int? = null,
    val maxValue: Int? = null,
)

class Field(
    val id: String? = null,
    val ref: String? = null,
    val title: String? = null,
    val type: FieldType? = null,
    val required: Boolean? = null,
    val properties: FieldProperties? = null,
    val validations: FieldValidations? = null,
)

class ScreenProperties(val buttonText: String? = null, val redirectUrl: String? = null)

class Attachment(val href: String? = null)

class ThankYouScreen(
    val ref: String? = null,
    val title: String? = null,
    val properties: ScreenProperties? = null,
    val attachment: Attachment? = null,
)

class Form(
    val id: String? = null,
    val title: String? = null,
    val fields: List<Field> = emptyList(),
    val thankyouScreens: List<ThankYouScreen>? = null,
)

/** The field's title as plain text: Typeform's *bold* and _italic_ marks removed. */
fun getPlainTitle(field: Field): String? =
    field.title?.replace(Regex("\\*(.+?)\\*"), "$1")?.replace(Regex("_(.+?)_"), "$1")

enum class InitializationResultStatus { SUCCESS, REDIRECT, NOT_FOUND, UNKNOWN_ERROR }

/** What loading a form gave: its status and, for REDIRECT, where to go. */
class InitializationResult(val status: InitializationResultStatus, val redirect: String? = null)

/** Where to upload a file answer, and the address it is read back from. */
class PresignedUrlResponse(val uploadUrl: String, val previewUrl: String? = null)
