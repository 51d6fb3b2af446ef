package com.torvobex.transportcompany.driverconsole.model;

/**
 * Content of one alert packet. AlertSignalGenerator joins the getters with commas in this order:
 * start, imei, !len!, packet type, @time@, %date%, logged time, logged date, GPS valid, latitude
 * ("12.97,N"), longitude ("77.59,E"), speed, heading, &type&, version, ~crc~, end. The &type&
 * placeholder is replaced by the alert code before the packet is queued; the others are filled
 * when it is sent. Markers and placeholders are the same as in LocationSignal, apart from the
 * start marker.
 */
public class AlertSignal {

    private static final String START_ALT = "$ALT";
    private static final String END_ALT = "*";
    private static final String PACKET_LENGTH = "!";
    private static final String CURRENT_TIME = "@@@@";
    private static final String CURRENT_DATE = "%%%%";
    private static final String ALERT_TYPE = "&";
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
    private String panicStatus;
    private String gnxVersion;

    public String getStartAlt() {
        return START_ALT;
    }

    public String getEndAlt() {
        return END_ALT;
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

    public String getAlertType() {
        return ALERT_TYPE;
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

    public void setPanicStatus(String panicStatus) {
        this.panicStatus = panicStatus;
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
