/*
 * Builds the side navigation list. When isProfile is true, position 0 is a header with the
 * driver's name and photo, both read from the session. Every other position is a menu row with a
 * title and an icon. Menu rows report their position to the PositionInterface when clicked; the
 * header has no click listener. Because getItemViewType returns the position, view type 0 marks
 * the header. onCreateViewHolder and onBindViewHolder both test viewType 0 together with
 * isProfile, so they always agree on the holder class for a position. With isProfile false,
 * position 0 is an ordinary menu row.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class SideMenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> mTitlesList;
    private Context context;
    private PositionInterface positionInterface;
    private TypedArray icons;
    /**
     * Defaults to true, so the four-argument constructor always shows the profile header.
     */
    private boolean isProfile = true;

    public SideMenuItemAdapter(Context context, PositionInterface positionInterface, TypedArray icons, List<String> mTitlesList) {
        this.icons = icons;
        this.mTitlesList = mTitlesList;
        this.context = context;
        this.positionInterface = positionInterface;
    }

    public SideMenuItemAdapter(Context context, PositionInterface positionInterface, TypedArray icons, List<String> mTitlesList, boolean isProfile) {
        this.icons = icons;
        this.mTitlesList = mTitlesList;
        this.context = context;
        this.positionInterface = positionInterface;
        this.isProfile = isProfile;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Since the view type equals the position, only position 0 can produce the header, and
        // only when isProfile is true.
        if (viewType == 0 && isProfile) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sidemenu_profile_view, parent, false);
            holder = new ProfileViewholder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_item_navigation, parent, false);

            holder = new SideMenuItemHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Repeats the test from onCreateViewHolder, which makes the cast to ProfileViewholder
        // match the holder created for this position.
        if (getItemViewType(position) == 0 && isProfile) {
            // The stored picture path is appended directly to Domain_Url; a stored value
            // "pics/d.png" becomes Domain_Url followed by "pics/d.png".
            String profileImageUrl = ApiConstant.Domain_Url + TSBAppSession.getInstance().getValue(context, "DRIVER_PROFILE_PIC");
            ProfileViewholder profileViewholder = (ProfileViewholder) holder;
            profileViewholder.mTxtProfileName.setText(TSBAppSession.getInstance().getValue(context, "DRIVER_NAME"));
            Utils.setGlideImage(context, profileImageUrl, profileViewholder.mImgProfile, 1);
        } else {
            SideMenuItemHolder mHolder = (SideMenuItemHolder) holder;
            // Titles and icons use the raw position, so with the header on, entry 0 of both arrays
            // is never displayed. getItemCount still counts it, so 6 titles give a header plus
            // menu rows 1 to 5.
            mHolder.mTxtTitle.setText(mTitlesList.get(position));
            mHolder.mImgIcons.setImageResource(icons.getResourceId(position, -1));
            // The click is attached to the row's main layout, and the position is captured at bind
            // time.
            mHolder.mLinearMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positionInterface.click(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTitlesList.size();
    }

    /**
     * Item ids are just positions, so an id follows a slot in the list rather than a particular
     * menu entry.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning the position gives every row its own view type; the header check relies on this to
     * find position 0.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ProfileViewholder extends RecyclerView.ViewHolder {
        ImageView mImgProfile;
        TextView mTxtProfileName;

        public ProfileViewholder(View itemView) {
            super(itemView);
            mImgProfile = (ImageView) itemView.findViewById(R.id.img_driver_profile);
            mTxtProfileName = (TextView) itemView.findViewById(R.id.txt_driver_name);
        }
    }

    class SideMenuItemHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinearMain;
        TextView mTxtTitle;
        ImageView mImgIcons;

        SideMenuItemHolder(View view) {
            super(view);
            mLinearMain = (LinearLayout) view.findViewById(R.id.linear_main_navigation_item);
            mTxtTitle = (TextView) view.findViewById(R.id.txt_title_navigation);
            mImgIcons = (ImageView) view.findViewById(R.id.img_navigation_item);
        }
    }
}
