/*
 * Shows a driver's past assessments, one row each, with the type, number of correct answers,
 * number of questions, duration, and the attended date broken into month and day. The rows are
 * read by position from the list passed to the constructor, and the raw date string is handed to
 * two Utils formatters, so whatever format they accept is the format this field must be in.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.AssessmentHistoryListModel;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class AssessmentHistoryListAdapter extends RecyclerView.Adapter<AssessmentHistoryListAdapter.MyViewholder>
{
    private Context mContext;
    private ArrayList<AssessmentHistoryListModel> mAssessmentHistoryList;


    public AssessmentHistoryListAdapter(Context mContext, ArrayList<AssessmentHistoryListModel> mAssessmentHistoryList)
    {
        this.mContext=mContext;
        this.mAssessmentHistoryList=mAssessmentHistoryList;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(mContext).inflate(R.layout.single_item_assessment_history_list,parent,false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position)
    {
        holder.mTxtAssessmentType.setText(mAssessmentHistoryList.get(position).getAssessment_type());
        // Counts are turned into Strings first, because TextView.setText given an int treats it as
        // a string resource id and not as text to show.
        holder.mTxtCorrectAnswers.setText(String.valueOf(mAssessmentHistoryList.get(position).getCorrect_answers()));
        holder.mTxtTotQueAttended.setText(String.valueOf(mAssessmentHistoryList.get(position).getNo_of_questions()));
        holder.mTxtAssessmentDuration.setText(mAssessmentHistoryList.get(position).getAssessment_duration());
        // The same attended date feeds both labels: getMonthInStringFormat fills the month label
        // and getOnlyDateFormat fills the day label.
        holder.mTxtMonth.setText(Utils.getMonthInStringFormat(mAssessmentHistoryList.get(position).getAssessment_attended_date()));
        holder.mTxtDate.setText(Utils.getOnlyDateFormat(mAssessmentHistoryList.get(position).getAssessment_attended_date()));


    }

    @Override
    public int getItemCount()
    {
        return mAssessmentHistoryList.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder
    {
        TextView mTxtAssessmentType, mTxtCorrectAnswers, mTxtTotQueAttended,mTxtAssessmentDuration, mTxtDate, mTxtMonth;

        public MyViewholder(View itemView)
        {
            super(itemView);
            mTxtAssessmentType= (TextView) itemView.findViewById(R.id.txt_assessment_type);
            mTxtCorrectAnswers= (TextView) itemView.findViewById(R.id.txt_correct_ans);
            mTxtTotQueAttended= (TextView) itemView.findViewById(R.id.txt_tot_que_attended);
            mTxtAssessmentDuration= (TextView) itemView.findViewById(R.id.txt_assessment_duration);
            mTxtDate= (TextView) itemView.findViewById(R.id.txt_date);
            mTxtMonth= (TextView) itemView.findViewById(R.id.txt_month);


        }
    }
}
