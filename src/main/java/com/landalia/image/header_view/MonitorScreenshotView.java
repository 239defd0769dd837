/*
 * Displays a monitor screenshot through the shared ImageLoaderUtils singleton and picks online or
 * offline placeholder images from the attached contact's onLineState. setContact should be called
 * before any load, because each load reads the contact's state at the moment it runs. With no
 * contact set, the view behaves as offline. If a load call throws, it falls back to the matching
 * default placeholder.
 */
package com.landalia.image.header_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.landalia.contact.Contact;
import com.landalia.image.listener_image_view.ListenerImageView;
import com.landalia.lib_utils.image.ImageLoaderUtils;
import com.landalia.res_shared.R;

import java.io.File;

import logging.Logger2;

public class MonitorScreenshotView extends ListenerImageView {
    private Context mContext;
    private static final String TAG = "MonitorScreenshotView";
    private Contact contact;

    public MonitorScreenshotView(Context context) {
        super(context);
        this.mContext = context;


    }


    Bitmap tempBitmap;

    public Bitmap getBitmap() {
        return tempBitmap;
    }


    /**
     * Returns whether a file exists at the path. Any exception is reported as false rather than
     * propagated, such as the NullPointerException that the File constructor throws for a null
     * path.
     */
    public boolean headerViewExist(String file_path) {
        boolean isSuc;
        try {
            boolean isExist = new File(file_path).exists();
            if (!isExist) {
                isSuc = false;

            } else {
                isSuc = true;
            }
        } catch (Exception e) {
            isSuc = false;
            e.printStackTrace();
        }
        return isSuc;

    }

    /**
     * Uses the online placeholder only when a contact is set and its state equals 1. A null
     * contact or any other state value selects the offline placeholder.
     */
    public void loadDefaultImage() {
        // onLineState 1 means the contact is online
        if (contact != null && contact.onLineState == 1) {
            ImageLoaderUtils.getInstance().loadResource(R.drawable.default_monitor_online, this);
        } else {
            ImageLoaderUtils.getInstance().loadResource(R.drawable.default_monitor_offline, this);
        }

    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * SRC_ATOP paints the color only where the image already has pixels, so transparent areas stay
     * transparent while the visible picture is darkened.
     */
    public void setBlackFore() {
        super.setColorFilter(new PorterDuffColorFilter(this.getResources().getColor(R.color.black_fore),
                PorterDuff.Mode.SRC_ATOP));
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }


    public void updateImage(String url, final boolean isMute) {
        updateImage(url, isMute, -1);
    }

    public void updateMonitorImage(String imagePath) {
        ImageLoaderUtils.getInstance().loadWithFileKey(imagePath, this);
    }

    /**
     * The online flag is captured as a plain boolean when this is called, so a later setContact
     * does not change a load already handed to the loader. Only exceptions thrown synchronously by
     * the loader call reach the catch and trigger the placeholder.
     */
    public void updateImage(String imagePath, final boolean isMute, final int pos) {
        try {
            boolean isOnline = false;
            if (contact != null) {
                isOnline = contact.onLineState == 1;
            }
            Logger2.info(TAG, "updateImage:  imagePath = " + imagePath);

            ImageLoaderUtils.getInstance().loadWithCacheKey(imagePath, this, isOnline);
        } catch (Exception e) {
            loadDefaultImage();
        }
    }


    public MonitorScreenshotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Works like the other overload but calls the loader's options variant, passing needFIle
     * through together with the online flag.
     */
    public void updateImage(final String imagePath, final boolean isMute, int pos, final boolean needFIle) {
        try {
            boolean isOnlineState = false;
            if (contact != null) {
                isOnlineState = contact.onLineState == 1;
            }
            ImageLoaderUtils.getInstance().loadWithOptions(imagePath, this, needFIle, isOnlineState);

        } catch (Exception e) {
            loadDefaultImage();
        }
    }

}
