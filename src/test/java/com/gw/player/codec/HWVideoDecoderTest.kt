/*
 * Checks that HWVideoDecoder.init falls back to the next decoder listed for video/avc when the
 * first one throws while being configured. listDecoder adds an AVC decoder to Robolectric's codec
 * list. The refusing CodecConfig throws from onConfigured and is installed under both the first
 * decoder's name and the plain mime type, so both ways of creating that decoder fail and only the
 * vendor decoder can succeed.
 */
package com.gw.player.codec

import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class HWVideoDecoderTest {
    /**
     * Each call appends one decoder entry that supports 1920x1080 AVC with planar YUV420 output;
     * the order of the calls is the order in which the list reports them.
     */
    private fun listDecoder(name: String) = ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel()))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar))
                .build()
        ).build()
    )

    @Test
    fun initMovesOnToTheNextListedDecoderWhenTheFirstCannotTakeTheStream() {
        val refuses = ShadowMediaCodec.CodecConfig(1024, 1024, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) {}
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) =
                throw IllegalStateException("cannot decode this stream")
        })
        // The android decoder is listed first and is also the one a plain request for the type gets.
        listDecoder("c2.android.avc.decoder")
        // No refusing config is installed for this name, so configuring this decoder succeeds.
        listDecoder("c2.vendor.avc.decoder")
        ShadowMediaCodec.addDecoder("c2.android.avc.decoder", refuses)
        ShadowMediaCodec.addDecoder("video/avc", refuses)
        val decoder = HWVideoDecoder()

        val ret = decoder.init(CodecParameters(0, 27, null, 0, 0L, 0, 0, 0, 0, 1920, 1080, 1f, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))

        // After the fallback, init returns 1 and codec holds the decoder that accepted the stream.
        assertEquals(1, ret)
        assertEquals("c2.vendor.avc.decoder", decoder.codec?.name)
        decoder.release()
    }
}
