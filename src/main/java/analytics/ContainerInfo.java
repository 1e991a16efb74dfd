/*
 * Mutable holder for a container's id, version, code, flags and source string.
 */
package analytics;

public final class ContainerInfo implements LogSink {
    public String containerId;
    public String containerVersion;
    public int code;
    public int flags;
    public String source;
}
