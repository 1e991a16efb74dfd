/*
 * Decides whether form logic conditions hold, using the answers, variables and hidden values kept
 * in Storage. evaluatesTrue switches on the operator. AND and OR decode their vars as nested
 * conditions and recurse into them. Every other operator decodes its vars as operands, turns each
 * into a JSON value through literalValue, and compares the two. Storage must be filled before
 * evaluation, because literalValue only reads it. Compound operators such as LOWER_EQUAL_THAN
 * evaluate two simpler conditions on the same vars and OR the results.
 */
package br.com.jalravo.typeform

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Uses the default Json instance, so a var whose shape does not match the target type makes
 * decoding throw instead of returning null.
 */
fun <T> JsonElement.decoded(deserializer: DeserializationStrategy<T>): T =
    Json
        .decodeFromJsonElement(deserializer, this)

/**
 * Each `?: return false` leaves the whole function, not just the branch. Two-operand operators
 * read only vars.first() and vars.last(), so any vars between them are ignored, and a single var
 * is compared with itself.
 */
fun LogicCondition.evaluatesTrue(formId: String): Boolean =
    when (op) {

        LogicConditionOperator.AND -> {
            // Every child condition is evaluated, with no short-circuit, and the true results are
            // counted. Null vars gives false.
            val actual =
                vars?.map { it.decoded(LogicCondition.serializer()) }?.map { it.evaluatesTrue(formId) }
                    ?.count { it == true }
                    ?: return false
            // vars is non-null here because the elvis above has already returned. With three
            // children all true, the result is 3 == 3, which is true. An empty list gives 0 == 0,
            // which is also true.
            val expected =
                vars.size
            actual == expected
        }

        LogicConditionOperator.OR -> {
            // OR counts true children the same way. An empty list gives 0 > 0, which is false.
            val actual =
                vars?.map { it.decoded(LogicCondition.serializer()) }?.map { it.evaluatesTrue(formId) }
                    ?.count { it == true }
                    ?: return false
            actual > 0
        }

        LogicConditionOperator.CONTAINS -> {
            // Both operands must resolve to JSON primitives, and content is their unquoted text,
            // so the number 12 is matched as "12". For a choice field, literalValue supplies the
            // first chosen option's label.
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = (var1.literalValue(formId, op) as? JsonPrimitive)?.content
                ?: return false
            val value2 = (var2.literalValue(formId, op) as? JsonPrimitive)?.content
                ?: return false
            value1.contains(value2)
        }

        LogicConditionOperator.NOT_CONTAINS -> {
            // An operand that is missing or not a primitive gives false here too, so NOT_CONTAINS
            // is not the exact negation of CONTAINS.
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = (var1.literalValue(formId, op) as? JsonPrimitive)?.content
                ?: return false
            val value2 = (var2.literalValue(formId, op) as? JsonPrimitive)?.content
                ?: return false
            !value1.contains(value2)
        }

        LogicConditionOperator.BEGINS_WITH -> {
            // The comparison is case-sensitive: "Hello" begins with "He" but not with "he".
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = (var1.literalValue(formId, op) as? JsonPrimitive)?.content
                ?: return false
            val value2 = (var2.literalValue(formId, op) as? JsonPrimitive)?.content
                ?: return false
            value1.startsWith(value2)
        }

        LogicConditionOperator.ENDS_WITH -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = (var1.literalValue(formId, op) as? JsonPrimitive)?.content
                ?: return false
            val value2 = (var2.literalValue(formId, op) as? JsonPrimitive)?.content
                ?: return false
            value1.endsWith(value2)
        }

        LogicConditionOperator.EQUAL -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = var1.literalValue(formId, op) ?: return false
            val value2 = var2.literalValue(formId, op) ?: return false
            // Compares whole JsonElements, so a string primitive "5" and a number primitive 5
            // differ. A one-element array is unwrapped first, so ["a"] equals "a". Longer arrays
            // must match exactly.
            when (value1) {
                is JsonPrimitive -> value1 == value2
                is JsonArray -> if (value1.size == 1) value1[0] == value2 else value1 == value2
                else -> value1 == value2
            }
        }

        LogicConditionOperator.NOT_EQUAL -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = var1.literalValue(formId, op) ?: return false
            val value2 = var2.literalValue(formId, op) ?: return false
            // Unlike EQUAL, this does not unwrap arrays, so ["a"] against "a" counts as not equal
            // and gives true. A missing operand gives false.
            value1 != value2
        }

        LogicConditionOperator.IS -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = var1.literalValue(formId, op) ?: return false
            // The second operand must be a primitive. A primitive first operand is compared by
            // content, so 5 and "5" match. An array first operand, such as the refs of chosen
            // options, is tested for membership using element equality.
            val value2 =
                var2.literalValue(formId, op) as? JsonPrimitive ?: return false
            when (value1) {
                is JsonPrimitive -> value1.content == value2.content
                is JsonArray -> value1.contains(value2)
                else -> false
            }
        }

        LogicConditionOperator.IS_NOT -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = var1.literalValue(formId, op) ?: return false
            val value2 =
                var2.literalValue(formId, op) as? JsonPrimitive
                    ?: return false
            // The same checks as IS, negated, except that an object first operand gives true
            // rather than false.
            when (value1) {
                is JsonPrimitive -> value1.content !=
                        value2.content
                is JsonArray -> !value1.contains(value2)
                else -> true
            }
        }

        LogicConditionOperator.LOWER_THAN -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            // Both operands are parsed as Double, so "3" < "10" holds numerically. Text that does
            // not parse gives false.
            val value1 = (var1.literalValue(formId, op) as? JsonPrimitive)
                ?.content?.toDoubleOrNull() ?: return false
            val value2 = (var2.literalValue(formId, op) as? JsonPrimitive)
                ?.content?.toDoubleOrNull() ?: return false
            value1 < value2
        }

        LogicConditionOperator.LOWER_EQUAL_THAN -> {
            // The equal half uses IS, which compares text content, not numbers. So 5 against "5.0"
            // is false: neither lower nor equal by content.
            val lowerThan =
                LogicCondition(LogicConditionOperator.LOWER_THAN, vars).evaluatesTrue(formId)
            val equal =
                LogicCondition(LogicConditionOperator.IS, vars).evaluatesTrue(formId)
            lowerThan || equal
        }

        LogicConditionOperator.GREATER_THAN -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = (var1.literalValue(formId, op) as? JsonPrimitive)
                ?.content?.toDoubleOrNull() ?: return false
            val value2 = (var2.literalValue(formId, op) as? JsonPrimitive)
                ?.content?.toDoubleOrNull() ?: return false
            value1 > value2
        }

        LogicConditionOperator.GREATER_EQUAL_THAN -> {
            // Same construction as LOWER_EQUAL_THAN, so the equal half is likewise a text match
            // through IS.
            val greaterThan =
                LogicCondition(LogicConditionOperator.GREATER_THAN, vars).evaluatesTrue(formId)
            val equal =
                LogicCondition(LogicConditionOperator.IS, vars).evaluatesTrue(formId)
            greaterThan || equal
        }

        LogicConditionOperator.ON -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = (var1.literalValue(formId, op) as? JsonPrimitive)?.content ?: return false
            val value2 = (var2.literalValue(formId, op) as? JsonPrimitive)?.content ?: return false
            // Dates are expected as three "-"-separated numbers
            val parts1 = value1.split("-")
            val parts2 = value2.split("-")
            // A value must split into exactly three parts, such as "1-2-3", or the result is
            // false. A part that is not an integer makes toInt throw NumberFormatException.
            if (parts1.size != 3 || parts2.size != 3) return false
            // Both operands are reduced to Date timestamps, and only those timestamps are
            // compared.
            val dateTimestamp1 =
                Date(parts1[0].toInt(), parts1[1].toInt(), parts1[2].toInt()).timestamp
            val dateTimestamp2 =
                Date(parts2[0].toInt(), parts2[1].toInt(), parts2[2].toInt()).timestamp
            dateTimestamp1 == dateTimestamp2
        }

        LogicConditionOperator.NOT_ON -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = (var1.literalValue(formId, op) as? JsonPrimitive)?.content ?: return false
            val value2 = (var2.literalValue(formId, op) as? JsonPrimitive)?.content ?: return false
            val parts1 = value1.split("-")
            val parts2 = value2.split("-")
            // As with ON, a value without three parts gives false rather than true.
            if (parts1.size != 3 || parts2.size != 3) return false
            val dateTimestamp1 =
                Date(parts1[0].toInt(), parts1[1].toInt(), parts1[2].toInt()).timestamp
            val dateTimestamp2 =
                Date(parts2[0].toInt(), parts2[1].toInt(), parts2[2].toInt()).timestamp
            dateTimestamp1 != dateTimestamp2
        }

        LogicConditionOperator.EARLIER_THAN -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = (var1.literalValue(formId, op) as? JsonPrimitive)?.content ?: return false
            val value2 = (var2.literalValue(formId, op) as? JsonPrimitive)?.content ?: return false
            val parts1 = value1.split("-")
            val parts2 = value2.split("-")
            if (parts1.size != 3 || parts2.size != 3) return false
            val dateTimestamp1 =
                Date(parts1[0].toInt(), parts1[1].toInt(), parts1[2].toInt()).timestamp
            val dateTimestamp2 =
                Date(parts2[0].toInt(), parts2[1].toInt(), parts2[2].toInt()).timestamp
            // True when the first operand's date comes before the second's.
            dateTimestamp1 < dateTimestamp2
        }

        LogicConditionOperator.EARLIER_THAN_OR_ON -> {
            // Evaluates the date parsing twice, once for each sub-condition.
            val earlierThan =
                LogicCondition(LogicConditionOperator.EARLIER_THAN, vars).evaluatesTrue(formId)
            val on =
                LogicCondition(LogicConditionOperator.ON, vars).evaluatesTrue(formId)
            earlierThan || on
        }

        LogicConditionOperator.LATER_THAN -> {
            val var1 = vars?.first()?.decoded(LogicConditionVar.serializer()) ?: return false
            val var2 = vars.last().decoded(LogicConditionVar.serializer())
            val value1 = (var1.literalValue(formId, op) as? JsonPrimitive)?.content ?: return false
            val value2 = (var2.literalValue(formId, op) as? JsonPrimitive)?.content ?: return false
            val parts1 = value1.split("-")
            val parts2 = value2.split("-")
            if (parts1.size != 3 || parts2.size != 3) return false
            val dateTimestamp1 =
                Date(parts1[0].toInt(), parts1[1].toInt(), parts1[2].toInt()).timestamp
            val dateTimestamp2 =
                Date(parts2[0].toInt(), parts2[1].toInt(), parts2[2].toInt()).timestamp
            // True when the first operand's date comes after the second's.
            dateTimestamp1 > dateTimestamp2
        }

        LogicConditionOperator.LATER_THAN_OR_ON -> {
            val laterThan =
                LogicCondition(LogicConditionOperator.LATER_THAN, vars).evaluatesTrue(formId)
            val on =
                LogicCondition(LogicConditionOperator.ON, vars).evaluatesTrue(formId)
            laterThan || on
        }

        // Ignores vars entirely.
        LogicConditionOperator.ALWAYS -> {
            true
        }

        LogicConditionOperator.ANSWERED -> {
            // Only the first var is read. Null vars or an unresolved var gives false.
            val result =
                vars?.first()?.decoded(LogicConditionVar.serializer())
                    ?.literalValue(formId, op)
                    ?: return false
            // An empty string counts as unanswered. literalValue yields "" for a missing answer or
            // an unsupported answer type.
            // A choice answer comes as the array of its chosen refs: answered when it holds one.
            when (result) {
                is JsonArray -> result.isNotEmpty()
                else -> (result as? JsonPrimitive)?.content?.isNotEmpty() == true
            }
        }

        // A condition without an operator never holds.
        null -> {
            false
        }
    }

