/*
 * Lists settings entries, each with a title and an icon taken from a TypedArray at the same index,
 * and turns the row at position 4 into a toggle whose switch mirrors the push-notification
 * setting. Every click forwards its position to the PositionInterface. For row 4, the adapter also
 * flips the switch itself after that callback. getItemViewType returns the position, so each row
 * has its own view type and a holder is never reused at another position. That is why the switch
 * shown on row 4 does not show up on other rows.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mSettingMenuList;
    private String imgUrl;
    private Context mContext;
    private PositionInterface positionInterface;
    private TypedArray icons;

    public SettingsAdapter(Context context, List<String> mSettingMenuList, TypedArray icons, PositionInterface positionInterface) {
        this.mContext = context;
        this.mSettingMenuList = mSettingMenuList;
        this.positionInterface = positionInterface;
        this.icons = icons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_settings_menu, null);
        return new SettingViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SettingViewholder mHolder = (SettingViewholder) holder;
        mHolder.mTxtSettingMenu.setText(mSettingMenuList.get(position));
        // The icon array must have at least as many entries as the menu list; getResourceId
        // returns -1 when the entry at that index is not a resource.
        mHolder.mImgSettingMenu.setImageResource(icons.getResourceId(position, -1));

        // Only switches the row into toggle mode and never reverses it, which is enough because
        // position 4 always has its own view type and holder.
        if(position == 4){
            mHolder.mSwitchCompact.setVisibility(View.VISIBLE);
            mHolder.mImgNext.setVisibility(View.GONE);
        }

        // The switch is re-read from the session on every bind of every row, so it reflects the
        // stored IS_PUSH_NOTIFICATION value (on until turned off, as the push service reads it).
        mHolder.mSwitchCompact.setChecked(CommonInfo.isPushNotificationEnabled(mContext));

        // The position is captured at bind time, and getItemViewType keeps this holder tied to
        // that one position.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                positionInterface.click(position);
                // The switch flips after positionInterface.click, so the callback still sees the
                // switch in its state from before the click, e.g. checked while it is being turned
                // off.
                if(position == 4){
                    if(mHolder.mSwitchCompact.isChecked()){
                        mHolder.mSwitchCompact.setChecked(false);
                    }else {
                        mHolder.mSwitchCompact.setChecked(true);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSettingMenuList.size();
    }

    /**
     * Gives every position a distinct view type, which stops rows from sharing recycled holders
     * and their leftover visibility settings.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class SettingViewholder extends RecyclerView.ViewHolder {
        ImageView mImgSettingMenu;
        TextView mTxtSettingMenu;
        SwitchCompat mSwitchCompact;
        ImageView mImgNext;

        public SettingViewholder(View itemView) {
            super(itemView);
            mImgSettingMenu = (ImageView) itemView.findViewById(R.id.img_setting_menu);
            mTxtSettingMenu = (TextView) itemView.findViewById(R.id.txt_setting_menu);
            mSwitchCompact = (SwitchCompat) itemView.findViewById(R.id.switch_setting);
            mImgNext = (ImageView) itemView.findViewById(R.id.img_next);
        }
    }
}
