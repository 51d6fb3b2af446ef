/*
 * Shows the answer options of one quiz question and marks each option whose flag is set with the
 * primary color and a tick. A tap reports the row's position through OnItemClick and then redraws
 * every row. Any flags the listener changed in the shared list are therefore shown at once.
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
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.model.QuizOptionsListModel;

import java.util.ArrayList;

public class QuizAnswersListAdapter extends RecyclerView.Adapter<QuizAnswersListAdapter.MyViewholder> {

    private Context mContext;
    private ArrayList<QuizOptionsListModel> mQuizAnswerList;
    private OnItemClick onItemClick;
    private int selectedPos;

    public QuizAnswersListAdapter(Context mContext, ArrayList<QuizOptionsListModel> mQuizAnswerList, OnItemClick onItemClick, int selectedposition) {
        this.mContext = mContext;
        this.mQuizAnswerList = mQuizAnswerList;
        this.onItemClick = onItemClick;
        this.selectedPos = selectedposition;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_item_quiz_answer,parent,false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {
        holder.mTxtQuizAns.setText(mQuizAnswerList.get(position).getOption_list());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback runs before notifyDataSetChanged, so the rebind reads any flag
                // changes it makes. Without the notify, ticks would stay on the old rows until
                // those rows were bound again.
                onItemClick.onItemClick(position);
                notifyDataSetChanged();
            }
        });
        // Color and tick are set in both branches, so a recycled holder never shows a stale mark.
        // If several flags are true, several rows are marked at once.
        if (mQuizAnswerList.get(position).isFlag()) {
            holder.mTxtQuizAns.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.mImgTick.setVisibility(View.VISIBLE);

        }else {
            holder.mTxtQuizAns.setTextColor(mContext.getResources().getColor(R.color.Grey));
            holder.mImgTick.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mQuizAnswerList.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        TextView mTxtQuizAns;
        ImageView mImgTick;
        public MyViewholder(View itemView) {
            super(itemView);
            mTxtQuizAns=itemView.findViewById(R.id.txt_answer);
            mImgTick=itemView.findViewById(R.id.img_tick);
        }
    }
}
