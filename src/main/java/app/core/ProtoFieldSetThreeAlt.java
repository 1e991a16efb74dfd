/*
 * Stateless singleton FieldSetEncoder; its static block runs once and passes ProtoMessageType with
 * field numbers 1, 2 and 3, each under FieldPresence.DEFAULT, through q0_2.p and then q0_2.z.
 */
package app.core;

import com.google.android.gms.internal.vision.q0_2;
import encoding.FieldSetEncoder;
import app.core.l0_2;
import n1.a_2;

public final class ProtoFieldSetThreeAlt implements FieldSetEncoder {
    public static final ProtoFieldSetThreeAlt INSTANCE = new ProtoFieldSetThreeAlt();

    static {
        Class<ProtoMessageType> cls = ProtoMessageType.class;
        int i10 = 1;
        q0_2.z(q0_2.p(cls, new l0_2(i10, FieldPresence.DEFAULT)));
        Class<ProtoMessageType> cls2 = ProtoMessageType.class;
        int i11 = 2;
        q0_2.z(q0_2.p(cls2, new l0_2(i11, FieldPresence.DEFAULT)));
        Class<ProtoMessageType> cls3 = ProtoMessageType.class;
        int i12 = 3;
        q0_2.z(q0_2.p(cls3, new l0_2(i12, FieldPresence.DEFAULT)));
    }

    /**
     * No input is accepted: every call throws what a_2.errorFor returns for obj.
     */
    @Override
    public final void reject(Object obj, Object obj2) {
        throw a_2.errorFor(obj);
    }
}
