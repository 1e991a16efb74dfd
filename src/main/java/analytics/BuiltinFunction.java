/*
 * Evaluates one JS-style builtin per instance, chosen by the integer opcode fixed at construction:
 * array methods such as concat, filter, push or splice, comparison operators, unary minus and
 * logical not. A single call method switches on that opcode. For array operations the first
 * argument is the array being worked on, and the rest are the method's own arguments. Callback
 * operations invoke the function's processorFactory with the element, its index as a JsNumber and
 * the array, passing the caller's dispatch holder through. pop, push, reverse, shift, sort, splice
 * and unshift change the array's elements list in place, while the other array operations build a
 * new ArrayValue.
 */
package analytics;

import android.text.TextUtils;

import app.dispatch.TaggedHolder;
import util.Check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The JS environment's builtin functions that can be invoked as operators,
 * selected by an opcode.
 */
public final class BuiltinFunction extends BaseFunction {

  /**
   * Shared instance with opcode 0, so calling it performs hasOwnProperty.
   */
  public static final BuiltinFunction INSTANCE = new BuiltinFunction(0);

  /**
   * Values 0 to 28 select a named case; any other value, negatives included, falls through to the
   * default case and computes !=.
   */
  public final int opcode;

  public BuiltinFunction(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final JsValue call(TaggedHolder dispatch, JsValue... args) {
    switch (opcode) {
      case 0: {
        // hasOwnProperty
        Check.argument(args.length == 2);
        JsValue target = args[0];
        JsValue key = args[1];
        Check.argument(!AppLog.isSpecialValue(target));
        Check.argument(!AppLog.isSpecialValue(key));
        // The key is converted to a string once, so numeric keys are later compared by their
        // string form.
        String name = AppLog.toJsString(key);
        if (target instanceof ArrayValue) {
          if ("length".equals(name)) {
            return new BooleanValue(Boolean.TRUE);
          }
          // A key counts as an index only if its number is integral and its string equals the
          // decimal form of that integer, so a name like "01" is not an index even when it
          // converts to 1.
          double index = AppLog.toNumber(key);
          if (index == Math.floor(index)) {
            int intIndex = (int) index;
            if (name.equals(Integer.toString(intIndex)) && intIndex >= 0
                && intIndex < ((ArrayValue) target).elements.size()) {
              return new BooleanValue(Boolean.TRUE);
            }
          }
        } else if (target instanceof JsString) {
          if ("length".equals(name)) {
            return new BooleanValue(Boolean.TRUE);
          }
          double index = AppLog.toNumber(key);
          if (index == Math.floor(index)) {
            int intIndex = (int) index;
            if (name.equals(Integer.toString(intIndex)) && intIndex >= 0
                && intIndex < ((JsString) target).value.length()) {
              return new BooleanValue(Boolean.TRUE);
            }
          }
          // Strings never consult their properties map. Arrays fall through to the map below for
          // non-index keys and out-of-range indices.
          return new BooleanValue(Boolean.FALSE);
        }
        HashMap properties = target.properties;
        // A target with no properties map answers false rather than failing.
        return new BooleanValue(properties != null && properties.containsKey(name));
      }

      case 1: {
        // concat
        Check.argument(args.length > 0);
        Check.argument(args[0] instanceof ArrayValue);
        ArrayValue arr = (ArrayValue) args[0];
        // Building a fresh list leaves the source array unchanged. Array arguments are spread one
        // level only, and their own nested arrays are added as single values.
        ArrayList<JsValue> result = new ArrayList<>();
        ArrayList<JsValue> elements = arr.elements;

        for (JsValue o : elements) {
          result.add(o);
        }
        for (int i = 1; i < args.length; i++) {
          JsValue v = args[i];
          if (v instanceof ArrayValue) {
            ArrayList<JsValue> other = ((ArrayValue) v).elements;
            for (JsValue o : other) {
              result.add(o);
            }
          } else {
            result.add(v);
          }
        }

        return new ArrayValue(result);
      }

      case 2: {
        // every
        Check.argument(args.length == 2);
        Check.argument(args[0] instanceof ArrayValue);
        Check.argument(args[1] instanceof FunctionValue);

        ArrayValue arr = (ArrayValue) args[0];
        FunctionValue fn = (FunctionValue) args[1];
        ArrayList<JsValue> elements = arr.elements;

        // The result starts true, so an empty array or one made only of holes yields true.
        boolean o = true;
        // The length is captured up front and the live size is also checked. Elements a callback
        // appends are never visited, and a callback that shrinks the array ends the loop early.
        // The loop stops at the first falsy callback result.
        for (int i = 0, len = elements.size();
            o && i < len && i < arr.elements.size(); i++) {
          // Holes are skipped without calling the callback and leave the running result as it was.
          if (arr.hasElement(i)) {
            o = AppLog.isTruthy(
                fn.processorFactory.createProcessor(dispatch,
                    elements.get(i), new JsNumber((double) i), arr));
          }
        }

        return new BooleanValue(o);
      }

      case 3: {
        // filter
        Check.argument(args.length == 2);
        Check.argument(args[0] instanceof ArrayValue);
        Check.argument(args[1] instanceof FunctionValue);

        ArrayValue arr = (ArrayValue) args[0];
        FunctionValue fn = (FunctionValue) args[1];

        ArrayList<JsValue> elements = arr.elements;
        // The element is read again after the callback returns, so whatever now sits at index i is
        // what gets kept.
        ArrayList<JsValue> filtered = new ArrayList<>();
        for (int i = 0, len = elements.size();
            i < len && i < arr.elements.size(); i++) {
          if (arr.hasElement(i)) {
            JsValue r = fn.processorFactory
                .createProcessor(dispatch, elements.get(i), new JsNumber((double) i), arr);
            if (AppLog.isTruthy(r)) {
              filtered.add(elements.get(i));
            }
          }
        }
        return new ArrayValue(filtered);
      }

      case 4: {
        // forEach
        Check.argument(args.length == 2);
        Check.argument(args[0] instanceof ArrayValue);
        Check.argument(args[1] instanceof FunctionValue);

        ArrayValue arr = (ArrayValue) args[0];
        FunctionValue fn = (FunctionValue) args[1];

        ArrayList<JsValue> elements = arr.elements;
        for (int i = 0, len = elements.size();
            i < len && i < arr.elements.size(); i++) {
          if (arr.hasElement(i)) {
            fn.processorFactory
                .createProcessor(dispatch, elements.get(i), new JsNumber((double) i), arr);
          }
        }
        // Callback results are discarded, and the result is always UNDEFINED.
        return InternalValue.UNDEFINED;
      }

      case 5: {
        // indexOf
        Check.argument(args.length > 0 && args.length <= 3);
        Check.argument(args[0] instanceof ArrayValue);
        ArrayValue arr = (ArrayValue) args[0];
        // A missing search value means UNDEFINED is searched for.
        JsValue o1 = args.length < 2 ? InternalValue.UNDEFINED : args[1];
        JsValue o2 = args.length < 3 ? InternalValue.UNDEFINED : args[2];
        double result = -1;
        ArrayList<JsValue> elements = arr.elements;
        int size = elements.size();
        int start = 0;
        // A negative start counts back from the end and is clamped at 0. For example, with size 5,
        // a start of -2 becomes 3 and -9 becomes 0. A start at or past size skips the loop and
        // yields -1.
        if (o2 != InternalValue.UNDEFINED) {
          start = (int) AppLog.toInteger(o2);
          if (start < 0) {
            start = Math.max(size - Math.abs(start), 0);
          }
        }
        for (int x = start; x < size; x++) {
          // Holes never match, even when searching for UNDEFINED.
          if (arr.hasElement(x) && AppLog.strictEquals(o1, elements.get(x))) {
            result = x;
            break;
          }
        }
        return new JsNumber(result);
      }

      case 6: {
        // join
        Check.argument(args.length == 1 || args.length == 2);
        Check.argument(args[0] instanceof ArrayValue);

        ArrayList<JsValue> elements = ((ArrayValue) args[0]).elements;
        JsValue separatorValue = args.length < 2 ? InternalValue.UNDEFINED : args[1];
        // The separator is "," when it is missing or UNDEFINED.
        String separator = separatorValue == InternalValue.UNDEFINED ? ","
            : AppLog.toJsString(separatorValue);
        List<String> stringElements = new ArrayList<>();
        for (JsValue element : elements) {
          // NULL and UNDEFINED join as empty strings, so a null between two elements leaves two
          // adjacent separators.
          if (element == InternalValue.NULL || element == InternalValue.UNDEFINED) {
            stringElements.add("");
          } else {
            stringElements.add(
                AppLog.toJsString(element));
          }
        }
        return new JsString(
            TextUtils.join(separator, stringElements));
      }

      case 7: {
        // lastIndexOf
        Check.argument(args.length > 0 && args.length <= 3);
        Check.argument(args[0] instanceof ArrayValue);
        ArrayValue arr = (ArrayValue) args[0];
        JsValue o1 = args.length < 2 ? InternalValue.UNDEFINED : args[1];
        double result = -1;
        ArrayList<JsValue> elements = arr.elements;
        int size = elements.size();
        // The default start is the last index. On an empty array this is -1, so the loop is
        // skipped and -1 is returned.
        int start = size - 1;
        if (args.length == 3) {
          int from = (int) AppLog.toInteger(args[2]);
          // A negative from counts back from the end: with size 5, -2 gives start 3, while -9
          // gives -4, which skips the loop. A positive from is capped at the last index.
          if (from < 0) { start = size - Math.abs(from); }
          else { start = Math.min(from, start); }
        }
        for (int x = start; x >= 0; x--) {
          if (arr.hasElement(x) && AppLog.strictEquals(o1, elements.get(x))) {
            result = x;
            break;
          }
        }
        return new JsNumber(result);
      }

      case 8: {
        // map
        Check.argument(args.length == 2);
        Check.argument(args[0] instanceof ArrayValue);
        Check.argument(args[1] instanceof FunctionValue);

        ArrayValue arr = (ArrayValue) args[0];
        FunctionValue fn = (FunctionValue) args[1];

        ArrayList<JsValue> elements = arr.elements;
        ArrayList<JsValue> mapped = new ArrayList<>();
        for (int i = 0, len = elements.size();
            i < len && i < arr.elements.size(); i++) {
          JsValue r = null;
          if (arr.hasElement(i)) {
            r = fn.processorFactory
                .createProcessor(dispatch, elements.get(i), new JsNumber((double) i), arr);
            // Each callback result must not be a special value; holes skip this requirement
            // because they never reach the callback.
            Check.state(!AppLog.isSpecialValue(r));
          }
          // We add a null here to preserve the invariant that this array's size
          // is the same as that of the mapped array.
          mapped.add(r);
        }
        return new ArrayValue(mapped);
      }

      case 9: {
        // pop
        Check.argument(args.length == 1);
        Check.argument(args[0] instanceof ArrayValue);
        ArrayList<JsValue> elements = ((ArrayValue) args[0]).elements;
        // An empty array yields UNDEFINED; otherwise the removed last element is returned.
        return elements.isEmpty() ? InternalValue.UNDEFINED
            : elements.remove(elements.size() - 1);
      }

      case 10: {
        // push
        Check.argument(args.length > 0);
        Check.argument(args[0] instanceof ArrayValue);
        ArrayValue arr = (ArrayValue) args[0];

        int startIndex = arr.elements.size();
        // The array is grown to its final length first, so each later elements.set targets an
        // index that already exists.
        arr.setSize((args.length - 1) + startIndex);

        for (int i = 1; i < args.length; i++) {
          JsValue v = args[i];
          ArrayList<JsValue> elements = arr.elements;
          if (startIndex < 0) {
            throw new IndexOutOfBoundsException();
          }
          if (startIndex >= elements.size()) {
            arr.setSize(startIndex + 1);
          }
          elements.set(startIndex, v);
          startIndex++;
        }
        // After the loop, startIndex equals the old size plus the number of pushed values. For
        // example, pushing two values onto three elements returns 5.
        return new JsNumber((double) startIndex);
      }

      case 11: {
        // reduce
        Check.argument(args.length == 2 || args.length == 3);
        Check.argument(args[0] instanceof ArrayValue);
        Check.argument(args[1] instanceof FunctionValue);

        ArrayValue arr = (ArrayValue) args[0];
        FunctionValue fn = (FunctionValue) args[1];

        ArrayList<JsValue> elements = arr.elements;
        int size = elements.size();
        int start;
        JsValue o1;
        // Without an initial value the array must be non-empty, and the accumulator is seeded from
        // it.
        if (args.length != 3) {
          Check.state(size > 0);
          o1 = arr.get(0);
          // The first present element is the initial accumulator.
          int x = 0;
          while (x < size && !arr.hasElement(x)) {
            x++;
          }
          // For example, with holes at 0 and 1 and a value at 2, the accumulator is element 2 and
          // folding starts at index 3.
          if (x < size) {
            o1 = arr.get(x);
            start = x + 1;
          } else {
            start = 1;
          }
          // At least one present element is required, so an array made only of holes fails here
          // instead of returning the provisional value read from index 0.
          Check.state(x < size);
        } else {
          // With an initial value, folding starts at index 0.
          o1 = args[2];
          start = 0;
        }
        for (int i = start; i < size && i < arr.elements.size(); i++) {
          if (arr.hasElement(i)) {
            // The callback receives the accumulator, the element, the index and the array, and its
            // result becomes the next accumulator.
            o1 = fn.processorFactory.createProcessor(dispatch,
                o1, elements.get(i), new JsNumber((double) i), arr);
          }
        }
        return o1;
      }

      case 12: {
        // reduceRight
        Check.argument(args.length == 2 || args.length == 3);
        Check.argument(args[0] instanceof ArrayValue);
        Check.argument(args[1] instanceof FunctionValue);

        ArrayValue arr = (ArrayValue) args[0];
        FunctionValue fn = (FunctionValue) args[1];

        ArrayList<JsValue> elements = arr.elements;
        int size = elements.size();
        // This start also serves the initial-value case, which folds from the last index downward.
        int start = size - 1;
        JsValue o1;
        if (args.length != 3) {
          Check.state(size > 0);
          o1 = arr.get(start);
          // The last present element is the initial accumulator.
          int x = size - 1;
          while (x >= 0 && !arr.hasElement(x)) {
            x--;
          }
          // For example, with size 4 and index 3 present, the accumulator is element 3 and folding
          // continues from index 2.
          if (x >= 0) {
            o1 = arr.get(x);
            start = x - 1;
          } else {
            start = size - 2;
          }
          Check.state(x >= 0);
        } else {
          o1 = args[2];
        }
        for (int i = start; i >= 0; i--) {
          if (arr.hasElement(i)) {
            o1 = fn.processorFactory.createProcessor(dispatch,
                o1, elements.get(i), new JsNumber((double) i), arr);
          }
        }
        return o1;
      }

      case 13:
        // reverse
        Check.argument(args.length == 1);
        Check.argument(args[0] instanceof ArrayValue);
        // Reverses in place and returns the same array object rather than a copy.
        Collections.reverse(((ArrayValue) args[0]).elements);
        return args[0];

      case 14: {
        // shift
        Check.argument(args.length == 1);
        Check.argument(args[0] instanceof ArrayValue);
        ArrayList<JsValue> elements = ((ArrayValue) args[0]).elements;
        // Removing index 0 moves every later element down one place; an empty array yields
        // UNDEFINED.
        return elements.isEmpty() ? InternalValue.UNDEFINED : elements.remove(0);
      }

      case 15: {
        // slice
        Check.argument(args.length == 2 || args.length == 3);
        Check.argument(args[0] instanceof ArrayValue);
        ArrayValue arr = (ArrayValue) args[0];

        // A negative begin counts back from the end with a floor of 0, and a positive begin is
        // capped at the size.
        int al = (int) AppLog.toInteger(args[1]);
        if (al < 0) {
          al = Math.max(arr.elements.size() + al, 0);
        } else {
          al = Math.min(al, arr.elements.size());
        }

        ArrayList<JsValue> elements = arr.elements;
        int size = elements.size();
        if (args.length == 3) {
          int endArg = (int) AppLog.toInteger(args[2]);
          // The end is clamped the same way as the begin and defaults to the full size.
          size = endArg < 0
              ? Math.max(elements.size() + endArg, 0)
              : Math.min(endArg, elements.size());
        }
        // Raising end to at least begin turns an inverted range into an empty result instead of a
        // subList error. For example, with size 5, slice(3, 1) has begin 3 and end 3.
        final int end = Math.max(al, size);
        List<JsValue> sliced = elements.subList(al, end);
        // The subList view is copied into a new list so the result does not depend on the source
        // array.
        return new ArrayValue(new ArrayList<JsValue>(sliced));
      }

      case 16: {
        // some
        Check.argument(args.length == 2);
        Check.argument(args[0] instanceof ArrayValue);
        Check.argument(args[1] instanceof FunctionValue);

        ArrayValue arr = (ArrayValue) args[0];
        FunctionValue fn = (FunctionValue) args[1];
        ArrayList<JsValue> elements = arr.elements;

        // The result starts false, so an empty array yields false. The loop stops at the first
        // truthy callback result.
        boolean o = false;
        for (int i = 0, len = elements.size();
            !o && i < len && i < arr.elements.size(); i++) {
          if (arr.hasElement(i)) {
            o = AppLog.isTruthy(
                fn.processorFactory.createProcessor(dispatch,
                    elements.get(i), new JsNumber((double) i), arr));
          }
        }

        return new BooleanValue(o);
      }

      case 17: {
        // sort
        Check.argument(args.length == 1 || args.length == 2);
        Check.argument(args[0] instanceof ArrayValue);
        ArrayValue arr = (ArrayValue) args[0];

        FunctionValue fn;
        if (args.length == 2) {
          Check.argument(args[1] instanceof FunctionValue);
          fn = (FunctionValue) args[1];
        } else {
          // Without a comparator, a NaturalOrder value with opcode 0 is wrapped as the sorting
          // function.
          fn = new FunctionValue(new NaturalOrder(0));
        }

        // Sorts in place. Collections.sort is stable and may throw IllegalArgumentException if it
        // detects a comparator that breaks its contract.
        Collections.sort(arr.elements,
            new FunctionComparator(fn, dispatch));

        return args[0];
      }

      case 18: {
        // splice
        Check.argument(args.length >= 3);
        Check.argument(args[0] instanceof ArrayValue);
        ArrayValue arr = (ArrayValue) args[0];
        // The start is clamped like slice's begin: negative values count back from the end with a
        // floor of 0, and positive values are capped at the size.
        int startArg = (int) AppLog.toInteger(args[1]);
        int intStart;
        if (startArg < 0) {
          intStart = Math.max(arr.elements.size() + startArg, 0);
        } else {
          intStart = Math.min(startArg, arr.elements.size());
        }

        // The delete count is never negative, and the next step caps it at the number of elements
        // after the start. For example, with size 5, splice(-2, 10) starts at 3 and removes
        // indexes 3 and 4.
        int deleteCount = Math.max((int) AppLog.toInteger(args[2]), 0);
        ArrayList<JsValue> elements = arr.elements;
        final int toIndex = Math.min(deleteCount, elements.size() - intStart) + intStart;
        List<JsValue> deleted = elements.subList(intStart, toIndex);
        // The deleted range is copied before clearing, because the subList is a view that the
        // clear empties.
        ArrayList<JsValue> removed = new ArrayList<>(deleted);
        elements.subList(intStart, toIndex).clear();

        ArrayList<JsValue> toAdd = new ArrayList<>();
        for (int i = 3; i < args.length; i++) {
          toAdd.add(args[i]);
        }
        // Insertion happens at the same clamped start, keeping the argument order.
        elements.addAll(intStart, toAdd);
        return new ArrayValue(removed);
      }

      case 19: {
        // unshift
        Check.argument(args.length > 0);
        Check.argument(args[0] instanceof ArrayValue);
        ArrayValue arr = (ArrayValue) args[0];
        ArrayList<JsValue> newElements = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
          newElements.add(args[i]);
        }
        // New values go in front in argument order, and the new length is returned.
        arr.elements.addAll(0, newElements);
        return new JsNumber((double) arr.elements.size());
      }

      case 20:
        // ==
        Check.argument(args.length == 2);
        return new BooleanValue(AppLog.looseEquals(args[0], args[1]));

      case 21:
        // >
        Check.argument(args.length == 2);
        // a > b is computed as b < a by swapping the operands for lessThan.
        return new BooleanValue(AppLog.lessThan(args[1], args[0]));

      case 22: {
        // >=
        Check.argument(args.length == 2);
        JsValue lhs = args[0];
        JsValue rhs = args[1];

        // See if we need to do string conversions first.
        if (lhs instanceof JsObject || lhs instanceof ArrayValue
            || lhs instanceof FunctionValue) {
          // The converted string replaces the object, array or function so that only primitive
          // values reach the numeric test and lessThan.
          lhs = new JsString(AppLog.toJsString(lhs));
        }
        if (rhs instanceof JsObject || rhs instanceof ArrayValue
            || rhs instanceof FunctionValue) {
          rhs = new JsString(AppLog.toJsString(rhs));
        }

        // The comparison proceeds only when both sides are strings or both convert to non-NaN
        // numbers; otherwise the result is false, so any NaN operand yields false.
        boolean e = lhs instanceof JsString && rhs instanceof JsString
            || !Double.isNaN(AppLog.toNumber(lhs))
            && !Double.isNaN(AppLog.toNumber(rhs));
        return new BooleanValue(e ? !AppLog.lessThan(lhs, rhs) : false);
      }

      case 23:
        // ===
        Check.argument(args.length == 2);
        // Operands are passed in swapped order.
        return new BooleanValue(AppLog.strictEquals(args[1], args[0]));

      case 24:
        // !==
        Check.argument(args.length == 2);
        return new BooleanValue(
            !AppLog.strictEquals(args[1], args[0]));

      case 25:
        // <
        Check.argument(args.length == 2);
        return new BooleanValue(
            AppLog.lessThan(args[0], args[1]));

      case 26: {
        // <=
        Check.argument(args.length == 2);
        JsValue lhs = args[0];
        JsValue rhs = args[1];

        // See if we need to do string conversions first.
        if (lhs instanceof JsObject || lhs instanceof ArrayValue
            || lhs instanceof FunctionValue) {
          // The converted string replaces the object, array or function so that only primitive
          // values reach the numeric test and lessThan.
          lhs = new JsString(AppLog.toJsString(lhs));
        }
        if (rhs instanceof JsObject || rhs instanceof ArrayValue
            || rhs instanceof FunctionValue) {
          rhs = new JsString(AppLog.toJsString(rhs));
        }

        boolean e = lhs instanceof JsString && rhs instanceof JsString
            || !Double.isNaN(AppLog.toNumber(lhs))
            && !Double.isNaN(AppLog.toNumber(rhs));
        // a <= b is computed as not (b < a), and only once the check above passes.
        return new BooleanValue(e ? !AppLog.lessThan(rhs, lhs) : false);
      }

      case 27:
        // unary minus
        Check.argument(args.length == 1);
        // The operand is converted with toNumber and then negated.
        return new JsNumber(-AppLog.toNumber(args[0]));

      case 28:
        // !
        Check.argument(args.length == 1);
        // The result is the negation of the operand's truthiness.
        return new BooleanValue(!AppLog.isTruthy(args[0]));

      default:
        // !=
        Check.argument(args.length == 2);
        // Reached for every opcode other than 0 through 28. It negates looseEquals with the
        // operands swapped.
        return new BooleanValue(!AppLog.looseEquals(args[1], args[0]));
    }
  }

}
