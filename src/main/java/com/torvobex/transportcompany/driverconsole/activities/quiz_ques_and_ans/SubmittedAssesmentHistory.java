/*
 * Lists the questions of a submitted assessment, read from the "Question_data" intent extra that
 * AssesmentScoreActivity fills before opening this screen. The list is handed to a
 * CheckAnswersAdapter once, in onCreate, and no network call is made.
 */
package com.torvobex.transportcompany.driverconsole.activities.quiz_ques_and_ans;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.CheckAnswersAdapter;
import com.torvobex.transportcompany.driverconsole.model.SubmittedQuestionsList;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class SubmittedAssesmentHistory extends BaseAppCompatActivity {

    private RecyclerView mRcyCheckAnswers;
    private Context mContext;

    private CheckAnswersAdapter mCheckAnswersAdapter;
    /**
     * Starts empty and is replaced by the list from the extra when one is present.
     */
    private ArrayList<SubmittedQuestionsList> mSubmittedQuestionsList = new ArrayList<>();

    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_answer);
        setOrientation();
        setUI();
    }

    private void setUI() {
        mContext = this;
        toolbarTitle_tv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mRcyCheckAnswers = findViewById(R.id.rcy_check_answer);
        Utils.setRecyclerView(mRcyCheckAnswers, mContext);
        // The extra is read twice, once for the null check and once to keep. It is cast to an
        // ArrayList of SubmittedQuestionsList, so the sender must put exactly that type. Without
        // the extra no adapter is set and the RecyclerView stays empty.
        if ((ArrayList<SubmittedQuestionsList>) getIntent().getSerializableExtra("Question_data") != null) {
            mSubmittedQuestionsList = (ArrayList<SubmittedQuestionsList>) getIntent().getSerializableExtra("Question_data");
            mCheckAnswersAdapter = new CheckAnswersAdapter(mContext, mSubmittedQuestionsList);
            mRcyCheckAnswers.setAdapter(mCheckAnswersAdapter);
        }
    }

    public void setToolBar() {
        // AssesmentScoreActivity finishes itself when it opens this screen, so closing here goes
        // back past the score screen.
        toolbarTitle_tv.setText(getString(R.string.driver_behaviour));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
