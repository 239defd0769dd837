package com.ubixnow.core.api;

/** Ubix ad SDK stand-in: the privacy settings handed to the SDK's start (the defaults). */
public class UMNPrivacyConfig {
}
