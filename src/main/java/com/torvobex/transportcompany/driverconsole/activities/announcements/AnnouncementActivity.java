/*
 * Lists announcement audio files and plays one at a time in a bottom player bar. On creation it
 * builds an AnnouncementPresenter around a new AnnouncementInteractor and asks it for the list,
 * which comes back through setAnnoucementMP3List. Picking an entry either plays a copy already on
 * the device or starts a download, and the saved file then arrives through onPlayAnnouncement.
 * Playback state is split between this class (the MediaPlayer, isPlaying and duration) and the
 * presenter (current title and path, and a once-a-second timer that feeds
 * setAnnouncementProgress). Pausing the screen releases the player and cancels any download.
 */
package com.torvobex.transportcompany.driverconsole.activities.announcements;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.AnnouncementAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.permissions.Permissions;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class AnnouncementActivity extends BaseAppCompatActivity implements AnnouncementView, View.OnClickListener, AnnouncementAdapter.AnnouncementAdapterCommunicator {

    private ImageView toolbarNav_iv;
    private TextView toolbarTitle_tv, mTxtResultNotFound, playTime_tv, announcementTite_tv;
    private RecyclerView mRcyAnnouncement;
    private AnnouncementAdapter mAnnouncementAdapter;
    private TransparentProgressDialog mProgress;
    private MediaPlayer mMediaPlayer;
    private Context mContext;
    private ImageView playBtn_iv;
    /**
     * Length in milliseconds of the most recently started clip; it is kept after a stop so
     * showPlayBtn can still show the total time.
     */
    public int duration;
    /**
     * Set true as soon as startPlayer begins, before the player is ready, and cleared by
     * stopPlayer or a failed start; the play button uses it to choose between stopping and
     * restarting.
     */
    public boolean isPlaying = false;
    public RelativeLayout playBtn_rl;
    private AnnouncementPresenter mPresenter;
    private LinearLayout musicPlayer_ll;
    private ProgressBar musicProgress_pb;
    public ProgressBar download_pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        setOrientation();
        setUI();
    }

    private void setUI() {
        // Must be assigned before the calls below that take mContext, including the presenter's
        // first list request.
        mContext = this;
        toolbarTitle_tv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        findViewById(R.id.img_refresh).setVisibility(View.VISIBLE);

        mRcyAnnouncement = (RecyclerView) findViewById(R.id.rcy_announcement);
        Utils.setRecyclerView(mRcyAnnouncement, mContext);
        mTxtResultNotFound = (TextView) findViewById(R.id.txt_result_not_found);

        playBtn_rl = (RelativeLayout) findViewById(R.id.playBtn_rl);
        playBtn_iv = (ImageView) findViewById(R.id.playBtn_iv);
        playTime_tv = (TextView) findViewById(R.id.playTime_tv);
        musicPlayer_ll = (LinearLayout) findViewById(R.id.musicPlayer_ll);
        announcementTite_tv = (TextView) findViewById(R.id.announcementTitle_tv);
        announcementTite_tv.setSelected(true);

        musicProgress_pb = (ProgressBar) findViewById(R.id.musicProgress_pb);
        musicProgress_pb.getProgressDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.White), PorterDuff.Mode.SRC_IN);

        download_pb = (ProgressBar) findViewById(R.id.download_pb);
        download_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.White), PorterDuff.Mode.SRC_IN);

        // The play button and the refresh icon share one onClick switch, told apart by view id.
        playBtn_rl.setOnClickListener(this::onClick);

        mProgress = new TransparentProgressDialog(mContext);
        mPresenter = new AnnouncementPresenter(new AnnouncementInteractor(), this);
        // The list is requested as soon as the views exist, so a reply can only fill views that
        // are already bound.
        mPresenter.callAnnouncementListApi(mContext);

        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.img_refresh).setOnClickListener(this);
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
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, because the presenter reads and writes announcement
        // files in external storage.
        if (!Permissions.checkStoragePermission(mContext))
            Permissions.requestStoragePermission(mContext);
    }

    @Override
    public void setError(String message) {
        // Used both for "no internet" and for a failed or rejected list request, so a list already
        // shown is hidden in either case.
        mTxtResultNotFound.setVisibility(View.VISIBLE);
        mRcyAnnouncement.setVisibility(View.GONE);
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAnouncementProgress(String message) {
        showDownloadProgress(message);
    }

    @Override
    public void setAnnouncementError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        // Any download or playback error hides the whole player bar.
        musicPlayer_ll.setVisibility(View.GONE);
    }

    @Override
    public void setAnnoucementMP3List(ArrayList<String> songsList) {
        // An empty merged list shows the not-found text instead of an empty list.
        if (songsList.size() > 0) {
            mRcyAnnouncement.setVisibility(View.VISIBLE);
            mTxtResultNotFound.setVisibility(View.GONE);
            mAnnouncementAdapter = new AnnouncementAdapter(mContext, songsList, this);
            mRcyAnnouncement.setAdapter(mAnnouncementAdapter);
        } else {
            mTxtResultNotFound.setVisibility(View.VISIBLE);
            mRcyAnnouncement.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayAnnouncement(String announcementName, String path) {
        // Called on the main thread after a download has been saved; title and path are remembered
        // so the play button can replay the clip later.
        mPresenter.setAnnouncementTitle(announcementName);
        mPresenter.setAnnouncementUri(path);
        startPlayer(announcementName, path);
    }


    @Override
    public void setAnnouncementProgress(int progress) {
        if (musicProgress_pb != null)
            musicProgress_pb.setProgress(progress);

        if (playTime_tv != null)
            playTime_tv.setText(mPresenter.getDuration(progress) + "/" + mPresenter.getDuration(duration));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_refresh:
                mPresenter.callAnnouncementListApi(mContext);
                // The list is reloaded in all cases, but playback is stopped and the bar hidden
                // only if a clip was chosen or the bar is showing.
                if (mPresenter.getAnnouncementTitle() != null || musicPlayer_ll.getVisibility() == View.VISIBLE) {
                    stopPlayer(mPresenter.getAnnouncementTitle());
                    musicPlayer_ll.setVisibility(View.GONE);
                }
                break;


            case R.id.playBtn_rl:
                announcementplayStop();
                break;
        }

    }

    public void announcementplayStop() {
        if (isPlaying) {
            if (mPresenter.getAnnouncementTitle() != null)
                stopPlayer(mPresenter.getAnnouncementTitle());

        } else {
            // Replay needs both values, which checkAnnouncementDownloaded or onPlayAnnouncement
            // set; startPlayer builds a fresh MediaPlayer, since a stopped one cannot start again
            // without being prepared.
            if (mPresenter.getAnnouncementTitle() != null && mPresenter.getAnnouncementUri() != null)
                startPlayer(mPresenter.getAnnouncementTitle(), mPresenter.getAnnouncementUri());
        }
    }

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.announcements_txt));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSelelectedAnnouncement(String announcementName, String url) {
        checkAnnouncementDownloaded(announcementName, url);

    }

    public void checkAnnouncementDownloaded(String announcementName, String url) {
        // The name is compared with the file names in the storage folder. On a match the clip
        // plays from its local path with no network call. Otherwise it is downloaded, and
        // onPlayAnnouncement later plays the saved file.
        if (mPresenter.isAnnouncementAvailable(announcementName)) {
            mPresenter.setAnnouncementTitle(announcementName);
            mPresenter.setAnnouncementUri(mPresenter.getAnnouncementLocalUri(announcementName));
            startPlayer(announcementName, mPresenter.getAnnouncementUri());
        } else {
            mPresenter.callAnnouncementDownloadApi(mContext, url);
        }
    }

    public void startPlayer(String announcementName, String path) {
        try {
            // Set before anything that can throw, so the catch block is the single place that
            // resets it on failure.
            isPlaying = true;
            // The old clip and its progress timer are stopped and the player released before it is
            // replaced, so two clips never overlap and no timer keeps polling a released player.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.stop();
                mPresenter.stopAnnouncementProgress();
                mMediaPlayer.release();
            }

            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            // prepare() is synchronous and blocks the UI thread until the source is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            duration = mMediaPlayer.getDuration();

            showStopBtn(announcementName, duration);
            mPresenter.startAnnouncementProgress(mMediaPlayer);

            // When a clip ends the bar switches back to the play icon; the player is not released
            // here, and the next startPlayer or releasePlayer does that.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayer(announcementName);
                }
            });

        } catch (Exception e) {
            // A bad path or an unreadable file resets the state and shows the exception text as a
            // toast while hiding the bar.
            e.printStackTrace();
            isPlaying = false;
            mPresenter.stopAnnouncementProgress();
            setAnnouncementError(e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
    }

    public void releasePlayer() {
        // Releasing and nulling the player makes a second onPause do nothing, and the next
        // selection creates a new player.
        if (mMediaPlayer != null && (mPresenter.getAnnouncementTitle() != null || musicPlayer_ll.getVisibility() == View.VISIBLE)) {
            stopPlayer(mPresenter.getAnnouncementTitle());
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPresenter.cancelAnnouncementDownloadApi(mContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download still running when the screen closes would otherwise start playback after it.
        mPresenter.cancelAnnouncementDownloadApi(mContext);
    }

    public void stopPlayer(String announcementName) {
        // The flag and timer are cleared before the UI and the player, so a pending timer tick
        // finds nothing left to update.
        isPlaying = false;
        mPresenter.stopAnnouncementProgress();
        showPlayBtn(announcementName);
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
            mMediaPlayer.stop();
    }


    public void showStopBtn(String title, int duration) {
        musicPlayer_ll.setVisibility(View.VISIBLE);
        // The bar's maximum is the clip length in milliseconds, so positions from the timer can be
        // passed to it unchanged.
        musicProgress_pb.setMax(duration);
        musicProgress_pb.setProgress(0);
        playTime_tv.setText("00:00/" + mPresenter.getDuration(duration));
        playBtn_rl.setVisibility(View.VISIBLE);
        playBtn_iv.setVisibility(View.VISIBLE);
        playBtn_iv.setImageResource(R.drawable.stop_icon);
        download_pb.setVisibility(View.GONE);
        announcementTite_tv.setText(title);

    }

    public void showPlayBtn(String title) {
        musicPlayer_ll.setVisibility(View.VISIBLE);
        musicProgress_pb.setProgress(0);
        // The total shown is the length of the last started clip, which is held in duration.
        playTime_tv.setText("00:00/" + mPresenter.getDuration(duration));
        playBtn_rl.setVisibility(View.VISIBLE);
        playBtn_iv.setVisibility(View.VISIBLE);
        playBtn_iv.setImageResource(R.drawable.play_icon);
        download_pb.setVisibility(View.GONE);
        announcementTite_tv.setText(title);

    }

    public void showDownloadProgress(String title) {
        musicPlayer_ll.setVisibility(View.VISIBLE);
        musicProgress_pb.setProgress(0);
        playTime_tv.setText(getString(R.string.downloading_txt));
        playBtn_rl.setVisibility(View.GONE);
        playBtn_iv.setVisibility(View.GONE);
        download_pb.setVisibility(View.VISIBLE);
        announcementTite_tv.setText(title);

        // Starting a download stops the current clip, but isPlaying stays set; the progress timer
        // stops itself on its next tick once it sees the player is not playing.
        if (isPlaying) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
        }
    }


}
