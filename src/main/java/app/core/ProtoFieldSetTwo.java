/*
 * Stateless singleton FieldSetEncoder whose class initializer makes two q0_2.z(q0_2.p(...)) calls
 * on ProtoMessageType, for field numbers 1 and 2 with FieldPresence.DEFAULT.
 */
package app.core;

import com.google.android.gms.internal.vision.q0_2;
import encoding.FieldSetEncoder;
import app.core.l0_2;
import n1.a_2;

public final class ProtoFieldSetTwo implements FieldSetEncoder {
    public static final ProtoFieldSetTwo INSTANCE = new ProtoFieldSetTwo();

    static {
        Class<ProtoMessageType> cls = ProtoMessageType.class;
        int i10 = 1;
        q0_2.z(q0_2.p(cls, new l0_2(i10, FieldPresence.DEFAULT)));
        Class<ProtoMessageType> cls2 = ProtoMessageType.class;
        q0_2.z(q0_2.p(cls2, new l0_2(2, FieldPresence.DEFAULT)));
    }

    /**
     * Never completes normally; it throws the exception that a_2.errorFor builds for obj.
     */
    @Override
    public final void reject(Object obj, Object obj2) {
        throw a_2.errorFor(obj);
    }
}
