// Stand-in for the map SDK (no registry serves it): the view state and objects of a map, with a mercator projection.
package com.here.android.mpa.mapping;

import android.graphics.PointF;
import android.view.View;

import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Map {
    public enum Animation { NONE, LINEAR, BOW }

    public enum Projection { MERCATOR, GLOBE }

    public static final class Scheme {
        public static final String NORMAL_DAY = "normal.day";
        public static final String TERRAIN_DAY = "terrain.day";
    }

    public interface OnTransformListener {
        void onMapTransformStart();

        void onMapTransformEnd(MapState state);
    }

    public static class PixelResult {
        private final PointF result;

        PixelResult(PointF result) {
            this.result = result;
        }

        public PointF getResult() {
            return result;
        }
    }

    private final View view;
    private GeoCoordinate center = new GeoCoordinate(0, 0);
    private double zoomLevel = 10;
    private float tilt;
    private float orientation;
    private String mapScheme = Scheme.NORMAL_DAY;
    private Projection projection = Projection.MERCATOR;
    private PointF transformCenter;
    private boolean landmarksVisible;
    private boolean trafficInfoVisible;
    private boolean safetySpotsVisible;
    private final List<MapObject> mapObjects = new ArrayList<>();
    private final List<ClusterLayer> clusterLayers = new ArrayList<>();
    private final List<OnTransformListener> transformListeners = new CopyOnWriteArrayList<>();

    Map(View view) {
        this.view = view;
    }

    /**
     * The animation is ignored in this stub and the change is immediate; the SDK animates LINEAR
     * and BOW moves.
     */
    public void setCenter(GeoCoordinate center, Animation animation) {
        this.center = center;
        transformed();
    }

    /** A negative zoom level, orientation or tilt keeps the current value. */
    public void setCenter(GeoCoordinate center, Animation animation, double zoomLevel, float orientation, float tilt) {
        this.center = center;
        if (zoomLevel >= 0) this.zoomLevel = zoomLevel;
        if (orientation >= 0) this.orientation = orientation % 360;
        if (tilt >= 0) this.tilt = tilt;
        transformed();
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = zoomLevel;
        transformed();
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
        transformed();
    }

    public float getTilt() {
        return tilt;
    }

    public void setOrientation(float orientation) {
        this.orientation = orientation % 360;
        transformed();
    }

    public float getOrientation() {
        return orientation;
    }

    public void setMapScheme(String scheme) {
        mapScheme = scheme;
    }

    public String getMapScheme() {
        return mapScheme;
    }

    /**
     * Only stored in this stub: projectToPixel stays mercator even for GLOBE, unlike the SDK,
     * which renders a globe.
     */
    public void setProjectionMode(Projection projection) {
        this.projection = projection;
    }

    public Projection getProjectionMode() {
        return projection;
    }

    public void setLandmarksVisible(boolean visible) {
        landmarksVisible = visible;
    }

    public boolean areLandmarksVisible() {
        return landmarksVisible;
    }

    public void setTrafficInfoVisible(boolean visible) {
        trafficInfoVisible = visible;
    }

    public boolean isTrafficInfoVisible() {
        return trafficInfoVisible;
    }

    public void setSafetySpotsVisible(boolean visible) {
        safetySpotsVisible = visible;
    }

    public boolean areSafetySpotsVisible() {
        return safetySpotsVisible;
    }

    /** The screen point the center coordinate is drawn at; the middle of the view until set. */
    public PointF getTransformCenter() {
        if (transformCenter != null) return new PointF(transformCenter.x, transformCenter.y);
        return view == null ? new PointF() : new PointF(view.getWidth() / 2f, view.getHeight() / 2f);
    }

    public void setTransformCenter(PointF point) {
        transformCenter = new PointF(point.x, point.y);
    }

    public void addTransformListener(OnTransformListener listener) {
        transformListeners.add(listener);
    }

    public void addMapObject(MapObject object) {
        mapObjects.add(object);
    }

    public void removeMapObject(MapObject object) {
        mapObjects.remove(object);
    }

    public List<MapObject> getMapObjects() {
        return mapObjects;
    }

    public void addClusterLayer(ClusterLayer layer) {
        clusterLayers.add(layer);
    }

    public List<ClusterLayer> getClusterLayers() {
        return clusterLayers;
    }

    /** Web-mercator pixels (256 px world at zoom 0), north up, relative to the transform center. */
    public PixelResult projectToPixel(GeoCoordinate coordinate) {
        // Tilt and orientation are ignored in this stub, unlike the SDK, whose projection follows
        // the rotated and tilted view.
        double scale = 256 * Math.pow(2, zoomLevel);
        PointF origin = getTransformCenter();
        return new PixelResult(new PointF(
                (float) (origin.x + (mercatorX(coordinate) - mercatorX(center)) * scale),
                (float) (origin.y + (mercatorY(coordinate) - mercatorY(center)) * scale)));
    }

    private static double mercatorX(GeoCoordinate c) {
        return (c.getLongitude() + 180) / 360;
    }

    private static double mercatorY(GeoCoordinate c) {
        double sin = Math.sin(Math.toRadians(c.getLatitude()));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private void transformed() {
        // Start and end are reported together at once in this stub, whereas the SDK reports the
        // end only after a gesture or animation has finished.
        for (OnTransformListener l : transformListeners) l.onMapTransformStart();
        MapState state = new MapState(center, zoomLevel);
        for (OnTransformListener l : transformListeners) l.onMapTransformEnd(state);
    }
}
