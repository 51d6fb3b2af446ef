/*
 * Feeds a list of school models into a Spinner, showing each school's name both in the collapsed
 * view and in the drop-down rows. It also reports the chosen school's id to a callback. The
 * adapter is its own item-selected listener: setSpinnerListener stores the callback and registers
 * this adapter on the given Spinner, so it must be called before any selection can be reported.
 * Both row builders reuse a recycled row through a ViewHolder kept in the view's tag. The
 * drop-down builder also shows a spacer under the last school only.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.SchoolListModel;

import java.util.List;

/**
 * Adapter for School Spinner
 */
public class SchoolsSpinnerAdapter extends ArrayAdapter implements AdapterView.OnItemSelectedListener {

    /**
     * The same list handed to the superclass, so an index here matches the spinner position used
     * in getView, getDropDownView and onItemSelected.
     */
    List<SchoolListModel> schoolListModelList;
    Context context;
    OnItemSelectedListener onItemSelectedListener;

    /**
     * txtViewResourceId only reaches ArrayAdapter; the rows actually shown come from the two
     * layouts inflated in rowView and dropDownRowView.
     */
    public SchoolsSpinnerAdapter(Context ctx, int txtViewResourceId, List<SchoolListModel> schoolListModelList) {
        super(ctx, txtViewResourceId, schoolListModelList);
        this.context = ctx;
        this.schoolListModelList = schoolListModelList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return rowView(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return dropDownRowView(convertView, position);
    }

    /**
     * Builds the collapsed view, which holds just the school name; baseSpace_rl is never looked up
     * here, so holders made by this method leave it null.
     */
    private View rowView(View convertView, int position) {
        SchoolListModel schoolListModel = schoolListModelList.get(position);
        ViewHolder holder;
        View rowView = convertView;
        if (rowView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means the layout's root layout parameters are not applied
            // against a parent.
            rowView = inflater.inflate(R.layout.single_item_schools_spinner, null, false);
            holder.schoolName_tv = (TextView) rowView.findViewById(R.id.school_name_tv);
            rowView.setTag(holder);
        } else {
            // A recycled row is expected to carry the ViewHolder that was set as its tag when it
            // was first inflated.
            holder = (ViewHolder) rowView.getTag();
        }

        holder.schoolName_tv.setText(schoolListModel.getSchool_name());

        return rowView;
    }

    private View dropDownRowView(View convertView, int position) {
        SchoolListModel schoolListModel = schoolListModelList.get(position);
        ViewHolder holder;
        View rowView = convertView;
        if (rowView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.single_item_schools_dropdown_spinner, null, false);
            holder.schoolName_tv = (TextView) rowView.findViewById(R.id.school_name_tv);
            // Only drop-down holders get the spacer view, which showBaseSpace depends on.
            holder.baseSpace_rl = (RelativeLayout) rowView.findViewById(R.id.baseSpace_rl);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.schoolName_tv.setText(schoolListModel.getSchool_name());

        // Runs on every bind, not just on inflation, because a recycled row that was last may now
        // be showing an earlier position.
        showBaseSpace(holder, position);
        return rowView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An empty or null list skips the callback, and onItemSelectedListener must already be set
        // through setSpinnerListener.
        if (schoolListModelList != null && schoolListModelList.size() > 0) {
            SchoolListModel schoolListModel = schoolListModelList.get(position);
            onItemSelectedListener.onSelectedSchoolId(schoolListModel.getSchool_id());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Stores the callback first, then registers this adapter on the spinner, so a selection event
     * always finds the callback in place.
     */
    public void setSpinnerListener(Spinner viewById, OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
        viewById.setOnItemSelectedListener(this);
    }

    public interface OnItemSelectedListener{
        public void onSelectedSchoolId(long schoolId);
    }

    private class ViewHolder {
        TextView schoolName_tv;
        RelativeLayout baseSpace_rl;
    }

    /**
     * The spacer is visible only for the final index; with 3 schools, position 2 shows it and
     * positions 0 and 1 hide it.
     */
    private void showBaseSpace(ViewHolder holder, int postion) {
        if (postion == schoolListModelList.size() - 1) {
            holder.baseSpace_rl.setVisibility(View.VISIBLE);
        } else {
            holder.baseSpace_rl.setVisibility(View.GONE);
        }
    }
}
