/*
 * Declares an app-specific subclass of the AndroidX FileProvider that adds no behavior of its own.
 */
package com.landalia.file_provider;

import androidx.core.content.FileProvider;

public class JWFileProvider extends FileProvider {
}
