/*
 * Connects the announcement screen to the network layer and manages the on-device copies of the
 * audio files, kept in a hidden folder in external storage. A list request sends the paths of
 * stored files along, and the list shown is the server's entries followed by those same local
 * paths. Downloads are written to the folder on the disk executor and then handed to the view to
 * play. A static Timer, shared by all instances, polls the MediaPlayer once a second on the main
 * thread and stops itself when playback ends. The view stores the current title and path here for
 * replay.
 */
package com.torvobex.transportcompany.driverconsole.activities.announcements;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.AnnouncementResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class AnnouncementPresenter implements AnnouncementInteractor.onApiCall {
    private AnnouncementInteractor mInteractor;
    /**
     * Static, so there is at most one progress poller; startAnnouncementProgress always cancels
     * the previous one first.
     */
    private static Timer timer = null;
    private static TimerTask timerTask = null;
    private AnnouncementView mView;
    private Context mContext;
    private ArrayList<String> availableAnnouncementList;
    public String announcementTitle, announcementUri;

    public AnnouncementPresenter(AnnouncementInteractor mInteractor, AnnouncementView mView) {
        this.mInteractor = mInteractor;
        this.mView = mView;

    }

    public void callAnnouncementListApi(Context mContext) {
        this.mContext = mContext;
        // With no view attached, neither request is made.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callAnnouncementListApi(mContext, getAvailableMP3List(), this);
            }
        }
    }

    public void callAnnouncementDownloadApi(Context mContext, String url) {
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setAnnouncementError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showAnouncementProgress(getAnnouncementName(url));
                // Any running download is cancelled before the new one starts, so only the latest
                // selection can finish and play.
                cancelAnnouncementDownloadApi(mContext);
                mInteractor.callAnnouncementMp3DownloadApi(mContext, url, this);
            }
        }
    }

    public void cancelAnnouncementDownloadApi(Context mContext) {
        mInteractor.cancelAnnouncementMp3DownloadApi(mContext);
    }


    @Override
    public void onSuccess(Object object, String apiTag) {
        // Only list results reach this method; the dialog is closed first so it also goes away
        // when the server rejects the request.
        mView.hideProgress();
        if (apiTag.equalsIgnoreCase(ApiConstant.ANNOUNCEMENT_MP3_LIST)) {
            AnnouncementResponse response = (AnnouncementResponse) object;
            if (response.isResult()) {
                mView.setAnnoucementMP3List(getSongsList(response.getMp3_list()));
            } else {
                mView.setError(response.getMessage());
            }
        }
    }


    public ArrayList<String> getSongsList(ArrayList<String> songsList) {
        ArrayList<String> mList = new ArrayList<>();
        // Example: server ["uploads/7/audio/b.mp3"] with a.mp3 stored locally gives
        // ["uploads/7/audio/b.mp3", "uploads/7/audio/a.mp3"]. The folder is scanned twice.
        if (songsList.size() > 0)
            mList.addAll(songsList);
        if (getAvailableMP3List().size() > 0)
            mList.addAll(getAvailableMP3List());
        return mList;
    }

    public void setAnnouncementProgress(MediaPlayer mediaPlayer) {
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's own thread, so each tick is posted to the main
                // thread before it touches views or the player.
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Once the player has finished or been stopped, the next tick cancels the
                        // timer, so the poller ends without a call from the view.
                        if (mediaPlayer.isPlaying())
                            mView.setAnnouncementProgress(mediaPlayer.getCurrentPosition());
                        else
                            stopAnnouncementProgress();
                    }
                });
            }
        };
        // No initial delay, then every 1000 ms, so the first position update arrives at once.
        timer.schedule(timerTask, 0, 1000);
    }

    public void startAnnouncementProgress(MediaPlayer mediaPlayer) {
        stopAnnouncementProgress();
        setAnnouncementProgress(mediaPlayer);
    }

    public void stopAnnouncementProgress() {
        if (timer != null && timerTask != null) {
            timer.purge();
            timer.cancel();
            timerTask.cancel();
            // Nulling both fields is what lets the next stop call skip the block, and signals that
            // no poller is running.
            timer = null;
            timerTask = null;
        }

    }

    @Override
    public void onFailure(String apiTag) {
        mView.hideProgress();
        mView.setError(apiTag);
    }


    @Override
    public void onSuccessDownload(Object object, String apiTag) {
        ResponseBody body = (ResponseBody) object;
        // The tag is the requested path, and its last segment becomes the saved file name.
        final String mUrl = apiTag;
        saveAudioFile(body.byteStream(), mUrl);
    }


    @Override
    public void onFailureDownload(String apiTag) {
        mView.setAnnouncementError(apiTag);
    }

    public boolean isAnnouncementAvailable(String announcementName) {
        boolean isAvailable = false;
        String path = Environment.getExternalStorageDirectory().toString() + "/.Driverconsole/Announcements";
        File directory = new File(path);
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // The match is exact and case-sensitive on the bare file name; a missing
                    // folder gives false.
                    if (files[i].getName().equals(announcementName))
                        return true;
                }
            }
        }
        return isAvailable;
    }

    public String getAnnouncementLocalUri(String mTitle) {
        File file = new File(new File(Environment.getExternalStorageDirectory() + "/.Driverconsole/Announcements"), mTitle);
        if (file.exists()) {
            return file.getPath();
        } else {
            // Returns null when the file is absent, and the activity passes that value straight to
            // startPlayer.
            return null;
        }
    }


    // Server-side paths of the announcements already stored on the device
    public ArrayList<String> getAvailableMP3List() {
        ArrayList<String> mAvailableList = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().toString() + "/.Driverconsole/Announcements";
        File directory = new File(path);
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    mAvailableList.add("uploads/" + CommonInfo.getCustomerId(mContext) + "/audio/" + files[i].getName());
                }
            }
        }
        return mAvailableList;
    }

    public void saveAudioFile(InputStream inputStream, String filepath) {
        // The response stream is read and written on the disk executor, which keeps both network
        // and file IO off the main thread.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File folder = new File(Environment.getExternalStorageDirectory() + "/.Driverconsole/Announcements");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    final File outputfile = new File(new File(Environment.getExternalStorageDirectory() + "/.Driverconsole/Announcements"), getAnnouncementName(filepath));
                    // A copy that already exists is deleted so the new download replaces it.
                    if (outputfile.exists())
                        outputfile.delete();

                    InputStream inputStream1 = inputStream;
                    OutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(outputfile);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = inputStream1.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                        outputStream.flush();
                    } finally {
                        // The nested finally closes the input stream even if closing the output
                        // stream throws.
                        try {
                            if (outputStream != null)
                                outputStream.close();
                        } finally {
                            inputStream1.close();
                        }
                    }

                    // Both outcomes reach the view on the main thread; success plays the saved
                    // file through onPlayAnnouncement.
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            mView.onPlayAnnouncement(getAnnouncementName(filepath), outputfile.getPath());
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    final String message = e.toString();
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Any IOException while writing hides the player bar and shows the
                            // exception text.
                            mView.setAnnouncementError(message);
                        }
                    });
                }
            }
        });


    }


    /**
     * Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so "02:05". Minutes are not
     * capped, so 3723000 ms gives "62:03". Locale.US keeps the digits ASCII.
     */
    public String getDuration(int milliseconds) {
        return String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    public String getAnnouncementName(String songName) {
        // Returns the last segment after '/', so "uploads/7/audio/a.mp3" gives "a.mp3". A string
        // with no '/' is returned whole.
        String[] parts = songName.split("/");
        return parts[parts.length - 1];
    }


    public String getAnnouncementTitle() {
        return announcementTitle;
    }

    public void setAnnouncementTitle(String announcementTitle) {
        this.announcementTitle = announcementTitle;
    }

    public String getAnnouncementUri() {
        return announcementUri;
    }

    public void setAnnouncementUri(String announcementUri) {
        this.announcementUri = announcementUri;
    }


}
