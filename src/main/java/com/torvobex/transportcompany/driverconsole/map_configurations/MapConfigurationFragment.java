/*
 * Screen where a checkbox switches offline maps on or off; the choice is saved as IS_MAP_OFFLINE
 * in TSBAppSession and read back on every onViewCreated. Once all RUNTIME_PERMISSIONS are granted,
 * a MapListView is built with this fragment as its MapListViewCommunicator. MapListView then
 * drives the screen through setRefreshList, setTitle and the progress methods, which update the
 * list adapter, the toolbar title and the voice download indicator. In the other direction, title
 * taps, voice icon taps and list item clicks are forwarded back to the current MapListView. The
 * IS_VOICE_OFFLINE flag decides whether a new MapListView is told to download and which voice
 * status icon is shown.
 */
package com.torvobex.transportcompany.driverconsole.map_configurations;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.here.android.mpa.odml.MapPackage;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.util.ArrayList;

public class MapConfigurationFragment extends Fragment implements MapListView.MapListViewCommunicator,
        View.OnClickListener, AdapterView.OnItemClickListener, CheckBox.OnCheckedChangeListener {

    private TextView mTxtMapToolbarTitle;
    private LinearLayout mLinearMapToolbarTitle, mLinearVoiceDownload;
    private ImageView mImgvoiceDownloadStatus;
    /**
     * Null until setupMapListView first runs; onClick and onItemClick call into it, so they rely
     * on a list view having been set up.
     */
    private MapListView m_mapListView;
    ListView mListMaps;
    /**
     * Created on the first setRefreshList call, then reused by clearing and refilling it on later
     * calls.
     */
    MapListAdapter mapListAdapter;
    /**
     * Taken from getActivity() in onCreate; used for permission checks and for creating the
     * adapter.
     */
    private Context context;
    /**
     * Every entry must be granted before a MapListView is created. From Android 12 (S) the
     * storage write permission is left out, as in MapFragment: from API 33 it is never granted.
     */
    private static final String[] RUNTIME_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE
    } : new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE
    };
    /**
     * onRequestPermissionsResult ignores this code and re-checks the whole permission set itself.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    private ProgressBar voiceDownload_pb;
    CheckBox offline_cb;
    private LinearLayout offlineMapDefault_ll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because hasPermissions and the adapter need a Context before and after the
        // view exists.
        context = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull
                             LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_configuration, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTxtMapToolbarTitle = view.findViewById(R.id.mapToolbarTitle_tv);
        mLinearMapToolbarTitle = view.findViewById(R.id.mapToolbarTitle_ll);
        mLinearVoiceDownload = view.findViewById(R.id.voiceDownload_ll);
        mImgvoiceDownloadStatus = view.findViewById(R.id.voiceDownloadStatus_iv);
        voiceDownload_pb = view.findViewById(R.id.voiceDownload_pb);
        offlineMapDefault_ll = view.findViewById(R.id.offline_map_default_ll);
        mListMaps = view.findViewById(R.id.mapList_lv);
        offline_cb = view.findViewById(R.id.offline_cb);

        // With offline maps saved as on, the box is ticked and the voice icon shows done. The list
        // is built only if permissions are already granted; when voice is already offline it is
        // built with callDownload false, so no download starts.
        if (isMapOffline()) {
            offline_cb.setChecked(true);
            // Skips the check animation so the box shows its restored state at once.
            offline_cb.jumpDrawablesToCurrentState();
            hideDownloadProgressBar(true);
            if (hasPermissions(context, RUNTIME_PERMISSIONS)) {
                if (isVoiceOffline())
                    setupMapListView(false);
                else
                    setupMapListView(true);
            } else {
                // The answer arrives in onRequestPermissionsResult, which builds the list with
                // callDownload true.
                requestPermissions(RUNTIME_PERMISSIONS, REQUEST_CODE_ASK_PERMISSIONS);
            }
        } else {
            offline_cb.setChecked(false);
            offline_cb.jumpDrawablesToCurrentState();
            // Maps online: the default layout is shown in place of the map list.
            hideMapList();
        }

        // Re-sets the voice icon after the branch above: a tick when voice is offline, the refresh
        // icon when it is not. With maps online neither case applies and the voice area keeps its
        // layout default.
        if (isMapOffline() && isVoiceOffline()) {
            hideDownloadProgressBar(true);
        } else if (isMapOffline() && !isVoiceOffline()) {
            hideDownloadProgressBar(false);
        }


        // Listeners are attached only after the restoring setChecked calls, so restoring the state
        // does not fire onCheckedChanged, request permissions or rewrite IS_MAP_OFFLINE.
        setListners();
    }

    private void setListners() {
        // The method reference acts the same as passing this.
        offline_cb.setOnCheckedChangeListener(this::onCheckedChanged);
        mLinearMapToolbarTitle.setOnClickListener(this);
        mListMaps.setOnItemClickListener(this);
        mImgvoiceDownloadStatus.setOnClickListener(this);
    }

    /**
     * Below API 23, or with a null array, returns true without checking. Otherwise it stops at the
     * first permission not granted; for example, all granted but ACCESS_WIFI_STATE gives false.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Every call replaces m_mapListView with a new instance, after removing the old one's loader
     * listener.
     */
    private void setupMapListView(boolean callDownload) {
        // The list is made visible before the new MapListView starts filling it.
        showMapList();
        if (m_mapListView != null) m_mapListView.removeMapLoaderListener();
        // callDownload is passed through unchanged, and this fragment receives the list view's
        // callbacks.
        m_mapListView = new MapListView(getActivity(), this, callDownload);
    }

    @Override
    public void onDestroyView() {
        // onViewCreated builds a new MapListView when the view comes back.
        if (m_mapListView != null) m_mapListView.removeMapLoaderListener();
        super.onDestroyView();
    }

    @Override
    public void setRefreshList(ArrayList<MapPackage> mapList) {
        // Later calls replace the adapter contents in place, so the ListView keeps its adapter and
        // only redraws.
        if (mapListAdapter != null) {
            mapListAdapter.clear();
            mapListAdapter.addAll(mapList);
            mapListAdapter.notifyDataSetChanged();
        } else {
            mapListAdapter = new MapListAdapter(context, R.layout.single_item_map_list, mapList);
            mListMaps.setAdapter(mapListAdapter);
        }
    }

    @Override
    public void setTitle(String title, boolean showTitle) {
        // The title container and its text view are shown or hidden together; the text is only set
        // when shown.
        if (showTitle) {
            mLinearMapToolbarTitle.setVisibility(View.VISIBLE);
            mTxtMapToolbarTitle.setVisibility(View.VISIBLE);
            mTxtMapToolbarTitle.setText(title);
        } else {
            mLinearMapToolbarTitle.setVisibility(View.GONE);
            mTxtMapToolbarTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDownloadProgressBar() {
        // Spinner and status icon share the voice area: while downloading, only the spinner is
        // visible.
        mImgvoiceDownloadStatus.setVisibility(View.GONE);
        mLinearVoiceDownload.setVisibility(View.VISIBLE);
        voiceDownload_pb.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDownloadProgressBar(boolean showTrue) {
        Log.e("checking", "called");
        // Ends a download display by swapping the spinner for the status icon in the voice area.
        voiceDownload_pb.setVisibility(View.GONE);
        mLinearVoiceDownload.setVisibility(View.VISIBLE);
        mImgvoiceDownloadStatus.setVisibility(View.VISIBLE);
        // Tick means done; the refresh icon, when tapped, reaches setVoiceCatalog through onClick.
        if (showTrue)
            mImgvoiceDownloadStatus.setImageResource(R.drawable.tick_icon);
        else
            mImgvoiceDownloadStatus.setImageResource(R.drawable.refresh);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // grantResults is not read; the full set is checked again. If any permission is still
        // missing the request repeats, so the list only appears once all are granted, always with
        // callDownload true.
        if (hasPermissions(context, RUNTIME_PERMISSIONS)) {
            setupMapListView(true);
        } else {
            requestPermissions(RUNTIME_PERMISSIONS,
                    REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    /**
     * Hides the whole voice area, spinner and icon included, for the unchecked state.
     */
    public void hideDownloadVoice() {
        voiceDownload_pb.setVisibility(View.GONE);
        mLinearVoiceDownload.setVisibility(View.GONE);
        mImgvoiceDownloadStatus.setVisibility(View.GONE);
    }

    public void hideMapList() {
        mListMaps.setVisibility(View.GONE);
        offlineMapDefault_ll.setVisibility(View.VISIBLE);
    }

    public void showMapList() {
        offlineMapDefault_ll.setVisibility(View.GONE);
        mListMaps.setVisibility(View.VISIBLE);
    }


    public void setOfflineMap(boolean checked) {
        // Stores the checkbox state that isMapOffline reads back when the view is next created.
        TSBAppSession.getInstance().updateValue(getActivity(), "IS_MAP_OFFLINE", checked);
    }

    public boolean isMapOffline() {
        return TSBAppSession.getInstance().getValueBoolean(getActivity(), "IS_MAP_OFFLINE");
    }

    public boolean isVoiceOffline() {
        // This class only reads IS_VOICE_OFFLINE; nothing here writes it.
        return TSBAppSession.getInstance().getValueBoolean(getActivity(), "IS_VOICE_OFFLINE");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mapToolbarTitle_ll:
                m_mapListView.onTitleBackPress(mLinearMapToolbarTitle, mTxtMapToolbarTitle);
                break;
            case R.id.voiceDownloadStatus_iv:
                // Only the refresh state starts a voice catalog request; tapping the tick does
                // nothing.
                if (!isVoiceOffline()) {
                    m_mapListView.setVoiceCatalog();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Passes the ListView and click arguments through unchanged.
        m_mapListView.onListItemClicked(mListMaps, view, i, l);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking builds the list, or asks for permissions first. Unchecking hides both the voice
        // area and the list. The flag is saved in both cases, so a checked state is stored even
        // while permissions are still pending.
        if (isChecked) {
            if (hasPermissions(context, RUNTIME_PERMISSIONS)) {
                setupMapListView(isChecked);
            } else {
                requestPermissions(RUNTIME_PERMISSIONS, REQUEST_CODE_ASK_PERMISSIONS);
            }
        } else {
            hideDownloadVoice();
            hideMapList();
        }
        setOfflineMap(isChecked);
    }
}
