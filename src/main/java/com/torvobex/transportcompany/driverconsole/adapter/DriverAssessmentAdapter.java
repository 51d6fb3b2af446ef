/*
 * Lists assessment categories as rows with a name and an icon, and reports taps by row position to
 * an OnItemClick listener. Names come from the CategoriesList models. Icons come from a TypedArray
 * read at the same position, so the i-th icon belongs to the i-th category.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.model.CategoriesList;

import java.util.ArrayList;
import java.util.List;

public class DriverAssessmentAdapter extends RecyclerView.Adapter<DriverAssessmentAdapter.MyViewholder> {

    private Context mContext;
    private List<String> mTitlesList;
    /**
     * Icon resources matched to categories by index, so the array's order must follow the category
     * list.
     */
    private TypedArray icons;
    private ArrayList<CategoriesList> mCategoriesList;
    private OnItemClick onItemClick;

    public DriverAssessmentAdapter(Context mContext, TypedArray icons, ArrayList<CategoriesList> mCategoriesList, OnItemClick onItemClick) {
        this.mContext = mContext;
        this.icons = icons;
        this.mCategoriesList = mCategoriesList;
        this.onItemClick = onItemClick;
    }


    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_item_driver_assessment, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {

        holder.mTxtAssessmentName.setText(mCategoriesList.get(position).getCategory_name());
        // -1 is the value returned when the entry at this index holds no resource id.
        holder.mImgAssessement.setImageResource(icons.getResourceId(position, -1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time, so if the list changes without a rebind the
                // click reports the old index.
                onItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the category list only; the icon array is not counted.
        return mCategoriesList.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {

        TextView mTxtAssessmentName;
        ImageView mImgAssessement;

        public MyViewholder(View itemView) {
            super(itemView);
            mTxtAssessmentName = (TextView) itemView.findViewById(R.id.txt_assessment_name);
            mImgAssessement = (ImageView) itemView.findViewById(R.id.img_assessment);
        }
    }
}
