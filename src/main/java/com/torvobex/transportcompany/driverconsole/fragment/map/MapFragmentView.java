/*
 * Runs the in-vehicle navigation map for a driver's trip. It starts the HERE map engine in online
 * or offline mode and builds a route plan from trip data held in TSBAppSession. It then calculates
 * and draws that route with stop markers and geofence circles, and starts turn-by-turn guidance
 * with voice, speed warnings and junction images. Control runs from the constructor to
 * initMapFragment, whose engine callback sets up the map and voice, then picks a fetch method by
 * trip type; that method fills routePlan and mapPointList in matching order and hands off to
 * displayPredefinedMap or displayPredefinedInstantRoute. Tilt, transform center, voice id and
 * navigation state are shared through session keys, and gesture and position listeners switch the
 * camera between free panning and road-view tracking.
 */
package com.torvobex.transportcompany.driverconsole.fragment.map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.LocationDataSourceHERE;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.guidance.SafetySpotNotification;
import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoicePackage;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapCircle;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapLabeledMarker;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapProxyObject;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.mapping.MapState;
import com.here.android.mpa.mapping.OnMapRenderListener;
import com.here.android.mpa.mapping.PositionIndicator;
import com.here.android.mpa.mapping.TrafficEvent;
import com.here.android.mpa.mapping.TrafficEventObject;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteTta;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.RoutingError;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.gps_update_location.LocationAddressGet;
import com.torvobex.transportcompany.driverconsole.model.InstantRouteResponse;
import com.torvobex.transportcompany.driverconsole.model.PickUpPoints;
import com.torvobex.transportcompany.driverconsole.model.PickupPointsModel;
import com.torvobex.transportcompany.driverconsole.model.RoutePointModel;
import com.torvobex.transportcompany.driverconsole.model.SchoolPoints;
import com.torvobex.transportcompany.driverconsole.model.SourcePointModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentTripListModel;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds map, routing and navigation state for one activity; the activity and the MapLoaded
 * callback passed in are kept for the object's life, while the SDK singletons are only fetched
 * once the engine has initialized.
 */
public class MapFragmentView {
    Context context;
    RoutePlan routePlan;
    /**
     * Route line currently on the map; the reroute listener removes it before adding a
     * replacement, so only one line is shown at a time.
     */
    private MapRoute m_mapRouteInitial;
    private boolean insufficientMapDataBln;
    /**
     * Set at the start of NavigationStartedFn and cleared only when startNavigation returns no
     * error.
     */
    private boolean navDialogShown;
    private boolean navigationSpeechBln;
    private boolean predefinedRouteShowBln;
    /**
     * Set once a positioning update has triggered a route draw, so later updates do not insert
     * another start waypoint.
     */
    private boolean mapDrawnBln;
    private ArrayList<LatLng> markerPoints;
    private boolean reRoutedBln;
    private VoiceCatalog voiceCatalog;
    /**
     * Id of the chosen text-to-speech voice skin; saved under NAVIGATE_VOICE_ID and read back by
     * setInstalledVoice when offline, where zero counts as no voice saved.
     */
    private long voiceSkinId;
    private RouteTta routeTta;
    private long navDistance;
    private int mapOrientation;
    private boolean navigationStartedBln;
    /**
     * Latest device position: seeded from the last best location at engine start, set by the first
     * positioning update when still null, and replaced on each navigation position update. When
     * non-null it replaces the trip start as the first waypoint and is where recenter moves the
     * camera.
     */
    private GeoPosition geoPosition;
    /**
     * Decides, inside the engine callback, whether a voice is looked up from scratch or the saved
     * voice id is reapplied; set after a skin has been applied.
     */
    private boolean navigationVoiceSetBln;
    private Map m_map;
    private com.here.android.mpa.mapping.MapFragment m_mapFragment;
    private Route navigationRoute;
    private PositionIndicator m_positionIndicatorFixed;
    private boolean m_returningToRoadViewMode;
    private boolean mapRoadviewModeBln;
    /**
     * Screen point the map turns and zooms around; saved under TRANSFORM_X and TRANSFORM_Y so a
     * later redraw can restore it without recalculating.
     */
    private PointF m_mapTransformCenter;
    private boolean mapInTransformBln;
    private MapMarker mapMarker;
    private MapLoaded mapLoaded;
    private PositioningManager positioningManager;
    /**
     * Guards registration of the reroute and instruction listeners so repeated calls to
     * AddNavigationListeners add them only once.
     */
    private boolean navigationVoiceOverAddedBln;
    /**
     * Speed in km/h from the last navigation position update; stays 0 until the first one arrives.
     */
    private double currentSpeed;
    private Dialog speedAlertDialog;
    private Route route;
    private Dialog realisticViewDialog;
    LocationDataSourceHERE m_hereDataSource;
    private Dialog alertDialogNavigation;
    private int vehicleSpeedLimit;
    /**
     * Zoom level that recenterMap and callCompassAnimatorView return to; taken when a route is
     * drawn and when a gesture pauses road view.
     */
    private double m_lastZoomLevelInRoadViewMode;
    public NavigationManager navigationManager;

    /**
     * Marker models kept index-aligned with the routePlan waypoints: entry i labels waypoint i in
     * addMarkers, so every insertion into one must be mirrored in the other at the same position.
     */
    private ArrayList mapPointList = new ArrayList();
    TextView recenterBtn;
    private String trip_Type;

    /**
     * Order matters here: the engine's online flag is set before the fragment is initialized, and
     * the recenter view and trip type are read before initMapFragment starts the asynchronous
     * engine init whose callback builds the route.
     */
    public MapFragmentView(AppCompatActivity activity , MapLoaded mapLoaded) {
        this.m_activity = activity;
        this.mapLoaded = mapLoaded;
        this.context = activity;
        // The progress state lasts until route calculation calls setMapLoadSuccess or
        // setMapLoadError.
        mapLoaded.showMapLoadProgress();

        // The IS_MAP_OFFLINE session flag sets engine connectivity here and router connectivity in
        // displayPredefinedMap.
        if (isMapOffline()) {
            com.here.android.mpa.common.MapEngine.setOnline(false);
        } else {
            com.here.android.mpa.common.MapEngine.setOnline(true);
        }

        setUI();
        trip_Type = TSBAppSession.getInstance().getValue(m_activity, "TRIP_TYPE");
        initMapFragment();

    }

    private void setUI() {

        recenterBtn = (TextView) m_activity.findViewById(R.id.btn_recenter);

    }

    /**
     * Looks up the map fragment by its layout id through the platform fragment manager; a null
     * result makes initMapFragment skip engine init entirely.
     */
    private com.here.android.mpa.mapping.MapFragment getMapFragment() {
        return (com.here.android.mpa.mapping.MapFragment) m_activity.getFragmentManager().findFragmentById(R.id.mapfragment);
    }

