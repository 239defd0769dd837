/*
 * Supplies the load-more footer for the list: its layout and view ids, and a convert override that
 * shows and spins the iv_loading image while the load status is 2, and stops and hides it for any
 * other status.
 */
package com.landalia.iotvideo.ui.playback.cloud;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import g.h.a.a.a.c;
import g.h.a.a.a.f.a;

public class IotLoadMoreView extends a {

    public Context mContext;

    public IotLoadMoreView(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void convert(c holder) {
        // The base class handles the holder first; the image changes are applied on top of it.
        super.convert(holder);
        ImageView imageView = (ImageView) holder.a(R.id.iv_loading);
        //观察加载状态改变，2 为加载中
        if (getLoadMoreStatus() == 2) {
            imageView.setVisibility(View.VISIBLE);
            // The animation is loaded again on each bind in status 2; if the load returns null,
            // the image stays visible but does not move.
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
            if (hyperspaceJumpAnimation != null) {
                imageView.startAnimation(hyperspaceJumpAnimation);
            }
        } else {
            // The running animation is cleared before hiding, so a loop started by an earlier
            // loading bind does not carry on.
            imageView.clearAnimation();
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_loadmoreview;
    }

    @Override
    public int getLoadingViewId() {
        return 2131298060;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.tv_loading;
    }

    @Override
    public int getLoadEndViewId() {
        return 0;
    }
}
