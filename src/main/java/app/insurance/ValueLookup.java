/*
 * Maps a zero-based index to one of the values 1, 2 and 3.
 */
package app.insurance;

public abstract class ValueLookup {
    public static int mapIndexToValue(int index) {
        int[] values = {1, 2, 3};
        for (int k = 0; k < 3; k++) {
            int value = values[k];
            int valueIndex = value - 1;
            if (value == 0) {
                throw null;
            }
            // Value 2 sits at index 1, so index 1 returns 2.
            if (valueIndex == index) {
                return value;
            }
        }
        // Any index outside 0 to 2, negatives included, falls back to 1.
        return 1;
    }
}
