/*
 * Holds a single public int constant whose value is zero.
 */
package app.util;

public abstract class ConstantHolder {
  public static final int ZERO = 0;
}
