package com.torvobex.transportcompany.driverconsole.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Device figures for the data monitor screen: memory in use, internal or external storage, and
 * the network data this app has moved since boot.
 */
public class MonitorUtil {

    private static MonitorUtil instance;

    public static MonitorUtil getInstance() {
        if (instance == null) {
            instance = new MonitorUtil();
        }
        return instance;
    }

    /**
     * Share of the device memory in use, with one decimal and a '.' separator, e.g. "63.4".
     */
    public String getMemoryPercent(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        float usedPercent = (memoryInfo.totalMem - memoryInfo.availMem) * 100f / memoryInfo.totalMem;
        return String.format(Locale.US, "%.1f", usedPercent);
    }

    /**
     * Bytes received and sent by this app since boot, in readable form. A counter the device does
     * not keep (TrafficStats.UNSUPPORTED) counts as 0.
     */
    public String getNetworkDataUsed(Context context) {
        int uid = context.getApplicationInfo().uid;
        long bytes = Math.max(TrafficStats.getUidRxBytes(uid), 0) + Math.max(TrafficStats.getUidTxBytes(uid), 0);
        return humanReadableByteCount(bytes, false);
    }

    /**
     * Free bytes on the internal (data) storage.
     */
    public static long getTotalStorageAvailable(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getAvailableBytes();
    }

    /**
     * Share of the storage in use when availableBytes are free: internal storage, or the
     * external storage when isExternal is true.
     */
    public static float getStorageInPercent(long availableBytes, boolean isExternal) {
        StatFs statFs = new StatFs(isExternal
                ? Environment.getExternalStorageDirectory().getPath()
                : Environment.getDataDirectory().getPath());
        long totalBytes = statFs.getTotalBytes();
        return (totalBytes - availableBytes) * 100f / totalBytes;
    }

    /**
     * Byte count with a unit: si uses powers of 1000 (kB, MB, ...), otherwise powers of 1024
     * (KiB, MiB, ...). For example 1536 gives "1.5 KiB", or "1.5 kB" with si.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exponent = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exponent - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exponent), prefix);
    }
}
