/*
 * Protobuf lite builder whose constructor just hands the message to GeneratedMessageLite.Builder;
 * nothing else added.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class DurationProto extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public DurationProto(GeneratedMessageLite builder) {
        super(builder);
    }
}
