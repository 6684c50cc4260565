/*
 * Shows a list of image URLs, passed in an intent extra, as full-width images stacked top to
 * bottom. start packs the URLs into the intent, and initData builds one ImageView per URL and
 * hands the loading to Glide.
 */
package com.brirono.careworkmanager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.config.MainConstant;
import com.brirono.careworkmanager.http.glide.GlideApp;

import java.util.ArrayList;

/**
 *    desc   : 查看合同照片：按顺序从上到下显示
 */
public final class ImageNewActivity extends MyActivity {

    @BindView(R.id.layout_image_list)
    LinearLayout layout_image_list;

    public static void start(Activity activity, ArrayList<String> urls) {
        Intent intent = new Intent(activity, ImageNewActivity.class);
        // The list must be given: initData iterates it directly, so a missing extra would throw at
        // its loop.
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, urls);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_new;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra(MainConstant.IMG_LIST);
        // Converts 10 dp to pixels for the top margin of each image, e.g. 30 px at density 3.
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        // One full-width image per url, in the order given.
        for (String url : urls) {
            ImageView imageView = new ImageView(this);
            // Together with the wrap-content height, the view takes a height that follows the
            // image's aspect ratio at full width.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = margin;
            layout_image_list.addView(imageView, params);
            // Glide tied to this activity stops the pending loads when the screen is destroyed; an
            // empty list adds no views and leaves the screen blank.
            GlideApp.with(this)
                    .load(url)
                    .into(imageView);
        }
    }
}
