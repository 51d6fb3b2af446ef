/*
 * Shows a side menu with no header. Each position displays the title and icon at the same index of
 * mTitlesList and the icon TypedArray, and a tap reports that position to the PositionInterface.
 * All rows use a single layout, yet getItemViewType returns the position, so each row gets its own
 * view type and holders are not recycled between positions.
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

import java.util.List;

public class SideMenuTransporterItemAdapter extends RecyclerView.Adapter<SideMenuTransporterItemAdapter.SideMenuItemHolder> {

    private List<String> mTitlesList;
    private Context context;
    private TypedArray icons;

    private PositionInterface positionInterface;
    private String[] titlesMenu;
    private int[] arrIcons;

    /**
     * mTitlesList and icons are read at the same index, so icons needs at least as many entries as
     * there are titles.
     */
    public SideMenuTransporterItemAdapter(Context context, PositionInterface positionInterface, TypedArray icons, List<String> mTitlesList) {
        this.icons = icons;
        this.mTitlesList = mTitlesList;
        this.context = context;
        this.positionInterface = positionInterface;

    }

    @Override
    public SideMenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_navigation, parent, false);

        SideMenuItemHolder holder = new SideMenuItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SideMenuItemHolder holder, final int position) {
        holder.mTxtTitle.setText(mTitlesList.get(position));
        // getResourceId returns -1 when the entry at that index is not a resource.
        holder.mImgIcons.setImageResource(icons.getResourceId(position, -1));
        // The click goes to the row's main layout and passes the position captured at bind time.
        holder.mLinearMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                positionInterface.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTitlesList.size();
    }

    /**
     * The item id is the position, so it identifies a slot in the list and not a specific menu
     * entry.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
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
