/*
 * Renders a spinner whose rows show the vehicle type code of each VehicleTypeModel in an untyped
 * list. Row views are reused through a holder stored in each view's tag.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.VehicleTypeModel;

import java.util.List;

public class CustomSpinnerItemAdapter extends CustomBaseAdapter {

    private Context mContext;
    /**
     * Same list that is passed to the base class; this adapter reads it directly.
     */
    private List<?> mArrListSpinnerItem;
    private int size;

    public CustomSpinnerItemAdapter(Context context,
                                    List<?> itemArray) {
        super(context, itemArray);
        mContext = context;
        mArrListSpinnerItem = itemArray;
    }

    public CustomSpinnerItemAdapter(Context context,
                                    List<?> itemArray, int s) {
        super(context, itemArray);
        mContext = context;
        mArrListSpinnerItem = itemArray;
        size = s;
    }

    @Override
    public int getCount() {
        // Unlike the base getCount, this reads the list without a null check, so the list must be
        // non-null.
        return mArrListSpinnerItem.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The base call only returns convertView, and its result is discarded.
        super.getView(position, convertView, parent);

        ViewHolder mViewHolder = null;

        // A fresh row gets a holder saved as its tag, and a recycled row reuses that holder, so
        // findViewById runs once per row view.
        if (convertView == null) {

            convertView = mLayoutInflater.inflate(
                    R.layout.single_list_item_spinner, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mTxtSpinnerItem = (TextView) convertView
                    .findViewById(R.id.txt_spinner_title);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Items of any other type leave the text unchanged, so a recycled row keeps its previous
        // label.
        if (mArrListSpinnerItem.get(position) instanceof VehicleTypeModel) {
            mViewHolder.mTxtSpinnerItem.setText(((VehicleTypeModel) mArrListSpinnerItem
                    .get(position)).getVehicle_type_code());
        }

        // Zero resource ids clear any drawables on all four sides of the text.
        mViewHolder.mTxtSpinnerItem.setCompoundDrawablesWithIntrinsicBounds(0,
                0, 0, 0);
        return convertView;

    }

    private class ViewHolder {
        TextView mTxtSpinnerItem;
    }
}
