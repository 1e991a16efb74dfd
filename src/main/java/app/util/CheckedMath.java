/*
 * Long arithmetic with overflow handling: an add that throws, an add and a multiply that clamp to
 * the long range, division under a chosen RoundingMode, and a binary gcd, each working from the
 * signs and bit counts of its operands.
 */
package app.util;

import androidx.compose.foundation.text.contextmenu.internal.o_2;

import java.math.RoundingMode;

public abstract class CheckedMath {
    public static long checkedAdd2(long a, long b) {
        long sum = a + b;
        // Overflow is only possible when a and b share a sign and the sum's sign differs, so
        // Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and throws.
        if (((a ^ b) < 0) | ((a ^ sum) >= 0)) {
            return sum;
        }
        throw new ArithmeticException(o_2.l(b, ")", o_2.q(a, "overflow: checkedAdd(", ", ")));
    }

    public static long divideRounded(long dividend, long divisor, RoundingMode roundingMode) {
        roundingMode.getClass();
        long quotient = dividend / divisor;
        long remainder = dividend - (divisor * quotient);
        if (remainder == 0) {
            return quotient;
        }
        // +1 or -1, the sign of the exact quotient
        int signum = ((int) ((dividend ^ divisor) >> 63)) | 1;
        switch (roundingMode) {
            case UNNECESSARY:
                Checks.checkArgument(remainder == 0);
                return quotient;
            case DOWN:
                return quotient;
            case FLOOR:
                if (signum < 0) {
                    break;
                }
                return quotient;
            case UP:
                break;
            case CEILING:
                if (signum > 0) {
                    break;
                }
                return quotient;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN: {
                long abs = Math.abs(remainder);
                // Equals 2*|remainder| - |divisor|, so zero marks an exact half. For 7/2 the
                // quotient is 3, the remainder 1 and the comparison 0, so HALF_EVEN lifts odd 3 to
                // 4 while HALF_DOWN keeps 3.
                long comparison = abs - (Math.abs(divisor) - abs);
                if (comparison == 0) {
                    if (roundingMode != RoundingMode.HALF_UP && (roundingMode != RoundingMode.HALF_EVEN || (1 & quotient) == 0)) {
                        return quotient;
                    }
                    break;
                }
                if (comparison > 0) {
                    break;
                }
                return quotient;
            }
            default:
                throw new AssertionError();
        }
        // Every break lands here to step one away from zero, as -7/2 under FLOOR turns -3 into -4.
        return quotient + signum;
    }

    public static long gcd(long a, long b) {
        Checks.checkNonNegative(a, "a");
        Checks.checkNonNegative(b, "b");
        if (a == 0) {
            return b;
        }
        if (b == 0) {
            return a;
        }
        int aTwos = Long.numberOfTrailingZeros(a);
        long oddA = a >> aTwos;
        int bTwos = Long.numberOfTrailingZeros(b);
        long oddB = b >> bTwos;
        while (oddA != oddB) {
            long delta = oddA - oddB;
            // minDelta is delta when negative and 0 otherwise, which makes absDelta equal to
            // |delta| and oddB the smaller odd value. gcd(12, 18) reduces 3 and 9 to 3, then
            // shifts left by min(2, 1) to give 6.
            long minDelta = (delta >> 63) & delta;
            long absDelta = delta - minDelta - minDelta;
            oddB += minDelta;
            oddA = absDelta >> Long.numberOfTrailingZeros(absDelta);
        }
        return oddA << Math.min(aTwos, bTwos);
    }

    public static long saturatedAdd(long a, long b) {
        long sum = a + b;
        if (((a ^ sum) < 0) & ((a ^ b) >= 0)) {
            // Positive overflow leaves sum negative, giving MAX_VALUE. Negative overflow leaves it
            // non-negative, and 1 + MAX_VALUE wraps to MIN_VALUE.
            return ((sum >>> 63) ^ 1) + Long.MAX_VALUE;
        }
        return sum;
    }

    public static long saturatedMultiply(long a, long b) {
        int numberOfLeadingZeros = Long.numberOfLeadingZeros(a);
        int numberOfLeadingZeros2 = Long.numberOfLeadingZeros(~a) + numberOfLeadingZeros;
        int numberOfLeadingZeros3 = Long.numberOfLeadingZeros(b) + numberOfLeadingZeros2;
        int numberOfLeadingZeros4 = Long.numberOfLeadingZeros(~b) + numberOfLeadingZeros3;
        if (numberOfLeadingZeros4 > 65) {
            return a * b;
        }
        // MAX_VALUE when the signs match, wrapping to MIN_VALUE when they differ. MAX_VALUE * 2
        // counts 63 leading zeros, so it returns this limit.
        long limit = ((a ^ b) >>> 63) + Long.MAX_VALUE;
        if (!((numberOfLeadingZeros4 < 64) | ((b == Long.MIN_VALUE) & (a < 0)))) {
            long product = a * b;
            if (a == 0 || product / a == b) {
                return product;
            }
        }
        return limit;
    }
}
