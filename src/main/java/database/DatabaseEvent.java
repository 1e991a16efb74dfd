/*
 * Five database lifecycle stages, declared as configure, create, upgrade, downgrade, open.
 */
package database;

public enum DatabaseEvent {
  ON_CONFIGURE,
  ON_CREATE,
  ON_UPGRADE,
  ON_DOWNGRADE,
  ON_OPEN
}
