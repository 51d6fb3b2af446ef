package com.torvobex.transportcompany.driverconsole.utility;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PopupMenuClick;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: connectivity, device state, intents, images and the date
 * and time strings exchanged with the server. Dates are "yyyy-MM-dd", clock times "HH:mm:ss" (or
 * "HH:mm" where only hour and minute count), always with US digits so the server can read them.
 */
public class Utils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm:ss";
    private static final String HM_FORMAT = "HH:mm";
    private static final String HMA_FORMAT = "hh:mm a";

    /**
     * Hours that split the day for the greeting: morning after 00:00, afternoon from 12:00,
     * evening from 17:00.
     */
    private static final String MORNING_TIME = "00:00";
    private static final String NOON_TIME = "12:00";
    private static final String EVENING_TIME = "17:00";

    /**
     * A trip is cleared this many hours after its scheduled end time.
     */
    private static final int TRIP_CLEAR_HOURS = 2;

    private static final int CALL_PHONE_REQUEST_CODE = 1005;
    private static final int CAMERA_REQUEST_CODE = 100;
    private static final int GALLERY_REQUEST_CODE = 200;

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Downstream bandwidth of the active network as text, e.g. "12 Mbps"; "0 Kbps" without one.
     */
    public static String getNetSpeed(Context context) {
        int speedKbps = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
            if (capabilities != null) {
                speedKbps = capabilities.getLinkDownstreamBandwidthKbps();
            }
        }
        if (speedKbps >= 1000) {
            return (speedKbps / 1000) + " Mbps";
        }
        return speedKbps + " Kbps";
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True when the device takes its time from the network.
     */
    public static boolean isTimeAutomatic(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static boolean isSimSupport(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    public static Location getLastBestLocation(Context context) {
        return CommonLocation.getLastBestLocation(context);
    }

    /**
     * The IMEI where the platform still gives it (below Android 10, with READ_PHONE_STATE),
     * otherwise the ANDROID_ID.
     */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getDeviceIdUnique(Context context) {
        String deviceId = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        }
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * Places the call when CALL_PHONE is granted, otherwise asks for it with request code 1005.
     */
    public static void callPhoneNumber(Context context, String phoneNumber) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(callIntent);
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
        }
    }

    /**
     * The result (code 100) carries only the thumbnail Bitmap in the "data" extra.
     */
    public static void openCamera(Fragment fragment) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fragment.startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    public static void openGallery(Fragment fragment) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(galleryIntent, GALLERY_REQUEST_CODE);
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Opens the store listing of this app, in the store app if there is one, else in the browser.
     */
    public static void rateMe(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Builds the popup from menuRes on the anchor, shows it when the anchor is tapped, and hands
     * the chosen item id to popupMenuClick.
     */
    public static PopupMenu openPopupMenu(Context context, ImageView anchor, int menuRes, final PopupMenuClick popupMenuClick) {
        final PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                popupMenuClick.popupMenuClick(item.getItemId());
                return true;
            }
        });
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });
        return popupMenu;
    }

    public static void setRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Loads the image url into the view. Type 1 is a person's picture and shows R.drawable.boy
     * while loading and when the url fails; any other type loads without a placeholder.
     */
    public static void setGlideImage(Context context, String url, ImageView imageView, int type) {
        if (type == 1) {
            Glide.with(context).load(url).placeholder(R.drawable.boy).error(R.drawable.boy).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * JPEG at full quality, Base64 with default flags.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    // ---- dates and times ----

    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    public static String getHMCurrentTime() {
        return new SimpleDateFormat(HM_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Current time in 12-hour form, e.g. "08:05 PM".
     */
    public static String getHMACurrentTime() {
        return new SimpleDateFormat(HMA_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Parses the hour and minute of a time; "HH:mm:ss" input is read up to the minutes. Returns
     * null if the text does not parse.
     */
    public static Date dateParser(String time) {
        return parse(HM_FORMAT, time);
    }

    /**
     * The trip end time plus TRIP_CLEAR_HOURS, on the same day base as dateParser. Null if the
     * end time does not parse.
     */
    public static Date tripClearDateParser(String tripEndTime) {
        Date endTime = parse(HM_FORMAT, tripEndTime);
        if (endTime == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endTime);
        calendar.add(Calendar.HOUR_OF_DAY, TRIP_CLEAR_HOURS);
        return calendar.getTime();
    }

    /**
     * Parses a "yyyy-MM-dd" date. Returns null if the text does not parse.
     */
    public static Date dParser(String date) {
        return parse(DATE_FORMAT, date);
    }

    public static Date getCurrentTimeCheck() {
        return parse(HM_FORMAT, getHMCurrentTime());
    }

    public static Date getMorningTime() {
        return parse(HM_FORMAT, MORNING_TIME);
    }

    public static Date getNoonTime() {
        return parse(HM_FORMAT, NOON_TIME);
    }

    public static Date getEveningTime() {
        return parse(HM_FORMAT, EVENING_TIME);
    }

    /**
     * "HH:mm[:ss]" to "hh:mm a", e.g. "14:30:00" gives "02:30 PM". Text that does not parse is
     * returned unchanged.
     */
    public static String get12HrsTimeFormat(String time) {
        Date date = parse(HM_FORMAT, time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(HMA_FORMAT, Locale.US).format(date);
    }

    /**
     * "hh:mm a" to "HH:mm", e.g. "02:30 PM" gives "14:30". Text that does not parse is returned
     * unchanged.
     */
    public static String get24HrsTimeFormat(String time) {
        Date date = parse(HMA_FORMAT, time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(HM_FORMAT, Locale.US).format(date);
    }

    /**
     * Short month name of a "yyyy-MM-dd" date, e.g. "Mar".
     */
    public static String getMonthInStringFormat(String date) {
        Date parsedDate = parse(DATE_FORMAT, date);
        if (parsedDate == null) {
            return "";
        }
        return new SimpleDateFormat("MMM", Locale.getDefault()).format(parsedDate);
    }

    /**
     * Day of month of a "yyyy-MM-dd" date, e.g. "05".
     */
    public static String getOnlyDateFormat(String date) {
        Date parsedDate = parse(DATE_FORMAT, date);
        if (parsedDate == null) {
            return "";
        }
        return new SimpleDateFormat("dd", Locale.US).format(parsedDate);
    }

    /**
     * True only when both "yyyy-MM-dd" dates parse and the end is after the start.
     */
    public static boolean checkEndDateIsGreaterThanStartDate(String startDate, String endDate) {
        Date start = parse(DATE_FORMAT, startDate);
        Date end = parse(DATE_FORMAT, endDate);
        return start != null && end != null && end.after(start);
    }

    /**
     * Seconds from start to end, both "HH:mm:ss", as text. "0" if either does not parse.
     */
    public static String checkDurationInSeconds(String startTime, String endTime) {
        return String.valueOf(getDurationMillis(startTime, endTime) / 1000);
    }

    /**
     * Time from start to end, both "HH:mm:ss", as "HH:mm:ss", e.g. "00:04:10".
     */
    public static String checkDurationBetweenTwoTimes(String startTime, String endTime) {
        long seconds = getDurationMillis(startTime, endTime) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    private static long getDurationMillis(String startTime, String endTime) {
        Date start = parse(TIME_FORMAT, startTime);
        Date end = parse(TIME_FORMAT, endTime);
        if (start == null || end == null) {
            return 0;
        }
        long millis = end.getTime() - start.getTime();
        // An end before the start falls on the next day.
        return millis < 0 ? millis + DateUtils.DAY_IN_MILLIS : millis;
    }

    private static Date parse(String format, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