    private void initMapFragment() {
        /* Locate the mapFragment UI element */
        m_mapFragment = getMapFragment();

        // Set path of isolated disk cache
        boolean success = MapSettings.setIsolatedDiskCacheRootPath(
                m_activity.getExternalFilesDir(null) + File.separator +
                        ".here-maps", "tsb_driverconsole");

        // The isolated disk cache under the app's external files directory must be accepted first;
        // if setIsolatedDiskCacheRootPath returns false the engine is not started and neither load
        // success nor load error is reported.
        if (success) {

            /* Initialize the m_mapFragment, results will be given via the called back. */


            if (m_mapFragment != null) {
                // Engine init completes asynchronously, so everything that needs m_map, the
                // navigation manager or the positioning manager happens inside this callback or
                // later.
                m_mapFragment.init(new OnEngineInitListener() {
                    @Override
                    public void onEngineInitializationCompleted(
                            final Error error) {
                        if (error == Error.NONE) {

                            /* get the map object */
                            m_map = m_mapFragment.getMap();

                            // Registers gestureListener so pans, pinches, tilts, taps and double
                            // taps reach the handlers defined further down.
                            if (m_mapFragment.getMapGesture() != null) {
                                m_mapFragment.getMapGesture().addOnGestureListener(gestureListener, 100, true);
                            }

                            // Seeds geoPosition from the last best location; if the lookup throws,
                            // the exception is swallowed and geoPosition stays null, so the map is
                            // not centered here and the trip's own start coordinates become the
                            // first waypoint.
                            try {
                                geoPosition = new GeoPosition(
                                        new GeoCoordinate(
                                                Utils.getLastBestLocation(m_activity).getLatitude(),
                                                Utils.getLastBestLocation(m_activity).getLongitude()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Shows the built-in position indicator with the bus image as its
                            // marker.
                            m_positionIndicatorFixed = m_mapFragment.getPositionIndicator().setVisible(true);
                            m_positionIndicatorFixed.setMarker(MapFragmentUtils.getBusImage(context));


                            Log.v("m_map", String.valueOf(m_map)+String.valueOf(geoPosition));


                            if (geoPosition != null) {
                                m_map.setCenter(geoPosition.getCoordinate(),
                                        com.here.android.mpa.mapping.Map.Animation.NONE);
                            }

                            // Initial camera is zoom 19 and tilt 80; storing 80 under MAP_TILT
                            // makes later redraws, recenters and position updates reuse it until
                            // the user picks 2D or 3D by double tap.
                            m_map.setZoomLevel(19);
                            m_map.setTilt(80);
                            TSBAppSession.getInstance().updateValue(m_activity, "MAP_TILT", 80);
                            m_map.setLandmarksVisible(true);
                            m_map.setTrafficInfoVisible(true);
                            m_map.setMapScheme(Map.Scheme.TERRAIN_DAY);
                            Log.v("m_map", String.valueOf(m_map)+String.valueOf(geoPosition));



                            m_map.addTransformListener(onTransformListener);
                            m_map.setTrafficInfoVisible(true);
                            // The SDK singletons are fetched only here, after the engine is up, so
                            // any method that dereferences navigationManager or positioningManager
                            // must run after this point.
                            m_hereDataSource = LocationDataSourceHERE.getInstance();
                            navigationManager = NavigationManager.getInstance();
                            positioningManager = PositioningManager.getInstance();

                            /*Get서비스에서 내비게이션 경로 구성에 맞는 목소리를 얻습니다.*/
                            if (!navigationVoiceSetBln) {

                                // Voice setup follows connectivity: online downloads the catalog
                                // and picks a voice; offline with IS_VOICE_OFFLINE set reuses the
                                // saved voice id; offline without it only shows a toast, and
                                // guidance runs without a voice skin.
                                if (isMapOffline() == false) {
                                    NavigationSpeechListener();
                                } else {
                                    if (isMapOffline() == true && isVoiceOffline() == true) {
                                        setInstalledVoice();
                                    } else if (isMapOffline() == true && isVoiceOffline() == false) {
                                        Toast.makeText(m_activity, R.string.please_configure_offline_voice_txt, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                // A voice was already set: online reapplies the saved
                                // NAVIGATE_VOICE_ID skin, but only when both navigationManager and
                                // voiceCatalog exist.
                                if (!isMapOffline()) {
                                    long voice_skinId = TSBAppSession.getInstance().getValueLong(m_activity, "NAVIGATE_VOICE_ID");
                                    if (navigationManager != null && voiceCatalog != null)
                                        navigationManager.setVoiceSkin(voiceCatalog.getLocalVoiceSkin(voice_skinId));
                                } else if (isMapOffline() == true && isVoiceOffline() == true) {
                                    setInstalledVoice();
                                } else if (isMapOffline() == true && isVoiceOffline() == false) {
                                    Toast.makeText(m_activity, R.string.please_configure_offline_voice_txt, Toast.LENGTH_LONG).show();
                                }

                            }

                            // Route building is chosen by trip type: scheduled trips add pickup
                            // and school stops, excursions only the trip start and end, instant
                            // and shuttle trips the first pickup and drop pair. A type matching
                            // none of these builds no route.
                            if (CommonTrip.isScheduledTrip(context)) {
                                fetchScheduleTripDetails();
                            } else if(CommonTrip.isExcursionTrip(context)){
                                fetchExcursionTripDetails();
                            }
                            else if (CommonTrip.isInstantTrip(context) || CommonTrip.isShuttleTrip(context)) {
                                fetchInstantTripDetails();

                            }


                        } else {
                            // Engine init failure shows the error name and details; cancel
                            // finishes the activity, since nothing on this screen works without
                            // the engine.
                            new AlertDialog.Builder(m_activity).setMessage(
                                    "Error : " + error.name() + "\n\n" + error.getDetails())
                                    .setTitle(R.string.engine_init_error)
                                    .setNegativeButton(android.R.string.cancel,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    m_activity.finish();
                                                }
                                            }).create().show();
                        }

                    }
                });
            }

        }
    }

    private void CallMapRenderListener() {
        m_mapFragment.addOnMapRenderListener(new OnMapRenderListener() {
            @Override
            public void onPreDraw() {
                if (m_positionIndicatorFixed != null && navigationManager != null && navigationManager
                        .getMapUpdateMode().equals(NavigationManager.MapUpdateMode.ROADVIEW)
                        && !m_returningToRoadViewMode) {
                }
            }

            @Override
            public void onPostDraw(boolean arg0, long arg1) {
            }

            @Override
            public void onSizeChanged(int width, int height) {
            }

            @Override
            public void onGraphicsDetached() {
            }

            @Override
            public void onRenderBufferCreated() {

            }

        });
    }

    /**
     * Reads the IS_VOICE_OFFLINE session flag; it is only consulted when the map itself is
     * offline.
     */
    private boolean isVoiceOffline() {
        return TSBAppSession.getInstance().getValueBoolean(m_activity, "IS_VOICE_OFFLINE");

    }

    /**
     * Draws one labeled marker and one clustered marker per entry of markerPointsList, placed at
     * the navigable position of the routePlan waypoint with the same index, so the list and plan
     * must share order and the plan must hold at least as many waypoints as the list has entries.
     */
    private void addMarkers(RoutePlan routePlan, ArrayList markerPointsList) {

        Image schoolImg = MapFragmentUtils.getSchoolImage();
        Image wayPointImg = MapFragmentUtils.getWayPointImage();
        Image ImgTransparent = MapFragmentUtils.getWayTransparentImage();

        // Scheduled trips get per-type icons and geofence circles; all other trip types treat
        // every entry as a PickUpPoints.
        if (CommonTrip.isScheduledTrip(context)) {

            /*경로 지점에 마커와 아이콘 추가.로드와 지오펜스 반경 및 지오펜스 레이블 가져오기
              지리 펜스 영역이 Lattitude 및 경도 주위에 추가됨*/
            double radius_school = MapFragmentUtils.getSchoolGeofence(context);
            // Geofence radii come from MapFragmentUtils; a radius of zero means no circle is drawn
            // for that kind of stop.
            double radius_pickup = MapFragmentUtils.getPickUpGeofence(context);

            for (int i = 0; i < markerPointsList.size(); i++) {

                MapMarker mapMarker = new MapMarker();
                // A new ClusterLayer is created and added for each entry, so every stop sits in
                // its own layer.
                ClusterLayer clusterLayer = new ClusterLayer();

                MapLabeledMarker mapLabeledMarker = new MapLabeledMarker(routePlan.getWaypoint(i).getNavigablePosition());
                mapLabeledMarker.setFontScalingFactor(2.0f);

                Object object = markerPointsList.get(i);

                // School stops are recognised by type rather than position; they get the school
                // icon and, when radius_school is non-zero, a circle around their waypoint.
                if (object instanceof SchoolPoints) {
                    mapMarker.setIcon(schoolImg);
                    mapLabeledMarker.setIcon(schoolImg);
                    mapLabeledMarker.setLabelText("eng", ((SchoolPoints) object).getSchoolName());

                    if (radius_school != 0) {
                        MapCircle mapCircle = MapFragmentUtils.getMapCircle(context, radius_school, routePlan.getWaypoint(i).getNavigablePosition());
                        m_map.addMapObject(mapCircle);
                    }

                } else if (i == 0) {

                    // Index 0 is the start: its clustered marker uses the transparent image so
                    // only the labeled marker is visible, and no pickup geofence is drawn around
                    // it. Non-school entries must be PickUpPoints because of the cast.
                    mapMarker.setIcon(ImgTransparent);
                    mapLabeledMarker.setIcon(wayPointImg);
                    mapLabeledMarker.setLabelText("eng", ((PickUpPoints) object).getPointName());
                } else {
                    // Remaining pickup and end stops get the waypoint icon plus a pickup geofence
                    // when radius_pickup is non-zero.
                    mapMarker.setIcon(wayPointImg);
                    mapLabeledMarker.setIcon(wayPointImg);
                    mapLabeledMarker.setLabelText("eng", ((PickUpPoints) object).getPointName());

                    if (radius_pickup != 0) {
                        MapCircle mapCircle = MapFragmentUtils.getMapCircle(context, radius_pickup, routePlan.getWaypoint(i).getNavigablePosition());
                        m_map.addMapObject(mapCircle);
                    }
                }

                mapMarker.setCoordinate(routePlan.getWaypoint(i).getNavigablePosition());
                clusterLayer.addMarker(mapMarker);
                m_map.addClusterLayer(clusterLayer);

                m_map.addMapObject(mapLabeledMarker);


            }
        } else {

            // Non-scheduled trips: every entry is cast to PickUpPoints and gets the waypoint icon,
            // with no geofence circles.
            for (int i = 0; i < markerPointsList.size(); i++) {

                MapMarker mapMarker = new MapMarker();
                ClusterLayer clusterLayer = new ClusterLayer();
                MapLabeledMarker mapLabeledMarker = new MapLabeledMarker(routePlan.getWaypoint(i).getNavigablePosition());
                mapLabeledMarker.setFontScalingFactor(2.0f);

                mapMarker.setIcon(wayPointImg);
                mapLabeledMarker.setIcon(wayPointImg);
                mapLabeledMarker.setLabelText("eng", ((PickUpPoints) markerPointsList.get(i)).getPointName());

                mapMarker.setCoordinate(routePlan.getWaypoint(i).getNavigablePosition());
                clusterLayer.addMarker(mapMarker);
                m_map.addClusterLayer(clusterLayer);

                m_map.addMapObject(mapLabeledMarker);
            }
        }


    }


    /**
     *이동, 확대/축소 또는 기울이기 중에 지도를 중지합니다.
     */

    private void pauseRoadView() {
        // Acts only while navigation tracks in ROADVIEW: stops automatic camera updates, detaches
        // roadViewListener and saves the current zoom so recentering can return to it. Needs
        // navigationManager, which exists only after engine init.
        if (navigationManager.getMapUpdateMode().equals(NavigationManager.MapUpdateMode.ROADVIEW)) {
            navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.NONE);
            navigationManager.getRoadView().removeListener(roadViewListener);
            m_lastZoomLevelInRoadViewMode = m_map.getZoomLevel();
        }
    }

    /*경로 계획이있는 미리 정의 된지도보기*/
    private void displayPredefinedMap() {
        Log.v("displayPredefined", "called");

        try {
            // The route is calculated once: while navigationRoute is null a router run starts,
            // otherwise the stored route is redrawn through DrawMapAfterLoaded with no new
            // calculation.
            if (navigationRoute == null) {
                // Router connectivity follows IS_MAP_OFFLINE, matching the engine mode chosen in
                // the constructor.
                CoreRouter coreRouter = new CoreRouter();
                if (isMapOffline()) {
                    coreRouter.setConnectivity(CoreRouter.Connectivity.OFFLINE);
                } else {
                    coreRouter.setConnectivity(CoreRouter.Connectivity.ONLINE);
                }

                coreRouter.calculateRoute(routePlan, new CoreRouter.Listener() {
                    public void onProgress(int percentage) {
                    }

                    public void onCalculateRouteFinished(List<RouteResult> routeResults,
                                                         RoutingError error) {
                        try {
                            /* Calculation is done. Let's handle the result */
                            if (error == RoutingError.NONE) {
                                // Only the first result is used; routePlan and mapPointList must
                                // already hold every waypoint, because addMarkers reads both
                                // further down in this callback.
                                route = routeResults.get(0).getRoute();
                                navigationRoute = route;
                                Log.v("here_route", "" + String.valueOf(route));

                                m_map.setCenter(routePlan.getWaypoint(0).getNavigablePosition(),
                                        Map.Animation.NONE);
                                m_map.setTrafficInfoVisible(true);
                                m_map.setProjectionMode(Map.Projection.MERCATOR);
                                // The zoom at this moment becomes the road-view zoom that
                                // recentering returns to.
                                m_lastZoomLevelInRoadViewMode = m_map.getZoomLevel();
                                m_map.setTilt(10);
                                // Moves the transform center down the screen by a factor of 85/50
                                // = 1.7; a center of (360, 600) becomes (360, 1020). The same
                                // scaled value is saved under TRANSFORM_X and TRANSFORM_Y for
                                // DrawMapAfterLoaded.
                                m_mapTransformCenter = new PointF(m_map.getTransformCenter().x, m_map.getTransformCenter().y *
                                        (85f / 50f));


                                Log.v("m_mapTransformCenter123", "" + (m_map.getTransformCenter().x)
                                        + "," + (m_map.getTransformCenter().y *
                                        (85f / 50f)) + "," + String.valueOf(m_mapTransformCenter));

                                TSBAppSession.getInstance().updateValue(m_activity, "TRANSFORM_X", m_map.getTransformCenter().x);
                                TSBAppSession.getInstance().updateValue(m_activity, "TRANSFORM_Y", m_map.getTransformCenter().y *
                                        (85f / 50f));


                                m_map.setTransformCenter(m_mapTransformCenter);

                                // If the map still reports (0, 0) after the set, a fixed fallback
                                // point is applied and saved in its place.
                                if (m_map.getTransformCenter().x == 0.0 && m_map.getTransformCenter().y == 0.0) {
                                    m_mapTransformCenter = new PointF(Float.parseFloat("360"), Float.parseFloat("1183.4551"));
                                    TSBAppSession.getInstance().updateValue(m_activity, "TRANSFORM_X", m_mapTransformCenter.x);
                                    TSBAppSession.getInstance().updateValue(m_activity, "TRANSFORM_Y", m_mapTransformCenter.y);
                                    m_map.setTransformCenter(m_mapTransformCenter);
                                }

                                // Positioning starts only once a route exists; the handler is
                                // passed weakly, and holding it in a field keeps it reachable for
                                // as long as this object is.
                                positioningManager.addListener(new WeakReference<>(mapPositionHandler));


                                // API level 24 and newer use GPS_NETWORK; older levels use
                                // GPS_NETWORK_INDOOR.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    positioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK);
                                } else {
                                    positioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK_INDOOR);
                                }


                                m_map.setSafetySpotsVisible(true);
                                // Loading ends as soon as the route exists, before navigation is
                                // wired up.
                                mapLoaded.setMapLoadSuccess();

                                // Listeners and the route must be on the navigation manager before
                                // DrawRouteMap starts navigation.
                                AddNavigationListeners(route);

                                // Marker errors are caught on their own so a bad marker entry does
                                // not stop the route line from being drawn or navigation from
                                // starting.
                                try {
                                    addMarkers(routePlan, mapPointList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                DrawRouteMap(route);


                            } else if (error == RoutingError.INSUFFICIENT_MAP_DATA) {
                                // Insufficient map data retries the whole calculation after 20000
                                // ms on a Handler bound to the thread running this callback; as
                                // long as that error keeps coming back, retries keep being
                                // scheduled.
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            displayPredefinedMap();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 20000);
                            } else {
                                // Any other routing error ends loading with the error state and
                                // shows the error code to the driver.
                                mapLoaded.setMapLoadError();


                                Toast.makeText(m_activity, "Error:route calculation returned error code: " + error, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {


                DrawMapAfterLoaded(navigationRoute);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /*지도에 경로 표시*/
    private void DrawRouteMap(Route route) {
        // A null route draws nothing and starts no navigation.
        if (route == null) {
            /* Start navigation only when route was calculated */
        } else {

            // Display the MapRoute on the map
            m_mapRouteInitial = new MapRoute(route);
            // Route line is blue with the travelled part in green; it is kept in m_mapRouteInitial
            // so the reroute listener can replace it.
            m_mapRouteInitial.setManeuverNumberVisible(true);
            m_map.addMapObject(m_mapRouteInitial);
            m_mapRouteInitial.setColor(Color.BLUE);
            m_mapRouteInitial.setTraveledColor(Color.GREEN);


            predefinedRouteShowBln = true;

            // Navigation starts right after the line is drawn.
            NavigationStartedFn(route);
        }

    }

    private boolean isMapOffline() {
        return TSBAppSession.getInstance().getValueBoolean(m_activity, "IS_MAP_OFFLINE");
    }

    /*지도보기*/
    /*경로 계획이있는 미리 정의 된지도보기*/
    private void displayPredefinedInstantRoute(final RoutePlan instantRoutePlan) {
        // Same flow as displayPredefinedMap for the plan passed in, without setting router
        // connectivity; the 20000 ms retry reuses that same plan object. Callers in this class
        // pass the routePlan field itself, which is also what addMarkers and DrawMapAfterLoaded
        // read.
        try {
            if (navigationRoute == null) {
                CoreRouter coreRouter = new CoreRouter();
                coreRouter.calculateRoute(instantRoutePlan, new CoreRouter.Listener() {
                    public void onProgress(int percentage) {

                    }

                    public void onCalculateRouteFinished(List<RouteResult> routeResults,
                                                         RoutingError error) {
                        try {
                            /* Calculation is done. Let's handle the result */
                            if (error == RoutingError.NONE) {
                                route = routeResults.get(0).getRoute();
                                navigationRoute = route;
                                Log.v("here_route", "" + String.valueOf(route));

                                m_map.setCenter(instantRoutePlan.getWaypoint(0).getNavigablePosition(),
                                        Map.Animation.NONE);
                                m_map.setTrafficInfoVisible(true);
                                m_map.setProjectionMode(Map.Projection.MERCATOR);
                                m_lastZoomLevelInRoadViewMode = m_map.getZoomLevel();
                                m_map.setTilt(10);
                                // Same 1.7 vertical scaling, session save and (0, 0) fallback as
                                // in displayPredefinedMap.
                                m_mapTransformCenter = new PointF(m_map.getTransformCenter().x, m_map.getTransformCenter().y *
                                        (85f / 50f));

                                Log.v("m_mapTransformCenter123", "" + (m_map.getTransformCenter().x)
                                        + "," + (m_map.getTransformCenter().y *
                                        (85f / 50f)));

                                TSBAppSession.getInstance().updateValue(m_activity, "TRANSFORM_X", m_map.getTransformCenter().x);
                                TSBAppSession.getInstance().updateValue(m_activity, "TRANSFORM_Y", m_map.getTransformCenter().y *
                                        (85f / 50f));


                                m_map.setTransformCenter(m_mapTransformCenter);

                                if (m_map.getTransformCenter().x == 0.0 && m_map.getTransformCenter().y == 0.0) {
                                    m_mapTransformCenter = new PointF(Float.parseFloat("360"), Float.parseFloat("1183.4551"));
                                    TSBAppSession.getInstance().updateValue(m_activity, "TRANSFORM_X", m_mapTransformCenter.x);
                                    TSBAppSession.getInstance().updateValue(m_activity, "TRANSFORM_Y", m_mapTransformCenter.y);
                                    m_map.setTransformCenter(m_mapTransformCenter);
                                }

                                positioningManager.addListener(new WeakReference<>(mapPositionHandler));


                                if (Build.VERSION.SDK_INT >= 24) {
                                    positioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK);
                                } else {
                                    positioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK_INDOOR);
                                }


                                m_map.setSafetySpotsVisible(true);
                                mapLoaded.setMapLoadSuccess();

                                AddNavigationListeners(route);

                                try {
                                    addMarkers(routePlan, mapPointList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                DrawRouteMap(route);


                            } else if (error == RoutingError.INSUFFICIENT_MAP_DATA) {
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Retry after 20s = 20000ms
                                        try {
                                            displayPredefinedInstantRoute(instantRoutePlan);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 20000);
                            } else {
                                mapLoaded.setMapLoadError();

                                Toast.makeText(m_activity, "Error:route calculation returned error code: " + error, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {


                DrawMapAfterLoaded(navigationRoute);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Redraw path for an already calculated route: recenters on the first waypoint at zoom 19,
     * restores the saved tilt and transform center instead of computing them, then repeats the
     * listener, marker and navigation steps of the first draw.
     */
    private void DrawMapAfterLoaded(final Route route) {

        m_map.setCenter(routePlan.getWaypoint(0).getNavigablePosition(),
                Map.Animation.NONE);
        m_map.setTrafficInfoVisible(true);
        m_map.setZoomLevel(19);
        m_map.setProjectionMode(Map.Projection.MERCATOR);
        m_lastZoomLevelInRoadViewMode = m_map.getZoomLevel();
        int map_tilt = TSBAppSession.getInstance().getValueInt(m_activity, "MAP_TILT");
        if (map_tilt != 0) {
            m_map.setTilt(map_tilt);
        } else {
            m_map.setTilt(10);
        }
        // TRANSFORM_X and TRANSFORM_Y were saved by the first calculation or by
        // NavigationStartedFn, so this restores the last center in use.
        m_mapTransformCenter = new PointF(TSBAppSession.getInstance().getValueFloat(m_activity, "TRANSFORM_X"), TSBAppSession.getInstance().getValueFloat(m_activity, "TRANSFORM_Y"));
        m_map.setTransformCenter(m_mapTransformCenter);

        Log.v("m_hereDataSource", "" + m_hereDataSource);

        positioningManager.addListener(new WeakReference<>(mapPositionHandler));


        if (Build.VERSION.SDK_INT >= 24) {
            positioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK);
        } else {
            positioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK_INDOOR);
        }


        m_map.setSafetySpotsVisible(true);

        AddNavigationListeners(route);

        try {
            addMarkers(routePlan, mapPointList);
        } catch (Exception e) {
            e.printStackTrace();
        }


        DrawRouteMap(route);


    }

    /*이전 회전,속도 경고 및 구간 속도 경고에 참여하기 위해 내비게이션 관리자에 추가된 수신기 */
    private void AddNavigationListeners(Route route) {


        // gesture listeners and m_map update mode for position tracking
        navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
        // Binding the map makes navigation drive the camera; the road-view listener then receives
        // position changes while in ROADVIEW mode.
        navigationManager.setMap(m_map);
        navigationManager.getRoadView().addListener(new WeakReference<>(roadViewListener));

        // This is the route that NavigationStartedFn later passes to startNavigation.
        navigationManager.setRoute(route);


        navigationManager.setSpeedWarningEnabled(true);
        // A SPEED_LIMIT saved in the session overrides the default warning options of (10, 35,
        // 40).
        vehicleSpeedLimit = TSBAppSession.getInstance().getValueInt(m_activity, "SPEED_LIMIT");
        navigationManager.setSpeedWarningOptions(10, 35, 40);

        try {
            // With a saved limit L the options become (10, L + 5, L); for L = 50 that is (10, 55,
            // 50). Zero means no limit was saved, and any exception while converting falls back to
            // the defaults.
            if (vehicleSpeedLimit != 0)
                navigationManager.setSpeedWarningOptions(10, Float.parseFloat(String.valueOf(vehicleSpeedLimit)) + 5,
                        Float.parseFloat(String.valueOf(vehicleSpeedLimit)));
            else
                navigationManager.setSpeedWarningOptions(10, 35, 40);

        } catch (Exception e) {
            e.printStackTrace();
            navigationManager.setSpeedWarningOptions(10, 35, 40);
        }

        // Junction views are requested in day mode at a 4:3 ratio; the images arrive in
        // realisticViewListener.
        navigationManager.setRealisticViewMode(NavigationManager.RealisticViewMode.DAY);
        navigationManager.addRealisticViewAspectRatio(NavigationManager.AspectRatio.AR_4x3);
        navigationManager.addRealisticViewListener(new WeakReference<>(realisticViewListener));
        // Safety spot and GPS signal listeners are added on each call, unlike the flag-guarded
        // listeners below.
        navigationManager.addSafetySpotListener(new WeakReference<NavigationManager.SafetySpotListener>(safetySpotListener));
        navigationManager.addGpsSignalListener(new WeakReference<NavigationManager.GpsSignalListener>(gpsSignalListener));
        Log.v("getRunningState", navigationManager.isSpeedWarningEnabled() + "\n" + navigationManager.getRunningState());


        if (!navigationVoiceOverAddedBln) {
            // Registers a listener which is called when the route was automatically recalculated due to deviation

            navigationManager.addRerouteListener(new WeakReference<>(reRouteListener));


            // Registers a listener which is called when a new instruction event occurs
            if (navigationSpeechBln)
                navigationManager.addNewInstructionEventListener(new WeakReference<>(instructListener));
            // The reroute listener, and the instruction listener when navigationSpeechBln is set,
            // are added once per object; this flag stops later redraws from adding them again.
            navigationVoiceOverAddedBln = true;
        }
        // Registers a speed warning listener
        navigationManager.addSpeedWarningListener(new WeakReference<NavigationManager.SpeedWarningListener>(speedWarningListener));

        // Navigation position updates feed geoPosition, current speed, arrival time and remaining
        // distance.
        navigationManager.addPositionListener(new WeakReference<NavigationManager.PositionListener>(positionListener));
        navigationManager.addNavigationManagerEventListener(new WeakReference<>(m_navigationManagerEventListener));

    }

    /*Navigation */
    private void NavigationStartedFn(Route locationRoute) {
        // navDialogShown stays true if startNavigation returns an error or throws, which is what
        // isMapLoaded then reports.
        navDialogShown = true;
        final Route route = locationRoute;
        Log.v("navigation_route", "" + route);

        try {
            // On success IS_NAVIGATION_STARTED is saved as true and the transform center in effect
            // is read back and saved, so DrawMapAfterLoaded later restores this exact point.
            NavigationManager.Error error = navigationManager.startNavigation(route);
            if (error == NavigationManager.Error.NONE) {
                Log.v("navigation_start", "" + error);
                navDialogShown = false;
                navigationStartedBln = true;
                TSBAppSession.getInstance().updateValue(m_activity, "IS_NAVIGATION_STARTED", navigationStartedBln);

                /* Set the map update mode to ROADVIEW.This will enable the automatic map movements based on position updates */
                navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
                // The transform center set when the route was drawn is kept and saved to the
                // session.
                m_mapTransformCenter = new PointF(m_map.getTransformCenter().x, m_map.getTransformCenter().y);

                Log.v("m_mapTransformCenter123", "" + (m_map.getTransformCenter().x)
                        + "," + (m_map.getTransformCenter().y));

                TSBAppSession.getInstance().updateValue(m_activity, "TRANSFORM_X", m_map.getTransformCenter().x);
                TSBAppSession.getInstance().updateValue(m_activity, "TRANSFORM_Y", m_map.getTransformCenter().y);


                m_map.setTransformCenter(m_mapTransformCenter);

            } else {
                Toast.makeText(m_activity, "" + m_activity.getResources().getString(R.string.Navigation_instructions_not_possible),
                        Toast.LENGTH_SHORT).show();
            }

            // Tilt after starting is the saved MAP_TILT, or 80 when none is saved; this runs
            // whether or not startNavigation succeeded.
            int map_tilt = TSBAppSession.getInstance().getValueInt(m_activity, "MAP_TILT");
            if (map_tilt != 0) {
                m_map.setTilt(map_tilt);
            } else {
                m_map.setTilt(80);
            }


        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Replaces any visible junction dialog with a new one showing bmpImage, sized to 90% of the
     * display width and 80% of its height; a 1080×1920 display gives 972×1536. It closes after
     * onRealisticViewHide's delay or when the user cancels it.
     */
    private void showRealisticViewDialog(Bitmap bmpImage) {
        /** Creating custom Dialog. */
        if (realisticViewDialog != null && realisticViewDialog.isShowing()) {
            realisticViewDialog.dismiss();
        }
        realisticViewDialog = new Dialog(m_activity);
        // A transparent window background leaves only the inflated layout visible.
        realisticViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        /** Creating a LayoutInflater object for the dialog box */
        LayoutInflater li = realisticViewDialog.getLayoutInflater();
        /**
         * Inflating the custom layout(dialog_show_realisticview.xml) and get the view
         */
        View dialogView = li.inflate(R.layout.dialog_show_realisticview, null);
        /**
         * Set the custom layout to the dialog
         */


        realisticViewDialog.setContentView(dialogView);

        realisticViewDialog.setCancelable(true);


        WindowManager wm = (WindowManager) m_activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        // Sizes are computed as doubles and truncated by intValue, so 1080 × 0.9 = 972.0 becomes
        // 972.
        Double width = outMetrics.widthPixels * 0.9;
        Double height = outMetrics.heightPixels * 0.8;


        realisticViewDialog.getWindow().setLayout(width.intValue(), height.intValue());

        ImageView realisticview_iv = (ImageView) realisticViewDialog.findViewById(R.id.realisticview_iv);

        realisticview_iv.setImageBitmap(bmpImage);

        try {

            if (realisticViewDialog != null && realisticViewDialog.isShowing()) {

                realisticViewDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        realisticViewDialog.show();
    }

    /**
     * Same dialog pattern as showRealisticViewDialog with the speed fields filled; the limit is
     * rounded to whole km/h, so 42.6 shows as 43Km/hr.
     */
    private void ShowSpeedAlertDialog(String road_name, float speed_limit) {

        /** Creating custom Dialog. */
        if (speedAlertDialog != null && speedAlertDialog.isShowing()) {
            speedAlertDialog.dismiss();
        }
        speedAlertDialog = new Dialog(m_activity);
        speedAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        /** Creating a LayoutInflater object for the dialog box */
        LayoutInflater li = speedAlertDialog.getLayoutInflater();
        /**
         * Inflating the custom layout(activity_speed_limit.xml) and get the view
         */
        View dialogView = li.inflate(R.layout.activity_speed_limit, null);
        /**
         * Set the custom layout to the dialog
         */


        speedAlertDialog.setContentView(dialogView);

        speedAlertDialog.setCancelable(true);

        Log.v("ShowSpeedAlertDialog", road_name + "," + speed_limit + speedAlertDialog);


        WindowManager wm = (WindowManager) m_activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        Double width = outMetrics.widthPixels * 0.9;
        Double height = outMetrics.heightPixels * 0.8;


        speedAlertDialog.getWindow().setLayout(width.intValue(), height.intValue());

        TextView textView_speed_limit = (TextView) speedAlertDialog.findViewById(R.id.textView_speed_limit);

        TextView tv_current_Speed = (TextView) speedAlertDialog.findViewById(R.id.tv_current_Speed);
        textView_speed_limit.setText(String.valueOf(Math.round((speed_limit)) + "Km/hr"));

        // currentSpeed is 0 until the first navigation position update, and in that case the
        // current-speed text keeps the layout's own value.
        if (currentSpeed != 0) {
            tv_current_Speed.setText(m_activity.getString(R.string.Current_Speed) + String.valueOf(Math.round((currentSpeed)) + "Km/hr"));
        }

        try {

            if (speedAlertDialog != null && speedAlertDialog.isShowing()) {

                speedAlertDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        speedAlertDialog.show();
    }



    /**
     * Builds the scheduled plan in stop order: start, each pickup, each school, then the trip end,
     * with each add also appending to mapPointList so marker entry i matches waypoint i. Student
     * details must be in the session; coordinates are parsed from strings and a non-numeric one
     * throws NumberFormatException out of this method.
     */
    private void fetchScheduleTripDetails() {

        // Clearing first keeps the list aligned with the new, empty RoutePlan.
        mapPointList.clear();
        // Initialize a RoutePlan
        routePlan = new RoutePlan();
        RouteOptions routeOptions = MapFragmentUtils.getRouteOptions();
        routePlan.setRouteOptions(routeOptions);

        StudentListResponse studentListResponse = TSBAppSession.getInstance().getStudentDetails(m_activity);
        StudentTripListModel studentTrip = studentListResponse.getStudent_trip_list();
        double triplatitute = Double.parseDouble(studentTrip.getTrip_start_latitude());

        double triplongitute = Double.parseDouble(studentTrip.getTrip_start_longitude());
        addStartPoint(triplatitute, triplongitute, studentTrip.getTrip_start_point());
        ArrayList<PickupPointsModel> pickup_points_list = studentListResponse.getPickup_points_list();
        addWayPoints(pickup_points_list);
        ArrayList<SourcePointModel> source_point_list = studentListResponse.getSource_point_list();
        addSchoolPoints(source_point_list);
        double trip_end_latitute = Double.parseDouble(studentTrip.getTrip_end_latitude());
        double trip_end_longitude = Double.parseDouble(studentTrip.getTrip_end_longitude());
        addEndPoint(trip_end_latitute, trip_end_longitude, studentTrip.getTrip_end_point());
        displayPredefinedMap();
    }


    /**
     * Excursions use only the student trip's start and end, and are routed through
     * displayPredefinedInstantRoute.
     */
    private void fetchExcursionTripDetails()
    {
        mapPointList.clear();
        // Initialize a RoutePlan
        routePlan = new RoutePlan();
        RouteOptions routeOptions = MapFragmentUtils.getRouteOptions();
        routePlan.setRouteOptions(routeOptions);

        StudentListResponse studentListResponse = TSBAppSession.getInstance().getStudentDetails(m_activity);
        StudentTripListModel studentTrip = studentListResponse.getStudent_trip_list();
        double triplatitute = Double.parseDouble(studentTrip.getTrip_start_latitude());

        double triplongitute = Double.parseDouble(studentTrip.getTrip_start_longitude());
        addStartPoint(triplatitute, triplongitute, studentTrip.getTrip_start_point());

        double trip_end_latitute = Double.parseDouble(studentTrip.getTrip_end_latitude());
        double trip_end_longitude = Double.parseDouble(studentTrip.getTrip_end_longitude());
        addEndPoint(trip_end_latitute, trip_end_longitude, studentTrip.getTrip_end_point());
        displayPredefinedInstantRoute(routePlan);
    }
    /**
     * Chooses the first waypoint: the known device position, labeled with its reverse-geocoded
     * address or "Start Location" when the lookup returns null; otherwise the trip start
     * coordinates labeled with pickup_pointName. The plan gets it at index 0, and since
     * mapPointList was just cleared, the append also puts its entry at index 0.
     */
    private void addStartPoint(double locationLTR, double locationLTD, String pickup_pointName){
        RouteWaypoint start = null;
        String waypoint = pickup_pointName;
        GeoCoordinate geoCoordinate = null;
        Double start_location_latitute = 0.0;
        Double start_location_longitude = 0.0;
        if (geoPosition != null) {
            start_location_latitute = geoPosition.getCoordinate().getLatitude();
            start_location_longitude = geoPosition.getCoordinate().getLongitude();
            waypoint = LocationAddressGet.getAddressFromLatLong(context, start_location_latitute, start_location_longitude);
            if (waypoint == null)
                waypoint = "Start Location";
        } else {
            start_location_latitute = locationLTR;
            start_location_longitude = locationLTD;
        }
        geoCoordinate = new GeoCoordinate(start_location_latitute, start_location_longitude);
        start = new RouteWaypoint(geoCoordinate);
        routePlan.insertWaypoint(start, 0);

        mapPointList.add(MapFragmentUtils.getPickUpPoints(start_location_latitute, start_location_longitude, waypoint));

    }

    /**
     * Appends one waypoint and one marker entry per pickup model in list order; an empty list adds
     * nothing.
     */
    private void addWayPoints(ArrayList<PickupPointsModel> pickup_points_list){

        for (PickupPointsModel model : pickup_points_list) {
            RouteWaypoint pickuppoint = null;
            GeoCoordinate geoCoordinate = null;
            double locationLTR = Double.parseDouble(model.getLatitude());
            double locationLTD = Double.parseDouble(model.getLongitude());
            geoCoordinate = new GeoCoordinate(locationLTR, locationLTD);
            pickuppoint = new RouteWaypoint(geoCoordinate);
            routePlan.addWaypoint(pickuppoint);

            mapPointList.add(MapFragmentUtils.getPickUpPoints(locationLTR, locationLTD, model.getPickuppoint()));
        }

    }
    /**
     * Appends school stops after the pickups; addMarkers tells them apart by type to use the
     * school icon and school geofence.
     */
    private void addSchoolPoints(ArrayList<SourcePointModel> sourcePointModelList){
        for (SourcePointModel model : sourcePointModelList) {
            RouteWaypoint source_point = null;
            GeoCoordinate geoCoordinate = null;
            double locationLTR = Double.parseDouble(model.getSchool_latitude());
            double locationLTD = Double.parseDouble(model.getSchool_longitude());
            geoCoordinate = new GeoCoordinate(locationLTR, locationLTD);
            source_point = new RouteWaypoint(geoCoordinate);
            routePlan.addWaypoint(source_point);
            mapPointList.add(MapFragmentUtils.getSchoolPoint(locationLTR, locationLTD, model.getSchool_name()));
        }

    }

    /**
     * The trip end is appended last, so it is the final waypoint and the last marker entry.
     */
    private void addEndPoint(double locationLTR, double locationLTD, String dest_pointName){
        RouteWaypoint destination = null;
        GeoCoordinate geoCoordinate = null;
        geoCoordinate = new GeoCoordinate(locationLTR, locationLTD);
        destination = new RouteWaypoint(geoCoordinate);
        routePlan.addWaypoint(destination);

        mapPointList.add(MapFragmentUtils.getPickUpPoints(locationLTR, locationLTD, dest_pointName));

    }

    /**
     * 모든 인스턴트 정류장 유형을 가져옵니다.
     */

    private void fetchInstantTripDetails() {
        // Instant and shuttle trips read only element 0 of the route point list for pickup and
        // drop coordinates; start then end are added, giving two waypoints index-matched with two
        // marker entries.
        mapPointList.clear();

        // Initialize a RoutePlan
        routePlan = new RoutePlan();

        /*루트 최적화 모드 설정*/

        RouteOptions routeOptions = MapFragmentUtils.getRouteOptions();
        routePlan.setRouteOptions(routeOptions);


        InstantRouteResponse instantRouteResponse = TSBAppSession.getInstance().getInstantTripDetails(m_activity);
        double pickuplatitute = Double.parseDouble(((RoutePointModel) instantRouteResponse.getRoute_point_list().get(0)).getInstant_pickup_latitude());
        double pickuplongitute = Double.parseDouble(((RoutePointModel) instantRouteResponse.getRoute_point_list().get(0)).getInstant_pickup_longitude());

        double dropLatitute = Double.parseDouble(((RoutePointModel) instantRouteResponse.getRoute_point_list().get(0)).getInstant_drop_latitude());
        double dropLongitute = Double.parseDouble(((RoutePointModel) instantRouteResponse.getRoute_point_list().get(0)).getInstant_drop_longitude());
        addStartPointInstant(pickuplatitute, pickuplongitute);
        addEndPointInstant(dropLatitute, dropLongitute);
        setMarkers(pickuplatitute, pickuplongitute, dropLatitute, dropLongitute);
        displayPredefinedInstantRoute(routePlan);
    }

    /**
     * Like addStartPoint, except that without a device position the label is reverse-geocoded from
     * the pickup coordinates instead of taken from a given name.
     */
    public void addStartPointInstant(double locationLTR, double locationLTD){
        RouteWaypoint start = null;
        String waypoint = null;
        GeoCoordinate geoCoordinate = null;
        Double start_location_latitute = 0.0;
        Double start_location_longitude = 0.0;
        if (geoPosition != null) {
            start_location_latitute = geoPosition.getCoordinate().getLatitude();
            start_location_longitude = geoPosition.getCoordinate().getLongitude();
            waypoint = LocationAddressGet.getAddressFromLatLong(context, start_location_latitute, start_location_longitude);
            if (waypoint == null)
                waypoint = "Start Location";
        } else {

            waypoint = LocationAddressGet.getAddressFromLatLong(context, locationLTR,
                    locationLTD);
            if (waypoint == null)
                waypoint = "Start Location";
            start_location_latitute = locationLTR;

            start_location_longitude = locationLTD;
        }
        geoCoordinate = new GeoCoordinate(start_location_latitute, start_location_longitude);
        start = new RouteWaypoint(geoCoordinate);
        routePlan.insertWaypoint(start, 0);

        mapPointList.add(MapFragmentUtils.getPickUpPoints(start_location_latitute, start_location_longitude, waypoint));

    }

    /**
     * Appends the drop point, labeled with its reverse-geocoded address or "Destination" when the
     * lookup returns null.
     */
    public void addEndPointInstant(double locationLTR, double locationLTD){
        RouteWaypoint destination = null;
        String destination_point = LocationAddressGet.getAddressFromLatLong(context, locationLTR,
                locationLTD);
        if (destination_point == null)
            destination_point = "Destination";
        GeoCoordinate geoCoordinate = new GeoCoordinate(locationLTR, locationLTD);
        destination = new RouteWaypoint(geoCoordinate);
        routePlan.addWaypoint(destination);

        mapPointList.add(MapFragmentUtils.getPickUpPoints(locationLTR, locationLTD, destination_point));

    }


    /**
     * Keeps the pickup and drop as LatLng entries in markerPoints, and only when the map exists;
     * it only fills that list and logs, while drawing on the map is done by addMarkers.
     */
    private void setMarkers(double pickuplatitute, double pickuplongitute, Double dropLatitute, double dropLongitute) {
        LatLng pickupposition = new LatLng(pickuplatitute, pickuplongitute);
        LatLng destinationPosition = new LatLng(dropLatitute, dropLongitute);


        markerPoints = new ArrayList<>();
        if (m_map != null) {
            if (markerPoints.size() > 1) {
                markerPoints.clear();
            }
            markerPoints.add(pickupposition);
            markerPoints.add(destinationPosition);

            if (markerPoints.size() >= 2) {
                LatLng origin = markerPoints.get(0);
                LatLng dest = markerPoints.get(1);
                Log.v("RouteShownBlnMap", "" + predefinedRouteShowBln);
            }

        }

    }


    /*오디오 내비게이션의 스피치 영구성*/
    private void NavigationSpeechListener() {
        // First step of online voice setup: downloads the voice catalog asynchronously and
        // continues in FindDesiredVoicePackage on success; on failure only a toast is shown and no
        // voice skin is set.
        Log.v("NavigationSpeechList", "called");
        voiceCatalog = VoiceCatalog.getInstance();

            /* Download voice skins catalog from the backend */
        voiceCatalog.downloadCatalog(new VoiceCatalog.OnDownloadDoneListener() {
            @Override
            public void onDownloadDone(VoiceCatalog.Error error
            ) {
                Log.v("NavigationSpeechList", "" + error.name());
                if (error == VoiceCatalog.Error.NONE) {
                    FindDesiredVoicePackage(voiceCatalog);
                } else {
                    Toast.makeText(m_activity, "voice catalog can't download successful_1", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*이 앱과 함께 사용하기 위해 원하는 VoicePackage를 찾습니다.*/
    private void FindDesiredVoicePackage(final VoiceCatalog voiceCatalog) {
        // Picks the first catalog package whose MARC code equals "eng" ignoring case and that is
        // text-to-speech; skinId stays -1 when none matches.
        List<VoicePackage> voicePackages = voiceCatalog.getCatalogList();
        Log.v("NavigationSpeechList", "" + voicePackages.size());
        // find the English TTS voice package
        long skinId = -1;
        for (VoicePackage vPackage : voicePackages) {
            if ((vPackage.getMarcCode().compareToIgnoreCase("eng") == 0) && (vPackage.isTts())) {
                skinId = vPackage.getId();
                voiceSkinId = skinId;
                break;
            }
        }



        /*Skin를 사용할 수 없으면 다운로드합니다.*/

        final long id = skinId;
        Log.v("skinid", "voice:" + voiceCatalog.isLocalVoiceSkin(id));
        // A skin not on the device is downloaded and applied in the callback, a local one is
        // applied at once. voiceSkinId is saved under NAVIGATE_VOICE_ID right away, before any
        // download finishes, so setInstalledVoice can find it offline.
        if (!voiceCatalog.isLocalVoiceSkin(id)) {
            /* Download and set VoiceSkin*/
            voiceCatalog.downloadVoice(id, new VoiceCatalog.OnDownloadDoneListener() {

                @Override
                public void onDownloadDone(VoiceCatalog.Error error
                ) {
                    if (error == VoiceCatalog.Error.NONE) {
                        navigationManager.setVoiceSkin(voiceCatalog.getLocalVoiceSkin(voiceSkinId));
                        navigationVoiceSetBln = true;
                    }
                }
            });

        } else {
            Log.v(this.getClass().toString(), "Voice skin is: " + voiceSkinId);
            navigationManager.setVoiceSkin(voiceCatalog.getLocalVoiceSkin(voiceSkinId));
            navigationVoiceSetBln = true;
        }
        TSBAppSession.getInstance().updateValue(m_activity, "NAVIGATE_VOICE_ID", voiceSkinId);
    }

    /**
     * Offline voice: applies the saved NAVIGATE_VOICE_ID skin only when it is non-zero and present
     * on the device; otherwise the user is asked by toast to configure an offline voice.
     */
    public void setInstalledVoice() {
        voiceSkinId = TSBAppSession.getInstance().getValueLong(m_activity, "NAVIGATE_VOICE_ID");
        voiceCatalog = VoiceCatalog.getInstance();
        if (voiceSkinId != 0 && voiceCatalog.isLocalVoiceSkin(voiceSkinId)) {

            navigationManager.setVoiceSkin(voiceCatalog.getLocalVoiceSkin(voiceSkinId));
            navigationVoiceSetBln = true;

        } else {
            Toast.makeText(m_activity, R.string.please_configure_offline_voice_txt, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns the map back to 360 degrees, the same heading as 0, and moves to the latest position
     * at the saved road-view zoom. Tilt is the saved MAP_TILT, or 80 once navigation has started
     * and 10 before. Needs engine init, as m_map is used on the first line.
     */
    public void callCompassAnimatorView() {

        m_map.setOrientation(360);
        int map_tilt = TSBAppSession.getInstance().getValueInt(m_activity, "MAP_TILT");
        if (map_tilt != 0) {
        } else {
            if (navigationStartedBln)
                map_tilt = 80;
            else
                map_tilt = 10;
        }


        if (m_map != null && geoPosition != null)
            m_map.setCenter(geoPosition.getCoordinate(), Map.Animation.LINEAR, m_lastZoomLevelInRoadViewMode, -1,
                    map_tilt);


    }

    /**
     * Returns the camera to road-view tracking: clears the transform flag, restores ROADVIEW if a
     * gesture switched it off, and centers on geoPosition with the same tilt rule as
     * callCompassAnimatorView. The camera does not move while geoPosition is null.
     */
    public void recenterMap() {
        mapInTransformBln = false;
        mapRoadviewModeBln = true;
        if (navigationManager.getMapUpdateMode() != NavigationManager.MapUpdateMode.ROADVIEW) {
            navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
        }
        int map_tilt = TSBAppSession.getInstance().getValueInt(m_activity, "MAP_TILT");
        if (map_tilt != 0) {
        } else {
            if (navigationStartedBln)
                map_tilt = 80;
            else
                map_tilt = 10;
        }

        if (m_map != null && geoPosition != null)
            m_map.setCenter(geoPosition.getCoordinate(), Map.Animation.LINEAR, m_lastZoomLevelInRoadViewMode, -1,
                    map_tilt);
    }

    /**
     * Reports false before navigation is attempted and after it starts successfully, true while
     * NavigationStartedFn runs or after startNavigation gave an error.
     */
    public boolean isMapLoaded() {
        return navDialogShown;
    }

    /**
     * Declared late but, as an instance field, assigned on the constructor's first line before any
     * method uses it; every view lookup, session read and system-service call goes through it.
     */
    private AppCompatActivity m_activity;


    /*맵이 변형되지 않는 경우 모션의 각 유형을 추적하는 수신기*/
    private final Map.OnTransformListener onTransformListener = new Map.OnTransformListener() {
        /**
         * A transformation on map is started, e.g. by a pan operation.
         */
        @Override
        public void onMapTransformStart() {
            // Marks that a pan, zoom or tilt is in progress; recenterMap clears it.
            mapInTransformBln = true;
        }

        /**
         * A transformation on map is finished.
         */
        @Override
        public void onMapTransformEnd(MapState mapsState) {
            // Only when m_returningToRoadViewMode is set does the end of a transform restore
            // ROADVIEW tracking and re-add roadViewListener, then clear the flag.
            if (m_returningToRoadViewMode) {
                navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
                navigationManager.getRoadView().addListener(
                        new WeakReference<>(roadViewListener));
                m_returningToRoadViewMode = false;
            }


        }
    };

    private final NavigationManager.RoadView.Listener roadViewListener = new NavigationManager.RoadView.Listener() {
        /**
         * This event is called on position changes when running in ROADVIEW mode.
         */
        @Override
        public void onPositionChanged(GeoCoordinate position) {

            // Stores the screen pixel that the new position projects to in m_mapTransformCenter.
            m_mapTransformCenter = m_map.projectToPixel(position).getResult();

        }


    };

    /**
     * Touch handling: a pan hands the camera to the user for 10 seconds, pinch and tilt pause road
     * view, taps on traffic events show their text, and a double tap offers a 2D or 3D choice.
     */
    private MapGesture.OnGestureListener gestureListener = new MapGesture.OnGestureListener() {
        @Override
        public void onPanStart() {

            Log.v("onPan", "Start");


            try {
                // View changes run on the main thread: the recenter button appears, and when the
                // map is rotated the compass turns the opposite way, so an orientation of 30
                // rotates it by -30 degrees.
                m_activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ViewAnimator compass_img = (ViewAnimator) m_activity.findViewById(R.id.compass_img);
                        TextView recenterBtn = (TextView) m_activity.findViewById(R.id.btn_recenter);
                        recenterBtn.setVisibility(View.VISIBLE);
                        if (m_map.getOrientation() != 0) {
                            compass_img.setVisibility(View.VISIBLE);
                            compass_img.animate().rotation(-m_map.getOrientation()).start();
                        }


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Road-view tracking is stopped so the next position update does not pull the
                // camera away from where the user is panning.
                pauseRoadView();
                mapRoadviewModeBln = false;
                navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.NONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Handler handler = new Handler();

                // After 10000 ms tracking is switched back on whether or not the user is still
                // panning; each pan start schedules another restore.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mapRoadviewModeBln = true;
                        if (navigationManager.getMapUpdateMode() != NavigationManager.MapUpdateMode.ROADVIEW) {
                            navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
                        }
                    }
                }, 10000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPanEnd() {
            Log.v("onPan", "End");
        }

        @Override
        public void onMultiFingerManipulationStart() {

        }

        @Override
        public void onMultiFingerManipulationEnd() {

        }

        @Override
        public boolean onMapObjectsSelected(List<ViewObject> list) {

            // Only proxy objects of the traffic event type react, showing the event text; other
            // selected objects are ignored.
            Log.v("onMapObjectsSelected", list.size() + ",," + list.toString());
            for (ViewObject viewObj : list) {
                if (viewObj.getBaseType() == ViewObject.Type.PROXY_OBJECT) {
                    // Check if the given marker is provided by HERE map renderer
                    if (((MapProxyObject) viewObj).getType() == MapProxyObject.Type.TRAFFIC_EVENT) {
                        TrafficEvent event = ((TrafficEventObject) viewObj).getTrafficEvent();
                        Toast.makeText(m_activity, event.getEventText(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            // Returns true, marking the selection as handled.
            return true;
        }

        @Override
        public boolean onTapEvent(PointF pointF) {
            Log.v("onTapEvent", "called");
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(PointF pointF) {
            // 3D sets tilt 80 and 2D tilt 10; the choice is saved under MAP_TILT, which redraws,
            // recenters and position updates read later.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_activity);

            alertDialogBuilder.setTitle(m_activity.getResources().getString(R.string.MapView));

            alertDialogBuilder.setMessage(m_activity.getResources().getString(R.string.choose_your_mapview));
            alertDialogBuilder.setNegativeButton(m_activity.getResources().getString(R.string.three_D), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {

                    m_map.setTilt(80);
                    TSBAppSession.getInstance().updateValue(m_activity, "MAP_TILT", 80);


                }
            });

            alertDialogBuilder.setPositiveButton(m_activity.getResources().getString(R.string.two_D), new DialogInterface.OnClickListener() {


                public void onClick(DialogInterface arg0, int arg1) {

                    m_map.setTilt(10);
                    TSBAppSession.getInstance().updateValue(m_activity, "MAP_TILT", 10);


                }
            });

            try {

                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

                // Set after show, it still stops a touch outside the dialog from closing it, so
                // the user has to pick one of the buttons.
                alertDialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPinchLocked() {

        }

        @Override
        public boolean onPinchZoomEvent(float v, PointF pointF) {
            // Pinch and tilt pause road view but return false, leaving the gesture unconsumed so
            // the map still zooms or tilts.
            pauseRoadView();
            Log.v("onPinchZoomEvent", v + "," + pointF);

            return false;
        }

        @Override
        public void onRotateLocked() {
            Log.v("onRotateLocked", "called");
        }

        @Override
        public boolean onRotateEvent(float v) {
            Log.v("onRotateEvent", "" + v);
            return false;
        }

        @Override
        public boolean onTiltEvent(float v) {

            pauseRoadView();
            return false;
        }

        @Override
        public boolean onLongPressEvent(PointF pointF) {
            return false;
        }

        @Override
        public void onLongPressRelease() {

        }

        @Override
        public boolean onTwoFingerTapEvent(PointF pointF) {
            Log.v("onTwoFingerTapEvent", "called");
            return false;
        }
    };

    /*전화 위치가 설정되어 있지 않은 경우 추적하는 수신기*/
    private PositioningManager.OnPositionChangedListener mapPositionHandler = new PositioningManager.OnPositionChangedListener() {
        @Override
        public void onPositionUpdated(
                PositioningManager.LocationMethod method, GeoPosition position, boolean isMapMatched) {
            // Only the first fix is handled here. While no route has been calculated it becomes
            // the start, is inserted at index 0 of both routePlan and mapPointList to keep them
            // aligned, and triggers a single draw guarded by mapDrawnBln.
            if (geoPosition == null) {
                // The map is centered on the first reading, which also serves as the start when no
                // route has been calculated yet.
                geoPosition = position;
                m_map.setCenter(geoPosition.getCoordinate(),
                        Map.Animation.NONE);

                String waypoint = null;

                waypoint = LocationAddressGet.getAddressFromLatLong(context, geoPosition.getCoordinate().getLatitude(),
                        geoPosition.getCoordinate().getLongitude());
                // An empty address counts the same as none and gets the "Start Location" label.
                if (waypoint == null || waypoint.isEmpty()) {
                    waypoint = "Start Location";
                }

                if (!mapDrawnBln && navigationRoute == null) {
                    routePlan.insertWaypoint(new RouteWaypoint(new GeoCoordinate(geoPosition.getCoordinate().getLatitude(), geoPosition.getCoordinate().getLongitude())), 0);
                    mapPointList.add(0, MapFragmentUtils.getPickUpPoints(geoPosition.getCoordinate().getLatitude(), geoPosition.getCoordinate().getLongitude(), waypoint));
                    if (CommonTrip.isScheduledTrip(context) || CommonTrip.isExcursionTrip(context)) {
                        displayPredefinedMap();
                    } else if (CommonTrip.isInstantTrip(context) || CommonTrip.isShuttleTrip(context)) {

                        displayPredefinedInstantRoute(routePlan);
                    }
                    mapDrawnBln = true;
                }


            }
            // While navigating, each positioning update reapplies the saved tilt, or 80 when none
            // is saved.
            if (navigationStartedBln) {
                int map_tilt = TSBAppSession.getInstance().getValueInt(m_activity, "MAP_TILT");
                if (map_tilt != 0)
                    m_map.setTilt(map_tilt);
                else
                    m_map.setTilt(80);
            }

        }

        @Override
        public void onPositionFixChanged(
                PositioningManager.LocationMethod method, PositioningManager.LocationStatus status) {


        }
    };

    private NavigationManager.PositionListener positionListener =
            new NavigationManager.PositionListener() {
                @Override
                public void onPositionUpdated(GeoPosition loc) {
                    // Kept for recenterMap and callCompassAnimatorView; the speed (m/s) is kept in km/h
                    // for the speed alert.
                    geoPosition = loc;
                    // The SDK speed is in metres per second, so 10 m/s becomes 36 km/h.
                    currentSpeed = loc.getSpeed() * 3.6;
                    double hdg = loc.getHeading();


                    /* Set the time of arrival */
                    {
                        // Arrival time without traffic penalties and the remaining distance are
                        // refreshed on every position update.
                        routeTta = navigationManager.getTta(Route.TrafficPenaltyMode.DISABLED, true);

                    }

                    /*Set distance to destination */
                    {

                        navDistance = navigationManager.getDestinationDistance();

                    }

                }
            };



    /**
     * Passes each event to the base implementation and logs the navigation mode when guidance
     * ends.
     */
    private NavigationManager.NavigationManagerEventListener m_navigationManagerEventListener =
            new NavigationManager.NavigationManagerEventListener() {

                @Override
                public void onRunningStateChanged() {
                    super.onRunningStateChanged();

                }

                @Override
                public void onRouteUpdated(Route route) {
                    super.onRouteUpdated(route);

                }

                @Override
                public void onEnded(NavigationManager.NavigationMode navigationMode) {
                    super.onEnded(navigationMode);

                    Log.v("navigationMode:" + navigationMode, "ended");
                }
            };

    private NavigationManager.RealisticViewListener realisticViewListener = new NavigationManager.RealisticViewListener() {
        @Override
        public void onRealisticViewNextManeuver(NavigationManager.AspectRatio aspectRatio, Image image, Image image1) {
            super.onRealisticViewNextManeuver(aspectRatio, image, image1);
        }

        @Override
        public void onRealisticViewShow(NavigationManager.AspectRatio aspectRatio, Image junction, Image signpost) {

            super.onRealisticViewShow(aspectRatio, junction, signpost);

            // Only SVG junction images are shown; they are rasterized at half size, so 800×600
            // becomes 400×300, and a null bitmap shows nothing.
            if (junction.getType() == Image.Type.SVG) {
                Bitmap bmpImage = junction.getBitmap((int) (junction.getWidth() * 0.5),
                        (int) (junction.getHeight() * 0.5));
                if (bmpImage != null) {
                    try {
                        showRealisticViewDialog(bmpImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        @Override
        public void onRealisticViewHide() {
            super.onRealisticViewHide();
            // The delayed dismiss closes whichever dialog the field holds when it runs, which can
            // be a newer junction view shown within those 5 seconds.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dismiss after 5s = 5000ms
                    try {
                        if (realisticViewDialog != null) {
                            realisticViewDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 5000);


        }
    };

    private NavigationManager.SafetySpotListener safetySpotListener = new NavigationManager.SafetySpotListener() {
        @Override
        public void onSafetySpot(SafetySpotNotification safetySpotNotification) {
            super.onSafetySpot(safetySpotNotification);
            // Shows the first info entry of the notification as text.
            Toast.makeText(m_activity, "" + safetySpotNotification.getSafetySpotNotificationInfos().get(0), Toast.LENGTH_SHORT).show();

        }
    };
    private NavigationManager.GpsSignalListener gpsSignalListener = new NavigationManager.GpsSignalListener() {
        @Override
        public void onGpsLost() {
            super.onGpsLost();
            // GPS loss and recovery are only reported by short toasts; navigation state is left as
            // it is.
            Toast.makeText(m_activity, "GpsLost", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onGpsRestored() {
            super.onGpsRestored();
            Toast.makeText(m_activity, "GpsRestored", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     *속도 초과 경고 이벤트를 받기 위해 내비게이션 관리자에 추가된 수신기
     */

    public NavigationManager.SpeedWarningListener speedWarningListener = new NavigationManager.SpeedWarningListener() {


        @Override
        public void onSpeedExceeded(String roadName, float speedLimit) {
            super.onSpeedExceeded(roadName, speedLimit);
            // The dialog is built inside a catch so a failure there does not escape into the
            // navigation callback after the toast has shown.
            Toast.makeText(m_activity, "Speed Exceeded in: " + roadName + "of" + speedLimit, Toast.LENGTH_SHORT).show();
            try {

                ShowSpeedAlertDialog(roadName, speedLimit);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onSpeedExceededEnd(String roadName, float speedLimit) {
            super.onSpeedExceededEnd(roadName, speedLimit);
            // Dismissal waits 5000 ms after the speed drops back; if a new exceedance replaces
            // speedAlertDialog within that window, the pending dismiss closes the new dialog.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dismiss after 5s = 5000ms
                    try {
                        if (speedAlertDialog != null) {
                            speedAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }, 5000);

            handler.sendEmptyMessage(0);

        }
    };



    /*경로를 다시 계산할 때 수신기를 추가합니다.*/
    private NavigationManager.RerouteListener reRouteListener = new NavigationManager.RerouteListener() {
        @Override
        public void onRerouteBegin() {
            super.onRerouteBegin();
            Toast.makeText(m_activity, "Re-Routing...", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRerouteEnd(RouteResult routeResult) {
            super.onRerouteEnd(routeResult);

            // The old route line is removed first; while navigating, the new route gets a fresh
            // MapRoute with the same colors and becomes the manager's route, otherwise no line is
            // left on the map.
            reRoutedBln = false;
            Log.v("re-routed", "" + routeResult.getRoute().getRouteWaypoints().size());

            if (m_mapRouteInitial != null) {
                m_map.removeMapObject(m_mapRouteInitial);
            }

            if (navigationStartedBln) {

                m_mapRouteInitial = new MapRoute(routeResult.getRoute());
                m_mapRouteInitial.setManeuverNumberVisible(true);
                m_map.addMapObject(m_mapRouteInitial);
                m_mapRouteInitial.setColor(Color.BLUE);
                m_mapRouteInitial.setTraveledColor(Color.GREEN);

                navigationManager.setRoute(routeResult.getRoute());
                predefinedRouteShowBln = true;


            } else {
                m_map.removeMapObject(m_mapRouteInitial);
            }
        }
    };



    /*탭 명령어 안내가 있으면 알림 수신기*/
    private NavigationManager.NewInstructionEventListener instructListener = new NavigationManager.NewInstructionEventListener() {
        @Override
        public void onNewInstructionEvent() {
            // Apply the map orientation of the next maneuver
            Maneuver maneuver = navigationManager.getNextManeuver();
            // The next maneuver's map orientation is applied only when non-zero; zero leaves the
            // current orientation as it is.
            if (maneuver != null) {
                mapOrientation = maneuver.getMapOrientation();
                Log.v("onNewInstruction", maneuver.getTurn() + ",Map_Orientation : " + mapOrientation);

                if (mapOrientation != 0) {
                    m_map.setOrientation(mapOrientation);
                }

                Maneuver.Action action = maneuver.getAction();

                if (action == Maneuver.Action.STOPOVER ||
                        action == Maneuver.Action.END) {

                } else {

                }
            }
        }
    };
}
