/*
 * Manages offline map and voice downloads through the HERE SDK. On construction it points the map
 * engine's disk cache at an app-specific folder and initializes the engine. It then asks the
 * shared MapLoader for the package tree and, if requested, fetches an English TTS voice. Package
 * lists and titles go out to the hosting fragment through MapListViewCommunicator, and the
 * fragment sends taps and title back presses in through onListItemClicked and onTitleBackPress.
 * One MapLoader listener receives the loader results and updates a download or remove dialog whose
 * views are fields set by showDownloadDialog; install, uninstall, cancel and voice outcomes are
 * recorded as TSBAppSession flags.
 */
package com.torvobex.transportcompany.driverconsole.map_configurations;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoicePackage;
import com.here.android.mpa.odml.MapLoader;
import com.here.android.mpa.odml.MapLoader.ResultCode;
import com.here.android.mpa.odml.MapPackage;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapListView {
    private static final String TAG = "MapListView";
    /**
     * Stays null until engine initialization succeeds and getMapPackages runs, which is why
     * removeMapLoaderListener checks it before use.
     */
    private MapLoader m_mapLoader;
    /**
     * The list last handed to the fragment; onListItemClicked indexes it by the tapped position,
     * so it must be the same list the fragment displays.
     */
    private List<MapPackage> m_currentMapPackageList;
    private MapListAdapter m_listAdapter;
    private TextView m_progressTextView;
    private Context context;
    /**
     * Assigned from the fragment passed to the constructor, so that fragment must implement
     * MapListViewCommunicator.
     */
    MapListViewCommunicator mapListViewCommunicator;
    Button cancel_btn, yes_btn, no_btn;
    /**
     * Rebuilt on every showDownloadDialog call together with the views below. Until the first
     * dialog they are null, so the listener's progress code checks them before touching them.
     */
    Dialog dialog;
    TextView dialogHeading_tv, downloading_tv, remove_tv, title_tv, progress_tv, size_tv;
    LinearLayout downloadingbg_ll, removebg_ll;
    int j = 0;
    ProgressBar downloadProgress_pb;
    /**
     * The last tapped package, or the level onTitleBackPress moved to; onTitleBackPress derives
     * the currently shown level from it.
     */
    MapPackage clickedMapPackage;
    /**
     * When true, the voice catalog download starts right after a successful engine initialization.
     */
    boolean isVoiceCalled = false;
    /**
     * Highest percentage shown in the current dialog, so the display only moves forward: callbacks
     * of 10, 40, 30 show 10 and then 40, and 30 is ignored.
     */
    int progress = 0;
    /**
     * Engine initialization starts here, so loader and voice callbacks can reach the fragment at
     * any time after construction.
     */
    public MapListView(Context context, MapConfigurationFragment mapConfigurationFragment,boolean isVoiceCalled) {
        this.context =context;
        mapListViewCommunicator = mapConfigurationFragment;
        this.isVoiceCalled = isVoiceCalled;
        initMapEngine();
    }

    private void initMapEngine() {
        String filepath = context.getExternalFilesDir(null) + File.separator + ".here-maps";
        // The isolated cache path is set before MapEngine.init. If it is rejected, init is skipped
        // entirely, m_mapLoader stays null and no list is ever loaded.
        boolean success = MapSettings.setIsolatedDiskCacheRootPath(filepath, "tsb_driverconsole");

        Log.e("checking", "filepath : " + filepath);
        if (success) {
            // Initialization is asynchronous. On success the package tree request is sent before
            // the voice catalog download, and both then run in parallel.
            MapEngine.getInstance().init(new ApplicationContext(context),
                new OnEngineInitListener() {
                    @Override
                    public void onEngineInitializationCompleted(Error error) {
                        if (error == Error.NONE) {
                            getMapPackages();
                  if (isVoiceCalled){
                      setVoiceCatalog();
                  }
                        } else {
                            Log.e(TAG, "Failed to initialize MapEngine: " + error);
                            // Shows the error name and details; the cancel button only closes the
                            // dialog, and the screen stays without a list.
                            new AlertDialog.Builder(context).setMessage("Error : " + error.name() + "\n\n" + error.getDetails())
                                .setTitle(R.string.engine_init_error).setNegativeButton(android.R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create().show();
                        }
                    }
                });
        } else {
            Log.e(TAG, "Error Path Intialization");
        }
    }

    private void getMapPackages() {
        m_mapLoader = MapLoader.getInstance();
        // The listener is registered before the request so that onGetMapPackagesComplete is
        // received.
        m_mapLoader.addListener(m_listener);
        m_mapLoader.getMapPackages();

    }

    /**
     * MapLoader is shared, so the fragment removes this view's listener before replacing or
     * dropping it.
     */
    public void removeMapLoaderListener() {
        if (m_mapLoader != null) {
            m_mapLoader.removeListener(m_listener);
        }
    }

    /**
     * MapLoader listener. All MapLoader events are handled in this Listener.
     */
    private MapLoader.Listener m_listener = new MapLoader.Listener() {

        @Override
        public void onProgress(int percentage) {
            // Below 100 the percentage text and bar advance. At 100 the dialog switches to an
            // indeterminate "Installing..." state because no further percentages are reported.
            if (percentage < 100) {
                // Progress can also arrive when no dialog was opened, for example during a map
                // data update started from onCheckForUpdateComplete.
                if (progress_tv != null && downloadProgress_pb != null) {
                    if(progress < percentage) {
                        progress_tv.setText(percentage + "%");
                        downloadProgress_pb.setProgress(percentage);
                        progress = percentage;
                    }
                }
            } else {
                if (downloading_tv != null && progress_tv != null && downloadProgress_pb != null) {
                    progress_tv.setVisibility(View.GONE);
                    downloading_tv.setText("Installing...");
                    downloadProgress_pb.setIndeterminate(true);
                }

            }

        }

        @Override
        public void onInstallationSize(long diskSize, long packageSize) {
            // The sizes are only logged and are not shown to the user.
            Log.e(TAG, "Installation size : " + diskSize);
            Log.e(TAG, "Installation size2 : " + packageSize);
        }

        @Override
        public void onGetMapPackagesComplete(MapPackage mapPackage, MapLoader.ResultCode resultCode) {
            // On success the root's children, the top-level regions, are listed under the default
            // title. Result codes other than success and busy leave the list unchanged.
            if (resultCode == ResultCode.OPERATION_SUCCESSFUL) {
                List<MapPackage> mapPackageList = mapPackage.getChildren();
                refreshListView(new ArrayList<>(mapPackageList), "Download Maps", true);
            } else if (resultCode == ResultCode.OPERATION_BUSY) {
                // Re-sends the request, which produces another callback, so a busy loader is
                // retried until it answers with another code.
                m_mapLoader.getMapPackages();
            }
        }

        @Override
        public void onCheckForUpdateComplete(boolean updateExist, String currentMapVersion, String newMapVersion, ResultCode resultCode) {
            Log.d(TAG, "onCheckForUpdateComplete()");
            if (resultCode == ResultCode.OPERATION_SUCCESSFUL) {
                if (updateExist) {
                    // performMapDataUpdate returns false when the loader cannot start the update,
                    // and only a toast reports this.
                    if (!m_mapLoader.performMapDataUpdate()) {
                        Toast.makeText(context, "MapLoader is being busy with other operations", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Starting map update from current version:"
                                + currentMapVersion + " to " + newMapVersion, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Current map version: " + currentMapVersion + " is the latest", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == ResultCode.OPERATION_BUSY) {
                // retry while the loader is busy
                m_mapLoader.checkForMapDataUpdate();
            }
        }

        @Override
        public void onPerformMapDataUpdateComplete(MapPackage mapPackage, ResultCode resultCode) {
            Log.d(TAG, "onPerformMapDataUpdateComplete()");
            if (resultCode == ResultCode.OPERATION_SUCCESSFUL) {
                Toast.makeText(context, "Map update is completed", Toast.LENGTH_SHORT).show();
                // The list is rebuilt from the updated root, so entries reflect the new data.
                refreshListView(new ArrayList<>(mapPackage.getChildren()), "Download Maps", true);
            }
        }

        @Override
        public void onInstallMapPackagesComplete(MapPackage rootMapPackage,
                                                 MapLoader.ResultCode resultCode) {

            // Any result closes the dialog held in the field, which is the most recently created
            // one.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (resultCode == ResultCode.OPERATION_SUCCESSFUL) {
                // IS_MAP_OFFLINE becomes true on success and false on cancel. Other result codes
                // change neither the flag nor the list and show no message.
                TSBAppSession.getInstance().updateValue(context, "IS_MAP_OFFLINE", true);
                Toast.makeText(context, "Installation is completed", Toast.LENGTH_SHORT).show();
                List<MapPackage> mapPackageList = rootMapPackage.getChildren();
                refreshListView(new ArrayList<>(mapPackageList), "Download Maps", true);
            } else if (resultCode == ResultCode.OPERATION_CANCELLED) {
                TSBAppSession.getInstance().updateValue(context, "IS_MAP_OFFLINE", false);
                Toast.makeText(context, "Installation is cancelled...", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onUninstallMapPackagesComplete(MapPackage rootMapPackage,
                                                   MapLoader.ResultCode resultCode) {
            // Uninstall results close the dialog but never change IS_MAP_OFFLINE.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (resultCode == ResultCode.OPERATION_SUCCESSFUL) {
                Toast.makeText(context, "Uninstallation is completed", Toast.LENGTH_SHORT).show();
                List<MapPackage> mapPackageList = rootMapPackage.getChildren();
                refreshListView(new ArrayList<>(mapPackageList), "Download Maps", true);
            } else if (resultCode == ResultCode.OPERATION_CANCELLED) {
                Toast.makeText(context, "Uninstallation is cancelled...", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * A package with children is opened as a new list level. For a leaf, an installed package gets
     * a removal confirmation, and any other package is queued for install, with the download
     * dialog shown only if the loader accepted the request.
     */
    void onListItemClicked(ListView l, View v, int position, long id) {
        clickedMapPackage = m_currentMapPackageList.get(position);
        List<MapPackage> mapPackageList = clickedMapPackage.getChildren();
        if (mapPackageList.size() > 0) {
            refreshListView(new ArrayList<>(mapPackageList), clickedMapPackage.getTitle(), false);
        } else {
            final List<Integer> ids = new ArrayList<Integer>();
            // The loader calls take a list of package ids; here it holds just the tapped package.
            ids.add(clickedMapPackage.getId());
            if (clickedMapPackage.getInstallationState() == MapPackage.InstallationState.INSTALLED) {
                // The shown size is getSize of the package size plus " MB", so a size of 52000
                // becomes 52000 / 1024 = 50 and reads "50 MB".
                showDownloadDialog(clickedMapPackage.getTitle(), String.valueOf(getSize(clickedMapPackage.getSize())), ids, false);
            } else {
                if (!m_mapLoader.installMapPackages(ids)) {
                    Toast.makeText(context, "MapLoader is being busy " +
                        "with other operations", Toast.LENGTH_SHORT).show();
                } else {
                    showDownloadDialog(clickedMapPackage.getTitle(), String.valueOf(getSize(clickedMapPackage.getSize())), ids, true);
                }
            }
        }
    }

    public void onTitleBackPress(LinearLayout mapToolbarTitle_ll, TextView mapTitle_tv) {
        // This assumes clickedMapPackage is set, which first happens in onListItemClicked. The
        // level shown is the clicked region, or the parent of a clicked leaf; going back lists
        // that level's parent.
        MapPackage currentLevel = clickedMapPackage.getChildren().size() > 0 ? clickedMapPackage : clickedMapPackage.getParent();
        // A null here means the shown level has no parent; then only the title bar is hidden and
        // the list is left as it is.
        MapPackage mapPaackage = currentLevel != null ? currentLevel.getParent() : null;
        if (mapPaackage != null) {
            // Storing the parent as the clicked package makes the next back press go one more
            // level up, because a package with children is itself taken as the current level. For
            // leaf L in region R under P, the list shows P's children and the next press moves to
            // P's parent.
            clickedMapPackage = mapPaackage;
            List<MapPackage> mapPackageList = mapPaackage.getChildren();
            if (mapPackageList.size() > 0) {
                // Both branches refresh the list and the title the same way; a level titled "World
                // map" also hides the toolbar title.
                if (!mapPaackage.getTitle().equalsIgnoreCase("World map")) {
                    refreshListView(new ArrayList<>(mapPackageList), mapPaackage.getTitle(), false);
                    mapTitle_tv.setText(mapPaackage.getTitle());
                } else {
                    refreshListView(new ArrayList<>(mapPackageList), mapPaackage.getTitle(), false);
                    mapTitle_tv.setText(mapPaackage.getTitle());
                    mapToolbarTitle_ll.setVisibility(View.GONE);
                    mapTitle_tv.setVisibility(View.GONE);
                }
            } else {
                // A parent without children leaves the list unchanged and only hides the title.
                mapToolbarTitle_ll.setVisibility(View.GONE);
                mapTitle_tv.setVisibility(View.GONE);
            }

        } else {
            mapToolbarTitle_ll.setVisibility(View.GONE);
            mapTitle_tv.setVisibility(View.GONE);
        }
    }


    /**
     * With isLoaded true the list comes from a loader callback, the title argument is ignored and
     * "Download Maps" is sent with flag false. Otherwise the given title is sent with flag true.
     */
    private void refreshListView(ArrayList<MapPackage> mapPackageList, String title, boolean isLoaded) {
        mapListViewCommunicator.setRefreshList(mapPackageList);
if (!isLoaded){
    mapListViewCommunicator.setTitle(title, true);
}else{
    mapListViewCommunicator.setTitle("Download Maps", false);
}
        // Stored after the fragment is notified, so later taps are resolved against exactly the
        // list just passed.
        m_currentMapPackageList = mapPackageList;
    }


    /**
     * Each call creates a new dialog and rebinds every view field, so listener callbacks always
     * update the newest dialog. isdownloadingAll true shows the progress layout, false shows the
     * removal confirmation.
     */
    public void showDownloadDialog(String name, String size, final List<Integer> ids, boolean isdownloadingAll) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download_content);
        dialogHeading_tv = (TextView) dialog.findViewById(R.id.downloadingHeading_tv);
        downloadingbg_ll = (LinearLayout) dialog.findViewById(R.id.downloadingbg_ll);
        removebg_ll = (LinearLayout) dialog.findViewById(R.id.removebg_ll);
        title_tv = (TextView) dialog.findViewById(R.id.title_tv);
        size_tv = (TextView) dialog.findViewById(R.id.size_tv);
        downloading_tv = (TextView) dialog.findViewById(R.id.downloading_tv);
        remove_tv = (TextView) dialog.findViewById(R.id.remove_tv);
        progress_tv = (TextView) dialog.findViewById(R.id.progess_tv);
        downloadProgress_pb = (ProgressBar) dialog.findViewById(R.id.downloadProgress_pb);
        // Resetting both bar and counter lets a new download start from 0; otherwise onProgress
        // would ignore percentages below the previous dialog's last value.
        downloadProgress_pb.setProgress(0);
        progress = 0;

        yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
        no_btn = (Button) dialog.findViewById(R.id.no_btn);
        cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        title_tv.setText(name);
        size_tv.setText(size + " MB");
        if (isdownloadingAll) {
            downloadingbg_ll.setVisibility(View.VISIBLE);
            downloading_tv.setText("Downloading...");
            dialogHeading_tv.setText("Downloading");
            removebg_ll.setVisibility(View.GONE);
            downloadProgress_pb.setIndeterminate(false);
        } else {
            downloadingbg_ll.setVisibility(View.GONE);
            dialogHeading_tv.setText("Remove");
            removebg_ll.setVisibility(View.VISIBLE);
            remove_tv.setText("Are you sure to remove \"" + name + "\"?");
        }
        // Outside touches cannot close the dialog, so it is closed by its buttons or by a loader
        // result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Switches the confirmation into an indeterminate removing state and starts
        // uninstallation. If the loader refuses, the dialog closes here; otherwise
        // onUninstallMapPackagesComplete closes it.
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removebg_ll.setVisibility(View.GONE);
                downloadingbg_ll.setVisibility(View.VISIBLE);
                dialogHeading_tv.setText("Removing");
                progress_tv.setVisibility(View.GONE);
                downloading_tv.setText("Removing...");
                downloadProgress_pb.setIndeterminate(true);
                if (!m_mapLoader.uninstallMapPackages(ids)) {
                    dialog.dismiss();
                    Toast.makeText(context, "MapLoader is being busy " +
                        "with other operations", Toast.LENGTH_SHORT).show();
                }
            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // IS_MAP_OFFLINE is cleared before the loader confirms. When cancellation succeeds,
        // onInstallMapPackagesComplete receives OPERATION_CANCELLED, clears it again and closes
        // the dialog.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHeading_tv.setText("Cancelling");
                progress_tv.setVisibility(View.GONE);
                downloading_tv.setText("Cancelling...");
                TSBAppSession.getInstance().updateValue(context, "IS_MAP_OFFLINE", false);
                downloadProgress_pb.setIndeterminate(true);
                m_mapLoader.cancelCurrentOperation();
            }
        });

    }

    /**
     * Integer division truncates: 2047 gives 1 and 1023 gives 0, so packages under 1024 units show
     * as 0.
     */
    public long getSize(long size) {
        long ten = (1024);
        size = size / ten;

        return size;
    }


    /**
     * Implemented by the fragment. setRefreshList always receives a fresh ArrayList built from the
     * package children.
     */
    public interface MapListViewCommunicator {
        void setRefreshList(ArrayList<MapPackage> mapPackageList);

        void showDownloadProgressBar();

        void hideDownloadProgressBar(boolean isCompleted);

        void setTitle(String title,boolean flag);
    }

    /**
     * Runs in two asynchronous steps: download the catalog, pick a voice, then download that voice
     * if it is not on the device. The progress bar is shown first, and every branch ends with
     * hideDownloadProgressBar, passing true only on success.
     */
    public void setVoiceCatalog() {
        final VoiceCatalog voiceCatalog = VoiceCatalog.getInstance();
        mapListViewCommunicator.showDownloadProgressBar();
        voiceCatalog.downloadCatalog(new VoiceCatalog.OnDownloadDoneListener() {
            @Override
            public void onDownloadDone(VoiceCatalog.Error error) {
                if (error == VoiceCatalog.Error.NONE) {
                    List<VoicePackage> voicePackages = voiceCatalog.getCatalogList();
                    long id = -1;
                    for (VoicePackage vPackage : voicePackages) {
                        // Matches the "eng" code case-insensitively and requires TTS. The loop
                        // does not stop at a match, so with several matches the last one's id is
                        // used.
                        if (vPackage.getMarcCode().compareToIgnoreCase("eng") == 0 && vPackage.isTts()) {
                            id = vPackage.getId();
                        }
                    }

                    // A catalog without that voice counts as a failed download. A voice that is
                    // already on the device is not downloaded again. Its id and the offline flag
                    // are saved straight away.
                    if (id == -1) {
                        mapListViewCommunicator.hideDownloadProgressBar(false);
                        TSBAppSession.getInstance().updateValue(context, "IS_VOICE_OFFLINE", false);
                        Toast.makeText(context, "voice files download unsuccessfull", Toast.LENGTH_SHORT).show();
                    } else if (!voiceCatalog.isLocalVoiceSkin(id)) {
                        // The loop reassigns id, so the anonymous listener needs this final copy.
                        final long finalId = id;
                        voiceCatalog.downloadVoice(id, new VoiceCatalog.OnDownloadDoneListener() {
                            @Override
                            public void onDownloadDone(VoiceCatalog.Error error) {
                                if (error == VoiceCatalog.Error.NONE) {
                                    mapListViewCommunicator.hideDownloadProgressBar(true);
                                    Toast.makeText(context, "Voice files download successfully", Toast.LENGTH_SHORT).show();
                                    // The voice id and offline flag are saved only after the voice
                                    // itself has downloaded.
                                    TSBAppSession.getInstance().updateValue(context, "NAVIGATE_VOICE_ID", finalId);
                                    TSBAppSession.getInstance().updateValue(context, "IS_VOICE_OFFLINE", true);
                                } else {
                                    mapListViewCommunicator.hideDownloadProgressBar(false);
                                    TSBAppSession.getInstance().updateValue(context, "IS_VOICE_OFFLINE", false);
                                    Toast.makeText(context, "voice files download unsuccessfull", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }else{
                        mapListViewCommunicator.hideDownloadProgressBar(true);
                        Toast.makeText(context, "voice files download successfull", Toast.LENGTH_SHORT).show();
                        TSBAppSession.getInstance().updateValue(context, "NAVIGATE_VOICE_ID", id);
                        TSBAppSession.getInstance().updateValue(context, "IS_VOICE_OFFLINE", true);
                    }
                }else{
                    // The catalog itself failed to download, so no voice was tried and the offline
                    // flag is cleared.
                    mapListViewCommunicator.hideDownloadProgressBar(false);
                    TSBAppSession.getInstance().updateValue(context, "IS_VOICE_OFFLINE", false);
                    Toast.makeText(context, "voice files download unsuccessfull", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
