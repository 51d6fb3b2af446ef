// Stand-in for the map SDK (no registry serves it): the map's marker of a traffic event.
package com.here.android.mpa.mapping;

public class TrafficEventObject extends MapProxyObject {
    private final TrafficEvent trafficEvent;

    public TrafficEventObject(TrafficEvent trafficEvent) {
        this.trafficEvent = trafficEvent;
    }

    @Override
    public Type getType() {
        return Type.TRAFFIC_EVENT;
    }

    public TrafficEvent getTrafficEvent() {
        return trafficEvent;
    }
}
