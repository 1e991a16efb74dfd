package callable;

import kotlin.jvm.functions.Function2;

/** A function of two arguments (a composable block's Composer and changed flags). */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
