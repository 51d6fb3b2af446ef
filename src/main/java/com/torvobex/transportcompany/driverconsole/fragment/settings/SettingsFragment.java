/*
 * Shows settings as a list built from two resource arrays, option labels and icons, and turns a
 * tap on a row index into an action. The first four rows open their activities and the fifth flips
 * the push-notification setting. The layout is inflated in onCreateView and held in mView, which
 * setUI then searches, so setUI must run only after onCreateView, as onViewCreated ensures. The
 * toolbar icon opens the drawer of the hosting activity.
 */
package com.torvobex.transportcompany.driverconsole.fragment.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.change_language.ChangeLanguageActivity;
import com.torvobex.transportcompany.driverconsole.activities.change_password.ChangePasswordActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_profile.DriverProfileActivity;
import com.torvobex.transportcompany.driverconsole.activities.voice_over.Voice_OverActivity;
import com.torvobex.transportcompany.driverconsole.adapter.SettingsAdapter;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.Arrays;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingsFragment extends Fragment {


    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;
    private View mView;

    private RecyclerView mRcySettings;
    private SettingsAdapter mSettingsAdapter;

    private Context mContext;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_settings, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUI();
    }

    private void setUI() {
        // Refreshes the context from the host activity before it is handed to the recycler setup
        // and the adapter.
        mContext = getActivity();
        toolbarTitle_tv = (TextView) mView.findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) mView.findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mRcySettings = (RecyclerView) mView.findViewById(R.id.rcy_settings);
        Utils.setRecyclerView(mRcySettings, mContext);
        // Row order comes from SETTINGS_OPTIONS, and the switch in positionInterface relies on
        // that order, so reordering the array changes which action each row runs.
        mSettingsAdapter = new SettingsAdapter(mContext, Arrays.asList(mContext.getResources().getStringArray(R.array.SETTINGS_OPTIONS)), mContext.getResources().obtainTypedArray(R.array.SETTINGS_OPTIONS_ICON), positionInterface);
        mRcySettings.setAdapter(mSettingsAdapter);
    }

    /**
     * Created as a field initializer when the fragment is constructed, so it already exists when
     * setUI passes it to the adapter.
     */
    PositionInterface positionInterface = new PositionInterface() {
        @Override
        public void click(int position) {
            // Positions outside 0 to 4 fall through with no action.
            switch (position) {
                case 0:
                    startActivity(new Intent(mContext, DriverProfileActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(mContext, ChangePasswordActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(mContext, ChangeLanguageActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(mContext, Voice_OverActivity.class));
                    break;
                case 4:
                    // Stores the flipped push setting (the row's switch flips with it) and shows a toast.
                    CommonInfo.setPushNotificationSetting(mContext, !CommonInfo.isPushNotificationEnabled(mContext));
                    Toast.makeText(mContext, R.string.push_notification_settings_changed, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void clickPosition(int flag, int position) {

        }
    };

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.settings));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppCompatActivity) getActivity()).openDrawerMenu();
            }
        });

    }
}
