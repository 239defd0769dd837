/*
 * Declares image-viewer launches bound to a named implementation class; one overload takes a
 * Context and contact, the other a contact and a lock flag but no Context.
 */
package com.landalia.compo_api_album;

import android.content.Context;

import app.componentlocator.LifecycleMountable;

import apiannotation.ApiImpl;

@ApiImpl(apiImplPath = "com.landalia.album.image_see.ImageSeeApiImpl")
public interface ImageSeeApi extends LifecycleMountable {

    void startImageSeeActivity(String imgPath, String contact,
                               boolean isLockData);

    void startImageSeeActivity(Context context, String imgPath, String contact);
}
