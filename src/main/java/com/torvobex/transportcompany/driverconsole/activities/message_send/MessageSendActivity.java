/*
 * Shows one message thread and lets the driver reply to it. The thread id, recipient id, subject,
 * name and picture come from intent extras. On create, setUI builds MessageSendPresenter and loads
 * the thread right away. Sending first trims and validates the text, then posts it as a reply. On
 * success, the input is cleared and the whole thread is fetched again, so the new message appears
 * from server data.
 */
package com.torvobex.transportcompany.driverconsole.activities.message_send;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.ChatMessageAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.model.ChatMessageListModel;
import com.torvobex.transportcompany.driverconsole.model.ChatMessageResponseModel;
import com.torvobex.transportcompany.driverconsole.model.SendChatMessageResponseModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class MessageSendActivity extends BaseAppCompatActivity implements MessageSendView, View.OnClickListener {
    private RecyclerView mRcyMessage;
    private EditText mEdtMessage;
    private ImageView mImgSendMsg, mImgBack, mImgProfilePic;
    private TransparentProgressDialog mProgress;
    private MessageSendPresenter mPresenter;
    /**
     * Replaced entirely by each list response, not appended to.
     */
    private ArrayList<ChatMessageListModel> mChatMessageList = new ArrayList<>();
    /**
     * message holds the trimmed text that validation() writes and onClick then sends.
     */
    private String messageId, messageToId, messageSubject, profilePic, name, message;
    private TextView mTxtSubject, mTxtName;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_send);
        setOrientation();
        setUI();
    }

    private void setUI() {
        // Assigned first because setTitleBar, the progress dialog and the presenter calls all use
        // it.
        mContext = this;
        mRcyMessage = (RecyclerView) findViewById(R.id.rcy_message);
        mEdtMessage = (EditText) findViewById(R.id.edt_entermsg);
        mImgSendMsg = (ImageView) findViewById(R.id.img_sendmsg);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTxtSubject = (TextView) findViewById(R.id.txt_subject);
        mTxtName = (TextView) findViewById(R.id.txt_name);
        mImgProfilePic = (ImageView) findViewById(R.id.img_profilepic);
        // The activity has to be started with extras: getExtras() returns null when there are
        // none, and the reads below would then fail.
        Bundle extras = getIntent().getExtras();
        messageId = extras.getString("message_id");
        messageToId = extras.getString("message_to_id");
        messageSubject = extras.getString("message_subject");
        name = extras.getString("name");
        profilePic = extras.getString("profilepic");
        setTitleBar();
        // The dialog is created before the first list request because the presenter calls
        // showProgress straight away.
        mProgress = new TransparentProgressDialog(mContext);
        mPresenter = new MessageSendPresenter(new MessageSendInteractor(), this);
        mPresenter.getMessageListApi(mContext, messageId, messageToId);
        setListener();
    }

    private void setTitleBar() {
        mTxtName.setText(name);
        mTxtSubject.setText(messageSubject);
        // The image address is ApiConstant.Domain_Url followed by the profilepic extra.
        Utils.setGlideImage(mContext, ApiConstant.Domain_Url + profilePic, mImgProfilePic, 1);
    }

    private void setListener() {
        mImgSendMsg.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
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

    /**
     * A null or empty list leaves the RecyclerView untouched, so a previously shown thread stays
     * visible. A non-empty list gets a fresh layout manager and adapter each time.
     */
    @Override
    public void getMessages(Object response, String requestTag) {
        ChatMessageResponseModel mRespo = (ChatMessageResponseModel) response;
        mChatMessageList = mRespo.getList();
        if (mChatMessageList != null && mChatMessageList.size() > 0) {
            mRcyMessage.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            mRcyMessage.setAdapter(new ChatMessageAdapter(mContext, mChatMessageList));
        }
    }

    /**
     * After a reply succeeds, the input is cleared and the thread is reloaded from the server; the
     * toast shows the server's message.
     */
    @Override
    public void sendMessage(Object response, String requestTag) {
        SendChatMessageResponseModel mRespo = (SendChatMessageResponseModel) response;
        mEdtMessage.setText("");
        mPresenter.getMessageListApi(mContext, messageId, messageToId);
        Toast.makeText(mContext, mRespo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sendmsg:
                // validation() fills message, so it has to run before the send call reads that
                // field.
                if (validation()) {
                    mPresenter.sendMesageApi(message, messageId, messageToId);
                }
                break;
        }
    }

    /**
     * Whitespace-only input trims to empty and counts as no message: the field takes focus and
     * shows an inline error.
     */
    private boolean validation() {
        message = mEdtMessage.getText().toString().trim();
        if (message.isEmpty()) {
            mEdtMessage.requestFocus();
            mEdtMessage.setError(getString(R.string.enter_message_to_send));
            return false;
        }
        return true;
    }
}
