/*
 * Immutable holder of one MaintenanceServiceSheet reference.
 */
package app.sheet;

public final class OwnerRef {
    public final MaintenanceServiceSheet owner;
    public OwnerRef(MaintenanceServiceSheet owner) { this.owner = owner; }
}
