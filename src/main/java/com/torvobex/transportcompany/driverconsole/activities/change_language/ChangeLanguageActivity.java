/*
 * Shows a fixed list of selectable languages in a RecyclerView. When one is picked, it saves the
 * language code to the session store and relaunches the app at the login screen on a fresh task,
 * so the choice takes effect. The adapter reports picks through a callback. Its error branch only
 * shows a toast, and nothing is saved in that case.
 */
package com.torvobex.transportcompany.driverconsole.activities.change_language;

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
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.adapter.LanguageAdapter;
import com.torvobex.transportcompany.driverconsole.model.LanguageModel;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class ChangeLanguageActivity extends BaseAppCompatActivity {

    private ImageView toolbarNav_iv;
    private TextView toolbarTitle_tv;
    private RecyclerView mRcLanguages;

    /**
     * Filled once by setLanguages. Each entry pairs a display label with the language code that
     * gets persisted when that row is chosen.
     */
    private ArrayList<LanguageModel> languages=new ArrayList<>();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_and_input);
        setOrientation();
        setUI();
    }

    private void setUI() {
        // Assigned before any view setup because Utils.setRecyclerView and the adapter below both
        // receive it.
        mContext=ChangeLanguageActivity.this;
        toolbarTitle_tv=(TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv=(ImageView)findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mRcLanguages=(RecyclerView)findViewById(R.id.rcy_language);
        // Configured before setLanguages attaches the adapter to this RecyclerView.
        Utils.setRecyclerView(mRcLanguages,mContext);
        setLanguages();
    }

    private void setLanguages() {

        languages.add(new LanguageModel("English","en"));
        languages.add(new LanguageModel("español","es"));
        languages.add(new LanguageModel("\u200eلعربية","ar"));
        languages.add(new LanguageModel("Português","pt"));

        // The anonymous communicator is the only route from a row tap back to this screen.
        mRcLanguages.setAdapter(new LanguageAdapter(mContext, languages, new LanguageAdapter.LanguageAdapterCommunicator() {
            @Override
            public void onSelectedLanguage(String languageCode) {
                updateViews(languageCode);
            }

            @Override
            public void onSelectedLanguageError() {
                Toast.makeText(mContext,mContext.getResources().getString(R.string.language_not_available_txt),Toast.LENGTH_SHORT).show();
            }
        }));

    }

    private void updateViews(String languageCode) {

        // Persisted under the "LANGUAGE_CODE" key before the restart, so anything that reads that
        // key on the new task sees the chosen code.
        TSBAppSession.getInstance().updateValue(mContext,"LANGUAGE_CODE",languageCode);

        Intent mainIntent=new Intent(ChangeLanguageActivity.this, MainLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the existing back stack, so screens already
        // built with the old setting do not linger. finishAffinity then closes this activity and
        // the ones below it in the task.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finishAffinity();


    }

    public void setToolBar() {

        toolbarTitle_tv.setText(getString(R.string.language_settings));

        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
