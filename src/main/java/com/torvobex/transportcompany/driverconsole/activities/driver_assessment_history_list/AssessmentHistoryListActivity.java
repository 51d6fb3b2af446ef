/*
 * Displays the driver's assessment history list. On creation it binds views, creates the progress
 * dialog and a presenter wired to a new interactor, then asks the presenter to load the history.
 * The presenter then calls back into showProgress, hideProgress, setError and
 * setAssessmentHistoryListAdapter. A response either fills the RecyclerView with a fresh adapter
 * or swaps it for a not-found message, and the back icon closes the screen.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_assessment_history_list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.AssessmentHistoryListAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.model.AssessmentHistoryListResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class AssessmentHistoryListActivity extends BaseAppCompatActivity implements View.OnClickListener, AssessmentHistoryListView {
    private TextView mTxtTitle;
    private Context mContext;

    private RecyclerView mRcyAssessmentHistoryList;
    private AssessmentHistoryListAdapter mAssessmentHistoryListAdapter;
    private AssessmentHistoryListPresenter mPresenter;
    private TransparentProgressDialog mProgress;
    private ImageView mImgBack;
    private TextView mTxtAssessmentHistoryNotFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_assessment_history_list);
        setOrientation();
        setUI();
    }

    private void setUI() {
        mContext = this;
        mTxtTitle = findViewById(R.id.txt_title);
        mImgBack = findViewById(R.id.img_back);
        mTxtTitle.setText(getString(R.string.assessment_history));

        mRcyAssessmentHistoryList = findViewById(R.id.rcy_assessment_history_list);
        mTxtAssessmentHistoryNotFound = findViewById(R.id.txt_history_not_found);

        Utils.setRecyclerView(mRcyAssessmentHistoryList, mContext);

        // The dialog must exist before the presenter call below, because when the device is
        // connected the presenter calls showProgress directly inside that call, which uses
        // mProgress.
        mProgress = new TransparentProgressDialog(mContext);
        mPresenter = new AssessmentHistoryListPresenter(new AssessmentHistoryListInteractor(), this);
        // Loading starts once per onCreate; when offline the presenter only shows a no-internet
        // toast, and the list views stay as the layout set them.
        mPresenter.callAssessmentHistoryListApi(mContext);


        setListeners();
    }

    private void setListeners() {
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

    @Override
    public void setAssessmentHistoryListAdapter(Object mResponse, String requestTag) {
        // Responses tagged with anything other than the history-list tag are ignored.
        if (requestTag.equalsIgnoreCase(ApiConstant.ASSESSMENT_HISTORY_LIST)) {
            AssessmentHistoryListResponse response = (AssessmentHistoryListResponse) mResponse;
            // On a true result with a non-null list, the not-found text is hidden and a new
            // adapter replaces any earlier one; on a true result with a null list neither view
            // changes.
            if (response.isResult()) {
                if (response.getHistory_list() != null) {
                    mTxtAssessmentHistoryNotFound.setVisibility(View.GONE);
                    mRcyAssessmentHistoryList.setVisibility(View.VISIBLE);
                    mAssessmentHistoryListAdapter = new AssessmentHistoryListAdapter(mContext, response.getHistory_list());
                    mRcyAssessmentHistoryList.setAdapter(mAssessmentHistoryListAdapter);
                }
            } else {
                // A false result hides the list and shows the not-found text instead.
                mTxtAssessmentHistoryNotFound.setVisibility(View.VISIBLE);
                mRcyAssessmentHistoryList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

}
