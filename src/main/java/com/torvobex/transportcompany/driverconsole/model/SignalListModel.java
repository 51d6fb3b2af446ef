/*
 * Pairs an int signal id with a signalLive string.
 */
package com.torvobex.transportcompany.driverconsole.model;

public class SignalListModel {
    /**
     * The fields are public, so direct writes and setter calls change the same storage.
     */
    public int signalId;

    public String signalLive;

    public int getSignalId() {
        return signalId;
    }

    public void setSignalId(int signalId) {
        this.signalId = signalId;
    }

    public String getSignalLive() {
        return signalLive;
    }

    public void setSignalLive(String signalLive) {
        this.signalLive = signalLive;
    }
}
