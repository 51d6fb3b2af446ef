/*
 * Turns the latest stored location snapshot into a comma-separated signal string on a background
 * loop and hands each string to SignalSenderUtils for saving. Location broadcasts enter through
 * setLocationContent, which builds a LocationSignal from intent extras and writes it as JSON to
 * the session. The loop reads the session snapshot and uses a default snapshot when none exists.
 * It sleeps between passes for an interval that depends on whether a trip is started. Panic, power
 * and GSM values live in fields that the service's receiver updates, and the last emitted logged
 * date and time are remembered so an unchanged snapshot is marked invalid.
 */
package com.torvobex.transportcompany.driverconsole.services;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.constants.KeyConstants;
import com.torvobex.transportcompany.driverconsole.model.LocationSignal;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonLocation;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;

public class LocationSignalGenerator {

    /**
     * Last raw Distance extra seen; getOdometerReading subtracts it from the next one, so the
     * first reading is measured from "0".
     */
    String odometerReading = "0";
    /**
     * Power code copied into every signal: the service sets "2" while charging or connected and
     * "3" otherwise, which is also the default.
     */
    String powerStatus = "3";
    String gsmSignalStrength = "0";
    String panicStatus = "0";
    /**
     * Logged time and date of the last signal built by getLocationSignal; they are empty until
     * then, so the first signal counts as fresh unless its own logged values are empty.
     */
    String loggedTime = "";
    String loggedDate = "";
    Context context;
    SignalSenderUtils signalSenderUtils;

    public LocationSignalGenerator(Context context) {
        this.context = context;
        signalSenderUtils = new SignalSenderUtils(context);
        // The generator thread is static in KeyConstants and shared by every instance, so a new
        // loop starts only when none exists or the previous one has finished, and re-creating this
        // class does not run two loops.
        if(isSignalThreadActive())
        setLocationSignalGenerator();
    }


