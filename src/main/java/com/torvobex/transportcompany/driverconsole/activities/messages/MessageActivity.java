/*
 * Runs the messages screen. On creation it sets up the toolbar, the list, the progress dialog and
 * the presenter, then asks for two things: the conversation list and the list of users who can be
 * messaged. Both results come back through the MessageView callbacks. The conversation list
 * replaces mMessagersList and gets a new adapter, and the user list is kept for the new-message
 * dialog. In that dialog, picking a user stores its id and confirming sends the message through
 * the presenter; success reloads the conversation list. Tapping a conversation row opens
 * MessageSendActivity with that row's fields as extras.
 */
package com.torvobex.transportcompany.driverconsole.activities.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.message_send.MessageSendActivity;
import com.torvobex.transportcompany.driverconsole.adapter.MessageListAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.interfaces.DlgRecyclerViewOnItemClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnOkButtonClick;
import com.torvobex.transportcompany.driverconsole.model.AddMessageSpinnerItemModel;
import com.torvobex.transportcompany.driverconsole.model.AddMessageSpinnerResponseModel;
import com.torvobex.transportcompany.driverconsole.model.AddNewMessageResponseModel;
import com.torvobex.transportcompany.driverconsole.model.MessagelistModel;
import com.torvobex.transportcompany.driverconsole.model.MessagelistResponseModel;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class MessageActivity extends BaseAppCompatActivity implements MessageView, View.OnClickListener {

    private RecyclerView mRcyMessageList;
    private MessagePresenter mPresenter;
    private Context mContext;
    private TransparentProgressDialog mProgress;
    private TextView mTxtStartNewChat;
    /**
     * The row-click handler indexes into this list, so it must stay the same list that was last
     * given to the adapter.
     */
    private ArrayList<MessagelistModel> mMessagersList = new ArrayList<>();
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;
    /**
     * Filled only when the user-list response arrives; until then it is empty, so a dialog opened
     * earlier is handed an empty list.
     */
    private ArrayList<AddMessageSpinnerItemModel> mSpinnerItemList = new ArrayList<>();

    /**
     * User id picked in the new-message dialog; it is "" until a user is picked and is never
     * reset, so a later dialog reuses the last pick if nothing new is chosen.
     */
    private String addedPersonId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_list);
        setOrientation();
        setUI();
    }

    /**
     * Views must be looked up before setToolBar uses the toolbar ones, and mProgress must exist
     * before the presenter calls, because showProgress is called immediately when the device is
     * connected.
     */
    private void setUI() {
        mContext = MessageActivity.this;
        toolbarTitle_tv = findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mRcyMessageList = findViewById(R.id.rcy_message);
        mTxtStartNewChat = findViewById(R.id.txt_start_new_chat);
        Utils.setRecyclerView(mRcyMessageList, mContext);

        mProgress = new TransparentProgressDialog(mContext);

        mPresenter = new MessagePresenter(new MessageInteractor(), this);
        // Both requests start back to back; each shows the progress dialog and each response hides
        // it.
        mPresenter.getMessagerslistApi(mContext);
        mPresenter.getSpinnerUserslistApi(mContext);
        setListener();
    }

    private void setListener() {
        mTxtStartNewChat.setOnClickListener(this);
    }

    @Override
    public void showProgress() {
        mProgress.show();
    }

    @Override
    public void hideProgress() {
        mProgress.dismiss();
    }

    @Override
    public void setError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setMessagesListAdapter(Object response, String requestTag) {
        // The cast assumes the presenter only calls this for the MESSAGERS_LIST tag, which it
        // does.
        ArrayList<MessagelistModel> messagelist = ((MessagelistResponseModel) response).getMessagelist();
        // A null or empty list leaves the old list and adapter in place, so a reload that returns
        // nothing keeps showing the previous rows.
        if (messagelist != null && messagelist.size() > 0) {
            mMessagersList = messagelist;
            mRcyMessageList.setAdapter(new MessageListAdapter(mMessagersList, mContext, dlgRecyclerViewOnItemClick));
        }
    }

    @Override
    public void setMessagesUserListAdapter(Object response, String requestTag) {
        mSpinnerItemList = ((AddMessageSpinnerResponseModel) response).getList();
    }

    @Override
    public void navigateToNextScreenAddNewMsg(Object response, String requestTag) {
        AddNewMessageResponseModel responseModel = ((AddNewMessageResponseModel) response);
        // After a message is added, the whole conversation list is fetched again so the new
        // conversation appears.
        mPresenter.getMessagerslistApi(mContext);
    }


    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.messages));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the start-new-chat view is registered with this listener.
        if (view.getId() == R.id.txt_start_new_chat)
            CustomDialogs.openAddNewMessageDlg(mContext, mSpinnerItemList, new OnOkButtonClick() {
                @Override
                public void onButtonclick(String rquestTag, String note, String notetype) {
                    // Sends whatever addedPersonId holds at this moment, which is "" if no user
                    // was picked.
                    mPresenter.addNweMessageApi(mContext, rquestTag, note, addedPersonId);
                }
            }, new OnItemClick() {
                @Override
                public void onItemClick(int pos) {
                    // pos indexes mSpinnerItemList, the same list that was passed to the dialog.
                    addedPersonId = mSpinnerItemList.get(pos).getUser_id();
                }
            });
    }

    /**
     * Field initializer, created with the activity and handed to each new MessageListAdapter; pos
     * indexes mMessagersList.
     */
    DlgRecyclerViewOnItemClick dlgRecyclerViewOnItemClick = new DlgRecyclerViewOnItemClick() {
        @Override
        public void onItemClick(int pos) {
            Intent intent = new Intent(MessageActivity.this, MessageSendActivity.class);
            Bundle bundle = new Bundle();
            // These five string extras are copied from the tapped row into the intent.
            bundle.putString("message_id", mMessagersList.get(pos).getMessage_id());
            bundle.putString("message_subject", mMessagersList.get(pos).getMessage_subject());
            bundle.putString("message_to_id", mMessagersList.get(pos).getMessage_to_id());
            bundle.putString("name", mMessagersList.get(pos).getReceiver_name());
            bundle.putString("profilepic", mMessagersList.get(pos).getReceiver_profile_pic());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

}
