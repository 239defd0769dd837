/*
 * Shows an image ad in a non-cancelable dialog that opens itself once the main ad image downloads.
 * prepare builds the dialog from an Activity, sizes the image panel from the slot's accepted size
 * or a screen-based fallback, fills the title and logo, and starts the downloads. The image
 * callback sets the bitmap, marks hasPrepared and calls show, or reports onAdShowFail when the
 * download fails. Root clicks run the ad's deep-link or download action and report the click, the
 * close button reports a dislike and dismisses, and show and dismiss events go to the
 * InteractionDialogCallback.
 */
package com.torvalia.ptgapi.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.DownloadImageTask;
import com.torvalia.adsdk.lib.utils.MeasureUtil;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.ptgapi.component.reward.PtgRoundRectImageView;
import com.torvalia.ptgapi.utils.DpUtil;
import com.torvalia.ptgapi.utils.ResourceUtil;
import com.torvalia.ptgapi.widget.RoundFrameLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.concurrent.atomic.AtomicBoolean;

public class PtgInteractionDialog extends Dialog {

    private ViewGroup rootView;
    private ImageView adImgIv;
    private PtgRoundRectImageView logoIv;
    private TextView titleView;
    private ImageView closeIv;

    private Context context;
    private InteractionDialogCallback callback;
    private PtgAppDownloadListener downloadListener;
    private RoundFrameLayout angleLayout;

    /**
     * Set true once the ad image is in place, just before show.
     */
    private AtomicBoolean hasPrepared = new AtomicBoolean();

    /**
     * Theme 0 makes the two-argument constructor use the ptg_dialog style; that constructor also
     * stores context and inflates the views, and createView then runs again, rebinding every view
     * field to a newly inflated tree.
     */
    public PtgInteractionDialog(Context context) {
        this(context, 0);
        this.context = context;
        createView(context);
    }

    /**
     * Converts the slot's accepted size from dp to pixels and keeps it only if width lies strictly
     * between 20% and 80% of screen width and height strictly between 20% and 70% of screen
     * height; otherwise width is 75% of the screen and height 1.5 times that. Example: on a
     * 1080x1920 screen, 900x1200 px fails because 900 is not below 864, giving 810x1215.
     */
    private int[] buildImageParams(Activity context, AdSlot adSlot) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int widthScreen = dm.widthPixels;
        int heightScreen = dm.heightPixels;
        int width = MeasureUtil.dip2px(context, adSlot.getExpressViewAcceptedWidth());
        int height = MeasureUtil.dip2px(context, adSlot.getExpressViewAcceptedHeight());

