/*
 * Lets the user pick notification tones for normal and emergency alerts and turn notification
 * vibration on or off, storing the choices in TSBAppSession. The add icons set the static TONE to
 * mark which slot is being picked and then launch the system ringtone picker. onActivityResult
 * reads TONE to decide which keys receive the chosen URI. On opening, each saved tone is played
 * through audioPlayer and the vibration switch is loaded from its stored flag. The switch then
 * writes its state back on each change.
 */
package com.torvobex.transportcompany.driverconsole.activities.sound;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;


public class SoundActivity extends BaseAppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private Context mContext;
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;
    private ImageView mImgNormalSound, mImgRefreshNormalSound, mImgAddNormalRingtone;
    private ImageView mImgEmergancySound, mImgRefreshEmergancySound, mImgAddEmergancyRingtone;
    private ImageView mImgVibrationIcon;
    private TextView mTxtNormalText, mTxtEmergancyText, mTxtVibrationText;
    private SwitchCompat mSwitchCompatVibration;
    /**
     * Request code for the ringtone picker; onActivityResult ignores results carrying any other
     * code.
     */
    private int Audio = 6;
    /**
     * Which slot the picker is for: 1 is emergency and 2 is normal. Because it is static, it keeps
     * its value across instances of this activity for as long as the process lives.
     */
    private static int TONE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        setOrientation();
        setUI();
    }

    private void setUI() {
        mContext = this;
        toolbarTitle_tv = findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        /* Normal Sound Part */
        mImgNormalSound = findViewById(R.id.img_normalsoundtype);
        mTxtNormalText = findViewById(R.id.txt_normaltext);
        mImgRefreshNormalSound = findViewById(R.id.img_normalrefresh);
        mImgAddNormalRingtone = findViewById(R.id.img_normaladdsound);

        /* Emergency Sound Part */
        mImgEmergancySound = findViewById(R.id.img_emgsoundicon);
        mTxtEmergancyText = findViewById(R.id.txt_emergency);
        mImgRefreshEmergancySound = findViewById(R.id.img_emgrefresh);
        mImgAddEmergancyRingtone = findViewById(R.id.img_emgaddsound);
        /* Vibration part */
        mImgVibrationIcon = findViewById(R.id.img_vibrationicon);
        mTxtVibrationText = findViewById(R.id.txt_vibration);
        mSwitchCompatVibration = findViewById(R.id.sc_vibration);

        // Each saved tone is played once as the screen opens; when both are saved, two players
        // start one after the other and their sound overlaps.
        if(TSBAppSession.getInstance().getValueBoolean(mContext, "NOTIFICATION_TONE_SET")){
            audioPlayer(TSBAppSession.getInstance().getValue(mContext, "NOTIFIVATION_TONE"), "tone");
        }
        if(TSBAppSession.getInstance().getValueBoolean(mContext, "EMERGENCY_TONE_SET")){
            audioPlayer(TSBAppSession.getInstance().getValue(mContext, "EMERGENCY_TONE"), "tone");
        }
        setListener();
        // Runs after setListener, so setting the switch here fires onCheckedChanged, which stores
        // the same value that was just read.
        checkVibration();
    }
    /**
     * The back icon closes the screen; nothing is lost because each choice is stored as soon as it
     * is made.
     */
    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.sound));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * path is the tone URI saved with the tone. audioType is not used. Any failure to open or
     * prepare is printed and the sound simply does not play.
     */
    public void audioPlayer(String path, String audioType){
        // A new player is made per call and frees itself when playback completes, or at once if
        // setup throws.
        MediaPlayer mp = new MediaPlayer();
        mp.setOnCompletionListener(MediaPlayer::release);
        try {
            // prepare blocks the calling thread until the source is ready.
            mp.setDataSource(mContext, Uri.parse(path));
            mp.prepare();
            mp.start();
        }catch(Exception e){e.printStackTrace(); mp.release();}
    }
    private void checkVibration() {
        if (TSBAppSession.getInstance().getValueBoolean(mContext,"NOTIFICATION_VIBRATION")) {
           mSwitchCompatVibration.setChecked(true);
        } else {
            mSwitchCompatVibration.setChecked(false);
        }
    }


    private void setListener() {
        mImgRefreshNormalSound.setOnClickListener(this);
        mImgAddNormalRingtone.setOnClickListener(this);
        mImgRefreshEmergancySound.setOnClickListener(this);
        mImgAddEmergancyRingtone.setOnClickListener(this);
        mSwitchCompatVibration.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the emergency add icon and the normal add icon open the picker. The other two
        // icons registered in setListener take no action here.
        switch (v.getId()) {
            case R.id.img_emgaddsound:
                TONE = 1;
                AddRingtone();
                break;

            case R.id.img_normaladdsound:
                TONE = 2;
                AddRingtone();
                break;
        }
    }
    private void AddRingtone() {
        // Asks for notification-type sounds with no silent entry. The same resource URI is given
        // as both the default and the current selection, so the picker opens with that sound
        // marked.
        Intent ringtoneIntent= new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,"Select Tone");
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/2131820545");
        Log.e("uriiiiiiii",""+uri.toString());
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, uri);
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
        // The result comes back to onActivityResult under the Audio request code.
        startActivityForResult(ringtoneIntent, Audio);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is stored on every toggle, with no separate save step.
        if (isChecked) {
            TSBAppSession.getInstance().updateValue(mContext, "NOTIFICATION_VIBRATION", true);
        } else {
            TSBAppSession.getInstance().updateValue(mContext, "NOTIFICATION_VIBRATION", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Audio) {
            if (resultCode == RESULT_OK) {
                // The ringtone picker returns the picked tone in this extra, not as the data URI. The
                // tone is already a media store entry, so its URI is what is stored and played.
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                // Only a picked URI that has a path is saved; a cancelled picker returns a code
                // other than RESULT_OK and saves nothing.
                String path = uri.getPath();
                if(path!=null)
                {
                    // TONE decides which keys are written; any other value saves nothing. The URI
                    // and its "_SET" flag are written together, so setUI plays only tones that
                    // were saved.
                    int tone = TONE;
                    if (tone == 2) {
                        // The full URI string, not the path, is stored, since setUI later parses
                        // it back into a URI to play.
                        TSBAppSession.getInstance().updateValue(mContext, "NOTIFIVATION_TONE", uri.toString());
                        TSBAppSession.getInstance().updateValue(mContext, "NOTIFICATION_TONE_SET", true);
                    } else if (tone == 1) {
                        TSBAppSession.getInstance().updateValue(mContext, "EMERGENCY_TONE", uri.toString());
                        TSBAppSession.getInstance().updateValue(mContext, "EMERGENCY_TONE_SET", true);
                    }
                }
            }
        }

    }
}
