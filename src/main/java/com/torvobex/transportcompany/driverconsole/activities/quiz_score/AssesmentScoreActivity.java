/*
 * Shows the score of the assessment just submitted and offers two next steps: reviewing the
 * answers or opening the assessment history list. onCreate wires the views and asks
 * AssesmentScorePresenter to fetch the submitted answers; the presenter calls back through the
 * AssesmentScoreView methods. On a successful reply, setAssesmentScore fills the question count
 * and score from the response and the start and end times from TSBAppSession. It also keeps the
 * question list for the review screen.
 */
package com.torvobex.transportcompany.driverconsole.activities.quiz_score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_assessment_history_list.AssessmentHistoryListActivity;
import com.torvobex.transportcompany.driverconsole.activities.quiz_ques_and_ans.SubmittedAssesmentHistory;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.model.SubmittedAnswersResponse;
import com.torvobex.transportcompany.driverconsole.model.SubmittedQuestionsList;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class AssesmentScoreActivity extends BaseAppCompatActivity implements View.OnClickListener, AssesmentScoreView {
    private TextView mTxtCheckAnswer, mTxtStartEndTime, mTxtDuration, mTxtDate, mTxtTotalScore, mTxtTotalNoOfQues, mTxtCheckAssessmentHistory;
    private Context mContext;
    private AssesmentScorePresenter mPresenter;
    private TransparentProgressDialog mProgress;

    private String quizStartDate, quizEndDate;
    /**
     * Stays null until a successful reply arrives. The check-answer click passes it as an extra,
     * so clicking earlier sends no list and the review screen shows nothing.
     */
    private ArrayList<SubmittedQuestionsList> mSubmittedQuestionsList;
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_score);
        setOrientation();
        setUI();
    }

    private void setUI() {
        mContext = this;
        toolbarTitle_tv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mTxtCheckAnswer = (TextView) findViewById(R.id.txt_check_answer);
        mTxtStartEndTime = (TextView) findViewById(R.id.txt_quiz_start_end_time);
        mTxtDuration = (TextView) findViewById(R.id.txt_time_taken_to_complete);
        mTxtDate = (TextView) findViewById(R.id.txt_date);
        mTxtTotalScore = (TextView) findViewById(R.id.txt_total_score);
        mTxtTotalNoOfQues = (TextView) findViewById(R.id.txt_no_of_que);
        mTxtCheckAssessmentHistory = (TextView) findViewById(R.id.txt_check_assessment_history);
        mTxtCheckAnswer.setOnClickListener(this);
        mTxtCheckAssessmentHistory.setOnClickListener(this);
        mProgress = new TransparentProgressDialog(mContext);
        mPresenter = new AssesmentScorePresenter(this, new AssesmentScoreInteractor());
        // The progress dialog is created above because the presenter calls showProgress before
        // sending the request.
        mPresenter.callAssesmentScoreApi(mContext);
    }

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.driver_behaviour));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_check_answer:
                // This screen finishes after opening the review, so going back from the review
                // does not return here. The history link leaves this screen on the stack.
                startActivity(new Intent(mContext, SubmittedAssesmentHistory.class).putExtra("Question_data", mSubmittedQuestionsList));
                finish();
                break;
            case R.id.txt_check_assessment_history:
                startActivity(new Intent(mContext, AssessmentHistoryListActivity.class));
                break;
        }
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
    public void setAssesmentScore(Object response, String requestTag) {
        // Only replies tagged ASSESMENT_HISTORY_API are handled; others are ignored.
        if (requestTag.equals(ApiConstant.ASSESMENT_HISTORY_API)) {
            SubmittedAnswersResponse mSubmittedAnswersResponse = (SubmittedAnswersResponse) response;
            if (mSubmittedAnswersResponse != null) {
                if (mSubmittedAnswersResponse.isResult()) {
                    mSubmittedQuestionsList = mSubmittedAnswersResponse.getData().getQuestions();
                    // The question count is the size of the returned list; for example, ten
                    // questions show as "10".
                    mTxtTotalNoOfQues.setText(String.valueOf(mSubmittedQuestionsList.size()));
                    // The start and end times come from session keys written elsewhere, not from
                    // the response. The duration is computed from these same two strings by
                    // Utils.checkDurationBetweenTwoTimes.
                    quizStartDate = TSBAppSession.getInstance().getValue(mContext, "QUIZ_START_TIME");
                    quizEndDate = TSBAppSession.getInstance().getValue(mContext, "QUIZ_END_TIME");
                    mTxtStartEndTime.setText(quizStartDate + " - " + quizEndDate);
                    mTxtTotalScore.setText(mSubmittedAnswersResponse.getData().getResult_details().getTotal_mark_scored());
                    mTxtDuration.setText(Utils.checkDurationBetweenTwoTimes(quizStartDate, quizEndDate));
                    // The date shown is today's date at display time, from Utils.getCurrentDate,
                    // not a date taken from the response.
                    mTxtDate.setText(Utils.getCurrentDate());
                } else {
                    Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
