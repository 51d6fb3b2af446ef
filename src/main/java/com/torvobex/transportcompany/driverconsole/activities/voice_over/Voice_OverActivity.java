/*
 * Shows four switches that turn spoken prompts on or off, and saves each change as soon as it is
 * made. onCreate inflates the layout, then setUI finds the views, fills each switch from the
 * values CommonInfo has stored, and only then attaches this activity as the shared listener.
 * onCheckedChanged tells the switches apart by view id and writes the new value back through the
 * matching CommonInfo setter. The toolbar's navigation icon closes the screen.
 */
package com.torvobex.transportcompany.driverconsole.activities.voice_over;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class Voice_OverActivity extends BaseAppCompatActivity implements CompoundButton.OnCheckedChangeListener
{
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;
    private SwitchCompat switchCompat_navigation,switchCompat_boardunboard,switchCompat_birthday,switchCompat_nextdestination;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setUI, because every findViewById call there looks up
        // views in this layout.
        setContentView(R.layout.activity_voice_over);

        setOrientation();

        setUI();
    }

    private void setUI()
    {
        // Kept as a field so that the CommonInfo reads and writes here and in onCheckedChanged all
        // use this activity as their Context.
        mContext=this;

        toolbarTitle_tv= (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv= (ImageView) findViewById(R.id.toolbar_navicon_iv);
        setToolBar();

        switchCompat_navigation= (SwitchCompat) findViewById(R.id.switchcompat_navigation);
        switchCompat_boardunboard= (SwitchCompat) findViewById(R.id.switchcompat_boardunboard);
        switchCompat_birthday=(SwitchCompat)findViewById(R.id.switchcompat_birthday);
        switchCompat_nextdestination = (SwitchCompat) findViewById(R.id.switchcompat_nextdestination);

        // Switches are given their stored state before listeners are attached, so that filling
        // them in does not start onCheckedChanged and write the same values back.
        checkSettings();
        setListener();
    }
    private void checkSettings()
    {
        switchCompat_navigation.setChecked(CommonInfo.isNavigationVoiceEnabled(mContext));
        switchCompat_boardunboard.setChecked(CommonInfo.isBoardUnboardVoiceEnabled(mContext));
        switchCompat_birthday.setChecked(CommonInfo.isBirthdayVoiceEnabled(mContext));
        switchCompat_nextdestination.setChecked(CommonInfo.isNextDestinationVoiceEnabled(mContext));
    }
    private void setListener()
    {
        switchCompat_navigation.setOnCheckedChangeListener(this);
        switchCompat_birthday.setOnCheckedChangeListener(this);
        switchCompat_boardunboard.setOnCheckedChangeListener(this);
        switchCompat_nextdestination.setOnCheckedChangeListener(this);
    }

    public void setToolBar()
    {
        toolbarTitle_tv.setText(getString(R.string.voice_over));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // One listener serves all four switches, so the view id picks which stored setting to
        // update; an id not listed here changes nothing.
        switch (buttonView.getId())
        {
            case R.id.switchcompat_navigation:
                CommonInfo.setNavigationVoiceSettings(mContext,isChecked);
                break;

            case R.id.switchcompat_boardunboard:
                CommonInfo.setBoardUnboardVoiceSettings(mContext,isChecked);
                break;

            case R.id.switchcompat_birthday:
                CommonInfo.setBirthdayVoiceSettings(mContext,isChecked);
                break;

            case R.id.switchcompat_nextdestination:
                CommonInfo.setNextDestinationVoiceSettings(mContext,isChecked);
                break;
        }
    }
}
