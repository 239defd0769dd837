package com.landalia.iotvideo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
