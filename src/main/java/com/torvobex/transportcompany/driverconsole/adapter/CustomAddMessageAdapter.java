/*
 * Supplies spinner rows for choosing a message recipient. Each row shows a name, a user role and a
 * profile picture loaded from the server, taken from an AddMessageSpinnerItemModel list kept by
 * reference.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.customviews.RoundedImageView;
import com.torvobex.transportcompany.driverconsole.model.AddMessageSpinnerItemModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class CustomAddMessageAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater flater;
    ArrayList<AddMessageSpinnerItemModel> list;

    public CustomAddMessageAdapter(Activity context, int resouceId, ArrayList<AddMessageSpinnerItemModel> list) {
        this.mContext = context;
        // The inflater comes from the Activity, so rows inflate with the activity's theme.
        flater = context.getLayoutInflater();
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each call costs a
        // full inflation.
        View view = flater.inflate(R.layout.single_add_message_spinner_item, null, true);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_name);
        TextView txtSub = (TextView) view.findViewById(R.id.txt_msgsubject);
        RoundedImageView img = (RoundedImageView) view.findViewById(R.id.img_profilepic);
        txtTitle.setText(list.get(position).getName());
        txtSub.setText(list.get(position).getUser_role());
        // The picture URL is the server domain followed by the model's relative image path.
        Utils.setGlideImage(mContext,ApiConstant.Domain_Url+list.get(position).getProfile_image(),img,1);
        return view;
    }
}
