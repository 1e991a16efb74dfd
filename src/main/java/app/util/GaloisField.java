/*
 * Arithmetic on polynomials over GF(2), with each int treated as a bit vector of coefficients. It
 * computes the remainder by a modulus polynomial and the product reduced by that modulus.
 */
package app.util;

public abstract class GaloisField {
  public static int reduceGf(int value, int modulus) {
    // A zero modulus logs an error and yields 0. multiplyGf then gets 0 for both operands and also
    // returns 0.
    if (modulus == (byte) 0) {
      System.err.println("Error: to be divided by 0");
      return 0;
    }

    while (highestBitIndex(value) >= highestBitIndex(modulus)) {
      // Example: 11 (1011) mod 5 (101) XORs in 5<<1 = 10, leaving 1, whose index 0 ends the loop.
      // A zero value stops at once because its index is -1.
      value = value ^ (modulus << (highestBitIndex(value) - highestBitIndex(modulus)));
    }
    return value;
  }

  // Carry-less multiplication, reduced modulo the given polynomial.
  public static int multiplyGf(int left, int right, int modulus) {
    int limit;
    left = reduceGf(left, modulus);
    right = reduceGf(right, modulus);
    int product;
    if (right == (byte) 0) {
      product = 0;
    } else {
      product = 0;

      // Example with modulus 7 and limit 4, computing 2×3. Right doubles to 6, reaches the limit
      // and becomes 6^7 = 1, and the next set bit of left adds it, giving 1.
      limit = 1 << highestBitIndex(modulus);
      while (left != (byte) 0) {
        if ((byte) (left & 1) == 1) {
          product = product ^ right;
        }
        left = left >>> 1;
        right = right << 1;
        if (right >= limit) {
          right = right ^ modulus;
        }
      }

    }
    return product;
  }

  public static int highestBitIndex(int value) {
    int index;
    // Returns -1 for 0 and 31 for any negative value, because >>> shifts zeros in. For example, 5
    // gives 2.
    for (index = -1; value != 0; value = value >>> 1) {
      index++;
    }
    return index;
  }
}
