/*
 * Every check runs through isGranted, which calls checkSelfPermission for each name and needs all
 * of a set granted. Requests go through ActivityCompat with the context cast to Activity, except
 * the fragment variant. The get*Permissions helpers choose each set by platform level at call
 * time. Where a method both checks and requests, false means a request has gone out, not that the
 * user refused; the answer comes later in onRequestPermissionsResult with the matching code.
 */
package com.torvobex.transportcompany.driverconsole.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime permission checks and requests. The check* methods that return a boolean ask for the
 * permission when it is missing (through the Activity the context must be, or through the given
 * Fragment so its own onRequestPermissionsResult gets the answer) and return false; is* methods
 * and checkPhoneCallPermission(Context) only look.
 * Request codes: camera 1001, storage 1002, phone state 1004, phone call 1005, gallery 22222,
 * location 2500, background location 2600.
 */
public class Permissions {

    /**
     * CAMERA_REQUEST_CODE is used by both checkCameraPermission and
     * requestCameraPermissionStorage, so a result carrying 1001 may answer either set; each other
     * code belongs to one request path.
     */
    public static final int CAMERA_REQUEST_CODE = 1001;
    public static final int STORAGE_REQUEST_CODE = 1002;
    public static final int PHONE_STATE_REQUEST_CODE = 1004;
    public static final int PHONE_CALL_REQUEST_CODE = 1005;
    public static final int GALLERY_REQUEST_CODE = 22222;
    public static final int LOCATION_REQUEST_CODE = 2500;
    public static final int BACKGROUND_LOCATION_REQUEST_CODE = 2600;

    /**
     * Both names must be granted for checkPermission to pass, so a user who allows only
     * approximate location counts as not having granted location.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first missing name, and an empty array returns true. For example, CAMERA
     * granted but WRITE_EXTERNAL_STORAGE denied gives false on the second name.
     */
    private static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The cast throws ClassCastException when the context is not an Activity, such as an
     * application context. The call returns at once, and the outcome comes through the activity's
     * onRequestPermissionsResult.
     */
    private static void request(Context context, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    // ---- phone ----

    public static boolean isPhoneCallPermission(Context context) {
        return isGranted(context, Manifest.permission.CALL_PHONE);
    }

    /**
     * Only checks; no request is made.
     */
    public static boolean checkPhoneCallPermission(Context context) {
        return isPhoneCallPermission(context);
    }

    /**
     * Asks through the fragment (code 1005) when the permission is missing.
     */
    public static boolean checkPhoneCallPermission(Context context, Fragment fragment) {
        // The check uses the context, but the request goes through the fragment, so the fragment
        // must be attached to an activity when this runs.
        if (isPhoneCallPermission(context)) {
            return true;
        }
        fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_REQUEST_CODE);
        return false;
    }

    public static void checkPhoneStatePermission(Context context) {
        // Returns nothing, so a caller learns of the grant only from the result callback with code
        // 1004.
        if (!isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            request(context, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_REQUEST_CODE);
        }
    }

    // ---- camera and pictures ----

    public static boolean checkCameraPermission(Context context) {
        if (isGranted(context, Manifest.permission.CAMERA)) {
            return true;
        }
        request(context, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        return false;
    }

    public static boolean checkGalleryPermission(Context context) {
        String[] permissions = getImagePermissions();
        if (isGranted(context, permissions)) {
            return true;
        }
        request(context, permissions, GALLERY_REQUEST_CODE);
        return false;
    }

    /**
     * Camera, plus write access to shared storage where the platform still grants it (below 13).
     */
    public static boolean checkPermissionCameraStorage(Context context) {
        // Only checks; pair it with requestCameraPermissionStorage, which asks for the same set.
        return isGranted(context, getCameraStoragePermissions());
    }

    public static void requestCameraPermissionStorage(Context context) {
        request(context, getCameraStoragePermissions(), CAMERA_REQUEST_CODE);
    }

    // ---- storage (announcement audio) ----

    public static boolean checkStoragePermission(Context context) {
        return isGranted(context, getStoragePermissions());
    }

    public static void requestStoragePermission(Context context) {
        request(context, getStoragePermissions(), STORAGE_REQUEST_CODE);
    }

    // ---- location ----

    public static boolean checkPermission(Context context) {
        return isGranted(context, LOCATION_PERMISSIONS);
    }

    public static void requestPermission(Context context) {
        request(context, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
    }

    public static void checkLocationPermission(Context context) {
        // Requests only when at least one of the two location names is missing; when both are
        // granted, nothing happens and no callback fires.
        if (!checkPermission(context)) {
            requestPermission(context);
        }
    }

    public static void CheckAppLocationPermission(Context context) {
        checkLocationPermission(context);
    }

    /**
     * Background location exists from Android 10; below it the foreground grant covers it.
     */
    public static boolean checkBackgroundLocationPermission(Context context) {
        // Build.VERSION_CODES.Q is API 29; on older devices this returns true without looking at
        // any permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static void requestBackgroundLocationPermission(Context context) {
        // Below API 29 nothing is requested, so no onRequestPermissionsResult with 2600 arrives,
        // and callers must not wait for one there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            request(context, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, BACKGROUND_LOCATION_REQUEST_CODE);
        }
    }

    // ---- permission sets by platform level ----

    private static String[] getImagePermissions() {
        // TIRAMISU is API 33, where READ_MEDIA_IMAGES takes the place of READ_EXTERNAL_STORAGE for
        // reading images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_AUDIO};
        }
        // Below API 33 both read and write storage are needed, and isGranted fails if either is
        // denied.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static String[] getCameraStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
