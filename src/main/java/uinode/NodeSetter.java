package uinode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A setter of a layout node's property (the node, the value). */
public final class NodeSetter {
    public final Function2<Object, Object, Unit> block;

    @SuppressWarnings("unchecked")
    public NodeSetter(Function2<?, ?, Unit> block) {
        this.block = (Function2<Object, Object, Unit>) block;
    }
}
