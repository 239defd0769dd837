/*
 * Adds snapshot, recording, mute and permission helpers to a VideoPlayer shown inside a Fragment
 * for one Contact. record toggles on each call. When not recording, it builds a timestamped .mp4
 * name and starts recording into a directory for this contact. When recording, it stops, loads the
 * file into the given ImageView and shrinks that view into a corner preview. screenshot saves the
 * current frame as a .jpg, adds it to the gallery and runs the same preview animation. Both first
 * call initPath, which fails when storage is unavailable and otherwise sets recordPath and
 * snapshotPath; bitmapPath keeps the last saved file.
 */
package com.landalia.iotvideo.ui.playback.cloud;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.landalia.contact.Contact;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.AppConfig;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.player.GwVideoView;
import com.landalia.player.VideoPlayer;
import com.landalia.utils.PermissionUtils;
import com.landalia.utils.StorageManager;
import com.landalia.utils.T;
import com.landalia.utils.Utils;

import g.f.a.c;
import g.f.a.i_2;
import g.f.a.p.i.b;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 播放器拍照/录像功能
 */
public class PlayerFunction {
    public final static String TAG = "PlayerFunction";
    public VideoPlayer videoPlayer;
    public Fragment fragment;
    public Contact contact;
    /**
     * Set by initPath to the per-contact video directory; it keeps its earlier value, or null, if
     * that directory can neither be found nor created.
     */
    public String recordPath;
    /**
     * Set when recording starts and read again when it stops, to locate the finished file.
     */
    public String fileName;
    public String snapshotPath;
    public String bitmapPath;   //大图路径
    public AudioManager mAudioManager;
    /**
     * Music-stream volume read once in the constructor; mute(false) restores this value, raised to
     * 1 if it was 0.
     */
    public int currentVolume;

