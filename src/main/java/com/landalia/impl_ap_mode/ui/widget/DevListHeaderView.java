package com.landalia.impl_ap_mode.ui.widget;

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

/**
 * Image view that shows a contact's head picture. The contact's online state picks between the
 * online and offline default images.
 */
public class DevListHeaderView extends ListenerImageView {
    Bitmap tempBitmap;
    private Context mContext;
    private static final String TAG = "HeaderView";
    private Contact contact;

    public DevListHeaderView(Context context) {
        super(context);
        this.mContext = context;
    }

    public DevListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }


    public void setBlackFore() {
        // SRC_ATOP tints only the drawn pixels with colorIdx, so transparent areas stay clear.
        this.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorIdx), PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * A null path makes the File constructor throw NullPointerException, which is caught, so this
     * returns false.
     */
    public boolean headerViewExist(String headPath) {
        boolean result = false;
        try {
            File headViewFile = new File(headPath);
            if (headViewFile.exists())
                result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 设置默认位图
     */
    public void loadDefaultImage() {
        // Only onLineState == 1 counts as online. A null contact or any other value uses the
        // offline image.
        if (null != contact && contact.onLineState == 1) {//在线
            ImageLoaderUtils.getInstance().loadResource(R.drawable.default_head_online, this);
        }else{
            //不在线或不知道在线状态
            ImageLoaderUtils.getInstance().loadResource(R.drawable.default_head_offline, this);
        }
    }

    /**
     * Set the contact before calling this, or online is false. Any exception during loading falls
     * back to the default image.
     */
    public void updateImage(String headPath, boolean isbe, int width) {
        try{
            boolean online = false;
            if (contact != null) {
                online = contact.onLineState == 1;
            }
            // The existence check runs on every call only for this log line. It does not change
            // which image is loaded.
            Logger2.info(TAG, "contact:" + contact + ",headIconExit:" + headerViewExist(headPath) + ",headPath:" + headPath);
            ImageLoaderUtils.getInstance().loadWithCacheKey(headPath, this, online);
        } catch (Exception e) {
            loadDefaultImage();
        }
    }

    public void updateImage(String headPath, boolean isbe, int width, boolean isOnline) {
        try{
            boolean online = false;
            if (contact != null) {
                online = contact.onLineState == 1;
            }
            Logger2.info(TAG, "contact:" + contact + ",headIconExit:" + headerViewExist(headPath) + ",headPath:" + headPath);
            // The caller's isOnline and the contact-derived online flag are both passed, and they
            // can differ.
            ImageLoaderUtils.getInstance().loadWithOptions(headPath, this, isOnline,online);
        } catch (Exception e) {
            loadDefaultImage();
        }
    }




    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public Bitmap getBitmap() {
        return tempBitmap;
    }


    public void setContact(Contact mContact) {
        this.contact = mContact;
    }


    public void updateImage(String picKey, boolean isbe) {
        // A width of -1 is passed through to the three-argument overload.
        updateImage(picKey, isbe, -1);
    }

    public void updateMonitorImage(String picKey) {
        ImageLoaderUtils.getInstance().loadWithFileKey(picKey, this);
    }
}
