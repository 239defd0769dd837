/*
 * Shows a contact's head image in a list row: one file, a collage of three or four files, or a
 * default drawable picked by online state. updateImage(map...) works out online state, treating
 * power-off or battery drain as offline, and hands the paths to createAndSetHeadBitmap, which
 * starts a Glide bitmap load. Each load stamps the view tag with a fresh UUID, and every callback
 * checks that tag first, so a late result cannot overwrite a newer one. displayedContactId records
 * whose image last rendered, so reloading the same contact skips the interim default image.
 */
package com.landalia.impl_dev_list.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.landalia.contact.Contact;
import com.landalia.image.listener_image_view.ListenerImageView;
import com.landalia.impl_dev_list.kits.DevListCenterShowType;
import com.landalia.lib_utils.image.ImageLoaderUtils;
import com.landalia.res_shared.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import devlist.banner.ContactStatusKt;

public class DevListHeaderView extends ListenerImageView {
    private final static String TAG = "HeaderView";
    private Context mContext;
    /**
     * Source of the online state; while it is null every path treats the view as offline.
     */
    private Contact contact;
    Bitmap tempBitmap;
    /**
     * Obtained once per view; createAndSetHeadBitmap clears the view's previous request through it
     * before each new load.
     */
    private RequestManager requestManager;
    /**
     * Contact id whose loaded image is on screen; set only when a load completes with its tag
     * still current, and nulled whenever a default is shown, so a non-null value means the view
     * holds that contact's real image.
     */
    private String displayedContactId;

    public DevListHeaderView(Context context) {
        super(context);
        mContext = context;
        requestManager = com.bumptech.glide.Glide.with(context);
    }

