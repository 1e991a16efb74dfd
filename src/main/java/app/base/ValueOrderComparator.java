/*
 * Sorts by one of two rules picked by `mode`, and `reference` is interpreted by the rule in use.
 * Mode 0 orders tax debits by the index each one has in a `LinkedHashMap` of `IndexedValue`s. Any
 * other mode orders `Rational` values by how close each is to a reference `Rational`, closest
 * first.
 */
package app.base;

import android.util.Rational;

import br.com.dormerix.zonaazul.model.TaxDebitInfo;

import java.io.Serializable;
import java.util.Comparator;
import java.util.LinkedHashMap;

import kotlin.collections.IndexedValue;
import kotlin.comparisons.ComparisonsKt;

public final class ValueOrderComparator implements Comparator {

    public final int mode;
    /**
     * In mode 0 this must be a `LinkedHashMap` keyed by `TaxDebitInfo`. In any other mode it must
     * be a `Rational`. The wrong type throws on the first comparison.
     */
    public final Serializable reference;

    public ValueOrderComparator(int mode, Serializable reference) {
        this.mode = mode;
        this.reference = reference;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                TaxDebitInfo firstDebit = (TaxDebitInfo) first;
                LinkedHashMap orderMap = (LinkedHashMap) this.reference;
                IndexedValue firstEntry = (IndexedValue) orderMap.get(firstDebit);
                Integer firstIndex = firstEntry != null ? Integer.valueOf(firstEntry.getIndex()) : null;
                IndexedValue secondEntry = (IndexedValue) orderMap.get((TaxDebitInfo) second);
                // `compareValues` ranks null below any index, so debits missing from the map sort
                // ahead of the ones that are mapped.
                return ComparisonsKt.compareValues(firstIndex,
                        secondEntry != null ? Integer.valueOf(secondEntry.getIndex()) : null);
            default:
                Rational rationalB = (Rational) first;
                Rational rationalC = (Rational) second;
                Rational rationalA = (Rational) this.reference;
                float b = rationalB.floatValue();
                float a = rationalA.floatValue();
                float ratioB;
                // Dividing the smaller value by the larger gives a closeness score up to 1 for
                // positive values, where 1 is an exact match. For example, with a reference of 4/3
                // (about 1.333) and `first` of 16/9 (about 1.778), the score is 1.333 / 1.778 =
                // 0.75.
                if (b > a) {
                    ratioB = a / b;
                } else {
                    ratioB = b / a;
                }

                float c = rationalC.floatValue();
                float aValue = rationalA.floatValue();
                float ratioC;
                if (c > aValue) {
                    ratioC = aValue / c;
                } else {
                    ratioC = c / aValue;
                }

                // The arguments are swapped to sort in descending order of closeness. For example,
                // with `second` at 3/2 its score is 1.333 / 1.5 ≈ 0.889. The result is positive,
                // so 3/2 sorts before 16/9.
                return Float.compare(ratioC, ratioB);
        }
    }
}