    public PlayerFunction(VideoPlayer videoPlayer, Fragment fragment, Contact contact) {
        this.videoPlayer = videoPlayer;
        this.fragment = fragment;
        this.contact = contact;
        mAudioManager = (AudioManager) fragment.getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * dp转换px
     *
     * @param dpVal 转换值
     * @return 转换后的px值
     */
    private int dip2px(float dpVal) {
        DisplayMetrics displayMetrics = MyApp.app.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 16 dp at density 2.75
        // gives 44.0 + 0.5, which becomes 44.
        return (int) (dpVal * displayMetrics.density + 0.5f);
    }

    private boolean initPath() {
        // Returning false here stops both record and screenshot before they touch the player or
        // the paths.
        if (!StorageManager.isSDCardVailable()) {
            T.show(MyApp.app.getApplicationContext(), R.string.sdcard_not_available, 2 * 1000);
            return false;
        }

        // Videos are grouped under the local video root by NpcCommon.mThreeNum and then by
        // contactId.
        File videoDir = new File(AppConfig.Relese.LOCALVIDEO_PATH + File.separator + NpcCommon.mThreeNum + File.separator + contact.contactId);
        File snapshotDir = new File(AppConfig.Relese.SCREENSHORT);
        // If the directory cannot be created, the path field is left as it was, yet initPath still
        // returns true.
        if (videoDir.exists() || videoDir.mkdirs()) {
            recordPath = videoDir.getAbsolutePath();
        }

        if (snapshotDir.exists() || snapshotDir.mkdirs()) {
            snapshotPath = snapshotDir.getAbsolutePath();
        }

        return true;
    }

    private void showAnim(final ImageView img, float viewWidth, float viewHeight) {
        img.setVisibility(View.VISIBLE);
        GwVideoView gwVideoView = videoPlayer.getVideoView();
        // The preview shrinks to 30% of the view's height.
        float targetHeight = 0.3f * viewHeight;
        // 1280x720 is the fallback aspect used when reflection cannot read the player's video
        // size.
        float fieldVideoWidth = 1280f;
        float fieldVideoHeight = 720f;
        // getDeclaredField finds only fields declared on this exact runtime class, so a subclass
        // of GwVideoView ends in the catch block and keeps the fallback size.
        Class<? extends GwVideoView> clazz = gwVideoView.getClass();
        try {
            Field mVideoWidthF = clazz.getDeclaredField("mVideoWidth");
            Field mVideoHeightF = clazz.getDeclaredField("mVideoHeight");
            mVideoHeightF.setAccessible(true);
            mVideoWidthF.setAccessible(true);
            fieldVideoWidth = (int) mVideoWidthF.get(gwVideoView);
            fieldVideoHeight = (int) mVideoHeightF.get(gwVideoView);
            Log.d(TAG, "get fieldVideoWidth:" + fieldVideoWidth + "\tfieldVideoHeight:" + fieldVideoHeight +"\tviewWidth:"+viewWidth + "\tviewHeight:"+viewHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This keeps the video's aspect ratio. For 1280x720 with viewHeight 1000, targetHeight is
        // 300 and targetWidth is 1280/720*300 ≈ 533.3; with viewWidth 1000, scaleX ≈ 0.533 while
        // scaleY stays 0.3.
        float targetWidth = fieldVideoWidth / fieldVideoHeight * targetHeight;
        float aplaX = targetWidth / viewWidth;
        // With the default centre pivot and an image spanning viewWidth x viewHeight, translating
        // by -left puts the shrunk image's left edge 16 dp from the left. The Y translation
        // likewise puts its bottom 50 dp above the bottom.
        float left = viewWidth / 2.0f - targetWidth / 2.0f - dip2px(16);
        float aplaY = 0.3f;

        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(img, "translationX", new float[]{-left});
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(img, "translationY", new float[]{viewHeight / 2.0f - targetHeight / 2.0f - dip2px(50)});
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(img, "scaleX", new float[]{1.0f, aplaX});
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(img, "scaleY", new float[]{1.0f, aplaY});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationXAnim, translationYAnim, scaleXAnim, scaleYAnim);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the animation ends the preview stays for 3 seconds and is then hidden; the
                // translation and scale are not reset here.
                new Handler().postDelayed(() -> {
                    img.setVisibility(View.GONE);
                }, 3 * 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 获取图片路径
     */
    public String getBitmapPath() {
        return bitmapPath;
    }

    /**
     * 设置静音，取消静音
     */
    public void mute(boolean isMute) {
        // Muting sets the device music stream to 0 and stores playback_voice as true; unmuting
        // restores currentVolume and stores false.
        if (videoPlayer == null)
            return;

        if (isMute) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            SharedPreferencesManager.getInstance().putSystemSet(MyApp.app, "playback_voice", true);
        } else {
            // Restoring a volume of 0 would leave the stream silent after unmuting, so it is
            // raised to 1.
            if (currentVolume == 0) {
                currentVolume = 1;
            }
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            SharedPreferencesManager.getInstance().putSystemSet(MyApp.app, "playback_voice", false);
        }

    }


    /**
     * 开始、停止录像
     */
    public void record(ImageView imgView, float viewWidth, float viewHeight) {
        // initPath is checked before either branch, so while storage is unavailable a call neither
        // starts nor stops recording.
        if ((videoPlayer != null) && (initPath())) {
            if (videoPlayer.getVideoView().isRecording()) {
                videoPlayer.getVideoView().stopRecording();
                c load = i_2.b(MyApp.app).a(recordPath + File.separator + fileName);
                load.a_11(b.NONE);
                load.a(imgView);
                // After a recording, bitmapPath points to the finished .mp4 rather than an image.
                bitmapPath = recordPath + File.separator + fileName;
                showAnim(imgView, viewWidth, viewHeight);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
                // The name is getVideoInfo, "_", a yyyy_MM_dd_HH_mm_ss local timestamp and ".mp4";
                // screenshot uses "-" as its separator instead.
                fileName = contact.getVideoInfo() + "_" + sdf.format(new Date()) + ".mp4";
                videoPlayer.getVideoView().startRecording(recordPath, fileName);
            }
        }

    }



    public void requestPermission() {
        // Whatever the permission result, the callback restarts playback if the player exists and
        // is not already playing.
        PermissionUtils.getPermissionCombined(fragment, new PermissionUtils.OnPermissionCombinedResult() {
            @Override
            public void onResult(int requestCode, PermissionUtils.PermissionResultType resultType) {
                if ((videoPlayer != null) && (!videoPlayer.isPlaying())) {
                    videoPlayer.startPlay();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * 截图
     */
    public void screenshot(ImageView imgView, float viewWidth, float viewHeight) {
        // A screenshot needs a player, usable storage and active playback. Without storage
        // permission it only asks for it and returns, so the user must start the screenshot again.
        if ((videoPlayer != null) && (initPath()) && (videoPlayer.getVideoView().isPlaying())) {
            if (!PermissionUtils.checkStoragePermission(fragment)) {
                requestPermission();
                return;
            }

            Bitmap bitmap = videoPlayer.getVideoView().getTBitmap();


            if (bitmap == null) {
                T.showShort(MyApp.app, R.string.screen_error);
                return;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
            StringBuilder builder = new StringBuilder(contact.getVideoInfo());
            builder.append("-")
                    .append(sdf.format(new Date()))
                    .append(".jpg");
            bitmapPath = snapshotPath + File.separator + builder.toString();

            // On a save failure bitmapPath is cleared, an error is shown and no preview is
            // animated.
            try {
                Utils.saveBitmapToSDcard(bitmap, bitmapPath);
                Utils.saveImgToGallery(bitmapPath);
            } catch (Exception e) {
                e.printStackTrace();
                bitmapPath = null;
                T.showShort(MyApp.app, R.string.screen_error);
                return;
            }


            // The preview shows the bitmap still held in memory, not a reload of the saved file.
            imgView.setImageBitmap(bitmap);
            showAnim(imgView, viewWidth, viewHeight);
        }
    }

    public void setPlayerListener() {
        // videoPlayer is used without a null check, so this must only be called once a player has
        // been supplied; both listeners do nothing.
        videoPlayer.setOnVideoClickListener(new VideoPlayer.OnVideoClickListener() {
            @Override
            public void onClickPlayIcon(boolean isPlay) {
            }

            @Override
            public void onClickVedioArea(boolean isVideoArea) {

            }
        });

        videoPlayer.getVideoView().setOnErrorListener(new t.a.a.a.a.b.c() {
            @Override
            public boolean onError(t.a.a.a.a.b mp, int what, int extra) {
                // Every player error returns false from this listener.
                return false;
            }
        });
    }
}
