/*
 * Mutable holder for one name string, which stays null until assigned.
 */
package app.api.callback;

public final class NameHolder {
   public String name;
}
