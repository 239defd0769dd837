/*
 * Places VAS, 4G and ICS badges over the matching icons in a contact row. bindContact walks
 * controlView's tagged children, computes a left offset for each from its reverse index, and calls
 * updateItemView with a state code: 0 no data, 1 expired, 2 expiring within seven days, 3
 * float-window promotion, -1 no text. resolveVasState and resolveFourGState get that code from the
 * float-window service or from the expiry time. They pass float-window JSON to updateItemView
 * through view tag f0, and calcExpireState clears that tag, so a state must be resolved just
 * before its badge is drawn. Clicks in controlView are forwarded to itemControlListener.
 */
package com.landalia.impl_dev_list.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi;
import com.landalia.api_operation.promotion.float_window.entity.ListIconBean;
import com.landalia.contact.Contact;
import com.landalia.impl_dev_list.R;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.widget_device_control.DeviceControlView;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.utils.DensityUtils;
import logging.Logger2;
import app.promotion.LocalOperationData;

/**
 * @Description: 联系人首页item 右侧view icon
 */
public class DeviceFunctionView extends RelativeLayout implements DeviceControlView.OnItemClickListener {
    public DeviceControlView controlView;
    public FocusTextView vasText;
    public FocusTextView fourGText;
    public FocusTextView
    icsText;
    public ImageView vasIcon;
    public ImageView fourGIcon;
    /**
     * Receives clicks forwarded from controlView; while it is null, clicks are ignored.
     */
    public DeviceControlView.OnItemClickListener itemControlListener;
    public Context context;
    /**
     * Start of a 60-second window in which the resolve methods reuse the type cached in tag e0; it
     * keeps its initial 0 unless a caller assigns it, and at 0 the window never holds.
     */
    public long lastCheckTime = 0;

