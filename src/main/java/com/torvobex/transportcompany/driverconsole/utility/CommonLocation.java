/*
 * Keeps the vehicle's current position, speed, state and location-update intervals, backed by
 * TSBAppSession and the platform LocationManager. Setters write coordinates and status as strings
 * into the session. The current-coordinate getters prefer those stored strings and fall back first
 * to the device's last known fix, then to "0.0", only when nothing has been stored. Update
 * intervals come from the stored FrequencyConfigModel, with fixed defaults when it or its value is
 * absent.
 */
package com.torvobex.transportcompany.driverconsole.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.torvobex.transportcompany.driverconsole.model.FrequencyConfigModel;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

public class CommonLocation {
    /**
     * Doubles are stored through String.valueOf, so 24.4539 becomes "24.4539", and
     * getCurrentLattitude later returns that string unchanged.
     */
    public static void setLattitude(Context context,double lattitude){
        TSBAppSession.getInstance().updateValue(context, "CUR_LATITUDE",String.valueOf(lattitude));
    }

    public static void setLongitude(Context context,double longitude){
        TSBAppSession.getInstance().updateValue(context, "CUR_LONGITUDE",String.valueOf(longitude));
    }

    public static void setSpeed(Context context, String currentSpeed){
        TSBAppSession.getInstance().updateValue(context, "VEHICLE_SPEED", currentSpeed);
    }

    public static void setVehicleState(Context context, String vehicleState){
        TSBAppSession.getInstance().updateValue(context, "VEHICLE_STATUS", vehicleState);
    }

    /**
     * Returns the configured moving value, or "10" when there is no FrequencyConfigModel or its
     * value is null; the not-moving variant below uses "60" in the same cases.
     */
    public static String getVehicleMovingFrequency(Context context){
        FrequencyConfigModel frequencyConfigModel = TSBAppSession.getInstance().getFrequencyConfigurations(context);
        if(frequencyConfigModel!=null && frequencyConfigModel.getLoc_update_moving_value()!=null){
            return frequencyConfigModel.getLoc_update_moving_value();
        }else{
            return "10";
        }

    }

    public static String getVehicleNotMovingFrequency(Context context){
        FrequencyConfigModel frequencyConfigModel = TSBAppSession.getInstance().getFrequencyConfigurations(context);
        if(frequencyConfigModel!=null && frequencyConfigModel.getLoc_update_not_moving_value()!=null){
            return frequencyConfigModel.getLoc_update_not_moving_value();
        }else{
            return "60";
        }
    }

    /**
     * Order of preference: a non-empty CUR_LATITUDE entry, then the latitude from
     * getLastBestLocation, then "0.0". getLastBestLocation is called separately for the null check
     * and for the value; getCurrentLongitude follows the same order.
     */
    public static String getCurrentLattitude(Context context){
        if(!TSBAppSession.getInstance().getValue(context,"CUR_LATITUDE").isEmpty()){
            return TSBAppSession.getInstance().getValue(context,"CUR_LATITUDE");
        }else if(getLastBestLocation(context)!=null){
            return String.valueOf(getLastBestLocation(context).getLatitude());
        }else{
            return "0.0";
        }
    }

    public static String getCurrentLongitude(Context context){
        if(!TSBAppSession.getInstance().getValue(context,"CUR_LONGITUDE").isEmpty()){
            return TSBAppSession.getInstance().getValue(context,"CUR_LONGITUDE");
        }else if(getLastBestLocation(context)!=null){
            return String.valueOf(getLastBestLocation(context).getLongitude());
        }else{
            return "0.0";
        }
    }

    // Returns the more recent of the last known GPS and network locations
    public static Location getLastBestLocation(Context mContext) {
        LocationManager mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // From API 23 on, runtime permissions apply: when neither fine nor coarse location is
        // granted, the method returns null before querying any provider.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // The GPS provider is queried only on API 31 (S) and up, or when fine location is
            // granted; otherwise locationGPS stays null and only the network fix can be returned.
            Location locationGPS = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    ? mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            Location locationNet = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // A missing fix counts as time 0, so any fix that exists beats a null one.
            long GPSLocationTime = 0;
            if (null != locationGPS) { GPSLocationTime = locationGPS.getTime(); }

            long NetLocationTime = 0;

            if (null != locationNet) {
                NetLocationTime = locationNet.getTime();
            }

            // GPS wins only when it is strictly newer. For example, GPS at 5000 ms and network at
            // 3000 ms gives 2000 > 0, so GPS is returned. Equal times, or both fixes missing,
            // return the network result, which may be null.
            if ( 0 < GPSLocationTime - NetLocationTime ) {
                return locationGPS;
            }
            else {
                return locationNet;
            }
        }
        else {
            // Below API 23 there is no runtime permission check, and both providers are queried
            // directly with the same newest-wins comparison.
            Location locationGPS = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location locationNet = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            long GPSLocationTime = 0;
            if (null != locationGPS) { GPSLocationTime = locationGPS.getTime(); }

            long NetLocationTime = 0;

            if (null != locationNet) {
                NetLocationTime = locationNet.getTime();
            }

            if ( 0 < GPSLocationTime - NetLocationTime ) {
                return locationGPS;
            }
            else {
                return locationNet;
            }
        }
    }
}
