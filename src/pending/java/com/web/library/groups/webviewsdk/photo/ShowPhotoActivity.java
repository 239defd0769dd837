/*
 * Shows a full-screen, swipeable gallery of image URLs passed through an Intent, and closes when a
 * photo is tapped. launch packs the URL list, start index and requested orientation into extras.
 * onCreate inflates the layout, configures the image loader and hides the action bar. It then
 * reads those extras back, fills the pager adapter and jumps to the start page.
 */
package com.web.library.groups.webviewsdk.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.web.library.groups.webviewsdk.R;
import com.web.library.groups.webviewsdk.photo.adapter.PhotoPagerAdapter;
import com.web.library.groups.webviewsdk.photoview.HackyViewPager;
import com.weimob.library.groups.imageloader.core.ImageLoader;
import com.weimob.library.groups.imageloader.core.ImageLoaderConfiguration;

import java.io.Serializable;
import java.util.List;

public class ShowPhotoActivity extends Activity implements PhotoPagerAdapter.OnPhotoTapListener {

    HackyViewPager viewPager;
    List<String> imageUrls;
    int startPosition;

    private void initImageLoader() {
        // RGB_565 decodes bitmaps at two bytes per pixel instead of four, halving memory at the
        // cost of alpha.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    private void setupViewPager() {
        // Falls back to portrait when the caller passed no orientation extra.
        setRequestedOrientation(getIntent().getIntExtra("requestedOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        initData();
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(this);
        // The adapter's own list is filled before the adapter is attached, so the pager sees every
        // page at once.
        photoPagerAdapter.getDataList().addAll(imageUrls);
        viewPager.setAdapter(photoPagerAdapter);
        // Must follow setAdapter so the pager has pages to select; the index refers to positions
        // in imageUrls.
        viewPager.setCurrentItem(startPosition);
    }


    private void initData() {
        // Works only after setContentView in onCreate, since the view comes from that layout.
        viewPager = (HackyViewPager) findViewById(R.id.hackyViewPager);
        imageUrls = (List<String>) getIntent().getSerializableExtra("imgUrlList");
        startPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void itemTapClick() {
        // A tap on any photo closes the gallery.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewsdk_activity_show_photo);
        initImageLoader();
        if (getActionBar() != null)
            getActionBar().hide();
        setupViewPager();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards each new Intent to the analytics push tracker.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    public static void launch(Context context, List<String> imgUrlList, int position, int requestedOrientation) {
        // The list must be Serializable at runtime, such as an ArrayList, or the cast throws
        // ClassCastException. The extra keys must match those read in initData and setupViewPager.
        context.startActivity(new Intent(context, ShowPhotoActivity.class).putExtra("requestedOrientation", requestedOrientation).putExtra("imgUrlList", (Serializable) imgUrlList).putExtra("position", position));
    }


}
