/*
 * Builds the About Us screen: a title bar, a built-by line, a tappable privacy-policy link, the
 * installed version name, and icons that open social pages. onCreate sets the layout and context
 * before setUI, which finds the views, attaches one shared click handler, and then fills in the
 * data. Each icon is made visible only when its link string is set. Every page opens through an
 * ACTION_VIEW intent via the base startActivity, so the slide transition plays.
 */
package com.torvobex.transportcompany.driverconsole.activities.about_us;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.BuildConfig;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;

public class AboutUsActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ImageView mImgGoogle, mImgTwitter, mImgFacebook, mImgLinkedin;
    private TextView mTxtAboutUs, mTxtBuildBy, mTxtVersion, txt_privacyPolicy;
    private ImageView toolbarNav_iv;
    private TextView toolbarTitle_tv;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setOrientation();
        // Must be assigned before setUI, because setSocialLinks reads resources through this
        // field.
        context = this;
        setUI();
    }

    private void setUI() {
        toolbarTitle_tv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) findViewById(R.id.toolbar_navicon_iv);
        setToolBar();

        mImgGoogle = (ImageView) findViewById(R.id.img_google_share);
        mImgTwitter = (ImageView) findViewById(R.id.img_twitter_share);
        mImgFacebook = (ImageView) findViewById(R.id.img_fb_share);
        mImgLinkedin = (ImageView) findViewById(R.id.img_linked_share);
        mTxtAboutUs = findViewById(R.id.txt_content_about_us);
        mTxtBuildBy = findViewById(R.id.txt_build_by);
        mTxtVersion = findViewById(R.id.txt_releases_on);
        txt_privacyPolicy = findViewById(R.id.txt_previewpolicy);
        setListners();
        setData();
    }

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.about_us));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setData() {
        // The two strings are joined directly, so any space between the label and the name must be
        // part of the resources.
        mTxtBuildBy.setText(getString(R.string.built_by) + getString(R.string.Build_by_text));

        ApiConstant constant = new ApiConstant();

        // LinkMovementMethod lets taps on the anchor's link open the policy URL. Without it the
        // link would render but not respond.
        txt_privacyPolicy.setClickable(true);
        txt_privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // An HTML anchor whose label is the localized string and whose target is
        // privacypolicy_url; Html.fromHtml converts it to styled text.
        String text = "<a href='" + constant.privacypolicy_url + "'>"+getString(R.string.our_privacy_policy)+"</a>";

        txt_privacyPolicy.setText(Html.fromHtml(text));

        setVersionCode();

        setSocialLinks();
    }

    /**
     * All four icons share onClick, which tells them apart by view id.
     */
    private void setListners() {
        mImgGoogle.setOnClickListener(this::onClick);
        mImgFacebook.setOnClickListener(this::onClick);
        mImgLinkedin.setOnClickListener(this::onClick);
        mImgTwitter.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // Facebook, LinkedIn and Twitter open their resource URLs directly. Google goes through
        // openGPlus, which tries a dedicated app first.
        switch (v.getId()) {
            case R.id.img_fb_share:
                shareContent(getString(R.string.fb_link));
                break;
            case R.id.img_google_share:
                openGPlus();
                break;
            case R.id.img_linked_share:
                shareContent(getString(R.string.linkedin_link));
                break;
            case R.id.img_twitter_share:
                shareContent(getString(R.string.twitter_link));
                break;
        }
    }


    /**
     * Targets a specific activity in the Google+ app by explicit class name. When that app is not
     * installed, startActivity throws ActivityNotFoundException, and the Google link from
     * resources opens in any app that can view it instead.
     */
    private void openGPlus() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            shareIntent.setClassName("com.google.android.apps.plus",
                    "com.google.android.apps.plus.phone.UrlGatewayActivity");
            shareIntent.putExtra("customAppUri", "");
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.googleplus_link))));
        }
    }

    /**
     * Opens the URL with whichever installed app handles ACTION_VIEW for it.
     */
    private void shareContent(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Reads versionName from the package manager using this app's own id. If the lookup fails, the
     * version label keeps its layout text.
     */
    private void setVersionCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0);
            mTxtVersion.setText(getString(R.string.version) + " " + pInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each icon is shown only if its link resource is non-empty and is not the text "Not
     * Provided". Otherwise its visibility stays as the layout defines it, though its click
     * listener is still attached.
     */
    private void setSocialLinks() {

        String googlePlus_url = context.getResources().getString(R.string.googleplus_link);

        if (googlePlus_url != null && !googlePlus_url.isEmpty() && !googlePlus_url.equals("Not Provided"))
            mImgGoogle.setVisibility(View.VISIBLE);

        String fb_url = context.getResources().getString(R.string.fb_link);

        if (fb_url != null && !fb_url.isEmpty() && !fb_url.equals("Not Provided"))
            mImgFacebook.setVisibility(View.VISIBLE);

        String linkedin_url = context.getResources().getString(R.string.linkedin_link);

        if (linkedin_url != null && !linkedin_url.isEmpty() && !linkedin_url.equals("Not Provided"))
            mImgLinkedin.setVisibility(View.VISIBLE);

        String twitter_url = context.getResources().getString(R.string.twitter_link);

        if (twitter_url != null && !twitter_url.isEmpty() && !twitter_url.equals("Not Provided"))
            mImgTwitter.setVisibility(View.VISIBLE);


    }
}
