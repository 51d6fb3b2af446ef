/*
 * Callbacks the presenter uses to drive the announcement screen: list results and errors, download
 * state, playback position in milliseconds, and playing a newly saved file.
 */
package com.torvobex.transportcompany.driverconsole.activities.announcements;

import java.util.ArrayList;

public interface AnnouncementView {
    void showProgress();

    void hideProgress();

    void setError(String error);

    void showAnouncementProgress(String message);

    void setAnnouncementError(String error);

    void setAnnoucementMP3List(ArrayList<String> mList);

    void setAnnouncementProgress(int progress);

    void onPlayAnnouncement(String songTitle, String songUrl);
}
