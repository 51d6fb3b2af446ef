/*
 * Shows device usage on one screen: memory use and storage as two circular progress bars with
 * matching text, plus the network data used. All values are read once from MonitorUtil when the
 * activity is created and are not refreshed while the screen stays open.
 */
package com.torvobex.transportcompany.driverconsole.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.utility.MonitorUtil;

public class DataMoniterActivity extends BaseAppCompatActivity {

    private Context mContext;
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;
    private CircularProgressBar mPbmemoryStorage,mPbSpaceStorage;
    private TextView mTxtMemoryStorage,mTxtSpaceStorage,mTxtNetStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setUI, because every view is looked up by id.
        setContentView(R.layout.activity_data_moniter);
        setOrientation();
        setUI();
    }

    private void setUI() {

        mContext = this;
        toolbarTitle_tv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) findViewById(R.id.toolbar_navicon_iv);
        setToolBar();

        mPbmemoryStorage = findViewById(R.id.progress_memory);
        mPbSpaceStorage = findViewById(R.id.progress_storage);

        mTxtSpaceStorage = findViewById(R.id.txt_storage);
        mTxtMemoryStorage = findViewById(R.id.txt_memory);
        mTxtNetStorage = findViewById(R.id.txt_data_usage);

        // The memory percentage comes back as text and is parsed to drive the bar. A non-numeric
        // string makes Float.parseFloat throw NumberFormatException inside onCreate.
        float memoryUsage = Float.parseFloat(MonitorUtil.getInstance().getMemoryPercent(mContext));

        mPbmemoryStorage.setProgress(memoryUsage);

        // The storage figure is cast to long for the percent conversion, and the result is cast to
        // float for the bar.
        float totalSpaceStorage = (float) MonitorUtil.getStorageInPercent((long) MonitorUtil.getTotalStorageAvailable(mContext), false);

        mPbSpaceStorage.setProgress(totalSpaceStorage);

        // Prefixing an empty string turns the returned value into text for setText.
        mTxtNetStorage.setText(""+MonitorUtil.getInstance().getNetworkDataUsed(mContext));

        mTxtMemoryStorage.setText(""+MonitorUtil.getInstance().getMemoryPercent(mContext)+"%");

        mTxtSpaceStorage.setText(""+MonitorUtil.humanReadableByteCount((long) MonitorUtil.getTotalStorageAvailable(mContext),false));
    }

    public void setToolBar() {
        toolbarTitle_tv.setText("Data Monitor");
        // The back icon closes the screen through the base finish, which plays the reverse slide.
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