        boolean regular = width > (int) (widthScreen * 0.2F) && width < (int) (widthScreen * 0.8F)
                && height > (int) (heightScreen * 0.2F) && height < (int) (heightScreen * 0.7F);
        if (!regular) {
            width = (int) (dm.widthPixels * 0.75F);
            height = (int) (width * 1.5F);
        }
        return new int[]{width, height};
    }

    private void createView(Context context) {
        // Inflated with no parent, so the layout params come from init and setContentView; the
        // layout and each view are looked up by name through ResourceUtil.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ptg_dialog_interaction"), null);
        angleLayout = rootView.findViewById(ResourceUtil.getId(context, "ptg_round_panel_view"));
        logoIv = rootView.findViewById(ResourceUtil.getId(context, "ptg_ad_logo_iv"));
        titleView = rootView.findViewById(ResourceUtil.getId(context, "ptg_title_tv"));
        adImgIv = rootView.findViewById(ResourceUtil.getId(context, "ptg_ad_img_iv"));
        closeIv = rootView.findViewById(ResourceUtil.getId(context, "ptg_close_iv"));
    }

    /**
     * The panel gets the computed width with wrapped height, and the image gets the exact width
     * and height with adjustViewBounds off, so the arriving bitmap does not resize the view.
     */
    private void init(Activity activity, AdSlot adSlot, Ad ad, InteractionDialogCallback callback) {
        this.callback = callback;

        int[] arr = buildImageParams(activity, adSlot);
        angleLayout.setLayoutParams(new LinearLayout.LayoutParams(arr[0], ViewGroup.LayoutParams.WRAP_CONTENT));
        adImgIv.setLayoutParams(new FrameLayout.LayoutParams(arr[0], arr[1]));
        adImgIv.setAdjustViewBounds(false);

        render(activity, ad);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dislike is reported before dismissing. When the context is not an Activity,
                // or it is finishing, the dialog stays open.
                if (callback != null) {
                    callback.onDislike();
                }
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 1: deep link, 0: app download
                if (ad.getAction() == 1) {
                    DpUtil.checkDp(ad, adSlot, context);
                } else if (ad.getAction() == 0) {
                    DpUtil.checkDownload(ad, adSlot, context, downloadListener);
                }
                if (callback != null) {
                    callback.onAdClick();
                }
                rootView.setBackgroundColor(Color.RED);
                rootView.setBackgroundColor(Color.TRANSPARENT);
                PtgAdProxy.onAdClicked(ad);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (callback != null) {
                    callback.onAdShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onAdDismiss();
                }
            }
        });
        // The back key and outside touches do not close the dialog; only the close button or code
        // can.
        setCancelable(false);
    }

    /**
     * The logo corners are rounded by 8 dp. The icon URL stays empty when ext is null, which hides
     * the logo in loadResources.
     */
    private void render(Context context, Ad ad) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(ad.getTitle())) {
            titleView.setText(ad.getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        }
        logoIv.setXRound(MeasureUtil.dip2px(context.getApplicationContext(), 8));
        logoIv.setYRound(MeasureUtil.dip2px(context.getApplicationContext(), 8));
        String img = "";
        if (ad.getExt() != null) {
            img = ad.getExt().getIcon();
        }

        loadResources(ad.getSrc(), img);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }

    /**
     * Only the main image has a callback, so it alone decides between showing and failing; the
     * icon loads straight into logoIv. An empty adUrl starts no download, so the dialog neither
     * shows nor reports a failure.
     */
    private void loadResources(String adUrl, String iconUrl) {
        if (context == null) return;

        final Context finalContext = context;
        String finalAdUrl = adUrl;
        if (!TextUtils.isEmpty(iconUrl)) {
            if (logoIv != null) {
                logoIv.setVisibility(View.VISIBLE);
            }
            new DownloadImageTask(context, logoIv).start(iconUrl);
        } else {
            if (logoIv != null) {
                logoIv.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(adUrl)) {
            DownloadImageTask.Callback adImgCallback = new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    // A bitmap that arrives after the Activity is finishing or destroyed is
                    // dropped with no show and no failure callback, since showing a dialog on a
                    // finished Activity's window throws.
                    if (bitmap != null) {
                        if (finalContext instanceof Activity && (((Activity) finalContext).isFinishing()
                                || ((Activity) finalContext).isDestroyed())) {
                            return;
                        }
                        adImgIv.setImageBitmap(bitmap);
                        hasPrepared.set(true);
                        show();
                    } else {
                        if (callback != null) {
                            callback.onAdShowFail(new RuntimeException("资源下载异常 ：" + finalAdUrl));
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (callback != null) {
                        callback.onAdShowFail(new RuntimeException("资源下载异常 ：" + finalAdUrl));
                    }
                }
            };
            new DownloadImageTask(finalContext, adImgCallback).start(adUrl);
        }
    }

    /**
     * onAdShow and onAdDismiss follow the dialog's own show and dismiss events, onAdShowFail
     * follows a failed main-image download, onDislike follows the close button and onAdClick
     * follows a root click.
     */
    public interface InteractionDialogCallback {
        void onAdShow();
        void onAdShowFail(Exception e);
        void onAdClick();
        void onDislike();
        void onAdDismiss();
    }

    public PtgInteractionDialog(Context context, int themeResId) {
        super(context, themeResId == 0 ? ResourceUtil.getStyleId(context, "ptg_dialog") : themeResId);
        this.context = context;
        createView(context);
    }

    /**
     * The dialog is not shown here; it shows itself once the main image loads, so callers wait for
     * onAdShow or onAdShowFail.
     */
    public static PtgInteractionDialog prepare(Activity activity, AdSlot adSlot, Ad ad, InteractionDialogCallback callback) {
        PtgInteractionDialog dialog = new PtgInteractionDialog(activity);
        dialog.init(activity, adSlot, ad, callback);
        return dialog;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Read only when the root is clicked, so it can be set after prepare; a null value is passed
     * to DpUtil as it is.
     */
    public void setDownloadListener(PtgAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
