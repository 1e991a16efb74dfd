/*
 * Protobuf lite builder that only passes its message to GeneratedMessageLite.Builder, inheriting
 * all behavior.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class TimeOffsetProto extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public TimeOffsetProto(GeneratedMessageLite builder) {
        super(builder);
    }
}
