/*
 * Reads the element at a given position from a captured list, discards it and returns null. The
 * kind fixed at construction selects among thirty identical branches, so which one runs makes no
 * difference. Each branch converts the position with Number.intValue and calls List.get, so the
 * call works as a bounds and type check: an out-of-range index, a position that is not a Number or
 * a null position throws instead of returning.
 */
package app.compose;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Reads the list item at the given position; every variant returns null.
 */
public final class ListItemAccessLambda implements Function1 {
    /**
     * Values 0 to 28 have their own case and anything else falls to default, with the same
     * behavior either way.
     */
    public final int kind;
    /**
     * Held by reference, so each call sees the list's current contents; on an empty list every
     * position throws.
     */
    public final List list;

    /**
     * Neither argument is checked here; a null list fails only when invoke calls get on it.
     */
    public ListItemAccessLambda(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    /**
     * The position arrives boxed, and Number.intValue truncates: 2.9 reads index 2, -0.5 reads
     * index 0, and a Long of 5000000000 wraps to 705032704.
     */
    @Override
    public final Object invoke(Object position) {
        switch (kind) {
            // Each case block scopes its own index variable, which lets the repeated name compile.
            case 0:
                {
                    int index = ((Number) position).intValue();
                    // The element is fetched but not kept; List.get throws
                    // IndexOutOfBoundsException when index is below 0 or at least the size, e.g.
                    // position 3 on a three-item list.
                    list.get(index);
                    break;
                }
            case 1:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 2:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 3:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 4:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 5:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 6:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 7:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 8:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 9:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 10:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 11:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 12:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 13:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 14:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 15:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 16:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 17:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 18:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 19:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 20:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 21:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 22:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 23:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 24:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 25:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 26:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 27:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            case 28:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
            // Covers 29 and every value outside 0 to 28, negative ones included, with the same
            // read.
            default:
                {
                    int index = ((Number) position).intValue();
                    list.get(index);
                    break;
                }
        }
        // Reached only when get returned normally. The null carries nothing from the list, so a
        // caller learns of a bad position only through the exception.
        return null;
    }
}
