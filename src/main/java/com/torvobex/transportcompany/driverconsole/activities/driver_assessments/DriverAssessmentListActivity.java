/*
 * Lists the assessments saved in the session and lets the driver pick one. Tapping a row stores
 * that assessment's id in the session under ASSESSMENT_ID and opens DriverBehaviourActivity, and
 * the toolbar's navigation icon closes the screen. Nothing is fetched here: the list is whatever
 * the session already holds.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_assessments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_behaviour.DriverBehaviourActivity;
import com.torvobex.transportcompany.driverconsole.adapter.DriverAssessmentListAdapter;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.model.AssessmentList;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class DriverAssessmentListActivity extends BaseAppCompatActivity {
    private Context mContext;

    //views
    private RecyclerView mRcyAssessmentList;

    //adapters
    private DriverAssessmentListAdapter mDriverAssessmentListAdapter;

    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;

    //variables
    private ArrayList<AssessmentList> mAssessmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_assessment);
        setOrientation();
        setUI();
    }

    private void setUI() {
        mContext = this;
        toolbarTitle_tv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) findViewById(R.id.toolbar_navicon_iv);
        setToolBar();

        mRcyAssessmentList = findViewById(R.id.rcy_assessment_list);
        Utils.setRecyclerView(mRcyAssessmentList, mContext);
        // The empty list from the field initialiser is replaced by the session's list; the adapter
        // and the click handler then share this same reference, so a clicked position indexes the
        // list given to the adapter.
        mAssessmentList = TSBAppSession.getInstance().getAssessmentListDetails(mContext).getAssessment_list();
        // onItemClick is an instance field initialised before onCreate runs, so it is already
        // non-null when handed to the adapter here.
        mDriverAssessmentListAdapter = new DriverAssessmentListAdapter(mContext, mAssessmentList, onItemClick);
        mRcyAssessmentList.setAdapter(mDriverAssessmentListAdapter);
    }

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.assessment_list));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    OnItemClick onItemClick = new OnItemClick() {
        @Override
        public void onItemClick(int position) {
            // The id is written before startActivity, so it is in the session before the next
            // screen is launched.
            TSBAppSession.getInstance().updateValue(mContext, "ASSESSMENT_ID", mAssessmentList.get(position).getAssessment_id());
            startActivity(new Intent(mContext, DriverBehaviourActivity.class));
        }
    };
}
