// Stand-in for the map SDK (no registry serves it): a small in-memory voice catalog; results are posted.
package com.here.android.mpa.guidance;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VoiceCatalog {
    public enum Error { NONE, NOT_FOUND }

    public interface OnDownloadDoneListener {
        void onDownloadDone(Error error);
    }

    private static final VoiceCatalog INSTANCE = new VoiceCatalog();
    /**
     * A fixed list of four packages in this stub, in place of the catalog the SDK fetches from the
     * service.
     */
    private static final List<VoicePackage> OFFERED = Arrays.asList(
            new VoicePackage(201, "eng", false), new VoicePackage(202, "eng", true),
            new VoicePackage(203, "ger", true), new VoicePackage(204, "spa", true));
    private final List<VoicePackage> catalog = new ArrayList<>();
    private final Map<Long, VoiceSkin> localSkins = new LinkedHashMap<>();

    public static VoiceCatalog getInstance() {
        return INSTANCE;
    }

    public void downloadCatalog(final OnDownloadDoneListener listener) {
        post(() -> {
            catalog.clear();
            catalog.addAll(OFFERED);
            listener.onDownloadDone(Error.NONE);
        });
    }

    /** Empty until the catalog is downloaded. */
    public List<VoicePackage> getCatalogList() {
        return new ArrayList<>(catalog);
    }

    public void downloadVoice(final long id, final OnDownloadDoneListener listener) {
        post(() -> {
            for (VoicePackage p : catalog) {
                if (p.getId() == id) {
                    // Installed at once with nothing downloaded, unlike the SDK.
                    localSkins.put(id, new VoiceSkin(id));
                    listener.onDownloadDone(Error.NONE);
                    return;
                }
            }
            listener.onDownloadDone(Error.NOT_FOUND);
        });
    }

    public boolean isLocalVoiceSkin(long id) {
        return localSkins.containsKey(id);
    }

    public VoiceSkin getLocalVoiceSkin(long id) {
        return localSkins.get(id);
    }

    public List<VoiceSkin> getLocalVoiceSkins() {
        return new ArrayList<>(localSkins.values());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
