/*
 * Reports whether the server is in maintenance, its compatibility version and a timestamp. The
 * two-argument constructor stamps the current time in epoch milliseconds at construction. The
 * no-argument constructor leaves all three at false or zero until the setters fill them.
 */
package com.landaza.acorn.shared.rest.container;

public class ServerStatus {

    private boolean maintenance;
    private int compatVersion;
    private long timestamp;

    public ServerStatus() {
    }

    public ServerStatus(final boolean maintenance, final int compatVersion) {
        this.maintenance = maintenance;
        this.compatVersion = compatVersion;
        this.timestamp = System.currentTimeMillis();
    }

    public boolean isMaintenance() {
        return maintenance;
    }

    public void setMaintenance(final boolean maintenance) {
        this.maintenance = maintenance;
    }

    public int getCompatVersion() {
        return compatVersion;
    }

    public void setCompatVersion(final int compatVersion) {
        this.compatVersion = compatVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
}
