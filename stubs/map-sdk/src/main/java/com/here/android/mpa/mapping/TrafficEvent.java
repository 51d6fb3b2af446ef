// Stand-in for the map SDK (no registry serves it): a traffic incident with its text.
package com.here.android.mpa.mapping;

public class TrafficEvent {
    private final String eventText;

    public TrafficEvent(String eventText) {
        this.eventText = eventText;
    }

    public String getEventText() {
        return eventText;
    }
}
