/*
 * Holds a single string constant, BUGLY_TAG, shared through an interface.
 */
package com.landalia.t_saas.http.resupload;

public interface UploadTag {

    String BUGLY_TAG = "passive";
}
