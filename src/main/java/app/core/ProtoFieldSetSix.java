/*
 * Stateless singleton FieldSetEncoder whose class initializer makes six q0_2.z(q0_2.p(...)) calls
 * on ProtoMessageType, for field numbers 1 through 6, each with FieldPresence.DEFAULT; the calls
 * run once, at class initialization, and their results are dropped.
 */
package app.core;

import com.google.android.gms.internal.vision.q0_2;
import encoding.FieldSetEncoder;
import app.core.l0_2;
import n1.a_2;

public final class ProtoFieldSetSix implements FieldSetEncoder {
    /**
     * Created before the static block runs, since static initializers execute in source order.
     */
    public static final ProtoFieldSetSix INSTANCE = new ProtoFieldSetSix();

    static {
        Class<ProtoMessageType> cls = ProtoMessageType.class;
        // Each field number is held in a local just before use; the six blocks are otherwise
        // identical, so the numbers go 1, 2, 3, 4, 5, 6 in that order.
        int i10 = 1;
        q0_2.z(
            q0_2.p(
                cls,
                new l0_2(
                    i10,
                    FieldPresence.DEFAULT
                )
            )
        );
        Class<ProtoMessageType> cls2 = ProtoMessageType.class;
        int i11 = 2;
        q0_2.z(
            q0_2.p(
                cls2,
                new l0_2(
                    i11,
                    FieldPresence.DEFAULT
                )
            )
        );
        Class<ProtoMessageType> cls3 = ProtoMessageType.class;
        int i12 = 3;
        q0_2.z(
            q0_2.p(
                cls3,
                new l0_2(
                    i12,
                    FieldPresence.DEFAULT
                )
            )
        );
        Class<ProtoMessageType> cls4 = ProtoMessageType.class;
        int i13 = 4;
        q0_2.z(
            q0_2.p(
                cls4,
                new l0_2(
                    i13,
                    FieldPresence.DEFAULT
                )
            )
        );
        Class<ProtoMessageType> cls5 = ProtoMessageType.class;
        int i14 = 5;
        q0_2.z(
            q0_2.p(
                cls5,
                new l0_2(
                    i14,
                    FieldPresence.DEFAULT
                )
            )
        );
        Class<ProtoMessageType> cls6 = ProtoMessageType.class;
        int i15 = 6;
        q0_2.z(
            q0_2.p(
                cls6,
                new l0_2(
                    i15,
                    FieldPresence.DEFAULT
                )
            )
        );
    }

    /**
     * Always ends by throwing the exception a_2.errorFor returns for obj; a null return would
     * instead surface as a NullPointerException from the throw.
     */
    @Override
    public final void reject(Object obj, Object obj2) {
        throw a_2.errorFor(obj);
    }
}
