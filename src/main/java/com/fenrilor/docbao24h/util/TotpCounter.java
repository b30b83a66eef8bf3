package com.fenrilor.docbao24h.util;

/**
 * TOTP time steps (RFC 6238): the number of whole timeStep-second intervals since the Unix epoch.
 */
public class TotpCounter {

    private final long timeStep;

    public TotpCounter(long timeStep) {
        this.timeStep = timeStep;
    }

    /**
     * The counter value at a time given in seconds since the epoch.
     */
    public long getValueAtTime(long time) {
        return Math.floorDiv(time, timeStep);
    }
}
