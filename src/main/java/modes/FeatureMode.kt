package modes

import com.google.protobuf.Internal

/** A protobuf enum: how a resource name pattern came to be. */
enum class FeatureMode(private val number: Int) : Internal.EnumLite {
    HISTORY_UNSPECIFIED(0),
    ORIGINALLY_SINGLE_PATTERN(1),
    FUTURE_MULTI_PATTERN(2);

    override fun getNumber(): Int = number
}
