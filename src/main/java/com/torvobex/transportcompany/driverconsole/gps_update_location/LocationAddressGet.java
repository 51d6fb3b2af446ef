/*
 * Static helpers that turn coordinates into a short address string and measure the distance
 * between two points in kilometres, metres or statute miles. DeviceLocationListener uses
 * getGeometricRadiusFromLatLong for its per-fix distance. The other methods stand alone, and only
 * distanceFrom_in_Km needs an instance.
 */
package com.torvobex.transportcompany.driverconsole.gps_update_location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

public class LocationAddressGet {
    /**
     * Builds "premises,sublocality" from the first geocoder result, leaving out a part that is
     * null, empty or the text "null". Premises alone keeps a trailing comma. Returns null when
     * there is no result, when neither part is present, or on IOException.
     */
    public static String getAddressFromLatLong(Context mContext, double latitude, double longitude){
        String address=null;
        try {
            Geocoder gcd = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                if(addresses.get(0).getPremises()!=null) {
                    if(!addresses.get(0).getPremises().equals("null")){
                        if(!addresses.get(0).getPremises().isEmpty()){
                            address=addresses.get(0).getPremises()+",";
                        }
                    }
                }
                if(addresses.get(0).getSubLocality()!=null) {
                    if(!addresses.get(0).getSubLocality().equals("null")){
                        if(!addresses.get(0).getSubLocality().isEmpty()){
                            if(address!=null) {
                                address=address+addresses.get(0).getSubLocality();
                            }else{
                                address=addresses.get(0).getSubLocality();
                            }
                        }
                    }
                }
            }
        }
        catch (IOException e) {e.printStackTrace();}
        return address;
    }
    /**
     * Returns kilometres rounded to two decimals: 1234 m gives 1.23.
     */
    public static double getGeometricRadiusFromLatLong(double myCurrentLat,double myCurrentLong,double myLastLat,double myLastLong){
        Location locationA = new Location("locationA");
        locationA.setLatitude(myCurrentLat);
        locationA.setLongitude(myCurrentLong);
        Location locationB = new Location("locationB");
        locationB.setLatitude(myLastLat);
        locationB.setLongitude(myLastLong);
        // distanceTo gives metres as a float, which is divided by 1000 to get kilometres.
        double distance = locationA.distanceTo(locationB);
        distance=distance/1000;
        try {
            return roundTwoDecimals(distance);
        } catch (NumberFormatException e) {
            Log.e(e.getLocalizedMessage(), e.getMessage(), e);
            return 0;
        }
    }

    // Haversine distance; the result is in metres.
    public double distanceFrom_in_Km(double old_lat, double old_lng, double new_lat, double new_lng) {

        // Any coordinate exactly 0 is taken as unset and gives 0, so points on the equator or the
        // prime meridian also give 0. The result is cast to float before it is returned.
        if (old_lat != 0 && old_lng != 0 &&
                new_lat != 0 && new_lng != 0) {

            double dLat = Math.toRadians(new_lat - old_lat);
            double dLng = Math.toRadians(new_lng - old_lng);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(old_lat)) * Math.cos(Math.toRadians(new_lat))
                    * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            // With an Earth radius of 6371000 m, d is in metres.
            double d = 6371000 * c;

            return (float) d;

        } else
            return 0;
    }

    // Great-circle distance in statute miles.
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Clamping keeps acos defined when rounding pushes the cosine just past 1, as with two
        // equal points.
        dist = Math.acos(Math.min(1.0, Math.max(-1.0, dist)));
        dist = rad2deg(dist);
        // Degrees of arc times 60 give nautical miles, and times 1.1515 give statute miles: 1
        // degree gives 69.09.
        dist = dist * 60 * 1.1515;
        return (dist);
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Formats with "#.##" and parses the text back with the default-locale number format: 2.4567
     * becomes "2.46" and then 2.46. A ParseException leaves the result at 0.
     */
    private static double roundTwoDecimals(double v) {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        double achievedDistance = 0;
        try {
            achievedDistance = DecimalFormat.getNumberInstance().parse(twoDForm.format(v)).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return achievedDistance;
    }
}
