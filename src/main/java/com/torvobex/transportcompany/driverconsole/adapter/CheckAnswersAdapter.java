/*
 * Lists submitted assessment questions with the answer given to each, numbering them from one in
 * list order. Each row reads its question title and the answer text from the
 * SubmittedQuestionsList at that position.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.SubmittedQuestionsList;

import java.util.ArrayList;

public class CheckAnswersAdapter extends RecyclerView.Adapter<CheckAnswersAdapter.MyViewholder>
{
    private Context mContext;
    private ArrayList<SubmittedQuestionsList> mSubmittedQuestionsList;

    public CheckAnswersAdapter(Context mContext, ArrayList<SubmittedQuestionsList> mSubmittedQuestionsList)
    {
        this.mContext=mContext;
        this.mSubmittedQuestionsList=mSubmittedQuestionsList;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(mContext).inflate(R.layout.single_item_show_answers,parent,false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        // Positions count from zero, so one is added for display; position 0 with title "Speed
        // limits" shows "1.Speed limits".
        holder.mTxtQue.setText((position +1)+"."+mSubmittedQuestionsList.get(position).getQuestion_title());
        holder.mTxtAns.setText(mSubmittedQuestionsList.get(position).getYour_answer().getAnswer_text());

    }

    @Override
    public int getItemCount()
    {
        return mSubmittedQuestionsList.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder
    {
        TextView mTxtQue, mTxtAns;


        public MyViewholder(View itemView)
        {
            super(itemView);
            mTxtQue=(TextView)itemView.findViewById(R.id.txt_que);
            mTxtAns=(TextView)itemView.findViewById(R.id.txt_ans);

        }
    }
}
