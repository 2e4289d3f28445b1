/*
 * Shows a full-screen banner whose id, type, image URL and link URL arrive as intent extras, with
 * three views sharing one click handler. onCreate stores the extras in fields, sets the close icon
 * and loads the image, and onClick later acts on those same fields. Tapping the image or the
 * confirm button opens the link, logs the banner id through App and closes the screen. The close
 * button just closes, except for type "END", where it first calls App.exit. Errors in either
 * method are logged and swallowed.
 */
package com.free.app.diet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.elrotec.android.util.LogUtil;

public class BannerFullActivity
extends Activity
implements View.OnClickListener {
    /**
     * Callers use these keys to build the intent; onCreate reads the same literal strings, so
     * changing a constant alone would not change what is read.
     */
    public static final String INTENT_EXTRA_BANNER_ID = "INTENT_EXTRA_BANNER_ID";
    public static final String INTENT_EXTRA_BANNER_IMGURL = "INTENT_EXTRA_BANNER_IMGURL";
    public static final String INTENT_EXTRA_BANNER_TYPE = "INTENT_EXTRA_BANNER_TYPE";
    public static final String INTENT_EXTRA_BANNER_URL = "INTENT_EXTRA_BANNER_URL";
    private int bannerId;
    private ImageView bannerImageView;
    private String bannerType;
    private ImageButton closeImageButton;
    private ImageButton confirmImageButton;
    private String imageUrl;
    private String moveUrl;

    @Override
    public void onClick(View v) {
        try {
            if (v.equals(this.bannerImageView) || v.equals(this.confirmImageButton)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(this.moveUrl));
                this.startActivity(intent);
                // The log request runs only after startActivity returns; if starting the viewer
                // throws, the catch skips both the log and finish.
                App.requestBannerLog(this.bannerId);
                this.finish();
                return;
            }
            // Clicks from any other view are ignored.
            if (!v.equals(this.closeImageButton)) return;
            if (this.bannerType.equals("END")) {
                App.exit();
                this.finish();
                return;
            }
            this.finish();
            return;
        }
        catch (Throwable e) {
            LogUtil.e(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setContentView(R.layout.activity_fullscreen_banner);
            this.closeImageButton = (ImageButton)this.findViewById(R.id.activity_fullscreen_banner_cancel_imagebutton);
            this.confirmImageButton = (ImageButton)this.findViewById(R.id.activity_fullscreen_banner_confirm_imagebutton);
            this.bannerImageView = (ImageView)this.findViewById(R.id.activity_fullscreen_banner_imageview);
            this.closeImageButton.setOnClickListener(this);
            this.confirmImageButton.setOnClickListener(this);
            this.bannerImageView.setOnClickListener(this);
            // When no id extra was passed, the id is -1.
            this.bannerId = this.getIntent().getIntExtra("INTENT_EXTRA_BANNER_ID", -1);
            this.bannerType = this.getIntent().getStringExtra("INTENT_EXTRA_BANNER_TYPE");
            this.imageUrl = this.getIntent().getStringExtra("INTENT_EXTRA_BANNER_IMGURL");
            this.moveUrl = this.getIntent().getStringExtra("INTENT_EXTRA_BANNER_URL");
            LogUtil.d("bannerType = " + this.bannerType);
            LogUtil.d("imageUrl = " + this.imageUrl);
            LogUtil.d("moveUrl = " + this.moveUrl);
            // END banners get the close icon and the others the cancel icon, matching onClick,
            // where only END exits the app.
            if (this.bannerType.equals("END")) {
                this.closeImageButton.setImageResource(R.drawable.banner_btn_close);
            } else {
                this.closeImageButton.setImageResource(R.drawable.banner_btn_cancel);
            }
            // Skips the memory cache but uses the file cache, and sends an "android" User-Agent;
            // the callback sets whatever bitmap arrives on the view.
            new AQuery(this).id(this.bannerImageView).image(this.imageUrl, false, true, 0, 0, new BitmapAjaxCallback(){

                @Override
                public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    iv.setImageBitmap(bm);
                }
            }.header("User-Agent", "android"));
            return;
        }
        catch (Throwable e) {
            LogUtil.e(e);
            return;
        }
    }

}
