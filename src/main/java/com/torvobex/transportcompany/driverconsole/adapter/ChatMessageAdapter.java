/*
 * Shows chat messages in one row layout that holds both a sent bubble and a received bubble. For
 * each message, onBindViewHolder compares its sender id with the "USER_ID" value stored in
 * TSBAppSession: on a match the sent bubble is shown and filled in, and otherwise the received
 * bubble is. Only the visible bubble's text is set for each row.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.ChatMessageListModel;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.Myviewholder>
{
    Context mContext;
    ArrayList<ChatMessageListModel> chatList;

    public ChatMessageAdapter(Context mContext, ArrayList<ChatMessageListModel> chatList)
    {
        this.mContext = mContext;
        this.chatList = chatList;
    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_item_send_msg, parent, false);
        return new Myviewholder(view);
    }

    @Override
    public void onBindViewHolder(Myviewholder holder, final int position)
    {
        // A message counts as sent by this user only when its sender id equals the stored session
        // value as a String; every other message is shown as received.
        if (chatList.get(position).getMessage_from_id().equals(TSBAppSession.getInstance().getValue(mContext, "USER_ID")))
        {
            // Both bubbles get an explicit visibility in each branch because a recycled row may
            // have shown the other kind of message last time.
            holder.ll_sendmsg.setVisibility(View.VISIBLE);
            holder.ll_rcvmsg.setVisibility(View.GONE);


            holder.tv_send_msg_content.setText(chatList.get(position).getMessage_content());
            holder.tv_send_msg_datetime.setText(chatList.get(position).getMessage_date_time());

        }
        else
        {
            holder.ll_sendmsg.setVisibility(View.GONE);
            holder.ll_rcvmsg.setVisibility(View.VISIBLE);

            holder.tv_rcv_msg_content.setText(chatList.get(position).getMessage_content());
            holder.tv_rcv_msg_datetime.setText(chatList.get(position).getMessage_date_time());
        }
    }

    @Override
    public int getItemCount()
    {
        return chatList.size();
    }

    public class Myviewholder extends RecyclerView.ViewHolder
    {
        TextView tv_send_msg_content,tv_rcv_msg_content,tv_send_msg_datetime,tv_rcv_msg_datetime;
        LinearLayout ll_rcvmsg,ll_sendmsg;
        /**
         * These image views are found in the holder but are not set by this adapter's bind.
         */
        ImageView img_rcvmsgdrawable,img_sendmsgdrawable;

        public Myviewholder(View itemView)
        {
            super(itemView);

            tv_send_msg_content = (TextView) itemView.findViewById(R.id.txt_sendmsgcontent);
            tv_rcv_msg_content = (TextView) itemView.findViewById(R.id.txt_rcvmsgcontent);

            tv_send_msg_datetime = (TextView) itemView.findViewById(R.id.txt_sendmsgdatetime);
            tv_rcv_msg_datetime = (TextView) itemView.findViewById(R.id.txt_rcvmsgdatetime);

            ll_rcvmsg = (LinearLayout) itemView.findViewById(R.id.ll_msgrcv);
            ll_sendmsg = (LinearLayout) itemView.findViewById(R.id.ll_msgsend);

            img_rcvmsgdrawable = (ImageView) itemView.findViewById(R.id.img_rcvmsgdrawable);
            img_sendmsgdrawable = (ImageView) itemView.findViewById(R.id.img_sendmsgdrawable);
        }
    }
}
