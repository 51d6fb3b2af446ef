/*
 * Package-private base for list adapters that holds a context, a layout inflater and an untyped
 * data list for subclasses to render.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

class CustomBaseAdapter extends BaseAdapter {

    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    private List<?> mArrListData;

    public CustomBaseAdapter(Context context, List<?> arrListData) {
        mArrListData = arrListData;
        mContext = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem below still needs a non-null list.
        return mArrListData == null ? 0 : mArrListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Returns convertView unchanged, which may be null; subclasses override this to build the
        // row.
        return convertView;
    }
}
