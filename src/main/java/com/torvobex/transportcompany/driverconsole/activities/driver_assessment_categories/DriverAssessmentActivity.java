/*
 * Lists assessment categories in a two-column grid. When a category is tapped, it fetches that
 * category's assessments and opens DriverAssessmentListActivity. Both requests go through
 * DriverAssessmentPresenter, which calls back into the DriverAssessmentView methods here:
 * setCategoriesListAdapter for the first reply and setAssessmentListData for the second. The
 * assessment list is handed over by serialising the whole response to JSON under the
 * "ASSESSMENT_LIST" session key. The tapped index is kept in pos so that the request builder can
 * look up its category.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_assessment_categories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_assessments.DriverAssessmentListActivity;
import com.torvobex.transportcompany.driverconsole.adapter.DriverAssessmentAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.model.AssessmentCategoriesListResponse;
import com.torvobex.transportcompany.driverconsole.model.AssessmentListBasedOnCatRequest;
import com.torvobex.transportcompany.driverconsole.model.AssessmentListBasedOnCatResponse;
import com.torvobex.transportcompany.driverconsole.model.CategoriesList;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.util.ArrayList;

public class DriverAssessmentActivity extends BaseAppCompatActivity implements DriverAssessmentView {

    private ImageView toolbarNav_iv;
    private TextView toolbarTitle_tv,mTxtResultNotFound;
    private RecyclerView mRcyAssessment;
    private Context mContext;
    private DriverAssessmentPresenter mPresenter;
    private TransparentProgressDialog mProgress;


    /**
     * Replaced by the server's list when categories load. It starts empty, so the index lookup in
     * the request builder only has data after that reply.
     */
    private ArrayList<CategoriesList> mCategoriesList=new ArrayList<>();
    private DriverAssessmentAdapter mDriverAssessmentAdapter;

    /**
     * Index of the last tapped category. It is written just before the request is built, so
     * getAssessmentBasedOnCategoriesRequest reads the matching entry.
     */
    private int pos;

    /**
     * Row taps arrive here from the adapter. The request is built synchronously in the same call,
     * so pos is already set when it is read.
     */
    OnItemClick onItemClick = new OnItemClick() {
        @Override
        public void onItemClick(int pos) {
            DriverAssessmentActivity.this.pos =pos;
            mPresenter.callAssessmentBasedOnCategoriesApi(mContext,getAssessmentBasedOnCategoriesRequest());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_mcq);
        setOrientation();
        setUI();
    }

    private void setUI() {
        mContext=DriverAssessmentActivity.this;
        toolbarTitle_tv=(TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv=(ImageView)findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mRcyAssessment=(RecyclerView)findViewById(R.id.rcy_assessment);
        mTxtResultNotFound=(TextView)findViewById(R.id.txt_result_not_found);
        mProgress=new TransparentProgressDialog(mContext);

        mPresenter=new DriverAssessmentPresenter(new DriverAssessmentInteractor(),this);
        // The categories request starts as soon as the screen is built; no list is shown until it
        // answers.
        mPresenter.callAssessmentCategoriesListApi(mContext);

    }

    private AssessmentListBasedOnCatRequest getAssessmentBasedOnCategoriesRequest() {
        AssessmentListBasedOnCatRequest mCatRequest=new AssessmentListBasedOnCatRequest();
        // Customer id and api key are read directly from the session keys "CUSTOMER_ID" and
        // "API_KEY".
        mCatRequest.setCustomer_id(TSBAppSession.getInstance().getValue(mContext,"CUSTOMER_ID"));
        mCatRequest.setApi_key(TSBAppSession.getInstance().getValue(mContext,"API_KEY"));
        // pos indexes mCategoriesList. For example, a tap on the third grid cell gives pos 2, and
        // that entry's category id is sent as a string.
        mCatRequest.setCategory_id(String.valueOf(mCategoriesList.get(pos).getCategory_id()));

        return mCatRequest;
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
    public void setError(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setCategoriesListAdapter(Object response, String requestTag) {

        AssessmentCategoriesListResponse assessmentCategoriesListResponse= (AssessmentCategoriesListResponse) response;
        // When the result is positive but the list is empty, neither view's visibility is changed,
        // so the layout's initial state stays.
        if (assessmentCategoriesListResponse.isResult()){
          if (assessmentCategoriesListResponse.getCategories_list().size()!=0){
              mTxtResultNotFound.setVisibility(View.GONE);
              mRcyAssessment.setVisibility(View.VISIBLE);
             mCategoriesList= assessmentCategoriesListResponse.getCategories_list();
             mRcyAssessment.setLayoutManager(new GridLayoutManager(mContext,2));
             // Icons come from the ASSESSMENT_ICON typed array, which is passed with the
             // categories to the adapter.
             mDriverAssessmentAdapter=new DriverAssessmentAdapter(mContext,getResources().obtainTypedArray(R.array.ASSESSMENT_ICON),mCategoriesList,onItemClick);
             mRcyAssessment.setAdapter(mDriverAssessmentAdapter);
          }
        }else {

            mTxtResultNotFound.setVisibility(View.VISIBLE);
            mRcyAssessment.setVisibility(View.GONE);
        }

    }

    @Override
    public void setAssessmentListData(Object response, String requestTag) {
        AssessmentListBasedOnCatResponse mCatResponse= (AssessmentListBasedOnCatResponse) response;
        if (mCatResponse.isResult()){
            if (mCatResponse.getAssessment_list().size()!=0){
                TSBAppSession.getInstance().updateValue(mContext,"ASSESSMENT_LIST",new Gson().toJson(mCatResponse));
                // The intent carries no extras; the assessments reach the next screen only through
                // the session value written above.
                startActivity(new Intent(mContext, DriverAssessmentListActivity.class));
            }
        }else {
            Toast.makeText(mContext, getResources().getString(R.string.assessment_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    public void setToolBar() {

        toolbarTitle_tv.setText(mContext.getResources().getString(R.string.assessments_txt));

        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
