/*
 * Shows message threads, each row with a subject, receiver name, date-time text and receiver
 * photo. A tap passes the row's position to a DlgRecyclerViewOnItemClick. The host keeps the list
 * and maps that position back to a MessagelistModel itself.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.customviews.RoundedImageView;
import com.torvobex.transportcompany.driverconsole.interfaces.DlgRecyclerViewOnItemClick;
import com.torvobex.transportcompany.driverconsole.model.MessagelistModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.Myviewholder> {

    private ArrayList<MessagelistModel> mMessagelist;
    private Context mContext;
    private DlgRecyclerViewOnItemClick onItemClick;
    /**
     * The list is kept by reference. Edits the host makes later appear once it notifies the
     * adapter.
     */
    public MessageListAdapter(ArrayList<MessagelistModel> mMessagelist, Context mContext,DlgRecyclerViewOnItemClick onItemClick) {
        this.mMessagelist = mMessagelist;
        this.mContext = mContext;
        this.onItemClick=onItemClick;
    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.single_item_message,parent,false);
        return  new Myviewholder(view);}

    @Override
    public void onBindViewHolder(Myviewholder holder, final int position) {
        holder.txtmsgsubject.setText(mMessagelist.get(position).getMessage_subject());
        holder.txtname.setText(mMessagelist.get(position).getReceiver_name());
        holder.txtmessagedatetime.setText(mMessagelist.get(position).getMessage_date_time());
        // The photo URL is the API domain joined directly to the receiver's picture path. It is
        // loaded for every row, whatever path the model holds.
        Utils.setGlideImage(mContext, ApiConstant.Domain_Url + mMessagelist.get(position).getReceiver_profile_pic(), holder.riv_profilepic, 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports only the bind-time position. The listener is replaced on every bind, so
                // a recycled view reports the row it currently shows.
                onItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMessagelist.size();
    }

    public class Myviewholder extends RecyclerView.ViewHolder {
        TextView txtname,txtmsgsubject,txtmessagedatetime;
        RoundedImageView riv_profilepic;
        public Myviewholder(View itemView) {
            super(itemView);
            riv_profilepic=itemView.findViewById(R.id.img_profilepic);
            txtmsgsubject=itemView.findViewById(R.id.txt_msgsubject);
            txtname=itemView.findViewById(R.id.txt_name);
            txtmessagedatetime=itemView.findViewById(R.id.txt_msgdateandtime);
        }
    }
}
