/*
 * Implements a set of primitive operations for a small JavaScript-like interpreter, with each
 * OpFunction instance fixed to one operation by its opcode. The single call method switches on
 * that opcode and works directly on JsValue arguments, which cover literals, control flow (blocks,
 * if, switch, for-in, return), property access and assignment, arithmetic, and string methods.
 * Control flow is signalled through InternalValue markers: BREAK, CONTINUE and values whose
 * isReturn flag is set are returned upward by the block, loop, if and switch cases so that
 * enclosing statements can stop early. Variable state lives in the TaggedHolder passed to every
 * call, which the assign and for-in cases read and write through hasSymbol and setSymbol. Argument
 * counts and types are enforced with Check.check before any work is done.
 */
package analytics;

import checks.Check;
import app.dispatch.TaggedHolder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import text.StringUtils;

/**
 * Implements Interpreter-related primitive operations.
 */
public final class OpFunction extends BaseFunction {
    /**
     * Selects the branch of call that this instance runs; any value without its own case,
     * including every value above 28, falls to the default substring branch.
     */
    public final int opcode;

    public OpFunction(final int opcode) {
        this.opcode = opcode;
    }

    /**
     * Dispatches on opcode and returns the operation's result; the TaggedHolder supplies variable
     * bindings and is passed on to nested evaluation and to invoked functions.
     */
    @Override
    public final JsValue call(TaggedHolder tagged, final JsValue... args) {
        final JsValue undefined = InternalValue.UNDEFINED;
        switch (opcode) {
            case 0: {
                // Takes exactly two arguments and returns the first unchanged, ignoring the
                // second.
                Check.check(args.length == 2);
                return args[0];
            }
            case 1: {
                // Identity: exactly one argument, returned as is.
                Check.check(args.length == 1);
                return args[0];
            }
            case 2: { // typeof
                Check.check(args.length == 1);
                // Impossible to take typeof Reference, or Internal
                Check.check(!(args[0] instanceof Reference2));
                Check.check(!ChipComponents.isInternal(args[0]));

                final JsValue value = args[0];
                final String result;
                // Undefined is compared by identity with the shared InternalValue.UNDEFINED
                // instance, so it has to be tested before the instanceof checks; any value that
                // matches none of the listed types reports "object".
                if (value == undefined) {
                    result = "undefined";
                } else if (value instanceof BooleanValue) {
                    result = "boolean";
                } else if (value instanceof JsNumber) {
                    result = "number";
                } else if (value instanceof JsString) {
                    result = "string";
                } else if (value instanceof FunctionValue) {
                    result = "function";
                } else {
                    result = "object";
                }
                return new JsString(result);
            }
            case 3: { // apply
                Check.check(args.length == 3);
                Check.check(args[1] instanceof JsString);
                Check.check(args[2] instanceof ArrayValue);
                final JsValue self = args[0];
                // apply takes the receiver, the method name as a string, and an array of
                // arguments.
                final String methodName = ((JsString) args[1]).value;
                final ArrayList<JsValue> methodArgs = ((ArrayValue) args[2]).items;
                final JsValue result;
                final HashMap<String, JsValue> properties = self.properties;
                // The receiver's own properties map decides the path: when the name is not an own
                // entry (or the map is null), the method is looked up through hasProperty and
                // getFunction and receives self as an extra first argument; an own entry must be a
                // FunctionValue and is called without self.
                if (properties == null || !properties.containsKey(methodName)) {
                    if (self.hasProperty(methodName)) {
                        final JsCallable fn = self.getFunction(methodName);
                        // The receiver is inserted at the front of the list owned by the
                        // ArrayValue that was passed in, so that array itself gains the extra
                        // element.
                        methodArgs.add(0, self);
                        result = fn.createProcessor(tagged, methodArgs
                                .toArray(new JsValue[methodArgs.size()]));
                    } else {
                        throw new IllegalArgumentException("Apply TypeError: object has no "
                                + methodName + " property");
                    }
                } else {
                    final JsValue maybeFn = self.getProperty(methodName);
                    if (maybeFn instanceof FunctionValue) {
                        final FunctionValue fn = (FunctionValue) maybeFn;
                        result = fn.processor.createProcessor(tagged, methodArgs
                                .toArray(new JsValue[methodArgs.size()]));
                    } else {
                        throw new IllegalArgumentException("Apply TypeError: "
                                + methodName + " is not a function");
                    }
                }
                return result;
            }
            case 4: { // assign
                Check.check(args.length == 2);
                Check.check(args[0] instanceof JsString);
                final String id = ((JsString) args[0]).value;
                // Assignment is only allowed to a symbol that already exists; it never declares
                // one.
                if (!tagged.hasSymbol(id)) {
                    throw new IllegalStateException("Attempting to assign to undefined variable " + id);
                }
                // setSymbol takes the value first and the name second. The assigned value is
                // returned so the assignment can be used as an expression.
                tagged.setSymbol(args[1], id);
                return args[1];
            }
            case 5: { // statement block
                Check.check(args.length == 1);
                Check.check(args[0] instanceof ArrayValue);
                ArrayList<JsValue> listV = ((ArrayValue) args[0]).items;
                // Statements run in order; the first BREAK, CONTINUE or return marker stops the
                // block and is handed to the caller unchanged, so an enclosing loop or function
                // can act on it. Other InternalValue results are dropped and the block ends with
                // undefined.
                for (JsValue e : listV) {
                    final JsValue r = ChipComponents.evaluate(tagged, e);
                    if (r instanceof InternalValue) {
                        if (r == InternalValue.BREAK
                                || r == InternalValue.CONTINUE
                                || ((InternalValue) r).isReturn
                        ) {
                            return r;
                        }
                    }
                }
                return undefined;
            }
            case 6: { // array literal
                final ArrayList<JsValue> values = new ArrayList<>();
                for (int i = 0; i < args.length; i++) {
                    final JsValue value = args[i];
                    // Control-flow markers must not end up as array elements; only the undefined
                    // and NULL internal values are allowed.
                    Check.check(
                            !(value instanceof InternalValue)
                            || value == undefined
                            || value == InternalValue.NULL
                    );
                    values.add(value);
                }
                return new ArrayValue(values);
            }
            case 7: { // object literal
                final HashMap<String, JsValue> objectProperties = new HashMap<>();
                // Arguments come in key/value pairs; with an odd count the trailing key is ignored
                // because the loop stops at length - 1, e.g. three arguments give one property
                // from args[0] and args[1]. A repeated key keeps the later value, because
                // HashMap.put overwrites.
                for (int i = 0; i < args.length - 1; i += 2) {
                    final String propName = ChipComponents.stringify(args[i]);
                    final JsValue propValue = args[i + 1];
                    // As with array literals, control-flow markers are rejected as property values
                    // while undefined and NULL are kept.
                    if (propValue instanceof InternalValue) {
                        if (propValue != InternalValue.NULL
                                && propValue != undefined) {
                            throw new IllegalStateException("Illegal InternalType found in CreateObject.");
                        }
                    }
                    objectProperties.put(propName, propValue);
                }
                return new JsObject(objectProperties);
            }
            case 8: {
                // Evaluates nothing itself and returns the last argument, so at least one must be
                // present.
                Check.check(args.length > 0);
                return args[args.length - 1];
            }
            case 9: { // for-in
                Check.check(args.length == 3);
                Check.check(args[0] instanceof JsString);
                String id = ((JsString) args[0]).value;
                // The loop variable must already be declared in the holder, because each key is
                // written with setSymbol.
                Check.check(tagged.hasSymbol(id));
                JsValue e = args[1];
                Check.checkNotNull(e);
                JsValue listV = args[2];
                Check.check(listV instanceof ArrayValue);
                ArrayList<JsValue> listItems = ((ArrayValue) listV).items;
                Iterator<JsValue> es = e.keys();
                JsValue result = undefined;
                // Each key from e.keys() is bound to the variable before the body list runs. BREAK
                // ends the loop with undefined, a return marker ends it and is propagated, and any
                // other status, CONTINUE included, moves on to the next key.
                while (es.hasNext()) {
                    tagged.setSymbol(es.next(), id);
                    final InternalValue status = ChipComponents.evaluateList(tagged, listItems);
                    if (status == InternalValue.BREAK) {
                        break;
                    }
                    if (status.isReturn) {
                        result = status;
                        break;
                    }
                }
                return result;
            }
            case 10: { // property get
                Check.check(args.length == 2);

                final JsValue val1 = args[0];
                // The receiver must be a string or a non-primitive value, and neither side may be
                // an internal marker; the key is always converted to a string before lookup.
                Check.check(val1 instanceof JsString || !ChipComponents.isPrimitive(val1));
                Check.check(!ChipComponents.isInternal(val1));
                final JsValue val2 = args[1];
                Check.check(!ChipComponents.isInternal(val2));

                final String fieldName = ChipComponents.stringify(val2);
                if (val1 instanceof ArrayValue) {
                    final ArrayValue array = (ArrayValue) val1;
                    if ("length".equals(fieldName)) {
                        return new JsNumber((double) array.items.size());
                    }
                    final double maybeIndex = ChipComponents.toNumber(val2);
                    // The index path is used only for a whole number whose decimal text equals the
                    // key string, so a key such as "1.5", or one whose text differs from the
                    // integer's decimal form (a leading zero, for instance), is not treated as an
                    // index.
                    if (maybeIndex == Math.floor(maybeIndex)) {
                        int index = (int) maybeIndex;
                        if (fieldName.equals(Integer.toString(index))) {
                            final JsValue value = array.get(index);
                            // An element that reads as undefined falls through to the general
                            // getProperty lookup below instead of being returned directly.
                            if (value != undefined) {
                                return value;
                            }
                        }
                    }
                    // Fallthrough
                } else if (val1 instanceof JsString) {
                    final String string = ((JsString) val1).value;
                    if ("length".equals(fieldName)) {
                        return new JsNumber((double) string.length());
                    }
                    final double maybeIndex = ChipComponents.toNumber(val2);
                    if (maybeIndex == Math.floor(maybeIndex)) {
                        int index = (int) maybeIndex;
                        if (fieldName.equals(Integer.toString(index))) {
                            // Out-of-range indexes on strings give undefined, e.g. index 5 on
                            // "abc". Keys other than "length" and valid indexes also give
                            // undefined, because strings never reach getProperty.
                            if (index >= 0 && index < string.length()) {
                                return new JsString(String.valueOf(string.charAt(index)));
                            }
                        }
                    }
                    return undefined;
                }
                return val1.getProperty(fieldName);
            }
            case 11: { // if
                Check.check(args.length == 2 || args.length == 3);

                final JsValue cond = args[0];
                Check.check(args[1] instanceof ArrayValue);
                if (args.length == 3) {
                    Check.check(args[2] instanceof ArrayValue);
                }

                // When the condition is false and there is no else list, the empty list is
                // evaluated, so nothing runs.
                ArrayList<JsValue> branch = new ArrayList<>();
                if (ChipComponents.isTruthy(cond)) {
                    branch = ((ArrayValue) args[1]).items;
                } else if (args.length > 2) {
                    branch = ((ArrayValue) args[2]).items;
                }
                final JsValue result = ChipComponents.evaluateList(tagged, branch);
                // Only control-flow markers from the branch are passed upward; an ordinary last
                // value is discarded so an if statement yields undefined.
                return ChipComponents.isInternal(result) ? result : undefined;
            }
            case 12: { // return
                Check.check(args.length <= 1);
                final JsValue value = args.length > 0 ? args[0] : undefined;
                // A missing argument returns undefined. The value is wrapped in a new
                // InternalValue that the statement cases pass upward when its isReturn flag is
                // set.
                return new InternalValue(value);
            }
            case 13: { // property put
                Check.check(args.length == 3);
                final JsValue object = args[0];
                final JsValue name = args[1];
                final JsValue value = args[2];

                Check.check(object != InternalValue.NULL);
                Check.check(object != undefined);

                Check.check(!ChipComponents.isInternal(object));
                Check.check(!ChipComponents.isInternal(name));
                Check.check(!ChipComponents.isInternal(value));
                // Writes to primitives are ignored silently, but the value is still returned, as
                // for a real assignment.
                if (ChipComponents.isPrimitive(object)) {
                    // No side effects if people try to set properties on primitives.
                    return value;
                }

                final String fieldName = ChipComponents.stringify(name);
                if (object instanceof JsObject) {
                    final JsObject jsObj = (JsObject) object;
                    // A frozen JsObject ignores the write, and the value is still returned.
                    if (!jsObj.frozen) {
                        jsObj.setProperty(value, fieldName);
                    }
                } else if (object instanceof ArrayValue) {
                    final ArrayValue array = (ArrayValue) object;

                    if ("length".equals(fieldName)) {
                        final double maybeIndex = ChipComponents.toNumber(value);
                        // Setting an array's length requires a finite whole number; the array is
                        // then resized with setLength.
                        Check.check(
                                !Double.isInfinite(maybeIndex)
                                && maybeIndex == Math.floor(maybeIndex));
                        array.setLength((int) maybeIndex);
                        return value;
                    }

                    final double maybeIndex = ChipComponents.toNumber(name);
                    // Numeric keys that are finite, non-negative and whose decimal text equals the
                    // key string are written as elements; anything else becomes a named property
                    // on the array.
                    if (!Double.isInfinite(maybeIndex) && maybeIndex >= 0) {
                        int index = (int) maybeIndex;
                        if (fieldName.equals(Integer.toString(index))) {
                            final ArrayList<JsValue> items = array.items;
                            if (index < 0) {
                                throw new IndexOutOfBoundsException();
                            } else if (index >= items.size()) {
                                // Fill with undefined.
                                array.setLength(index + 1);
                            }
                            items.set(index, value);
                            return value;
                        }
                    }
                    // Fallthrough
                    object.setProperty(value, fieldName);
                } else {
                    object.setProperty(value, fieldName);
                }
                return value;
            }
            case 14: { // switch
                Check.check(args.length == 3);
                Check.check(args[1] instanceof ArrayValue);
                Check.check(args[2] instanceof ArrayValue);

                final JsValue value = args[0];

                // vals holds the case expressions and stmtLists the matching bodies; one extra
                // body beyond the cases is the default, which the check on the next line allows.
                final ArrayList<JsValue> vals = ((ArrayValue) args[1]).items;
                final ArrayList<JsValue> stmtLists = ((ArrayValue) args[2]).items;
                Check.check(stmtLists.size() <= vals.size() + 1);

                boolean fallthrough = false;
                for (int i = 0; i < vals.size(); i++) {
                    // Case expressions are evaluated lazily and in order. Once one matches,
                    // fallthrough short-circuits the test, so later case expressions are not
                    // evaluated and their bodies run in turn, as in JavaScript fall-through.
                    if (fallthrough || ChipComponents.strictEquals(value, ChipComponents.evaluate(tagged, vals.get(i)))) {
                        final JsValue result = ChipComponents.evaluate(tagged, stmtLists.get(i));
                        if (result instanceof InternalValue) {
                            InternalValue exit = (InternalValue) result;
                            if (exit == InternalValue.CONTINUE
                                    || exit.isReturn) {
                                return result;
                            } else if (exit == InternalValue.BREAK) {
                                return undefined;
                            }
                        }
                        fallthrough = true;
                    }
                }
                // The default body always sits last and runs after the cases when no BREAK stopped
                // them, both when nothing matched and after a match fell through. A BREAK from it
                // simply ends in undefined below.
                if (vals.size() < stmtLists.size()) {
                    // Need to evaluate the default case
                    final JsValue result = ChipComponents.evaluate(tagged, stmtLists.get(stmtLists.size() - 1));
                    if (result instanceof InternalValue) {
                        InternalValue exit = (InternalValue) result;
                        if (exit == InternalValue.CONTINUE
                                || exit.isReturn) {
                            return result;
                        }
                    }
                }
                return undefined;
            }
            case 15: { // add
                Check.check(args.length == 2);
                JsValue val1 = args[0];
                // Control-flow markers cannot be operands; undefined and NULL are allowed and left
                // for the conversions below.
                if ((val1 instanceof InternalValue)
                        && (val1 != undefined && val1 != InternalValue.NULL)) {
                    throw new IllegalArgumentException("Illegal InternalType passed to Add.");
                }
                JsValue val2 = args[1];
                if ((val2 instanceof InternalValue)
                        && (val2 != undefined && val2 != InternalValue.NULL)) {
                    throw new IllegalArgumentException("Illegal InternalType passed to Add.");
                }

                // Objects, arrays and functions are turned into strings first, which makes the
                // string check below choose concatenation; e.g. an array plus a number becomes
                // string concatenation rather than numeric addition.
                if (val1 instanceof JsObject
                        || val1 instanceof ArrayValue
                        || val1 instanceof FunctionValue) {
                    // Convert these to strings.
                    val1 = new JsString(ChipComponents.stringify(val1));
                }
                if (val2 instanceof JsObject
                        || val2 instanceof ArrayValue
                        || val2 instanceof FunctionValue) {
                    // Convert these to strings.
                    val2 = new JsString(ChipComponents.stringify(val2));
                }

                final JsValue result;
                // If either operand is a string, both are stringified and joined; otherwise the
                // numeric sum comes from addNumbers.
                if (val1 instanceof JsString || val2 instanceof JsString) {
                    String str1 = ChipComponents.stringify(val1);
                    String str2 = ChipComponents.stringify(val2);
                    result = new JsString(
                            new StringBuilder()
                                    .append(str1)
                                    .append(str2)
                                    .toString()
                    );
                } else {
                    result = new JsNumber(ChipComponents.addNumbers(val1, val2));
                }
                return result;
            }
            case 16: { // divide
                Check.check(args.length == 2);

                final double val1 = ChipComponents.toNumber(args[0]);
                final double val2 = ChipComponents.toNumber(args[1]);
                final JsNumber result;

                if (Double.isNaN(val1) || Double.isNaN(val2)) {
                    result = new JsNumber(Double.NaN);
                } else if (Double.isInfinite(val1) && Double.isInfinite(val2)) {
                    result = new JsNumber(Double.NaN);
                } else {
                    // The sign of the result is the XOR of operand signs. Double.compare ranks
                    // -0.0 below 0.0, so negative zero counts as negative; e.g. 5 divided by -0
                    // gives negative infinity.
                    boolean negative = (Double.compare(val1, 0d) < 0d)
                            ^ (Double.compare(val2, 0d) < 0d);
                    if (Double.isInfinite(val1) && !Double.isInfinite(val2)) {
                        result = new JsNumber(negative
                                ? Double.NEGATIVE_INFINITY
                                : Double.POSITIVE_INFINITY);
                    } else if (!Double.isInfinite(val1) && Double.isInfinite(val2)) {
                        // A finite number divided by infinity yields 0.
                        result = new JsNumber(0d);
                    } else {
                        // Zero divided by a non-zero finite number yields 0, and zero divided by
                        // zero yields NaN.
                        if (val1 == 0d) {
                            if (val2 != 0d) {
                                result = new JsNumber(0d);
                            } else {
                                // 0 / +/- 0 == NaN
                                result = new JsNumber(Double.NaN);
                            }
                        } else {
                            if (!Double.isInfinite(val1) && val1 != 0d) {
                                // A non-zero finite number divided by zero gives infinity with the
                                // computed sign; all other finite cases use Java division.
                                if (val2 == 0) {
                                    result = new JsNumber(negative
                                            ? Double.NEGATIVE_INFINITY
                                            : Double.POSITIVE_INFINITY);
                                } else {
                                    // Java should take care of the rest.
                                    result = new JsNumber(val1 / val2);
                                }
                            } else {
                                result = new JsNumber(val1 / val2);
                            }
                        }
                    }
                }
                return result;
            }
            case 17: { // modulus
                Check.check(args.length == 2);

                final double val1 = ChipComponents.toNumber(args[0]);
                final double val2 = ChipComponents.toNumber(args[1]);
                final JsNumber result;

                if (Double.isNaN(val1) || Double.isNaN(val2)) {
                    result = new JsNumber(Double.NaN);
                } else if (!Double.isInfinite(val1) && val2 != 0d) {
                    if (Double.isInfinite(val2)) {
                        // A finite number modulo infinity returns the dividend unchanged, e.g. 7 %
                        // Infinity is 7. A zero dividend is also returned as is, so its sign is
                        // kept.
                        result = new JsNumber(val1);
                    } else if (val1 == 0d) {
                        result = new JsNumber(val1);
                    } else {
                        result = new JsNumber(val1 % val2);
                    }
                } else {
                    result = new JsNumber(Double.NaN);
                }
                return result;
            }
            case 18: { // multiply
                Check.check(args.length == 2);

                final double val1 = ChipComponents.toNumber(args[0]);
                final double val2 = ChipComponents.toNumber(args[1]);
                final JsNumber result;

                if (Double.isNaN(val1) || Double.isNaN(val2)) {
                    result = new JsNumber(Double.NaN);
                } else if ((Double.isInfinite(val1) && val2 == 0d)
                        || (val1 == 0d && Double.isInfinite(val2))) {
                    result = new JsNumber(Double.NaN);
                } else if (!Double.isInfinite(val1) && !Double.isInfinite(val2)) {
                    result = new JsNumber(val1 * val2);
                } else {
                    // With at least one infinite and no zero operand, the result is infinity
                    // signed by the XOR of operand signs, e.g. -Infinity * 3 gives negative
                    // infinity.
                    boolean negative = (Double.compare(val1, 0d) < 0d)
                            ^ (Double.compare(val2, 0d) < 0d);
                    result = new JsNumber(negative
                            ? Double.NEGATIVE_INFINITY
                            : Double.POSITIVE_INFINITY);
                }
                return result;
            }
            case 19: { // subtract
                Check.check(args.length == 2);
                // Subtraction is done as addition of the negated second operand, e.g. 5 - 3
                // becomes addNumbers(5, -3).
                return new JsNumber(ChipComponents.addNumbers(
                        args[0],
                        new JsNumber(-ChipComponents.toNumber(args[1])))
                );
            }
            case 20: { // charAt
                Check.check(args.length == 1 || args.length == 2);
                Check.check(args[0] instanceof JsString);

                final String string = ((JsString) args[0]).value;

                // The position defaults to 0 when only the string is given; an index outside the
                // string gives the empty string rather than an error.
                int idx = 0;
                if (args.length == 2) {
                    idx = (int) ChipComponents.toInteger(args[1]);
                }
                if (idx < 0 || idx >= string.length()) {
                    return new JsString("");
                }
                return new JsString(String.valueOf(string.charAt(idx)));
            }
            case 21: { // concat
                Check.check(args.length > 0);
                Check.check(args[0] instanceof JsString);

                final String string = ((JsString) args[0]).value;
                final StringBuilder builder = new StringBuilder(string);
                // Arguments after the receiver are stringified and appended in order; with only
                // the receiver the result is a copy of it.
                for (int i = 1; i < args.length; i++) {
                    builder.append(ChipComponents.stringify(args[i]));
                }
                return new JsString(builder.toString());
            }
            case 22: { // indexOf
                Check.check(args.length == 2 || args.length == 3);
                Check.check(args[0] instanceof JsString);

                final String string = ((JsString) args[0]).value;

                final String compare = ChipComponents.stringify(args[1]);

                double dstart;
                if (args.length >= 3) {
                    dstart = ChipComponents.toInteger(args[2]);
                } else {
                    dstart = 0d;
                }

                // Sanitize within valid range.
                dstart = Math.min(Math.max(dstart, 0d), string.length());
                int start = (int) dstart;

                return new JsNumber((double) string.indexOf(compare, start));
            }
            case 23: { // lastIndexOf
                Check.check(args.length == 2 || args.length == 3);
                Check.check(args[0] instanceof JsString);

                final String string = ((JsString) args[0]).value;

                final String compare = ChipComponents.stringify(args[1]);

                // Without a usable position, searching starts from the end of the string: the
                // infinite default, and a NaN position, are both clamped down to the length.
                double dstart = Double.POSITIVE_INFINITY;
                if (args.length == 3 && !Double.isNaN(ChipComponents.toNumber(args[2]))) {
                    dstart = ChipComponents.toInteger(args[2]);
                }

                // Sanitize within valid range.
                dstart = Math.min(Math.max(dstart, 0d), string.length());
                int start = (int) dstart;

                return new JsNumber((double) string.lastIndexOf(compare, start));
            }
            case 24: { // match
                Check.check(args.length == 1 || args.length == 2);
                Check.check(args[0] instanceof JsString);
                final String string = ((JsString) args[0]).value;
                final String expText = args.length >= 2 ? ChipComponents.stringify(args[1]) : "";
                // The pattern is compiled with java.util.regex, so its syntax rules apply, and
                // invalid syntax throws PatternSyntaxException. Without a pattern argument the
                // empty pattern matches at the start.
                final Pattern p = Pattern.compile(expText);
                final Matcher m = p.matcher(string);
                final JsValue result;
                // Only the first whole match is returned, as a one-element array; capture groups
                // are not included. No match yields NULL.
                if (m.find()) {
                    final ArrayList<JsValue> groups = new ArrayList<>();
                    groups.add(new JsString(m.group()));
                    result = new ArrayValue(groups);
                } else {
                    result = InternalValue.NULL;
                }
                return result;
            }
            case 25: { // replace
                Check.check(args.length > 0 && args.length <= 3);
                Check.check(args[0] instanceof JsString);
                final String string = ((JsString) args[0]).value;
                // With no search value the string is returned unchanged.
                if (args.length == 1) {
                    return new JsString(string);
                } else {
                    final String searchValue = ChipComponents.stringify(args[1]);
                    JsValue replaceValue = undefined;
                    if (args.length >= 3) {
                        replaceValue = args[2];
                    }
                    // The search is literal text, not a pattern, and only the first occurrence is
                    // replaced; e.g. replacing "-" with "+" in "a-b-c" gives "a+b-c".
                    final int idx = string.indexOf(searchValue);
                    if (idx == -1) {
                        return new JsString(string);
                    }
                    if (replaceValue instanceof FunctionValue) {
                        final FunctionValue replaceFn = (FunctionValue) replaceValue;
                        // The replacement is the function's result for (match, index, whole string).
                        replaceValue = replaceFn.processor.createProcessor(tagged,
                                new JsString(searchValue),
                                new JsNumber((double) idx),
                                new JsString(string));
                    }
                    // A missing replacement is undefined and is stringified like any other value;
                    // a function's return value is stringified the same way.
                    final String replaceString = ChipComponents.stringify(replaceValue);
                    final String before = string.substring(0, idx);
                    final String after = string.substring(idx + searchValue.length());
                    return new JsString(StringUtils.concat(before, replaceString, after));
                }
            }
            case 26: { // search
                Check.check(args.length == 1 || args.length == 2);
                Check.check(args[0] instanceof JsString);
                final String string = ((JsString) args[0]).value;
                final String expText = args.length >= 2 ? ChipComponents.stringify(args[1]) : "";
                // The same regex handling as match; the result is the start offset of the first
                // match, or -1 when there is none.
                final Pattern p = Pattern.compile(expText);
                final Matcher m = p.matcher(string);
                return new JsNumber(m.find() ? (double) m.start() : -1d);
            }
            case 27: { // slice
                Check.check(args.length > 0 && args.length <= 3);
                Check.check(args[0] instanceof JsString);
                final String string = ((JsString) args[0]).value;
                double dstart;

                if (args.length < 2) {
                    dstart = 0.0;
                } else {
                    dstart = ChipComponents.toInteger(args[1]);
                }

                double dend = string.length();

                if (args.length == 3) {
                    final JsValue endVal = args[2];
                    if (endVal != undefined) {
                        // An explicit undefined end argument keeps the default end, the string
                        // length.
                        dend = ChipComponents.toInteger(endVal);
                    }
                }

                // Negative positions count back from the end and are clamped to the string; e.g.
                // for "hello", a start of -3 becomes 2 and the slice is "llo".
                if (dstart < 0) {
                    dstart = Math.max(string.length() + dstart, 0);
                } else {
                    dstart = Math.min(dstart, string.length());
                }

                if (dend < 0) {
                    dend = Math.max(string.length() + dend, 0);
                } else {
                    dend = Math.min(dend, string.length());
                }

                final int start = (int) dstart;
                // An end before the start collapses to an empty result instead of throwing; e.g.
                // start 3 and end 1 give end = max(0, 1 - 3) + 3 = 3 and so an empty substring.
                final int end = Math.max(0, ((int) dend) - start) + start;

                return new JsString(string.substring(start, end));
            }
            case 28: { // split
                Check.check(args.length == 1 || args.length == 2);
                Check.check(args[0] instanceof JsString);
                final String string = ((JsString) args[0]).value;
                final ArrayList<JsValue> splits = new ArrayList<>();
                if (args.length == 1) {
                    // With no separator, the result is a one-element array holding the original
                    // string value.
                    splits.add(args[0]);
                } else {
                    final String limiter = ChipComponents.stringify(args[1]);
                    int start = 0;
                    final boolean empty = limiter.isEmpty();
                    // String.split treats the separator as a regular expression. A limit of -1
                    // keeps trailing empty pieces, e.g. "a,b," split on "," gives three pieces,
                    // the last one empty; an empty separator uses limit 0, which drops them.
                    final String[] split = string.split(limiter, empty ? 0 : -1);
                    // When splitting on an empty string, skip a leading empty piece.
                    if (empty && split.length > 0 && split[0].isEmpty()) {
                        start++;
                    }
                    for (int i = start; i < split.length; i++) {
                        final String s = split[i];
                        splits.add(new JsString(s));
                    }
                }
                // If length == 1, this still creates the correct array of size 1
                return new ArrayValue(splits);
            }
            default: { // substring
                Check.check(args.length > 0 && args.length <= 3);
                Check.check(args[0] instanceof JsString);
                final String string = ((JsString) args[0]).value;

                // A missing start argument is converted from undefined through toInteger.
                final int start = (int) ChipComponents.toInteger(args.length < 2 ? undefined : args[1]);
                int end = string.length();
                if (args.length == 3) {
                    final JsValue endVal = args[2];
                    if (endVal != undefined) {
                        // Unlike the other string methods, the end argument is passed through
                        // ChipComponents.evaluate before it is converted to an integer.
                        end = (int) ChipComponents.toInteger(ChipComponents.evaluate(tagged, endVal));
                    }
                }

                // Both positions are clamped to between 0 and the string length, and the smaller
                // one is used as the start, so the arguments may come in either order; e.g. for
                // "hello", substring(4, 1) gives "ell".
                final int clampedStart = Math.min(Math.max(start, 0), string.length());
                final int clampedEnd = Math.min(Math.max(end, 0), string.length());
                return new JsString(string.substring(
                        Math.min(clampedStart, clampedEnd),
                        Math.max(clampedStart, clampedEnd)));
            }
        }
    }
}
