/*
 * Shows a list of languages and lets the driver pick one. Each row is highlighted with a tick when
 * its code equals the language CommonInfo reports as selected, and is grey otherwise. A tap on an
 * unselected row asks isLanguageAvailable whether the code is supported. It then reports either
 * the code or an error through LanguageAdapterCommunicator. The adapter does not change the stored
 * selection or redraw its rows itself; the host must do both.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.LanguageModel;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyviewHolder> {
    private Context mContext;
    private ArrayList<LanguageModel> languages;
    private LanguageAdapterCommunicator languageAdapterCommunicator;
    private PositionInterface positionInterface;

    private String date;
    private String time;

    public LanguageAdapter(Context context, ArrayList<LanguageModel> languages, LanguageAdapterCommunicator languageAdapterCommunicator) {
        this.mContext=context;
        this.languages=languages;
        this.languageAdapterCommunicator = languageAdapterCommunicator;
    }

    /**
     * Implemented by the host screen. At most one of the two methods runs per tap, and neither
     * runs when the tapped row is already the selected language.
     */
    public interface LanguageAdapterCommunicator {
        void onSelectedLanguage(String languageCode);
        void onSelectedLanguageError();
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.single_item_language_and_input,parent,false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyviewHolder myviewHolder, final int position) {

        final LanguageModel languageModel = languages.get(position);

        myviewHolder.mTxtLanguageTitle.setText(languageModel.getLanguage_title());

        // Both branches set the text color and the tick visibility, so a recycled holder never
        // keeps the look of the row it showed before.
        if (languageModel.getLanguage_code().equals(CommonInfo.getSelectedLanguage(mContext))) {
            myviewHolder.mTxtLanguageTitle.setTextColor(mContext.getResources().getColor(R.color.medium_text_color));
            myviewHolder.tic_iv.setVisibility(View.VISIBLE);
        }
        else {
            myviewHolder.mTxtLanguageTitle.setTextColor(mContext.getResources().getColor(R.color.disabled_color));
            myviewHolder.tic_iv.setVisibility(View.GONE);
        }

        // The tag holds the row position as a string, for example "3" for the fourth row.
        myviewHolder.mView.setTag("" + position);

        myviewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected language is read again at tap time rather than at bind time.
                // Example: with "en" selected, tapping the "ar" row calls
                // onSelectedLanguage("ar"). Tapping a row with any code other than "en" or "ar"
                // calls onSelectedLanguageError. Tapping the "en" row does nothing.
                if (!languageModel.getLanguage_code().equals(CommonInfo.getSelectedLanguage(mContext))) {
                    if (isLanguageAvailable(languageModel.getLanguage_code()))
                        languageAdapterCommunicator.onSelectedLanguage(languageModel.getLanguage_code());
                    else languageAdapterCommunicator.onSelectedLanguageError();
                }
            }
        });
    }

    // Languages the app can switch to
    public boolean isLanguageAvailable(String langCode){
        // The match is exact and case-sensitive, so "EN" or "en-US" returns false.
        return langCode.equals("en") || langCode.equals("ar");
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {

        TextView mTxtLanguageTitle;
        ImageView tic_iv;

        View mView;
        public MyviewHolder(View itemView) {
            super(itemView);
            this.mView=itemView;
            mTxtLanguageTitle = itemView.findViewById(R.id.txt_language);
            tic_iv = itemView.findViewById(R.id.tic_iv);
        }
    }
}
