/*
 * Static helpers for the map screen that load marker images, build car fastest-route options, wrap
 * coordinates into pickup or school point models, and turn stored geofence settings into circle
 * radii. Each image loader returns its new Image even when setting the resource throws
 * IOException, because the exception is only printed.
 */
package com.torvobex.transportcompany.driverconsole.fragment.map;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.mapping.MapCircle;
import com.here.android.mpa.routing.RouteOptions;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.PickUpPoints;
import com.torvobex.transportcompany.driverconsole.model.SchoolPoints;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

import java.io.IOException;

public class MapFragmentUtils {

    /**
     * Picks the school bus icon when the stored setting says students are carried, otherwise the
     * employee bus icon.
     */
    public static Image getBusImage(Context context) {
        Image busImage = new Image();
        try {
            if (CommonInfo.isStudents(context))
                busImage.setImageResource(R.drawable.nav_schoolbus);
            else
                busImage.setImageResource(R.drawable.nav_employee_bus);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return busImage;
    }
    public static Image getWayPointImage() {
        Image wayPoint = new Image();
        try {
            wayPoint.setImageResource(R.drawable.marker_waypoints);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return wayPoint;
    }
    public static Image getWayTransparentImage(){
        Image wayPoint = new Image();
        try {
            wayPoint.setImageResource(R.drawable.marker_transparent);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return wayPoint;
    }
    public static Image getSchoolImage() {
        Image schoolImage = new Image();
        try {
            schoolImage.setImageResource(R.drawable.school_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return schoolImage;
    }

    public static RouteOptions getRouteOptions() {
        RouteOptions routeOptions = new RouteOptions();
        routeOptions.setTransportMode(RouteOptions.TransportMode.CAR);
        routeOptions.setRouteType(RouteOptions.Type.FASTEST);
        return routeOptions;
    }

    public static PickUpPoints getPickUpPoints(Double lat, Double lng, String name) {
        PickUpPoints wayPoints = new PickUpPoints();
        wayPoints.setLattitude(lat);
        wayPoints.setLongitude(lng);
        wayPoints.setPointName(name);
        return wayPoints;
    }

    public static SchoolPoints getSchoolPoint(Double lat, Double lng, String name) {
        SchoolPoints sPoints = new SchoolPoints();
        sPoints.setLattitude(lat);
        sPoints.setLongitude(lng);
        sPoints.setSchoolName(name);
        return sPoints;
    }

    /**
     * Halves the stored geofence value and rounds it to a whole number, returning 0.0 when nothing
     * is stored: "150" gives 75.0, and "125" gives 62.5, which Math.round turns into 63.0. A
     * non-numeric value makes Double.parseDouble throw NumberFormatException.
     */
    public static double getSchoolGeofence(Context context) {
        String geofence = CommonInfo.getSchoolGeofence(context);
        if (geofence != null && !geofence.isEmpty()) {
            double res = Double.parseDouble(geofence);
            double r = res / 2;
            return Math.round(r);
        } else {
            return 0.0;
        }
    }

    /**
     * Applies the same halving and rounding as getSchoolGeofence to the pickup setting; for
     * example, "99" gives 49.5, rounded to 50.0.
     */
    public static double getPickUpGeofence(Context context) {
        String geofence = CommonInfo.getPickUpGeofence(context);
        if (geofence != null && !geofence.isEmpty()) {
            double res = Double.parseDouble(geofence);
            double r = res / 2;
            return Math.round(r);
        } else {
            return 0.0;
        }
    }

    /**
     * The radius goes to the circle unchanged, so it is already halved and rounded when it comes
     * from getSchoolGeofence or getPickUpGeofence; the fill colour comes from the geofence_color
     * resource.
     */
    public static MapCircle getMapCircle(Context context, double geofenceRadius, GeoCoordinate geoCoordinate) {
        MapCircle mapCircle = new MapCircle();
        mapCircle.setRadius(geofenceRadius);
        mapCircle.setFillColor(ContextCompat.getColor(context, R.color.geofence_color));
        mapCircle.setCenter(geoCoordinate);
        return mapCircle;
    }
}
