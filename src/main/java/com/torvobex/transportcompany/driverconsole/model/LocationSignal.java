package com.torvobex.transportcompany.driverconsole.model;

/**
 * Content of one location packet. LocationSignalGenerator joins the getters with commas in this
 * order: start, imei, !len!, packet type, @time@, %date%, logged time, logged date, GPS valid,
 * latitude ("12.97,N"), longitude ("77.59,E"), speed, heading, satellites, GSM, panic, vehicle
 * status, GPS quality, power, distance pulse, distance, version, ~crc~, end.
 * The start and end markers and the placeholders are constants, so they are not part of the JSON
 * kept under LOCATION_CONTENT. Each placeholder, with its wrapping markers, is as wide as the value
 * SignalSenderUtils.signalFormatter puts in its place ("@@@@@@" for HHmmss). The end marker "*"
 * closes the packet, so a batch of N packets splits into the N parts the server acknowledges.
 */
public class LocationSignal {

    private static final String START_LOC = "$LOC";
    private static final String END_LOC = "*";
    private static final String PACKET_LENGTH = "!";
    private static final String CURRENT_TIME = "@@@@";
    private static final String CURRENT_DATE = "%%%%";
    private static final String CRC = "~~";

    private String imei;
    private String packetType;
    private String loggedTime;
    private String loggedDate;
    private String gpsDataValid;
    private String lattitude;
    private String longitude;
    private String speed;
    private String headingAngle;
    private String satellitesInUse;
    private String gsmSignalStrength;
    private String panicStatus;
    private String vehicleStatus;
    private String gpsQuality;
    private String powerStatus;
    private String distancePulse;
    private String distance;
    private String gnxVersion;

    public String getStartLoc() {
        return START_LOC;
    }

    public String getEndLoc() {
        return END_LOC;
    }

    public String getPacketLenght() {
        return PACKET_LENGTH;
    }

    public String getCurrentTime() {
        return CURRENT_TIME;
    }

    public String getCurrentDate() {
        return CURRENT_DATE;
    }

    public String getCrc() {
        return CRC;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPacketType() {
        return packetType;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public String getLoggedTime() {
        return loggedTime;
    }

    public void setLoggedTime(String loggedTime) {
        this.loggedTime = loggedTime;
    }

    public String getLoggedDate() {
        return loggedDate;
    }

    public void setLoggedDate(String loggedDate) {
        this.loggedDate = loggedDate;
    }

    public String getGpsDataValid() {
        return gpsDataValid;
    }

    public void setGpsDataValid(String gpsDataValid) {
        this.gpsDataValid = gpsDataValid;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getHeadingAngle() {
        return headingAngle;
    }

    public void setHeadingAngle(String headingAngle) {
        this.headingAngle = headingAngle;
    }

    public String getSatellitesInUse() {
        return satellitesInUse;
    }

    public void setSatellitesInUse(String satellitesInUse) {
        this.satellitesInUse = satellitesInUse;
    }

    public String getGsmSignalStrength() {
        return gsmSignalStrength;
    }

    public void setGsmSignalStrength(String gsmSignalStrength) {
        this.gsmSignalStrength = gsmSignalStrength;
    }

    public String getPanicStatus() {
        return panicStatus;
    }

    public void setPanicStatus(String panicStatus) {
        this.panicStatus = panicStatus;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getGpsQuality() {
        return gpsQuality;
    }

    public void setGpsQuality(String gpsQuality) {
        this.gpsQuality = gpsQuality;
    }

    public String getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(String powerStatus) {
        this.powerStatus = powerStatus;
    }

    public String getDistancePulse() {
        return distancePulse;
    }

    public void setDistancePulse(String distancePulse) {
        this.distancePulse = distancePulse;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * The version field of the packet carries the OS version set through setGnxVersion.
     */
    public String getVersion() {
        return gnxVersion;
    }

    public void setGnxVersion(String gnxVersion) {
        this.gnxVersion = gnxVersion;
    }
}
