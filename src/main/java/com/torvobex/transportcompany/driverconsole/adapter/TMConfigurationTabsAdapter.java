/*
 * Binds a list of tab entries to RecyclerView rows, each showing a title and an icon from its
 * TabModel. Each row is inflated from one layout, and its holder looks up the child views once so
 * that binding only has to set values. The adapter keeps the caller's list object itself, so
 * changes to that list appear only after the caller notifies the adapter.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.TabModel;

import java.util.List;

public class TMConfigurationTabsAdapter extends RecyclerView.Adapter<TMConfigurationTabsAdapter.CarouselViewHolder> {

    private List<TabModel> mTMConfigTabsList;
    private Context mContext;
    private PositionInterface positionInterface;

    /*Constructor of the adapter*/
    public TMConfigurationTabsAdapter(Context mContext,
                                      List<TabModel> mTMConfigTabsList) {
        this.mContext = mContext;
        this.mTMConfigTabsList = mTMConfigTabsList;

    }

    /**
     * Looks up the views once per inflated row; if the text or image id is missing from the row
     * layout, the field stays null and binding throws.
     */
    class CarouselViewHolder extends RecyclerView.ViewHolder {
        TextView mTvRvText;
        ImageView mImRvImage;
        LinearLayout mLinearMain;

        CarouselViewHolder(final View itemView) {
            super(itemView);

            mTvRvText = (TextView) itemView.findViewById(R.id.rv_text);
            mImRvImage =  (ImageView) itemView.findViewById(R.id.rv_image);
            mLinearMain = (LinearLayout) itemView.findViewById(R.id.linear_main_layout);
        }
    }

    @Override
    public CarouselViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's own params apply, while
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_tm_config_tabs, viewGroup, false);
        return new CarouselViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CarouselViewHolder mFakeCarouselViewHolder, final int i) {

        /*Set Name of Tab */
        mFakeCarouselViewHolder.mTvRvText.setText(mTMConfigTabsList.get(i).getTitle());

        /*Set Icon of Tab*/
        mFakeCarouselViewHolder.mImRvImage.setImageResource(mTMConfigTabsList.get(i).getIcon());
    }

    @Override
    public int getItemCount() {
        // The row count is the list size at call time; an empty list shows no rows.
        return mTMConfigTabsList.size();

    }

}
