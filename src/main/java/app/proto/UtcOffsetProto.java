package app.proto;

import com.google.protobuf.h5_2;
import com.google.protobuf.n3_2;
import com.google.protobuf.u3_2;

/**
 * Protobuf message type, constructed only from the builder passed in.
 */
public final class UtcOffsetProto extends n3_2 implements h5_2 {
    public UtcOffsetProto(u3_2 builder) {
        super(builder);
    }
}
