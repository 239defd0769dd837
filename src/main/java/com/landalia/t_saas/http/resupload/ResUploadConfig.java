/*
 * Declares an empty final class with no fields or methods.
 */
package com.landalia.t_saas.http.resupload;

public final class ResUploadConfig {
}
