/*
 * Displays notifications, each row showing the text, a date-and-time line and an icon chosen from
 * the notification type. The adapter only reads the list. It has no click handling and no
 * callback, so the host changes rows by editing the list and notifying the adapter.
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
import com.torvobex.transportcompany.driverconsole.model.NotificationListModel;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyviewHolder> {
    private Context mContext;
    private ArrayList<NotificationListModel> mNotificationlist;

    private String date;
    private String time;

    public NotificationAdapter(Context mContext,ArrayList<NotificationListModel> mNotificationlist) {
        this.mContext=mContext;
        this.mNotificationlist=mNotificationlist;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.single_item_notification,parent,false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyviewHolder myviewHolder, int position) {
        NotificationListModel notificationModel = mNotificationlist.get(position);
        myviewHolder.txt_notification.setText(notificationModel.getNotification_text());
        // The date is shown as given. The time goes through Utils.get12HrsTimeFormat, and the two
        // are joined by two spaces.
        myviewHolder.txt_notificationdatetime.setText(notificationModel.getNotification_date()+"  "+Utils.get12HrsTimeFormat(notificationModel.getNotification_time()));

        // Matching is exact and case-sensitive on four types: emergency, info, announcement and
        // alert each get their own icon. Any other value, such as "Alert" or an empty string,
        // falls to the danger icon. Every branch sets an image, so a recycled holder never keeps a
        // previous row's icon.
        if (notificationModel.getNotification_type().equals("emergency")) {
            myviewHolder.notificationType_iv.setImageResource(R.drawable.emergency_icon_image);
        } else if (notificationModel.getNotification_type().equals("info")) {
            myviewHolder.notificationType_iv.setImageResource(R.drawable.info_icon_image);
        } else if (notificationModel.getNotification_type().equals("announcement")) {
            myviewHolder.notificationType_iv.setImageResource(R.drawable.anouncement_icon_image);
        } else if (notificationModel.getNotification_type().equals("alert")) {
            myviewHolder.notificationType_iv.setImageResource(R.drawable.alert_icon_image);
        } else {
            myviewHolder.notificationType_iv.setImageResource(R.drawable.danger_icon_image);
        }
    }

    @Override
    public int getItemCount() {
        // This is the size of the list passed to the constructor, which is held by reference and
        // not copied.
        return mNotificationlist.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView txt_notification,txt_notificationdatetime;
        ImageView notificationType_iv;
        public MyviewHolder(View itemView) {
            super(itemView);
            txt_notification=itemView.findViewById(R.id.txt_notificationtext);
            txt_notificationdatetime=itemView.findViewById(R.id.txt_notificationdatetime);
            notificationType_iv= itemView.findViewById(R.id.img_notificationicon);
        }
    }
}
