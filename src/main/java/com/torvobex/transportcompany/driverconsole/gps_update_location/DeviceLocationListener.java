/*
 * Tracks the device's position, GNSS satellite status, GSM signal strength and compass heading,
 * and sends each one out as a broadcast within the app. The constructor registers this one object
 * with the location, telephony and sensor services, and removeLocationListener undoes those
 * registrations. Each location fix stores speed, vehicle state and coordinates through
 * CommonLocation. It then sends a location broadcast that also carries the heading and the
 * satellites-in-fix count, which the other callbacks keep in fields. The distance extra depends on
 * the previous fix held in lat_old and lon_old, and each broadcast passes through getDistance
 * once.
 */
package com.torvobex.transportcompany.driverconsole.gps_update_location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.utility.CommonLocation;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class DeviceLocationListener extends PhoneStateListener implements LocationListener,GpsStatus.Listener, SensorEventListener {
    public static final String BROADCAST_ACTION_GET_LOC = "BROADCAST_ACTION_GET_LOC";
    public static final String GPS_FIX = "GPS_FIX";
    public static final String GPS_SEARCH = "GPS_SEARCH";
    public static final String GPS_STOP = "GPS_STOP";
    public static final String SPEED_BROADCAST = "SPEED_BROADCAST";
    public static final String BROADCAST_ACTION_GSM_SIGNAL_STRENGTH = "BROADCAST_ACTION_GSM_SIGNAL_STRENGTH";
    public static final String SATELLITE_COUNT = "SATELLITE_COUNT";
    private final Context mContext;
    private LocationManager locManager;
    public GnssStatusCallback gnssObj;
    /**
     * Previous fix. 0.0 in both means there was no earlier fix, so the first distance reported is
     * 0.
     */
    double lat_old=0.0;
    double lon_old=0.0;
    /**
     * Counts from the latest satellite status callback; satellitesInFix is reported in every
     * location broadcast.
     */
    private int satellites = 0;
    private int satellitesInFix = 0;
    /**
     * Latest heading in whole degrees, set by onSensorChanged; it stays 0 until the first sensor
     * event.
     */
    int degree = 0;
    public DeviceLocationListener(Context context) {
        this.mContext = context;
        // locManager is assigned here even when the location permission is missing, so
        // removeLocationListener can still use it.
        setLocationListener();
        // The GSM signal strength and the heading come to onSignalStrengthsChanged and onSensorChanged.
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
    }
    /**
     * GnssStatusCallback calls this on API 24 and later. It counts every reported satellite and
     * those used in the fix, then sends fix or stop based on the total, plus the in-fix count as
     * text. Without fine-location permission it returns before broadcasting, leaving both counts
     * at 0. With a null locManager it broadcasts zero counts.
     */
    public void setSatellitesCount(GnssStatus status){
        satellites=0;
        satellitesInFix=0;
        if(locManager!=null){
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }else{
                int c=0;
                for (c = 0; c < status.getSatelliteCount(); c++) {
                    if (status.usedInFix(c))
                        satellitesInFix++;
                    satellites++;
                }
            }
        }
        setSatelliteCount(satellites);
        setSatelliteCountBroadCast(String.valueOf(satellitesInFix));
    }
    /**
     * Any reported satellite counts as a fix, even if none is used in it; a total of 0 sends
     * GPS_STOP.
     */
    public void setSatelliteCount(int sat) {
        if (sat > 0) {
            setGPSFixBroadCast();
        } else {
            setGPSStopBroadCast();
        }
    }
    /**
     * Without fine-location permission it returns after assigning locManager, leaving gnssObj null
     * and no updates requested.
     */
    public void setLocationListener(){
        locManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Uses the GnssStatus callback on API 24 and later and the older GpsStatus listener below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssObj = new GnssStatusCallback();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locManager.registerGnssStatusCallback(gnssObj);
        } else {
            locManager.addGpsStatusListener(this);
        }
        String provider = getLocationProvider(locManager);
        if (!provider.isEmpty()) {
            // Minimum time 0 ms and minimum distance 1 metre between updates.
            locManager.requestLocationUpdates(provider, 0, 1, this);
        }
    }
    /**
     * Undoes the registrations of the constructor; the owning service calls it when it is
     * destroyed.
     */
    public void removeLocationListener(){
        locManager.removeUpdates(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (gnssObj != null) locManager.unregisterGnssStatusCallback(gnssObj);
        } else {
            locManager.removeGpsStatusListener(this);
        }
        ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
        ((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }
    /**
     * Prefers GPS, then network. Returns an empty string when neither is enabled, and
     * setLocationListener then requests no updates.
     */
    public String getLocationProvider(LocationManager locManager) {
        String provider = "";
        if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            provider = LocationManager.GPS_PROVIDER;
        else if (this.locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            provider = LocationManager.NETWORK_PROVIDER;
        return provider;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // Sends the raw GSM strength value as text.
        setGSMSignalStrengthBroadCast(String.valueOf(signalStrength.getGsmSignalStrength()));
    }
    @Override
    public void onLocationChanged(final Location loc) {
        // Speed and state are stored before the location broadcast. The speed broadcast sends the
        // integer km/h with the same under-5 zeroing as getSpeedKMPH.
        if(loc != null){
            setGPSFixBroadCast();
            CommonLocation.setSpeed(mContext, getSpeedKMPH(loc.getSpeed()));
            CommonLocation.setVehicleState(mContext, getVehicleStatus(getKMPH(loc.getSpeed())));
            setSpeedBroadCast(getKMPH(loc.getSpeed()));
            CommonLocation.setLattitude(mContext, loc.getLatitude());
            CommonLocation.setLongitude(mContext, loc.getLongitude());
            setLocationBroadcast(loc);
        }else{
            showMessage(mContext.getResources().getString(R.string.device_not_connected_gps));
        }
    }

    @Override
    public void onGpsStatusChanged(int event) {

        // The event code is not used; the counts are read again from locManager.
        setSatellitesCount();

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[0] is the azimuth in degrees; 123.6 is stored as 124.
        degree = Math.round(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    /**
     * The Toast is posted to the executor returned by AppExecutors mainThread, because a Toast
     * needs a thread with a Looper.
     */
    public void showMessage(final String message){
        final Context mContextCopy = mContext;
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContextCopy, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Returns whole kilometres from the previous fix, then saves this fix as the previous one.
     * getGeometricRadiusFromLatLong gives kilometres to two decimals and the int cast drops the
     * fraction: 1234 m gives 1.23 and then 1. A second call for the same fix returns 0.
     */
    public int getDistance(Location loc){
        int distance = 0;
        if((lat_old!=0.0) && (lon_old!=0.0)) {
            distance = (int) LocationAddressGet.getGeometricRadiusFromLatLong(lat_old, lon_old, loc.getLatitude(), loc.getLongitude());
        }
        lat_old=loc.getLatitude();
        lon_old=loc.getLongitude();
        return distance;
    }
    public void setGPSStatus(int event){
        switch (event) {
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                setGPSFixBroadCast();
                break;

            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                break;

            case GpsStatus.GPS_EVENT_STARTED:
                setGPSSearchBroadCast();
                break;

            case GpsStatus.GPS_EVENT_STOPPED:
                setGPSStopBroadCast();
                break;
        }
    }
    /**
     * Counts the same way as the GnssStatus overload, but only broadcasts the in-fix count, never
     * fix or stop.
     */
    public void setSatellitesCount(){
        satellites=0;
        satellitesInFix=0;
        if(locManager!=null){
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }else{
                GpsStatus status=locManager.getGpsStatus(null);
                for (GpsSatellite satellite:status.getSatellites()) {
                    if (satellite.usedInFix())
                        satellitesInFix++;
                    satellites++;
                }

            }
        }
        setSatelliteCountBroadCast(String.valueOf(satellitesInFix));
    }
    /**
     * Below 5 km/h it returns "e" during a started trip and "A" otherwise; 5 km/h or more gives
     * "B".
     */
    public String getVehicleStatus(int speed) {
        if (speed < 5) {
            if (CommonTrip.isTripStarted(mContext)) {
                return "e";
            } else {
                return "A";
            }
        }else{
            return "B";
        }
    }
    /**
     * Converts m/s to km/h, rounding up: 1.2 m/s is 4.32, giving 5; 1.0 m/s is 3.6, giving 4.
     */
    public int getKMPH(float speed) {
        double kmph = Math.ceil(speed * 3.6);
        return Double.valueOf(kmph).intValue();
    }
    /**
     * Speeds under 5 km/h are reported as "0", so 1.0 m/s gives "0" and 1.2 m/s gives "5".
     */
    public String getSpeedKMPH(float speed) {
        int speedkph = getKMPH(speed);
        String retVal="";
        if (speedkph >= 5) {
            retVal=String.valueOf(getKMPH(speed));
        }else{
            retVal="0";
        }
        return retVal;
    }
    /**
     * Accuracy is in metres: under 10 gives "F", under 150 gives "E" and over 150 gives "D"; only
     * exactly 150 reaches "C".
     */
    public String getGPSQuality(Location location){

        String retVal="";
        if(location.getAccuracy()<10){
            retVal="F";
        }else if(location.getAccuracy()<150){
            retVal="E";
        }else if(location.getAccuracy()>150){
            retVal="D";
        }else{
            retVal="C";
        }
        return retVal;
    }
    public void setSpeedBroadCast(int speed){
        String speedVal="";
        if (speed >= 5) {
            speedVal=String.valueOf(speed);
        }else{
            speedVal="0";
        }
        Intent intentSpeed;
        intentSpeed = new Intent();
        intentSpeed.setAction(SPEED_BROADCAST);
        // setPackage limits delivery to receivers in this app, and each broadcast below does the
        // same.
        intentSpeed.setPackage(mContext.getPackageName());
        intentSpeed.putExtra("currentSpeed",speedVal);
        mContext.sendBroadcast(intentSpeed);
    }
    public void setLocationBroadcast(Location loc){
        Intent intent;
        intent = new Intent();
        intent.setAction(BROADCAST_ACTION_GET_LOC);
        intent.setPackage(mContext.getPackageName());
        // getDistance also replaces the stored previous fix, so it must run only once per
        // broadcast. All extras are strings.
        intent.putExtra("Distance",String.valueOf(Math.abs(getDistance(loc))));
        intent.putExtra("Gps_quality",getGPSQuality(loc));
        intent.putExtra("Speed",getSpeedKMPH(loc.getSpeed()));
        intent.putExtra("Network_State",String.valueOf(Utils.isConnected(mContext)));
        // In-fix count from the last satellite status callback, not from this location.
        intent.putExtra("satellites",Integer.toString(satellitesInFix));
        intent.putExtra("Heading_Angle", String.valueOf(degree));
        intent.putExtra("vehicle_Moving",getVehicleStatus(getKMPH(loc.getSpeed())));
        intent.putExtra("Lattitude",getLattitude(loc));
        intent.putExtra("Longitude",getLongitude(loc));
        mContext.sendBroadcast(intent);
    }
    /**
     * A hemisphere suffix replaces the sign: -12.5 gives "12.5,S" and 12.5 gives "12.5,N".
     */
    public String getLattitude(Location loc){
        if(loc.getLatitude() < 0) {
            return Math.abs(loc.getLatitude() * (-1)) + ",S";
        }else{
            return loc.getLatitude() +",N";
        }
    }
    /**
     * Same scheme with W and E: -0.75 gives "0.75,W".
     */
    public String getLongitude(Location loc){
        if(loc.getLongitude() < 0) {
            return Math.abs(loc.getLongitude() * (-1)) + ",W";
        }else{
            return loc.getLongitude() +",E";
        }
    }
    public void setGSMSignalStrengthBroadCast(String gsmSignalStrength) {
        Intent intent;
        intent = new Intent();
        intent.setAction(BROADCAST_ACTION_GSM_SIGNAL_STRENGTH);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("GsmSignalStrength",gsmSignalStrength);
        mContext.sendBroadcast(intent);
    }
    public void setGPSFixBroadCast() {
        Intent intent;
        intent = new Intent();
        intent.setAction(GPS_FIX);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }
    public void setGPSSearchBroadCast() {
        Intent intent;
        intent = new Intent();
        intent.setAction(GPS_SEARCH);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }
    public void setGPSStopBroadCast() {
        Intent intent;
        intent = new Intent();
        intent.setAction(GPS_STOP);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }
    public void setSatelliteCountBroadCast(String satelliteCount) {
        Intent intent;
        intent = new Intent();
        intent.setAction(SATELLITE_COUNT);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("satellite_count", satelliteCount);
        mContext.sendBroadcast(intent);
    }
    /**
     * Passes each GNSS status update to setSatellitesCount(GnssStatus); it is created and
     * registered only on API 24 and later.
     */
    private class GnssStatusCallback extends GnssStatus.Callback {
        GnssStatusCallback() {
            super();
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            DeviceLocationListener.this.setSatellitesCount(status);
        }
    }
}
