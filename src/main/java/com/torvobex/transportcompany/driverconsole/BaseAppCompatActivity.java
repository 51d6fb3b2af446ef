/*
 * Shared base for the app's screens: it sets the activity's locale before any resources load,
 * locks orientation by device size, wraps activity starts and finishes in a horizontal slide
 * transition, and can host a side-menu drawer. A subclass calls setDrawerLayout after its layout
 * is set and passes a listener. The menu adapter reports taps to positionInterface, which forwards
 * the position to that listener. The drawer opens from the right edge for Arabic and from the left
 * otherwise.
 */
package com.torvobex.transportcompany.driverconsole;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.adapter.SideMenuItemAdapter;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.ContextWrapper;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;
import java.util.Locale;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate. openDrawerMenu and finish pass it to CommonInfo.isArabic, so it
     * stays null until the base onCreate has run.
     */
    public Activity activity;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    TextView textViewTitle;
    Typeface titleTypeFace;
    ActionBar actionBar;
    private RecyclerView mRcSideMenuList;
    private DrawerLayout mDrawerLayout;
    private OnItemClick onItemClick;
    private ImageView imgMenu;
    /**
     * Callback handed to each SideMenuItemAdapter built here. A tap on a menu row arrives in click
     * and is forwarded, with its position, to the listener saved by the latest setDrawerLayout
     * call.
     */
    PositionInterface positionInterface = new PositionInterface() {
        @Override
        public void click(int position) {
            onItemClick.onItemClick(position);
        }

        @Override
        public void clickPosition(int flag, int position) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            activity = this;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the side menu by looking up the RecyclerView and DrawerLayout by id, so the subclass
     * must first call setContentView with a layout that contains rcy_sidemenu and drawer_layout.
     * It then fills the list from the icon array and label list, and stores the drawer reference
     * that the open, close and state methods depend on.
     */
    public void setDrawerLayout(Context mContext, TypedArray imageTypedArray, List<String> sidemenuArraList, OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        mRcSideMenuList = (RecyclerView) this.findViewById(R.id.rcy_sidemenu);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mRcSideMenuList.setBackgroundResource(R.drawable.login_bg_main);
        Utils.setRecyclerView(mRcSideMenuList, mContext);
        SideMenuItemAdapter mSideMenuItemAdapter = new SideMenuItemAdapter(mContext, positionInterface, imageTypedArray, sidemenuArraList);
        mRcSideMenuList.setAdapter(mSideMenuItemAdapter);
    }

    /**
     * Same setup as the four-argument version, except that isProfile is passed through to the
     * adapter.
     */
    public void setDrawerLayout(Context mContext, TypedArray imageTypedArray, List<String> sidemenuArraList, OnItemClick onItemClick,boolean isProfile) {
        this.onItemClick = onItemClick;
        mRcSideMenuList = (RecyclerView) this.findViewById(R.id.rcy_sidemenu);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mRcSideMenuList.setBackgroundResource(R.drawable.login_bg_main);
        Utils.setRecyclerView(mRcSideMenuList, mContext);
        SideMenuItemAdapter mSideMenuItemAdapter = new SideMenuItemAdapter(mContext, positionInterface, imageTypedArray, sidemenuArraList,isProfile);
        mRcSideMenuList.setAdapter(mSideMenuItemAdapter);
    }

    /**
     * Picks landscape when the isTablet boolean resource is true and portrait otherwise, so the
     * choice follows whichever resource qualifier matches the device.
     */
    public void setOrientation() {
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }

    /**
     * Does nothing before setDrawerLayout has run. For Arabic the drawer opens from Gravity.RIGHT;
     * otherwise it opens from the left.
     */
    public void openDrawerMenu() {
        if (mDrawerLayout != null) {
            if (CommonInfo.isArabic(activity)) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    }

    /**
     * Closes the left drawer if it is open and otherwise issues a close on the right edge, so it
     * covers either side without consulting CommonInfo.
     */
    public void closeDrawerMenu() {
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            }
        }
    }

    /**
     * Looks up img_refresh on every call instead of caching it, so it works in any layout that has
     * that view. The hide variant uses GONE, which also frees the view's space.
     */
    public void showOptionalImg() {
        imgMenu = (ImageView) findViewById(R.id.img_refresh);
        imgMenu.setVisibility(View.VISIBLE);
    }

    public void showOptionalImgWithMenuItem() {
        imgMenu = (ImageView) findViewById(R.id.img_refresh);
        imgMenu.setVisibility(View.VISIBLE);
        imgMenu.setImageResource(R.drawable.ic_option);
    }

    public void hideOptionalImgWithMenuItem(){
        imgMenu = (ImageView) findViewById(R.id.img_refresh);
        imgMenu.setVisibility(View.GONE);
    }

    /**
     * Closes the drawer on the side matching the language, then replaces the default exit
     * animation with slide_from_left/slide_to_right, the reverse of the enter slide.
     * overridePendingTransition only takes effect when called right after finish.
     */
    @Override
    public void finish() {
        super.finish();

        if (mDrawerLayout != null) {

            if (CommonInfo.isArabic(activity)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        }
        overridePendingTransitionexit();
    }

    /**
     * Every start through this class, including starts from subclasses, gets the
     * slide_from_right/slide_to_left transition.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransitionenter();

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Request code 2552 opens without the slide transition
        if (requestCode != 2552) {
            overridePendingTransitionenter();
        }
    }

    private void overridePendingTransitionenter() {
        overridePendingTransition(R.anim.slide_from_right,
                R.anim.slide_to_left);
    }

    private void overridePendingTransitionexit() {
        overridePendingTransition(R.anim.slide_from_left,
                R.anim.slide_to_right);
    }

    /**
     * Runs before onCreate, so the locale chosen here governs every resource lookup in the
     * activity. The base context is wrapped with a Locale built from the stored language code.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Log.e("checking", "slected language : " + CommonInfo.getSelectedLanguage(newBase));
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(CommonInfo.getSelectedLanguage(newBase))));
    }

    /**
     * False when no drawer has been set up; otherwise true if the drawer on either edge is open.
     */
    public boolean isNavDrawerOpen() {
        return mDrawerLayout != null &&
                (mDrawerLayout.isDrawerOpen(Gravity.LEFT)
                        || mDrawerLayout.isDrawerOpen(Gravity.RIGHT));
    }
}
