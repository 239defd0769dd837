package com.bytedance.sdk.openadsdk;

/** Pangle (CSJ) ad SDK stand-in: the "dislike" menu of an express ad. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
