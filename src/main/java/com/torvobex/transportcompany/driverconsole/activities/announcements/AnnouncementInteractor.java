/*
 * Sends the two announcement requests, the list and a single file download, through the shared
 * ApiAuthService, and passes results to the presenter's onApiCall. Each call overwrites the stored
 * context, the callback and the download flag, then registers this object with the service. A late
 * result is therefore handled with whatever the last call stored. onSuccess tells the two kinds
 * apart by tag, and onFailure by the stored flag.
 */
package com.torvobex.transportcompany.driverconsole.activities.announcements;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.AnnouncementRequest;
import com.torvobex.transportcompany.driverconsole.model.AnnouncementResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

import java.util.ArrayList;

public class AnnouncementInteractor implements IApisCallbacks {
    private Context mContext;
    private onApiCall onApiCall;
    private boolean isDownloadCall;

    public void callAnnouncementListApi(Context mContext, ArrayList<String> exceptSongList, onApiCall onApiCall) {
        this.mContext = mContext;
        this.onApiCall = onApiCall;
        this.isDownloadCall = false;
        AnnouncementRequest mRequest = new AnnouncementRequest();
        mRequest.setApi_key(CommonInfo.getApiKey(mContext));
        mRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        // The paths of files already on the device go into the request under the name
        // exceptSongList.
        mRequest.setAvalilable_mp3_list(exceptSongList);
        ApiAuthService.getInstance(mContext).callAnnouncementMP3ListApi(mRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void callAnnouncementMp3DownloadApi(Context mContext, String url, onApiCall onApiCall) {
        this.mContext = mContext;
        this.onApiCall = onApiCall;
        this.isDownloadCall = true;
        ApiAuthService.getInstance(mContext).callAnnouncementMP3DownloadApi(url);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void cancelAnnouncementMp3DownloadApi(Context mContext) {
        ApiAuthService.getInstance(mContext).cancelAnnouncementMP3DownloadApi();
    }

    @Override
    public void onSuccess(Object object, String apiTag) {
        // Any tag other than the list tag counts as a download. The object and tag are passed on
        // as they are, and the presenter reads them as a ResponseBody and the file's path.
        if (apiTag.equalsIgnoreCase(ApiConstant.ANNOUNCEMENT_MP3_LIST)) {
            AnnouncementResponse response = (AnnouncementResponse) object;
            if (response != null) {
                onApiCall.onSuccess(response, apiTag);
            } else {
                // A null list reply becomes a fixed apology message, and a null download becomes
                // "Download error".
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        } else {
            if (object != null) {
                onApiCall.onSuccessDownload(object, apiTag);
            } else {
                onApiCall.onFailureDownload("Download error");
            }
        }


    }

    @Override
    public void onFailure(String apitTag) {
        // Failures of both call types arrive here and go to the handler of the last call made. The
        // tag is passed on as the error text shown to the user.
        if (isDownloadCall) {
            onApiCall.onFailureDownload(apitTag);
        } else {
            onApiCall.onFailure(apitTag);
        }
    }

    interface onApiCall {
        void onSuccess(Object object, String apiTag);

        void onFailure(String apitTag);

        void onSuccessDownload(Object object, String apiTag);

        void onFailureDownload(String apitTag);
    }


}
