/*
 * Implements the screenshot API by passing the contact and arguments unchanged to ImagePaths and
 * returning its head image path or snapshot path; the mount and unmount hooks do nothing.
 */
package com.landalia.impl_shared.screenshot;

import filepath.ImagePaths;

import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.contact.Contact;

public class IScreenshotImpl implements IScreenshotApi {
    private static final String TAG = "IScreenshotImpl";

    @Override
    public String getScreenBarPath(Contact contact, String str) {
        return ImagePaths.getHeadImagePath(contact, str);
    }

    @Override
    public String getScreenShotPath(Contact contact, String str, int i) {
        return ImagePaths.getSnapshotPath(contact, str, i);
    }

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }
}
