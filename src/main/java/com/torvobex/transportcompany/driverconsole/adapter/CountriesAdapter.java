/*
 * Shows country names in a RecyclerView and narrows them with a case-insensitive substring search.
 * The list passed to the constructor is the one displayed, and filter edits it in place. A private
 * copy taken at construction keeps every country, so clearing the search can restore them. A row
 * tap reports that row's index in the currently shown list to the PositionInterface.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.CountryItem;

import java.util.ArrayList;
import java.util.Locale;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ViewHolder>{
    /**
     * Displayed list. It is the caller's own list object, so filter changes what the caller holds
     * too.
     */
    private ArrayList<CountryItem> countryItemArrayList;
    /**
     * Full copy made once in the constructor. filter reads it and never changes it, so items added
     * to the caller's list after construction are not in it and the next filter drops them.
     */
    private ArrayList<CountryItem> countryItems;
    private Context mContext;
    private PositionInterface clickListener;

    public CountriesAdapter(Context mContext, PositionInterface clickListener, ArrayList<CountryItem> countryItemArrayList) {
        this.clickListener = clickListener;
        this.mContext = mContext;
        this.countryItemArrayList = countryItemArrayList;
        this.countryItems = new ArrayList<>();
        this.countryItems.addAll(countryItemArrayList);
    }

    @Override
    public CountriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the stored context with the parent's, so rows inflate with the RecyclerView's
        // themed context.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_item_countries, parent, false);
        return new CountriesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tvFolder.setText(countryItemArrayList.get(position).getCountryName());
        // The position travels as a string tag and is parsed back in onClick. It is the index in
        // the filtered list: tapping the first match of "ger" reports 0, not that country's index
        // in the full list.
        viewHolder.rlTop.setTag("" + position);
        viewHolder.rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.click(Integer.parseInt(view.getTag() + ""));
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryItemArrayList.size();
    }

    // search Filter
    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, so matching ignores
        // case. A null query throws here.
        charText = charText.toLowerCase(Locale.getDefault());
        countryItemArrayList.clear();
        // An empty query restores every country from the full copy.
        if (charText.length() == 0) {
            countryItemArrayList.addAll(countryItems);
        } else {
            for (CountryItem wp : countryItems) {
                if (wp.countryName.toLowerCase(Locale.getDefault()).contains(charText)) {
                    countryItemArrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvFolder;
        LinearLayout rlTop;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFolder = (TextView) itemView.findViewById(R.id.txt_country_name);
            rlTop = itemView.findViewById(R.id.linear_main_lay);
        }
    }
}
