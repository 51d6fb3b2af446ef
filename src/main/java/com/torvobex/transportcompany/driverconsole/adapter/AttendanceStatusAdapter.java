/*
 * Shows attendance status choices as rows, where each row is styled as selected or not from its
 * model's isSelected flag. A tap passes the row index to the OnItemClick callback and then rebinds
 * the whole list, so any flags the callback changed are shown straight away. Selected rows get the
 * accent colour and a highlighted background, and the rest get a plain background with grey text.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.model.AttendanceModel;

import java.util.ArrayList;

public class AttendanceStatusAdapter extends RecyclerView.Adapter<AttendanceStatusAdapter.Myviewholder>
{
    private Context mContext;
    private ArrayList<AttendanceModel> attendancelist;
    private OnItemClick mOnitemClick;



    public AttendanceStatusAdapter(Context mContext, ArrayList<AttendanceModel> attendancelist,OnItemClick onitemClick) {
        this.mContext = mContext;
        this.attendancelist = attendancelist;
        this.mOnitemClick=onitemClick;
    }

    @Override
    public Myviewholder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.single_attendance_row,parent,false);

        return new Myviewholder(view);
    }

    @Override
    public void onBindViewHolder(final Myviewholder holder,final int i)
    {

        holder.txt_status.setText(attendancelist.get(i).getStudentstatus());

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mOnitemClick.onItemClick(i);
                // Rebinding every row, not only the tapped one, also redraws the row that was
                // selected before, so a change of selection repaints both.
                notifyDataSetChanged();
            }
        });

       // Both branches set the background and text colour because holders are reused, and a row
       // that was selected before would otherwise keep its highlight.
       if(attendancelist.get(i).isSelected())
       {
           holder.txt_status.setBackground(mContext.getResources().getDrawable(R.drawable.selectes_attendance_status));
           holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
       }
       else
       {
           holder.txt_status.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_edt_bg));
           holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.light_Grey));
       }

    }

    @Override
    public int getItemCount()
    {
        return attendancelist.size();
    }

    public class Myviewholder extends RecyclerView.ViewHolder
    {
        TextView txt_status;
        public Myviewholder(View itemView)
        {
            super(itemView);
            txt_status=(TextView)itemView.findViewById(R.id.txt_status);
        }
    }
}
