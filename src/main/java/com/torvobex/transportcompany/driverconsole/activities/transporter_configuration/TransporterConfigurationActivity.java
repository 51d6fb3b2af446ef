/*
 * Shows the transporter configuration screen: a toolbar whose icon opens a drawer menu, a logout
 * button, and a ViewPager with tabs for vehicle, frequency and map settings, plus CCTV when
 * CommonInfo.isCCTV is true. setUI wires the toolbar first, then the drawer, then the tabs.
 * setFragments fills the adapter before setTabIcons and setDefaultTab run, because both address
 * tabs by index and need them to exist. The logout button and the back key show the same
 * confirmation, whose callback opens MainLoginActivity and finishes this screen.
 */
package com.torvobex.transportcompany.driverconsole.activities.transporter_configuration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.about_us.AboutUsActivity;
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.fragment.cctv_configuration.CCTVConfigurationFragment;
import com.torvobex.transportcompany.driverconsole.fragment.frequency_configuration.FrequencyConfiguration;
import com.torvobex.transportcompany.driverconsole.fragment.vehicle_configuration.VehicleConfigurationFragment;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.map_configurations.MapConfigurationFragment;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransporterConfigurationActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv, mImgLogout;
    private DrawerLayout mDrawerLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transporter_configuration);
        setOrientation();
        mContext = TransporterConfigurationActivity.this;
        setUI();

    }

    private void setUI() {
        toolbarTitle_tv = findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mImgLogout = findViewById(R.id.img_logout);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // onItemClick is a field initializer, so it already exists when setUI passes it here; the
        // positions it receives are expected to follow the order of the TM_LOGIN_MENU labels.
        setDrawerLayout(mContext, mContext.getResources().obtainTypedArray(R.array.TM_LOGIN_MENU_ICON), Arrays.asList(mContext.getResources().getStringArray(R.array.TM_LOGIN_MENU)), onItemClick, false);


        setFragments();
        // The method reference sends clicks to onClick, which filters on the view id.
        mImgLogout.setOnClickListener(TransporterConfigurationActivity.this::onClick);
    }

    public void setFragments() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Linking before setAdapter lets the TabLayout build its tabs from the adapter's page
        // titles once the adapter is set, which is why setTabIcons runs only after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(0);
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new VehicleConfigurationFragment(), mContext.getResources().getString(R.string.vehicle_confi));
        adapter.addFragment(new FrequencyConfiguration(), mContext.getResources().getString(R.string.frequency_config));
        adapter.addFragment(new MapConfigurationFragment(), mContext.getResources().getString(R.string.map_config));
        // Adding CCTV last makes it tab index 3; setTabIcons repeats the same isCCTV test, since
        // tab 3 exists only in that case.
        if (CommonInfo.isCCTV(mContext)) {
            adapter.addFragment(new CCTVConfigurationFragment(), mContext.getResources().getString(R.string.cctv_config));
        }

        viewPager.setAdapter(adapter);

        setTabIcons();
        setDefaultTab();
    }

    public void setTabIcons() {

        // Indexes follow addFragment order: 0 vehicle, 1 frequency, 2 map, 3 CCTV. Grey drawables
        // mark tabs that are not selected, and tab 2 also gets the #8396b9 tint.
        tabLayout.getTabAt(0).setIcon(R.drawable.vehicle_grey);
        tabLayout.getTabAt(1).setIcon(R.drawable.frequency_grey);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_world_map_grey);
        tabLayout.getTabAt(2).getIcon().setColorFilter(Color.parseColor("#8396b9"), PorterDuff.Mode.SRC_IN);
        if (CommonInfo.isCCTV(mContext)) {
            tabLayout.getTabAt(3).setIcon(R.drawable.cctv_grey);
        }


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Selecting a tab swaps in its coloured drawable by position; leaving a tab only
                // tints its current drawable with #8396b9 and does not put the grey drawable back.
                switch (tab.getPosition()) {
                    case 0:
                        tab.setIcon(R.drawable.vehicle);
                        break;
                    case 1:
                        tab.setIcon(R.drawable.frequency);
                        break;
                    case 2:
                        tab.setIcon(R.drawable.ic_world_map);
                        break;
                    case 3:
                        tab.setIcon(R.drawable.cctv);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon().setColorFilter(Color.parseColor("#8396b9"), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

    }

    public void setDefaultTab() {
        // The listener is attached after the tabs are built, so tab 0's selected icon is set here
        // directly instead of through onTabSelected.
        tabLayout.getTabAt(0).setIcon(R.drawable.vehicle);
        viewPager.setCurrentItem(0, true);
    }

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.tm_config));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawerMenu();
            }
        });
    }

    /**
     * Keeps fragments and titles in two parallel lists that only addFragment fills, so a given
     * position names the same page in getItem and getPageTitle; getCount follows the fragment
     * list.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitleList = new ArrayList<>();

        public TabsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }
    }

    OnItemClick onItemClick = new OnItemClick() {
        @Override
        public void onItemClick(int position) {
            // Positions other than 0 and 1 are ignored and leave the drawer open.
            switch (position) {

                case 0:
                    startActivity(new Intent(mContext, AboutUsActivity.class));
                    mDrawerLayout.closeDrawers();
                    break;

                case 1:
                    Utils.rateMe(mContext);
                    mDrawerLayout.closeDrawers();
                    break;

            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_logout) {
            // The callback ignores its data string, so whenever the dialog calls back the screen
            // goes to MainLoginActivity and finishes.
            CustomDialogs.showAlertForStartTripDlg(mContext, getString(R.string.driver_console_app), getString(R.string.do_you_want_to_logout), new OnButtonClick() {
                @Override
                public void onButtonclick(String data) {

                    startActivity(new Intent(mContext, MainLoginActivity.class));
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes this screen directly; it
        // shows the same logout confirmation as the logout button.
        CustomDialogs.showAlertForStartTripDlg(mContext, getString(R.string.driver_console_app), getString(R.string.do_you_want_to_logout), new OnButtonClick() {
            @Override
            public void onButtonclick(String data) {

                startActivity(new Intent(mContext, MainLoginActivity.class));
                finish();
            }
        });
    }
}
