package functions

/** A function of one value. */
interface UnaryFunction : (Any?) -> Any?
