/*
 * Pairs a formatted signal string with a list of signal ids.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.util.List;

public class SignalData {

    /**
     * The fields are package-private, so code in this package can bypass the accessors.
     */
    String formatedSignal;
    List signalIdList;

    public String getFormatedSignal() {
        return formatedSignal;
    }

    public void setFormatedSignal(String formatedSignal) {
        this.formatedSignal = formatedSignal;
    }

    /**
     * Returns a raw List even though the setter takes List<String>, so callers must cast each
     * element.
     */
    public List getSignalIdList() {
        return signalIdList;
    }

    public void setSignalIdList(List<String> signalIdList) {
        this.signalIdList = signalIdList;
    }
}