/**
 * Turns one operand into a JSON value according to its type. It returns null when type or value is
 * absent, or when a FIELD's form has no stored answers. operator only matters for list answers.
 * value is cast to JsonPrimitive for lookups, so a non-primitive value throws ClassCastException.
 */
fun LogicConditionVar.literalValue(formId: String, operator: LogicConditionOperator): JsonElement? {
    val variableType = type ?: return null
    val value = value ?: return null
    return when (variableType) {
        LogicConditionVarType.FIELD -> {
            // Answers are stored per formId, then per field ref. A missing answer gives a null
            // raw, which falls through to the empty string below.
            val form = Storage.answers[formId] ?: return null
            val answer = form[(value as JsonPrimitive).content]
            val raw = answer?.raw
            when (raw) {
                is Number -> JsonPrimitive(raw)
                is Boolean -> JsonPrimitive(raw)
                is String -> JsonPrimitive(raw)

                // Text operators compare the first chosen option's label, the others the chosen refs
                is List<*> -> when (operator) {
                    // The list elements are cast to ChoiceAnswerOption. For these text operators,
                    // first() throws on an empty list. Every other operator gets an array of refs,
                    // which may be empty; ANSWERED treats an empty array as unanswered.
                    LogicConditionOperator.EQUAL,
                    LogicConditionOperator.NOT_EQUAL,
                    LogicConditionOperator.BEGINS_WITH,
                    LogicConditionOperator.ENDS_WITH,
                    LogicConditionOperator.CONTAINS,
                    LogicConditionOperator.NOT_CONTAINS ->
                        JsonPrimitive((raw as List<ChoiceAnswerOption>).first().string)

                    else ->
                        JsonArray((raw as List<ChoiceAnswerOption>).map { JsonPrimitive(it.ref) })
                }

                else -> JsonPrimitive("")
            }
        }

        // A stored variable is returned unchanged, with any JSON shape. A missing variable becomes
        // the empty string.
        LogicConditionVarType.VARIABLE ->
            Storage.variables[(value as JsonPrimitive).content] ?: JsonPrimitive("")

        // A missing hidden key becomes "" via orEmpty. The result is always a string primitive, so
        // comparisons read its content or parse it.
        LogicConditionVarType.HIDDEN ->
            JsonPrimitive(Storage.hidden[(value as JsonPrimitive).content].orEmpty())

        // Returned exactly as given, so a non-primitive constant fails the operators that accept
        // primitives only.
        LogicConditionVarType.CONSTANT, LogicConditionVarType.CHOICE ->
            value

        // END operands always resolve to the empty string.
        LogicConditionVarType.END ->
            JsonPrimitive("")
    }
}