    public DeviceFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // ViewGroups skip their own drawing by default; this turns it back on.
        setWillNotDraw(false);
        // Inflated without attaching and then added explicitly; initViews must run before the
        // listener is set because it assigns controlView.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_device_function, this,false);
        addView(v);
        initViews(v);
        controlView.setOnItemControlClickListener(this);
    }

    @Override
    public void onItemClick(View view) {
        if (itemControlListener != null) {
            itemControlListener.onItemClick(view);
        }
    }

    /**
     * 计算4G状态（不包含缓存判断，仅用于 fallback）
     */
    public final int calcFourGState(Contact contact) {
        // A renewed or unsupported 4G service gives -1, so no badge text shows; otherwise the
        // state comes from the expiry time in seconds.
        if (contact.is4gReNew || !contact.isSupport4g) {
            return -1;
        }
        return calcExpireState(contact.fourGExpireTime);
    }

    /**
     * 4G 状态计算（带 ServiceLocator 调用 + 缓存机制）
     */
    public final int resolveFourGState(Contact contact) {
        int type;
        IFloatWindowApi floatWindowApi = ServiceLocator.getInstance().getService(IFloatWindowApi.class);

        // 获取上一次服务通知类型
        Object lastTypeObj = this.getTag(R.id.e0);

        // 命中缓存 且类型不为 -1（即上次不是普通状态）→ 直接复用，跳过 ServiceLocator
        if (System.currentTimeMillis() - lastCheckTime < 60 * 1000
                && lastTypeObj != null
                && !(lastTypeObj instanceof Integer && -1 == (Integer) lastTypeObj)) {
            // A cached Integer is returned as is, and any other tag type falls back to the expiry
            // state; unlike resolveVasState, this method never writes e0.
            if (lastTypeObj instanceof Integer) {
                return (Integer) lastTypeObj;
            } else {
                return calcFourGState(contact);
            }
        }

        if (floatWindowApi != null) {
            // The service's cached entry decides: a float window gives 3 and stores its data in f0
            // for updateItemView to parse, a corner URL gives -1 so only the corner icon can show,
            // and anything else uses the expiry state.
            LocalOperationData localOperationData = floatWindowApi.getFloatWindByCache(contact.contactId, null);
            switch (localOperationData.getType()) {
                case FLOAT_WINDOW://弹出浮窗
                    type = 3;
                    this.setTag(R.id.f0, localOperationData.getData());
                    break;
                case CORNER_URL://角标图片显示
                    type = -1;
                    this.setTag(R.id.f0, null);
                    break;
                default:
                    //走原有的逻辑
                    type = calcFourGState(contact);
            }
        } else {
            type = calcFourGState(contact);
        }
        return type;
    }

    /**
     * 计算 VAS 状态（不包含缓存判断，仅用于 fallback）
     */
    public final int calcVasState(Contact contact) {
        // Clearing f0 on this early return matches what calcExpireState does on the other path, so
        // the fallback never leaves float-window data behind.
        if (contact.isVasReNew || !contact.isSupportVas) {
            this.setTag(R.id.f0, null);
            return -1;
        }
        return calcExpireState(contact.vasExpireTime);
    }

    /**
     * VAS 状态计算（带 ServiceLocator 调用 + 缓存机制）
     */
    public final int resolveVasState(Contact contact) {
        int type = -1;
        IFloatWindowApi floatWindowApi = ServiceLocator.getInstance().getService(IFloatWindowApi.class);

        // 获取上一次服务通知类型
        Object lastTypeObj = this.getTag(R.id.e0);

        // 命中缓存 且类型不为 -1（即上次不是普通状态）→ 直接复用，跳过 ServiceLocator
        if (System.currentTimeMillis() - lastCheckTime < 60 * 1000
                && lastTypeObj != null
                && !(lastTypeObj instanceof Integer && -1 == (Integer) lastTypeObj)) {
            if (lastTypeObj instanceof Integer) {
                type = (Integer) lastTypeObj;
            } else {
                type = calcVasState(contact);
            }
            // Writing the reused value back leaves the cache content unchanged.
            this.setTag(R.id.e0, type);
            return type;
        }

        if (floatWindowApi != null) {
            LocalOperationData localOperationData = floatWindowApi.getFloatWindByCache(contact.contactId, null);
            switch (localOperationData.getType()) {
                case FLOAT_WINDOW://弹出浮窗
                    type = 3;
                    this.setTag(R.id.f0, localOperationData.getData());
                    break;
                case CORNER_URL://角标图片显示
                    type = -1;
                    this.setTag(R.id.f0, null);
                    break;
                default:
                    type = calcVasState(contact);
                    break;
            }
        } else {
            type = calcVasState(contact);
        }

        // 更新缓存
        this.setTag(R.id.e0, type);
        return type;
    }

    /**
     * 到期时间计算（VAS/4G/ICS 通用）
     */
    public final int calcExpireState(long expireTime) {
        //当前时间戳 秒
        long currentTime = System.currentTimeMillis() / 1000;

        // Times are in seconds. With now at 1,000,000: an expiry of 0 gives 0, 900,000 gives 1,
        // 1,300,000 (300,000 s ahead, within 604,800) gives 2, and 2,000,000 gives -1; an expiry
        // exactly equal to now also gives -1.
        int type;
        if (0 == expireTime) {//代表查询不到数据
            type = 0;
        } else if (currentTime > expireTime) { //当前时间大于过期时间 代表过期
            type = 1;
        } else if (expireTime > currentTime && ((expireTime - currentTime) <= (60 * 60 * 24 * 7))) { //当前时间戳小于过期时间 && 当前时间戳加一周的时间戳大于过期时间戳 代表将在7天内到期
            type = 2;
        } else {
            type = -1;
        }

        // Any later type 3 must store its data in f0 after this call; the ICS branch and both
        // fallback paths pass through here.
        this.setTag(R.id.f0, null);
        return type;
    }

    public final void initViews(View view) {
        // The layout must supply these ids with matching view types, or the casts fail during
        // construction.
        controlView = view.findViewById(R.id.k);
        vasText = (FocusTextView) view.findViewById(R.id.w0);
        vasText.setSelected(true);
        fourGText = view.findViewById(R.id.i0);
        fourGText.setSelected(true);
        icsText = view.findViewById(R.id.j0);
        icsText.setSelected(true);
        vasIcon = view.findViewById(R.id.E);
        fourGIcon = view.findViewById(R.id.r);

    }

    // 控制控制显示的角标信息
    public void setControlProgress(int progress) {
        // The mask decides which control icons and badges are flagged for bindContact; invalidate
        // redraws with the new mask.
        controlView.setVisibilityMask(progress);
        invalidate();
    }

    public void hideAllViews() {
        if (controlView != null) {
            controlView.reset();
        }
        if (vasText != null) {
            vasText.setVisibility(View.GONE);
        }
        if (vasIcon != null) {
            vasIcon.setVisibility(View.GONE);
        }
        if (fourGText != null) {
            fourGText.setVisibility(View.GONE);
        }
        if (fourGIcon != null) {
            fourGIcon.setVisibility(View.GONE);
        }
        if (icsText != null) {
            icsText.setVisibility(View.GONE);
        }
    }

    /*
    绑定数据
     */
    public void bindContact(Contact contact, int viewLeft) {
        // Children carry Integer tags 7 (ICS), 8 (VAS) or 9 (4G); untagged children are skipped.
        // VAS, 4G and ICS views are hidden up front.
        int itemCount = controlView.getChildCount();
        int itemWidth = controlView.getChildWidth();
        vasText.setVisibility(GONE);
        vasIcon.setVisibility(GONE);
        fourGText.setVisibility(GONE);
        fourGIcon.setVisibility(GONE);
        icsText.setVisibility(GONE);
        for (int i = 0; i < itemCount; i++) {
            View viewChild = controlView.getChildAt(i);
            Object object = viewChild.getTag();
            if (object == null) {
                continue;
            }
            int viewTag = (int) object;
            // The debug log line itself calls both resolve methods, which can rewrite tags e0 and
            // f0 before the real calls below.
            if ((viewTag == 8 || viewTag == 9) && AppBuildInfo.isDebug) {
                Logger2
                        .info("DeviceFunctionView", "contact:" + contact.contactName + ",showVasView:" + controlView.isFlagSet((byte) 8) + ",vasType:" + resolveVasState(contact) + ",show4GView:" + controlView
                                .isFlagSet((byte) 9) + ",4GType:" + resolveFourGState(contact) + ",viewLeft:" + viewLeft + ",viewTag:" + viewTag + ",itemWidth:" + itemWidth + ",childIndex:" + i );
            }

            // 	logic position
            int logicPosition = itemCount - i - 1;
            // Children are placed from the right. Example: with 3 items 100 px wide and viewLeft
            // 20, child 0 gets logicLeft 220 and showLeft 170, while child 2 gets logicLeft 20 and
            // showLeft -30, which is clamped to 50.
            int logicLeft = viewLeft  + logicPosition * itemWidth;
            int showLeft = logicLeft - itemWidth / 2;
            if (showLeft <= 0) {
                showLeft = itemWidth / 2;
            }
            if (viewTag == 8 && controlView.isFlagSet((byte) 8)) {

                // The state is resolved right before drawing, so f0 holds the float-window data
                // when the result is 3.
                updateItemView(contact, resolveVasState(contact), vasText, contact.vasCornerUrl,vasIcon, showLeft);
            } else if (viewTag == 9 && controlView
                    .isFlagSet((byte) 9)) {

                updateItemView(contact, resolveFourGState(contact), fourGText, contact.fourGCornerUrl,fourGIcon, showLeft);
            } else if(viewTag==7 && controlView
                    .isFlagSet((byte) 7)){
                // ICS has no corner icon or float-window path; its state comes straight from the
                // end time.
                long endTime = contact.getIcsEndTime();
                updateItemView(contact, calcExpireState(endTime),icsText,null,null,showLeft);
            }
        }
    }

    /**
     * 设置logo显示相关属性
     */
    public final void updateItemView(Contact contact, int type, TextView textView,String cornerUrl,ImageView iconView,int showLeft){

        // Text shows for states 0 to 3; the corner icon shows only for -1 with a non-empty URL.
        textView.setVisibility((type < 0 || type > 3) ? GONE : VISIBLE);
        //背景色设为透明
        textView.setBackgroundColor(Color.TRANSPARENT);
        if(iconView!=null){
            iconView.setVisibility(TextUtils.isEmpty(cornerUrl)?GONE:(-1==type?VISIBLE:GONE));
        }
        if (type >= 0 && type <= 3) {
            if (textView.getVisibility() == VISIBLE) {
                textView.setBackgroundResource(com.landalia.res_shared.R.drawable.W7);
                // The cast requires the text view to sit directly in a RelativeLayout; the margins
                // place it at showLeft and 10 dp from the top.
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(showLeft, DensityUtils.dp2px(AppBuildInfo.application, 10), 0, 0);
                textView.setLayoutParams(layoutParams);
                if (AppBuildInfo.isDebug) {
                    Logger2.info("DeviceFunctionView", "contactName:" + contact.contactName + ",type:" + type + ",cornerUrl:" + cornerUrl);
                }
                if(type==0){
                    textView.setText(this.context.getResources().getString(com.landalia.res_shared.R.string.N6));
                }else if(type==1){
                    textView.setText(this.context.getResources().getString(com.landalia.res_shared.R.string.R6));
                }else if(type==2){
                    textView.setText(this.context.getResources().getString(com.landalia.res_shared.R.string.M6));
                }else if(type==3){
                    // Type 3 text is the content field of the JSON held in f0; if parsing yields
                    // null, the previous text stays.
                    String jsonStr = (String) this.getTag(R.id.f0);
                    Logger2.info("DeviceFunctionView", "jsonStr:" + jsonStr);
                    ListIconBean floatIconBean = GsonKit.Companion.fromJson(jsonStr, ListIconBean.class);
                    if (floatIconBean != null) {
                        String content = floatIconBean.getContent();
                        textView.setText(content);
                    }
                }
            }
        }else{
            textView.setVisibility(GONE);
            if(iconView!=null&&iconView.getVisibility()==VISIBLE){
               LayoutParams layoutParams= (LayoutParams) iconView.getLayoutParams();
               layoutParams.setMarginStart(showLeft);
               layoutParams.topMargin=DensityUtils.dp2px(AppBuildInfo.application, 10);
               iconView.setLayoutParams(layoutParams);
               Glide.with(AppBuildInfo.application).asBitmap().load(cornerUrl).dontAnimate().listener(new RequestListener<Bitmap>() {
                   @Override
                   public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                       // Rescales the icon width to keep the image's aspect ratio at the view's
                       // current height. Example: for a view 40 px tall and a 120x60 image, scale
                       // is 0.667 and width becomes 80. A zero-height image is skipped to avoid
                       // dividing by zero, and returning false still lets Glide set the bitmap.
                       if(resource.getHeight()!=0){
                           //计算缩放比 通过图片宽高和imageView的宽高进行计算
                           float scale=iconView.getHeight()/(resource.getHeight() * 1.0f);
                           ViewGroup.LayoutParams layoutParams1= iconView.getLayoutParams();
                           layoutParams1.width=(int)(resource.getWidth()*scale);
                           iconView.setLayoutParams(layoutParams1);
                       }
                       return false;
                   }

                   @Override
                   public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                       return false;
                   }
               }).into(iconView);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setItemWidth(int itemWidth) {
        controlView.setItemWidth(itemWidth);
        // Each badge's text is capped at the item width less 24 dp.
        vasText.setMaxWidth(itemWidth - DensityUtils.dp2px(AppBuildInfo.application, 24));
        fourGText.setMaxWidth(itemWidth - DensityUtils.dp2px(AppBuildInfo.application, 24));
        icsText.setMaxWidth(itemWidth - DensityUtils.dp2px(AppBuildInfo.application, 24));
    }

    public void setOnItemControlClickListener(DeviceControlView.OnItemClickListener listener) {
        itemControlListener = listener;
    }
}