    public DevListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        requestManager = com.bumptech.glide.Glide.with(context);
    }

    /**
     * Per-load token stored as the view tag; stamping a new one makes any in-flight callback's tag
     * comparison fail, so its result is dropped.
     */
    private String generateUniqueKey() {
        return java.util.UUID.randomUUID().toString();
    }

    public Bitmap getBitmap() {
        return tempBitmap;
    }

    /**
     * True only when a file exists at filePath; a null path makes the File constructor throw,
     * which is caught and yields false.
     */
    public boolean headerViewExist(String filePath) {
        //判断是否存在
        boolean isExist = false;
        try {
            File fileTest = new File(filePath);
            isExist = fileTest.exists();
            if (!isExist) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 加载默认在线或离线图片
     */
    public void loadDefaultImage() {
        // The fresh tag makes pending Glide callbacks ignore their results, and clearing
        // displayedContactId means the next load for any contact shows the default first again.
        setTag(generateUniqueKey());
        displayedContactId = null;
        // Only onLineState is checked here; the power-off and battery-drain cases that updateImage
        // treats as offline are not considered.
        if (contact != null && contact.onLineState == 1) {
            ImageLoaderUtils.getInstance().loadResource(R.drawable.p, this);
        } else {
            ImageLoaderUtils.getInstance().loadResource(R.drawable.o, this);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setBlackFore() {
        // SRC_ATOP keeps the image's alpha, so transparent areas stay transparent while opaque
        // pixels take color R.color.x.
        PorterDuffColorFilter blendModeColorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.x), PorterDuff.Mode.SRC_ATOP);
        setColorFilter(blendModeColorFilter);
    }


    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void updateImage(Map<Long, String> map, boolean isSet, int level) {
        try {
            // Copying the map values lets the status checks clear the list without touching the
            // caller's map.
            boolean isOnline = contact != null && contact.onLineState == 1;
            List<String> headerViewList = new ArrayList<>(map.values());
            if (isOnline) {
                //断电显示断电icon
                DevListCenterShowType showType = ContactStatusKt.getShowType(contact);
                // Clearing the list sends control to the default-image branch below with isOnline
                // now false.
                if (showType == DevListCenterShowType.POWER_OFF) {
                    isOnline = false;
                    headerViewList.clear();
                }
                //电池断电图标
                if (ContactStatusKt.isBatteryDrain(contact)) {
                    isOnline = false;
                    headerViewList.clear();
                }
            }
            if (headerViewList.isEmpty()) {
                setTag(generateUniqueKey());
                displayedContactId = null;
                setDefaultImage(this, isOnline);
            } else {
                createAndSetHeadBitmap(headerViewList, this, isOnline);
            }
        } catch (Exception e) {
            // Any exception, such as a null map, falls back to the default for the contact's raw
            // onLineState.
            loadDefaultImage();
        }
    }


    /**
     * 设置推流头图
     */
    public void updateMonitorImage(String loadPath) {
        ImageLoaderUtils.getInstance().loadWithFileKey(loadPath, this);
    }

    public void updateImage(String loadPath, boolean isSet, int level, boolean requiredCanvas) {
        try {
            boolean isOnline = contact != null && contact.onLineState == 1;
            // Delegates to ImageLoaderUtils with the raw online state; this overload does not
            // change the tag or displayedContactId.
            ImageLoaderUtils.getInstance().loadWithOptions(loadPath, this, requiredCanvas, isOnline);
        } catch (Exception e) {
            loadDefaultImage();
        }
    }

    /**
     * Shows the default first unless this contact's image is already on screen, then loads the
     * first path alone when there are one or two paths, or a collage from mergeBitmap when there
     * are three or more. Example: with contact A displayed and a reload for A, sameContact is
     * true, so the old image stays until the new one arrives, and a failure leaves it in place.
     */
    private void createAndSetHeadBitmap(List<String> ofsList, ImageView imageView, boolean isOnline) {
        if (ofsList == null || ofsList.isEmpty()) {
            imageView.setTag(generateUniqueKey());
            displayedContactId = null;
            setDefaultImage(imageView, isOnline);
            return;
        }
        final String currentContactId = contact == null ? null : contact.contactId;
        // A null or empty id never counts as the same contact, so such contacts always get the
        // default first.
        final boolean sameContact = currentContactId != null && !currentContactId.isEmpty() && currentContactId.equals(displayedContactId);
        if (!sameContact) {
            displayedContactId = null;
            setDefaultImage(imageView, isOnline);
        }
        // Decodes at the view's current size in RGB_565 and bypasses both memory and disk caches,
        // so every call decodes afresh.
        RequestOptions requestOptions = new RequestOptions()
                .error(isOnline ? R.drawable.p : R.drawable.o)
                .override(imageView.getWidth(), imageView.getHeight())
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate();
        String key = generateUniqueKey();
        imageView.setTag(key);
        // Cancels the view's previous Glide request so it cannot complete onto this view.
        requestManager.clear(imageView);
        if (ofsList.size() < 3) {
            final String singleKey = key;
            final String singleContactId = currentContactId;
            requestManager.asBitmap()
                    .load(ofsList.get(0))
                    .apply(requestOptions)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Resets to the default only if no newer load has replaced the tag and
                            // the view was not already showing this contact; returning false
                            // leaves Glide's own failure handling in place.
                            if (key.equals(imageView.getTag()) && !sameContact) {
                                imageView.setTag(generateUniqueKey());
                                displayedContactId = null;
                                setDefaultImage(imageView, isOnline);
                            }
                            return false;
                        }
                    })
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Applies the bitmap and records the contact only while this load's
                            // key is still the tag.
                            if (singleKey.equals(imageView.getTag())) {
                                imageView.setImageBitmap(resource);
                                displayedContactId = singleContactId;
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            final String mergedKey = key;
            final String mergedContactId = currentContactId;
            // mergeBitmap runs synchronously on the calling thread before Glide gets the request;
            // a null collage is a null model, which Glide reports through onLoadFailed below.
            requestManager.asBitmap()
                    .load(mergeBitmap(ofsList))
                    .apply(requestOptions)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (key.equals(imageView.getTag()) && !sameContact) {
                                imageView.setTag(generateUniqueKey());
                                displayedContactId = null;
                                setDefaultImage(imageView, isOnline);
                            }
                            return false;
                        }
                    })
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (mergedKey.equals(imageView.getTag())) {
                                imageView.setImageBitmap(resource);
                                displayedContactId = mergedContactId;
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }


    /**
     * 拼接bitmap
     */
    private Bitmap mergeBitmap(List<String> paths) {
        // Exactly three paths give the three-tile layout; four or more give a 2x2 grid of the
        // first four; fewer than three return null.
        boolean isFour = paths.size() == 3;
        boolean isNine = paths.size() > 3;
        if (!isFour && !isNine) {
            return null;
        }

        // Decode target is the view's larger side, or 512 px before the view has been measured.
        int requestSize = Math.max(getWidth(), getHeight());
        if (requestSize <= 0) {
            requestSize = 512;
        }
        Bitmap bitmap1 = decodeSampledBitmap(paths.get(0), requestSize);
        Bitmap bitmap2 = decodeSampledBitmap(paths.get(1), requestSize);
        Bitmap bitmap3 = decodeSampledBitmap(paths.get(2), requestSize);
        Bitmap bitmap4 = isNine ? decodeSampledBitmap(paths.get(3), requestSize) : null;
        // Sources are recycled in finally whether or not a collage was built; they are safe to
        // free because the collage is a separate bitmap they were drawn into.
        try {
            return mergeDecodedBitmaps(bitmap1, bitmap2, bitmap3, bitmap4, isFour, isNine);
        } finally {
            if (bitmap1 != null) {
                bitmap1.recycle();
            }
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
            if (bitmap3 != null) {
                bitmap3.recycle();
            }
            if (bitmap4 != null) {
                bitmap4.recycle();
            }
        }
    }

    /**
     * Reads the bounds first, then doubles inSampleSize while both half-dimensions divided by it
     * stay at or above requestSize. Example: for a 2000x1500 file and requestSize 512, the halves
     * 1000 and 750 pass at 1, giving 2; at 2 they become 500 and 375, which fail, so decoding uses
     * 2 and yields about 1000x750. Unreadable files or any exception return null.
     */
    private Bitmap decodeSampledBitmap(String path, int requestSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int inSampleSize = 1;
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while (halfHeight / inSampleSize >= requestSize && halfWidth / inSampleSize >= requestSize) {
                if (options.outHeight <= requestSize && options.outWidth <= requestSize) {
                    break;
                }
                inSampleSize *= 2;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOptions.inSampleSize = inSampleSize;
            return BitmapFactory.decodeFile(path, decodeOptions);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null if any tile the layout needs is missing. Output takes bitmap1's size, and each
     * tile is scaled into its rectangle. Example for three tiles with bitmap1 at 400x300: the
     * first fills 0,0 to 400,150, the second 0,150 to 200,300, the third 200,150 to 400,300.
     */
    private Bitmap mergeDecodedBitmaps(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4, boolean isFour, boolean isNine) {

        if (isFour) {
            if (bitmap1 == null || bitmap2 == null || bitmap3 == null ) {
                return null;
            }
        } else {
            if (bitmap1 == null || bitmap2 == null || bitmap3 == null || bitmap4 == null) {
                return null;
            }
        }


        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight();

        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mBitmap);
        if (isNine) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            canvas.drawBitmap(bitmap1, null, new Rect(0, 0, halfWidth, halfHeight), null);
            canvas.drawBitmap(bitmap2, null, new Rect(halfWidth, 0, width, halfHeight), null);
            canvas.drawBitmap(bitmap3, null, new Rect(0, halfHeight, halfWidth, height), null);
            canvas.drawBitmap(bitmap4, null, new Rect(halfWidth, halfHeight, width, height), null);
        } else {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            canvas.drawBitmap(bitmap1, null, new Rect(0, 0, width, halfHeight), null);
            canvas.drawBitmap(bitmap2, null, new Rect(0, halfHeight, halfWidth, height), null);
            canvas.drawBitmap(bitmap3, null, new Rect(halfWidth, halfHeight, width, height), null);
        }
        return mBitmap;
    }

    /**
     * 设置默认在线或离线图片
     */
    private void setDefaultImage(ImageView imageView, boolean isOnline) {
        // Sets the resource directly without Glide and leaves the tag alone, so callers replace
        // the tag themselves when pending loads must be dropped.
        if (isOnline) {
            imageView.setImageResource(R.drawable.p);
        } else {
            imageView.setImageResource(R.drawable.o);
        }
    }

}
