/*
 * Pages through drivers in a ViewPager, one page per DriverListModel, showing the driver's name
 * and profile photo. Each page's root view is added to the container and also returned as the page
 * key. isViewFromObject compares that key by identity, and destroyItem removes it. A tap on the
 * photo reports the page position through PositionInterface. setTopView and getItemPosition
 * together make every page rebuild when the selection changes.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.DriverListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class DriverListPagerAdapter extends PagerAdapter {

    private Context mContext;
    private PositionInterface positionInterface;
    private List<DriverListModel> mDriverList;
    private int selectedposition;
    /**
     * These fields are overwritten by each instantiateItem call, so they refer only to the most
     * recently built page.
     */
    private ImageView mImgDriver;
    private TextView mTxtName;
    private ImageView img_trans;
    private String imgUrl;

    public DriverListPagerAdapter(Context mContext, PositionInterface positionInterface, List<DriverListModel> mDriverList, int selectedposition) {
        this.mContext = mContext;
        this.positionInterface = positionInterface;
        this.mDriverList = mDriverList;
        this.selectedposition = selectedposition;
    }

    @Override
    public int getCount() {
        return mDriverList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity match works because instantiateItem returns the inflated view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_item_viewpager_driver, container, false);
        mImgDriver = (ImageView) view.findViewById(R.id.img_driver_profile);
        img_trans = (ImageView) view.findViewById(R.id.img_trans);
        // The page is inflated with attachToRoot false and attached here, because PagerAdapter
        // leaves adding pages to the adapter.
        container.addView(view);
        RelativeLayout rlMainLayout = (RelativeLayout) view.findViewById(R.id.rl_mainlayout);
        mTxtName = (TextView) view.findViewById(R.id.txt_driver_name);
        // The photo URL is the server domain followed by the driver's stored picture path.
        imgUrl = ApiConstant.Domain_Url + mDriverList.get(position).getDriver_profile_pic();
        mTxtName.setText(mDriverList.get(position).getDriver_name());
        Utils.setGlideImage(mContext,imgUrl,mImgDriver,1);
        mImgDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                positionInterface.click(position);
            }
        });
        Log.d("initiate method call :", position + "");
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // recreate all pages when data set changed
        return PagerAdapter.POSITION_NONE;
    }

    public void setTopView(int selectedposition) {
        // Storing the position and then notifying makes ViewPager call getItemPosition. That
        // returns POSITION_NONE, so all pages are destroyed and built again.
        this.selectedposition = selectedposition;
        notifyDataSetChanged();
    }

}
