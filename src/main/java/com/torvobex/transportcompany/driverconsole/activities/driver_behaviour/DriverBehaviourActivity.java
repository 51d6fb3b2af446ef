/*
 * Runs a single-choice quiz screen. On creation it asks the presenter to load the questions; the
 * reply arrives in navigateToNextScreenAssessmentData, which stores the question list and shows
 * the first question. Prev and Next move selectedPos and rebuild the answer adapter for that
 * question. A chosen answer is kept only as the flag on its option model inside
 * mQuizQuestionAnswerList. On Finish the end time is saved, the flagged options are collected into
 * a request and submitted, and a successful reply opens the score screen.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_behaviour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_assessments.DriverAssessmentListActivity;
import com.torvobex.transportcompany.driverconsole.activities.quiz_score.AssesmentScoreActivity;
import com.torvobex.transportcompany.driverconsole.adapter.QuizAnswersListAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.interfaces.DlgRecyclerViewOnItemClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.QuizOptionsListModel;
import com.torvobex.transportcompany.driverconsole.model.QuizQuestionsModel;
import com.torvobex.transportcompany.driverconsole.model.StartQuizResponse;
import com.torvobex.transportcompany.driverconsole.model.SubmitAnswers;
import com.torvobex.transportcompany.driverconsole.model.SubmitAssesmentRequest;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class DriverBehaviourActivity extends BaseAppCompatActivity implements View.OnClickListener, DriverBehaviourView {
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;
    private DriverBehaviourPresenter mPresenter;
    private Context mContext;
    private TextView mTxtQue, mTxtQueNo, mTxtNext, mTxtPrev;
    private ImageView mImgSignSymbols;
    private LinearLayout mLinearLayout;
    private TransparentProgressDialog mProgress;
    private RecyclerView mRcyAnswers;
    private QuizAnswersListAdapter mQuizAnswersListAdapter;
    /**
     * Replaced as a whole when the quiz loads; the option flags inside it are the only record of
     * the driver's answers, read back by getSubmitAnswersRequest.
     */
    private ArrayList<QuizQuestionsModel> mQuizQuestionAnswerList = new ArrayList<>();
    private ArrayList<QuizOptionsListModel> mQuizAnswerList = new ArrayList<>();
    /**
     * Cleared and refilled on every submission, so a repeated Finish never sends duplicate
     * entries.
     */
    private ArrayList<SubmitAnswers> mSubmitAnswersList = new ArrayList<>();
    /**
     * Zero-based index of the question on screen, shown to the user as selectedPos + 1; shared by
     * the click handlers, setQuestionImage and the load callback.
     */
    private int selectedPos = 0;
    /**
     * Whether the current question has an answer; Next also rescans the flags before testing it
     * and resets it after advancing.
     */
    private boolean isOptionSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_behaviour);
        setOrientation();
        setUI();
    }

    /**
     * Binds views and listeners first, then creates the presenter and starts the load, because the
     * load reports back into these views.
     */
    private void setUI() {
        mContext = this;
        toolbarTitle_tv = findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mTxtPrev = findViewById(R.id.txt_prev);
        mTxtNext = findViewById(R.id.txt_next);
        mImgSignSymbols = findViewById(R.id.img_signs_symbols);
        mRcyAnswers = findViewById(R.id.rcy_answers);
        mTxtQue = findViewById(R.id.txt_que);
        mTxtQueNo = findViewById(R.id.txt_que_no);
        mLinearLayout = findViewById(R.id.linear_layout);
        Utils.setRecyclerView(mRcyAnswers, mContext);
        setListeners();
        // Must exist before the presenter call below, because the presenter calls showProgress
        // synchronously.
        mProgress = new TransparentProgressDialog(mContext);
        mPresenter = new DriverBehaviourPresenter(new DriverBehaviourInteractor(), this);
        // The result comes back through navigateToNextScreenAssessmentData, or through setError
        // when offline or when the request fails.
        mPresenter.callAssessmentQuizQuesAndAnsApi(mContext);
    }

    private void setListeners() {
        findViewById(R.id.txt_cancel).setOnClickListener(this);
        findViewById(R.id.txt_next).setOnClickListener(this);
        findViewById(R.id.txt_prev).setOnClickListener(this);
    }

    /**
     * The toolbar icon closes the screen without submitting anything.
     */
    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.driver_behaviour));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // Single-choice selection: tapping the selected option clears it, otherwise it replaces any previous choice
    OnItemClick onItemClick = new OnItemClick() {
        @Override
        public void onItemClick(int position) {
            // Example: options A, B and C with B flagged. Tapping C clears B and flags C, so
            // isOptionSelected is true. Tapping B instead clears it and leaves no answer, so
            // isOptionSelected is false.
            if (mQuizQuestionAnswerList.get(selectedPos).getOptions_list().get(position).isFlag()) {
                mQuizQuestionAnswerList.get(selectedPos).getOptions_list().get(position).setFlag(false);
                isOptionSelected = false;
            } else {
                for (int i = 0; i < mQuizQuestionAnswerList.get(selectedPos).getOptions_list().size(); i++) {
                    if (mQuizQuestionAnswerList.get(selectedPos).getOptions_list().get(i).isFlag()) {
                        mQuizQuestionAnswerList.get(selectedPos).getOptions_list().get(i).setFlag(false);
                    }
                }
                mQuizQuestionAnswerList.get(selectedPos).getOptions_list().get(position).setFlag(true);
                isOptionSelected = true;
            }
            // A full refresh is used because up to two rows change at once: the old choice and the
            // new one.
            mQuizAnswersListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Jumps straight to the question at position and redraws it the same way Prev and Next do. It
     * neither animates nor touches isOptionSelected.
     */
    DlgRecyclerViewOnItemClick dlgRecyclerViewOnItemClick = new DlgRecyclerViewOnItemClick() {
        @Override
        public void onItemClick(int position) {
            selectedPos = position;
            mTxtQue.setText((selectedPos + 1) + "." + mQuizQuestionAnswerList.get(selectedPos).getQuestion_title());
            mTxtQueNo.setText((selectedPos + 1) + "/" + mQuizQuestionAnswerList.size());
            mQuizAnswersListAdapter = new QuizAnswersListAdapter(mContext, mQuizQuestionAnswerList.get(selectedPos).getOptions_list(), onItemClick, selectedPos);
            mRcyAnswers.setAdapter(mQuizAnswersListAdapter);
            setQuestionImage();
            // The Next label turns into Finish only on the last index, and onClick checks that
            // label before it submits.
            if (selectedPos == mQuizQuestionAnswerList.size() - 1) {
                mTxtNext.setText(getString(R.string.finish));
            } else {
                mTxtNext.setText(getString(R.string.next));
            }
        }
    };

    /**
     * Builds the submission from session values and the current option flags. The duration is
     * computed from QUIZ_START_TIME and QUIZ_END_TIME, so the end time must be stored before this
     * runs.
     */
    private SubmitAssesmentRequest getSubmitAnswersRequest() {
        SubmitAssesmentRequest mSubmitAssesmentRequest = new SubmitAssesmentRequest();
        mSubmitAssesmentRequest.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        // The assessment id is stored in the session as an int and sent as a string.
        mSubmitAssesmentRequest.setAssessment_id(String.valueOf(TSBAppSession.getInstance().getValueInt(mContext, "ASSESSMENT_ID")));
        mSubmitAssesmentRequest.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        mSubmitAssesmentRequest.setDriver_id(TSBAppSession.getInstance().getValue(mContext, "DRIVER_ID"));
        String mDurationTime = Utils.checkDurationInSeconds(TSBAppSession.getInstance().getValue(mContext, "QUIZ_START_TIME"), TSBAppSession.getInstance().getValue(mContext, "QUIZ_END_TIME"));
        mSubmitAssesmentRequest.setDuration_in_seconds(mDurationTime);
        // The answers sent are the options flagged at submission time, one per answered question.
        mSubmitAnswersList.clear();
        // Example: three questions with one flagged option each give three entries, in question
        // order. A question with no flagged option adds nothing.
        for (QuizQuestionsModel question : mQuizQuestionAnswerList) {
            for (QuizOptionsListModel option : question.getOptions_list()) {
                if (option.isFlag()) {
                    mSubmitAnswersList.add(new SubmitAnswers(String.valueOf(question.getQuestion_id()), String.valueOf(option.getOption_id())));
                }
            }
        }
        mSubmitAssesmentRequest.setQuestion(mSubmitAnswersList);
        return mSubmitAssesmentRequest;
    }

    /**
     * The stored image path is appended to Domain_Url. A null or empty path hides the view with
     * GONE, so it takes no layout space.
     */
    private void setQuestionImage() {
        String image = mQuizQuestionAnswerList.get(selectedPos).getQuestions_image();
        if (image != null && !image.equalsIgnoreCase("")) {
            mImgSignSymbols.setVisibility(View.VISIBLE);
            Utils.setGlideImage(mContext, ApiConstant.Domain_Url + image, mImgSignSymbols, 1);
        } else {
            mImgSignSymbols.setVisibility(View.GONE);
        }
    }

    /**
     * Animates the whole question panel for 800 ms, overriding the duration in the resource.
     * Callers run it just before changing the content.
     */
    private void setAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation);
        animation.setDuration(800); // animation duration
        mLinearLayout.setAnimation(animation);
        mLinearLayout.animate();
        animation.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Going back needs no answer on the current question. Afterwards isOptionSelected is set
        // from the earlier question's flags.
        if (id == R.id.txt_prev) {
            if (selectedPos > 0) {
                setAnimation();
                selectedPos--;
                mTxtQue.setText((selectedPos + 1) + "." + mQuizQuestionAnswerList.get(selectedPos).getQuestion_title());
                mTxtQueNo.setText((selectedPos + 1) + "/" + mQuizQuestionAnswerList.size());
                mQuizAnswersListAdapter = new QuizAnswersListAdapter(mContext, mQuizQuestionAnswerList.get(selectedPos).getOptions_list(), onItemClick, selectedPos);
                mRcyAnswers.setAdapter(mQuizAnswersListAdapter);
                setQuestionImage();
                // Moving back can never land on the last question, so the label always returns to
                // Next.
                mTxtNext.setText(getString(R.string.next));
                for (int i = 0; i < mQuizQuestionAnswerList.get(selectedPos).getOptions_list().size(); i++) {
                    if (mQuizQuestionAnswerList.get(selectedPos).getOptions_list().get(i).isFlag()) {
                        isOptionSelected = true;
                    }
                }
            } else {
                Toast.makeText(mContext, getString(R.string.you_are_in_first_question), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.txt_next) {
            // Rescans the current question's flags so that an answer chosen earlier, for example
            // before using Prev, still counts.
            for (int i = 0; i < mQuizQuestionAnswerList.get(selectedPos).getOptions_list().size(); i++) {
                if (mQuizQuestionAnswerList.get(selectedPos).getOptions_list().get(i).isFlag()) {
                    isOptionSelected = true;
                }
            }
            if (isOptionSelected) {
                // Example: with 5 questions, positions 0 to 3 advance. At position 4, Next submits
                // only when the label reads Finish.
                if (selectedPos < mQuizQuestionAnswerList.size() - 1) {
                    setAnimation();
                    selectedPos++;
                    mTxtQue.setText((selectedPos + 1) + "." + mQuizQuestionAnswerList.get(selectedPos).getQuestion_title());
                    mTxtQueNo.setText((selectedPos + 1) + "/" + mQuizQuestionAnswerList.size());
                    mQuizAnswersListAdapter = new QuizAnswersListAdapter(mContext, mQuizQuestionAnswerList.get(selectedPos).getOptions_list(), onItemClick, selectedPos);
                    mRcyAnswers.setAdapter(mQuizAnswersListAdapter);
                    setQuestionImage();
                    if (selectedPos == mQuizQuestionAnswerList.size() - 1) {
                        mTxtNext.setText(getString(R.string.finish));
                    } else {
                        mTxtNext.setText(getString(R.string.next));
                    }
                    // Cleared so the next question needs its own answer, unless its flags already
                    // show one when Next rescans.
                    isOptionSelected = false;
                } else if (mTxtNext.getText().toString().equalsIgnoreCase(getString(R.string.finish))) {
                    // Saved before the request is built, because getSubmitAnswersRequest reads it
                    // to work out the duration.
                    TSBAppSession.getInstance().updateValue(mContext, "QUIZ_END_TIME", Utils.getCurrentTime());
                    mPresenter.callSubmitAnswersApi(mContext, getSubmitAnswersRequest());
                }
            } else {
                Toast.makeText(mContext, getString(R.string.please_select_answer), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.txt_cancel) {
            // Confirming in the dialog runs onButtonClick, which returns to the assessment list.
            CustomDialogs.openCancelQuizDlg(mContext, onButtonClick);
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

    /**
     * Shows presenter errors, such as no connection or a server message, as a short toast.
     */
    @Override
    public void setError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToNextScreenAssessmentData(Object mResponse, String mRequestTag) {
        // On a true result, the questions are shown starting at selectedPos, which is 0 on a fresh
        // load. On a false result, the server message is shown and the screen closes.
        StartQuizResponse mStartQuizResponse = (StartQuizResponse) mResponse;
        if (mStartQuizResponse != null) {
            if (mStartQuizResponse.isResult()) {
                setAnimation();
                mQuizQuestionAnswerList = mStartQuizResponse.getData().getQuestions_list();
                // References the first question's options for the initial adapter; later screens
                // build adapters straight from mQuizQuestionAnswerList.
                mQuizAnswerList = mStartQuizResponse.getData().getQuestions_list().get(selectedPos).getOptions_list();
                mTxtQue.setText((selectedPos + 1) + "." + mQuizQuestionAnswerList.get(selectedPos).getQuestion_title());
                mQuizAnswersListAdapter = new QuizAnswersListAdapter(mContext, (mQuizAnswerList), onItemClick, 0);
                mRcyAnswers.setAdapter(mQuizAnswersListAdapter);
                mTxtQueNo.setText((selectedPos + 1) + "/" + mQuizQuestionAnswerList.size());
                // A quiz of one question starts on its last question, so Next reads Finish at once.
                if (selectedPos == mQuizQuestionAnswerList.size() - 1) mTxtNext.setText(getString(R.string.finish));
                setQuestionImage();
                // Recorded after the first question is drawn. getSubmitAnswersRequest uses it as
                // the start of the duration.
                TSBAppSession.getInstance().updateValue(mContext, "QUIZ_START_TIME", Utils.getCurrentTime());
            } else {
                Toast.makeText(mContext, mStartQuizResponse.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Ignores the button name: any confirmation opens the assessment list and closes the quiz.
     */
    OnButtonClick onButtonClick = new OnButtonClick() {
        @Override
        public void onButtonclick(String name) {
            startActivity(new Intent(mContext, DriverAssessmentListActivity.class));
            finish();
        }
    };

    @Override
    public void navigateToNextScreenSubmitAnswer(Object mResponse, String mRequestTag) {
        // On success, opens the score screen and finishes, so Back does not return to the quiz. On
        // failure, the screen stays open with the flags intact, so Finish can be pressed again.
        CommonResponse commonResponse = (CommonResponse) mResponse;
        if (commonResponse.isResult()) {
            Toast.makeText(mContext, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
            Intent mIntent = new Intent(mContext, AssesmentScoreActivity.class);
            startActivity(mIntent);
            finish();
        } else {
            Toast.makeText(mContext, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