    public void setLocationSignalGenerator() {
        KeyConstants.signalGeneratorThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs until the vehicle goes off duty; the condition is rechecked once per pass,
                // after the sleep, so stopping can lag by up to one interval.
                while (CommonInfo.isVehicleOnDuty(context)) {
                    String locationSignal = "";
                    LocationSignal signalContent = getLocationContent(context);
                    if(signalContent!=null){
                        // The stored snapshot keeps the panic and power values from when it was
                        // saved, so the current ones are written over them before formatting; GSM
                        // strength is not refreshed here.
                        signalContent.setPanicStatus(panicStatus);
                        signalContent.setPowerStatus(powerStatus);
                        locationSignal = getLocationSignal(signalContent);                    }else{
                        // With no stored snapshot, a default one is used (speed and counts zero,
                        // quality "C", data valid "0"), so a signal still goes out on each pass.
                        locationSignal = getLocationSignal(getDefaultLocationContent(context));
                    }
                    if(locationSignal!=null){
                        CommonMethods.showSignals("generated",locationSignal);
                        signalSenderUtils.saveSignal(locationSignal);}

                    try {
                        // The interval is re-read on every pass; an interrupt only cuts the
                        // current sleep short and the loop carries on while on duty.
                        Thread.sleep(getSignalFrequency(context));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        KeyConstants.signalGeneratorThread.start();
    }

    /**
     * Field order and the !, @, % and ~ wrappers fix the layout of the string; the data-valid and
     * quality fields are computed against the previous signal rather than copied directly.
     */
    public String getLocationSignal(LocationSignal locationSignal){
        StringBuilder signalBuilder = new StringBuilder(locationSignal.getStartLoc())
                .append(","+locationSignal.getImei())
                .append(",!"+locationSignal.getPacketLenght()+"!")
                .append(","+locationSignal.getPacketType())
                .append(",@"+locationSignal.getCurrentTime()+"@")
                .append(",%"+locationSignal.getCurrentDate()+"%")
                .append(","+locationSignal.getLoggedTime())
                .append(","+locationSignal.getLoggedDate())
                .append(","+getGpsDataValid(locationSignal))
                .append(","+locationSignal.getLattitude())
                .append(","+locationSignal.getLongitude())
                .append(","+locationSignal.getSpeed())
                .append(","+locationSignal.getHeadingAngle())
                .append(","+locationSignal.getSatellitesInUse())
                .append(","+locationSignal.getGsmSignalStrength())
                .append(","+locationSignal.getPanicStatus())
                .append(","+locationSignal.getVehicleStatus())
                .append(","+getGpsQuality(locationSignal))
                .append(","+locationSignal.getPowerStatus())
                .append(","+locationSignal.getDistancePulse())
                .append(","+locationSignal.getDistance())
                .append(","+locationSignal.getVersion())
                .append(",~"+locationSignal.getCrc()+"~")
                .append(","+locationSignal.getEndLoc());

        // Must stay after the builder chain: getGpsDataValid and getGpsQuality compare against the
        // previous signal's logged date and time, and recording this signal's values first would
        // make every signal look stale ("0" and "C").
        setLoggedDate(locationSignal.getLoggedDate());
        setLoggedTime(locationSignal.getLoggedTime());

        return signalBuilder.toString();
    }

    public LocationSignal getLocationContent(Context context) {
        return TSBAppSession.getInstance().getLocationContent(context);
    }

    public LocationSignal getDefaultLocationContent(Context context){
        LocationSignal initialSignal = new LocationSignal();
        initialSignal.setImei(CommonInfo.getIMEI(context));
        initialSignal.setPacketType("0");
        initialSignal.setLattitude(CommonInfo.getCustomerLattitudeDirection(context));
        initialSignal.setLongitude(CommonInfo.getCustomerLongitudeDirection(context));
        initialSignal.setSpeed("0");
        initialSignal.setGpsQuality("C");
        initialSignal.setHeadingAngle("0");
        initialSignal.setSatellitesInUse("0");
        initialSignal.setPanicStatus(panicStatus);
        initialSignal.setPowerStatus(powerStatus);
        initialSignal.setGsmSignalStrength(gsmSignalStrength);
        initialSignal.setVehicleStatus("A");
        initialSignal.setDistancePulse("0");
        initialSignal.setDistance("0");
        initialSignal.setGnxVersion(CommonInfo.getDeviceOSVersion());
        initialSignal.setLoggedDate(CommonMethods.getCurrentDateLocation());
        initialSignal.setLoggedTime(CommonMethods.getCurrentTimeLocation());
        initialSignal.setGpsDataValid("0");
        return initialSignal;
    }

    /**
     * Converts the configured seconds to milliseconds, using the moving setting while a trip is
     * started and the not-moving one otherwise; for example "5" gives 5000 ms. Any failure, such
     * as a missing or non-numeric setting, falls back to 10000 ms.
     */
    public int getSignalFrequency(Context context) {
        try{
            return CommonTrip.isTripStarted(context) ? (Integer.parseInt(CommonLocation.getVehicleMovingFrequency(context)) * 1000) :
                    Integer.parseInt(CommonLocation.getVehicleNotMovingFrequency(context)) * 1000;
        }catch (Exception e){
            e.printStackTrace();
            return 10000;
        }
    }

    /**
     * Called for each location broadcast. It marks the snapshot as valid GPS data ("1") and stamps
     * it with the current logged date and time. The distance it stores is the change since the
     * previous broadcast, not the raw reading.
     */
    public void setLocationContent(Context context, Intent intent) {
        LocationSignal locationSignal = new LocationSignal();
        locationSignal.setImei(CommonInfo.getIMEI(context));
        locationSignal.setPacketType("0");
        locationSignal.setLattitude(intent.getStringExtra("Lattitude"));
        locationSignal.setLongitude(intent.getStringExtra("Longitude"));
        locationSignal.setSpeed(intent.getStringExtra("Speed"));
        locationSignal.setGpsQuality(intent.getStringExtra("Gps_quality"));
        locationSignal.setHeadingAngle(intent.getStringExtra("Heading_Angle"));
        locationSignal.setSatellitesInUse(intent.getStringExtra("satellites"));
        locationSignal.setPanicStatus(panicStatus);
        locationSignal.setGsmSignalStrength(gsmSignalStrength);
        locationSignal.setVehicleStatus(intent.getStringExtra("vehicle_Moving"));
        locationSignal.setDistancePulse(intent.getStringExtra("Distance"));
        locationSignal.setDistance(getOdometerReading(intent));
        locationSignal.setGnxVersion(CommonInfo.getDeviceOSVersion());
        locationSignal.setLoggedDate(CommonMethods.getCurrentDateLocation());
        locationSignal.setLoggedTime(CommonMethods.getCurrentTimeLocation());
        locationSignal.setGpsDataValid("1");
        locationSignal.setPowerStatus(powerStatus);
        saveLocationContent(context, locationSignal);
    }

    public void saveLocationContent(Context context, LocationSignal locationSignal) {
        // Overwrites the single LOCATION_CONTENT entry, so only the newest snapshot is kept.
        TSBAppSession.getInstance().updateValue(context, "LOCATION_CONTENT", new Gson().toJson(locationSignal));
    }

    // Distance travelled since the previous reading; the new reading is stored before parsing.
    public String getOdometerReading(Intent intent) {
        String previousReading = odometerReading;
        odometerReading = intent.getStringExtra("Distance");
        // Example: previous "120" and new "150" give "30". A missing or non-numeric extra throws
        // NumberFormatException here after the field has already been replaced, and the snapshot
        // for that broadcast is not saved.
        int calculatedReading = Integer.parseInt(odometerReading) - Integer.parseInt(previousReading);
        return Integer.toString(calculatedReading);
    }

    public void setPowerStatus(String powerStatus) {
        this.powerStatus = powerStatus;
    }

    public void setGsmSignalStrength(String gsmSignalStrength) {
        this.gsmSignalStrength = gsmSignalStrength;
    }

    /**
     * Returns the snapshot's own flag, or "0" when its logged date and time match the last signal
     * built, meaning the snapshot has not been refreshed since.
     */
    public String getGpsDataValid(LocationSignal locationSignal) {
        String data_valid = locationSignal.getGpsDataValid();
        data_valid = isLoggedDateTimeValid(locationSignal) ? data_valid : "0";
        return data_valid;
    }

    public String getGpsQuality(LocationSignal locationSignal) {
        String gps_quality = locationSignal.getGpsQuality();
        gps_quality = isLoggedDateTimeValid(locationSignal) ? gps_quality : "C";
        return gps_quality;
    }

    public boolean isLoggedDateTimeValid(LocationSignal locationSignal) {
        // True unless both date and time equal the remembered ones; a change in either counts as a
        // new reading.
        return loggedDate.equals(locationSignal.getLoggedDate()) && loggedTime.equals(locationSignal.getLoggedTime()) ? false : true;
    }

    public void setLoggedTime(String loggedTime) {
        this.loggedTime = loggedTime;
    }

    public void setLoggedDate(String loggedDate) {
        this.loggedDate = loggedDate;
    }

    public void setPanicStatus(String panicStatus) {
        this.panicStatus = panicStatus;
    }

    /**
     * Returns true when no generator thread exists or it is no longer alive, meaning a new one may
     * be started.
     */
    public boolean isSignalThreadActive(){
        return KeyConstants.signalGeneratorThread==null||!KeyConstants.signalGeneratorThread.isAlive();
    }
}
