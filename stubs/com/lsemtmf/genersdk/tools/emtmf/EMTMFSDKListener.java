package com.lsemtmf.genersdk.tools.emtmf;

/**
 * Stand-in for the EMTMF sound-wave SDK's listener (not served by Maven Central): told when a
 * sent sound has finished playing.
 */
public interface EMTMFSDKListener {
    void didEndOfPlay();
}
