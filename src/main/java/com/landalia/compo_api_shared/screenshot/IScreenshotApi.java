/*
 * Declares screenshot path lookups for a contact, bound by @ApiImpl to a named implementation
 * class.
 */
package com.landalia.compo_api_shared.screenshot;

import com.landalia.contact.Contact;

import java.io.File;

import app.componentlocator.LifecycleMountable;

import apiannotation.ApiImpl;

import app.keyvalue.StorageManager;

@ApiImpl(apiImplPath = "com.landalia.impl_shared.screenshot.IScreenshotImpl")
public interface IScreenshotApi extends LifecycleMountable {

    /**
     * An interface field is static final, so this is computed once, from getPicPath() when the
     * interface initializes.
     */
    String SCREENSHOT_PATH = StorageManager.getPicPath() + File.separator + "screenshot";

    String getScreenShotPath(Contact contact, String contactPassword, int tag);

    String getScreenBarPath(Contact contact, String contactPassword);
}
