/*
 * Routes four two-argument lambdas that each capture one object. invoke casts the capture b and
 * passes it first, followed by the two call arguments, to the static method picked by a.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.snapshots.Snapshot;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class u_2 implements Function2 {
    public final int a;
    public final Object b;

    /**
     * The case number is the second constructor argument but is stored in field a.
     */
    public u_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // a selects which captured lambda body runs
        switch (this.a) {
            case 0:
                // Cases 0 and 1 take a Set and a Snapshot, the argument pair of a snapshot apply
                // observer, with the captured object passed first.
                return Recomposer$recompositionRunner$2.f((Recomposer) this.b, (Set) obj, (Snapshot) obj2);
            case 1:
                return SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1.f((gv.j_2) this.b, (Set) obj, (Snapshot) obj2);
            case 2:
                // Case 2 passes obj2 on without a cast, so its type is not checked here.
                return ComposerKt.a((RememberManager) this.b, (Integer) obj, obj2);
            default:
                return MovableContentKt.p((MovableContent) this.b, (Composer) obj, (Integer) obj2);
        }
    }
}
