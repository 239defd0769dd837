/*
 * Declares one call that shows a share-link window on the given Activity.
 */
package com.landalia.compo_api_user_center;

import android.app.Activity;

import app.componentlocator.LifecycleMountable;

public interface ShareApi extends LifecycleMountable {
    void  showShareLinkWindow(Activity activity, String shareTitle, String shareLink,String shareContent);
}
