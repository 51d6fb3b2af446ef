// Stand-in for the map SDK (no registry serves it): a small in-memory offline-map catalogue; results are posted.
package com.here.android.mpa.odml;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapLoader {
    public enum ResultCode { OPERATION_SUCCESSFUL, OPERATION_BUSY, OPERATION_CANCELLED, INVALID_PARAMETERS }

    public interface Listener {
        void onProgress(int percentage);

        void onInstallationSize(long diskSize, long networkSize);

        void onGetMapPackagesComplete(MapPackage rootMapPackage, ResultCode resultCode);

        void onCheckForUpdateComplete(boolean updateAvailable, String currentMapVersion, String newestMapVersion,
                                      ResultCode resultCode);

        void onPerformMapDataUpdateComplete(MapPackage rootMapPackage, ResultCode resultCode);

        void onInstallMapPackagesComplete(MapPackage rootMapPackage, ResultCode resultCode);

        void onUninstallMapPackagesComplete(MapPackage rootMapPackage, ResultCode resultCode);
    }

    private static final int IDLE = 0, INSTALL = 1, UNINSTALL = 2, UPDATE = 3;
    /** An operation reports 25/50/75/100 % every STEP_MS and completes STEP_MS after that. */
    private static final long STEP_MS = 100;
    /**
     * Fixed versions: an update check reports an update until one performMapDataUpdate succeeds,
     * and none after that, instead of asking a server.
     */
    private static final String NEWEST_VERSION = "2.0";
    private static final MapLoader INSTANCE = new MapLoader();

    /**
     * The catalogue is fixed in code, and installing or uninstalling only flips flags on its
     * leaves; unlike the SDK, no map data is downloaded or removed.
     */
    private final MapPackage root = new MapPackage(0, "World map", 0,
            new MapPackage(1, "Asia", 0,
                    new MapPackage(11, "India", 1_480_000),
                    new MapPackage(12, "Singapore", 40_000)),
            new MapPackage(2, "Europe", 0,
                    new MapPackage(21, "Germany", 0,
                            new MapPackage(211, "Bavaria", 310_000),
                            new MapPackage(212, "Berlin", 60_000)),
                    new MapPackage(22, "Netherlands", 180_000)),
            new MapPackage(3, "North America", 0,
                    new MapPackage(31, "Canada", 900_000)));
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private String mapVersion = "1.0";
    private int operation = IDLE;
    private Handler handler;

    public static MapLoader getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void getMapPackages() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener l : listeners) l.onGetMapPackagesComplete(root, ResultCode.OPERATION_SUCCESSFUL);
        });
    }

    public void checkForMapDataUpdate() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener l : listeners) {
                l.onCheckForUpdateComplete(!mapVersion.equals(NEWEST_VERSION), mapVersion, NEWEST_VERSION,
                        ResultCode.OPERATION_SUCCESSFUL);
            }
        });
    }

    /** false while another install, uninstall or update runs. */
    public boolean installMapPackages(List<Integer> ids) {
        return start(INSTALL, ids);
    }

    public boolean uninstallMapPackages(List<Integer> ids) {
        return start(UNINSTALL, ids);
    }

    public boolean performMapDataUpdate() {
        return start(UPDATE, null);
    }

    public void cancelCurrentOperation() {
        if (operation == IDLE) return;
        final int cancelled = operation;
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> finish(cancelled, null, ResultCode.OPERATION_CANCELLED));
    }

    /**
     * Progress always comes at 25, 50, 75 and 100 % on fixed 100 ms steps, not from real download
     * progress.
     */
    private boolean start(final int op, final List<Integer> ids) {
        if (operation != IDLE) return false;
        operation = op;
        handler = new Handler(Looper.getMainLooper());
        if (op == INSTALL) {
            long size = 0;
            for (int id : ids) {
                MapPackage p = root.find(id);
                if (p != null) for (MapPackage leaf : p.leaves()) if (!leaf.installed) size += leaf.getSize();
            }
            final long sizeKb = size;
            handler.post(() -> {
                for (Listener l : listeners) l.onInstallationSize(sizeKb, sizeKb);
            });
        }
        for (int step = 1; step <= 4; step++) {
            final int percent = step * 25;
            handler.postDelayed(() -> {
                for (Listener l : listeners) l.onProgress(percent);
            }, step * STEP_MS);
        }
        handler.postDelayed(() -> finish(op, ids, ResultCode.OPERATION_SUCCESSFUL), 5 * STEP_MS);
        return true;
    }

    private void finish(int op, List<Integer> ids, ResultCode result) {
        operation = IDLE;
        if (result == ResultCode.OPERATION_SUCCESSFUL) {
            if (op == UPDATE) {
                mapVersion = NEWEST_VERSION;
            } else {
                for (int id : ids) {
                    MapPackage p = root.find(id);
                    if (p != null) for (MapPackage leaf : p.leaves()) leaf.installed = op == INSTALL;
                }
            }
        }
        for (Listener l : listeners) {
            if (op == INSTALL) l.onInstallMapPackagesComplete(root, result);
            else if (op == UNINSTALL) l.onUninstallMapPackagesComplete(root, result);
            else l.onPerformMapDataUpdateComplete(root, result);
        }
    }
}
