/*
 * Groups several small callbacks behind a single Function1 and selects one by kind. Kinds 0, 1 and
 * 7 cast the argument to qs.b_2, pass it to ct.b_2.a and return Unit. Kind 2 assigns three flags
 * on its argument. Kinds 3 through 6 return the first capture group of a MatchResult. The
 * companion holds one shared instance per kind.
 */
package typeform.net

import kotlin.text.MatchResult

class TypeformConfigLambda(val kind: Int) : Function1<Any?, Any?> {
  override operator fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val config: qs.b_2 = p1 as qs.b_2
        ct.b_2.a(config)
        return Unit
      }
      1 -> {
        val config: qs.b_2 = p1 as qs.b_2
        ct.b_2.a(config)
        return Unit
      }
      2 -> {
        // Json builder settings
        val builder: uv.h_2 = p1 as uv.h_2
        builder.c = true
        builder.b = false
        builder.d = true
        return Unit
      }
      3 -> {
        val result: MatchResult = p1 as MatchResult
        // groupValues[0] is the whole match, so index 1 is the first parenthesized group. For
        // example, "id=42" matched against id=(\d+) yields "42". A pattern with no group throws
        // IndexOutOfBoundsException here.
        return result.groupValues[1]
      }
      4 -> {
        val result: MatchResult = p1 as MatchResult
        return result.groupValues[1]
      }
      5 -> {
        val result: MatchResult = p1 as MatchResult
        return result.groupValues[1]
      }
      6 -> {
        val result: MatchResult = p1 as MatchResult
        return result.groupValues[1]
      }
      else -> {
        val config: qs.b_2 = p1 as qs.b_2
        ct.b_2.a(config)
        return Unit
      }
    }
  }

  /**
   * An instance holds no state besides kind, so these eight shared objects can be reused by any
   * caller.
   */
  companion object {
    val INSTALL: TypeformConfigLambda = TypeformConfigLambda(0)

    val SECOND_INSTALL: TypeformConfigLambda = TypeformConfigLambda(1)

    val JSON_CONFIG: TypeformConfigLambda = TypeformConfigLambda(2)

    val CAPTURE: TypeformConfigLambda = TypeformConfigLambda(3)

    val SECOND_CAPTURE: TypeformConfigLambda = TypeformConfigLambda(4)

    val THIRD_CAPTURE: TypeformConfigLambda = TypeformConfigLambda(5)

    val FOURTH_CAPTURE: TypeformConfigLambda = TypeformConfigLambda(6)

    val THIRD_INSTALL: TypeformConfigLambda = TypeformConfigLambda(7)
  }
}
