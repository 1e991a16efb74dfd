/*
 * Stateless singleton FieldSetEncoder. Its class initializer makes eleven q0_2.z(q0_2.p(...))
 * calls on ProtoMessageType, one for each field number from 1 to 11, all with
 * FieldPresence.DEFAULT. Its one instance method answers every input by throwing. The static block
 * runs once, when the class is first initialized, for example on the first read of INSTANCE.
 */
package app.core;

import com.google.android.gms.internal.vision.q0_2;
import encoding.FieldSetEncoder;
import app.core.l0_2;
import n1.a_2;

public final class ProtoFieldSetEleven implements FieldSetEncoder {
    /**
     * Initialized before the static block because it comes first in the source, so the instance
     * exists before any of the eleven calls run.
     */
    public static final ProtoFieldSetEleven INSTANCE = new ProtoFieldSetEleven();

    static {
        // All eleven blocks have the same shape and differ only in the number given to l0_2, which
        // rises by one from 1 to 11; the result of each q0_2.z call is discarded.
        Class<ProtoMessageType> cls = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls,
                new l0_2(1, FieldPresence.DEFAULT)
            )
        );
        Class<ProtoMessageType> cls2 = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls2,
                new l0_2(2, FieldPresence.DEFAULT)
            )
        );
        Class<ProtoMessageType> cls3 = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls3,
                new l0_2(3, FieldPresence.DEFAULT)
            )
        );
        Class<ProtoMessageType> cls4 = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls4,
                new l0_2(4, FieldPresence.DEFAULT)
            )
        );
        Class<ProtoMessageType> cls5 = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls5,
                new l0_2(5, FieldPresence.DEFAULT)
            )
        );
        Class<ProtoMessageType> cls6 = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls6,
                new l0_2(6, FieldPresence.DEFAULT)
            )
        );
        Class<ProtoMessageType> cls7 = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls7,
                new l0_2(7, FieldPresence.DEFAULT)
            )
        );
        Class<ProtoMessageType> cls8 = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls8,
                new l0_2(8, FieldPresence.DEFAULT)
            )
        );
        Class<ProtoMessageType> cls9 = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls9,
                new l0_2(9, FieldPresence.DEFAULT)
            )
        );
        Class<ProtoMessageType> cls10 = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls10,
                new l0_2(10, FieldPresence.DEFAULT)
            )
        );
        Class<ProtoMessageType> cls11 = ProtoMessageType.class;
        q0_2.z(
            q0_2.p(
                cls11,
                new l0_2(11, FieldPresence.DEFAULT)
            )
        );
    }

    /**
     * Never returns normally: it throws whatever a_2.errorFor builds from obj, and a null return
     * would surface as a NullPointerException from the throw.
     */
    @Override
    public final void reject(Object obj, Object obj2) {
        throw a_2.errorFor(obj);
    }
}
