/*
 * Pairs each of three constants with an int code stored privately without accessor.
 */
package app.proto;

public enum TimeOffsetType {
    UTC_OFFSET(8),
    TIME_ZONE(9),
    TIMEOFFSET_NOT_SET(0);
    
    private final int value;

    TimeOffsetType(int value) {
        this.value = value;
    }
}
