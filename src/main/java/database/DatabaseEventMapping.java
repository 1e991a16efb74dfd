/*
 * Builds a table from each DatabaseEvent ordinal to a case number from 1 to 5, for switch
 * statements over the enum.
 */
package database;

public abstract class DatabaseEventMapping {
  public static final int[] $SwitchMap$database$DatabaseEvent;

  static {
    // Sized from values(). Each try leaves its slot at 0 if that constant is missing at run time.
    int[] map = new int[DatabaseEvent.values().length];
    try {
      map[DatabaseEvent.ON_CONFIGURE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[DatabaseEvent.ON_CREATE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[DatabaseEvent.ON_UPGRADE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[DatabaseEvent.ON_DOWNGRADE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      map[DatabaseEvent.ON_OPEN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$database$DatabaseEvent = map;
  }
}
