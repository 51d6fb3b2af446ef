/*
 * Carries one location update for a vehicle. Route and pickup details are strings, the distance
 * and coordinates are doubles and the vehicle is an int, alongside api_key, customer_id and
 * admission_num. The accessors do no checks, so filling every field before use is left to the
 * caller.
 */
package com.torvobex.transportcompany.driverconsole.model;

public class RequestForUpdateLocation {
    /**
     * Unset String fields stay null. A serializer that drops nulls, as Gson does by default,
     * leaves them out of the output entirely.
     */
    private String route,pickup_point,pickup_code,pickup_priority,api_key,customer_id,admission_num;
    /**
     * Doubles default to 0.0, so a location that was never set reads as latitude 0, longitude 0
     * rather than as missing.
     */
    private double distance_from_source,latitude,longitude;
    /**
     * vehicle is an int while route and the pickup fields are strings, so the vehicle value must
     * fit in 32 bits, at most 2147483647.
     */
    private int vehicle;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getPickup_point() {
        return pickup_point;
    }

    public void setPickup_point(String pickup_point) {
        this.pickup_point = pickup_point;
    }

    public String getPickup_code() {
        return pickup_code;
    }

    public void setPickup_code(String pickup_code) {
        this.pickup_code = pickup_code;
    }

    public double getDistance_from_source() {
        return distance_from_source;
    }

    public void setDistance_from_source(double distance_from_source) {
        this.distance_from_source = distance_from_source;
    }

    /**
     * pickup_priority is a String, so ordering by it compares text: "10" sorts before "9".
     */
    public String getPickup_priority() {
        return pickup_priority;
    }

    public void setPickup_priority(String pickup_priority) {
        this.pickup_priority = pickup_priority;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getVehicle() {
        return vehicle;
    }

    public void setVehicle(int vehicle) {
        this.vehicle = vehicle;
    }

    public String getAdmission_num() {
        return admission_num;
    }

    public void setAdmission_num(String admission_num) {
        this.admission_num = admission_num;
    }
}
