/*
 * Shows one numbered cell per entry of mSelectQuestionList and styles each cell by whether it is
 * the selected one or is flagged. A click on a cell hands its position to the PositionInterface.
 * selectedPos is set at construction and nothing here changes it, so the highlight only moves to
 * another cell when a new adapter is built with a different selectedPos.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.QuizQuestionsModel;
import com.torvobex.transportcompany.driverconsole.model.SelectQuestionModel;

import java.util.ArrayList;

public class SelectQuestionNumberAdapter extends RecyclerView.Adapter<SelectQuestionNumberAdapter.MyViwholder> {
    private Context mContext;
    private ArrayList<String> mQuizQuestionsList;
    private int selectedPos;
    private PositionInterface onItemClick;
    private ArrayList<QuizQuestionsModel> quizOptionsListModels;
    private ArrayList<SelectQuestionModel> mSelectQuestionList;
    public SelectQuestionNumberAdapter(Context mContext, ArrayList<String> mQuizQuestionsList, int selectedPos, PositionInterface onItemClick, ArrayList<QuizQuestionsModel> quizOptionsListModels, ArrayList<SelectQuestionModel> mSelectQuestionList) {
        this.mContext = mContext;
        this.mQuizQuestionsList = mQuizQuestionsList;
        this.selectedPos = selectedPos;
        this.onItemClick = onItemClick;
        this.quizOptionsListModels = quizOptionsListModels;
        this.mSelectQuestionList = mSelectQuestionList;
    }

    @Override
    public MyViwholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_item_select_question, parent, false);
        MyViwholder myViwholder = new MyViwholder(view);
        return myViwholder;
    }

    @Override
    public void onBindViewHolder(final MyViwholder holder, final int position) {
        // Titles and getItemCount both come from mSelectQuestionList, so every bound position has
        // a title.
        holder.mTxtQuestionNo.setText(mSelectQuestionList.get(position).getTitle());

        // There are three states: the selected cell gets white text on a blue circle, a flagged
        // cell gets blue text on a transparent background, and any other cell gets grey text on a
        // transparent background. Each branch sets both the colour and the background, because a
        // recycled holder keeps whatever styling it had from its last bind.
        if(position==selectedPos){
            holder.mTxtQuestionNo.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.mRelativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.drawable_circle_blue_bg));
        }else {
            if(mSelectQuestionList.get(position).isFlag()){
                holder.mTxtQuestionNo.setTextColor(mContext.getResources().getColor(R.color.Blue));
                holder.mRelativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.drawable_transperent_bg));
            }else {
                holder.mTxtQuestionNo.setTextColor(mContext.getResources().getColor(R.color.Grey));
                holder.mRelativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.drawable_transperent_bg));
            }
        }
        // The listener captures the position at bind time, so the callback receives the index the
        // cell had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSelectQuestionList.size();
    }

    /**
     * Looks up the number text and its circular background once per holder, so binding does not
     * have to repeat findViewById.
     */
    public class MyViwholder extends RecyclerView.ViewHolder {
        TextView mTxtQuestionNo;
        RelativeLayout mRelativeLayout;
        public MyViwholder(View itemView) {
            super(itemView);
            mTxtQuestionNo = (TextView) itemView.findViewById(R.id.txt_question_no);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative_profile);
        }
    }
}
