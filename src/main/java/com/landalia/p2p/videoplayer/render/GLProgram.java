/*
 * Draws one YUV frame per call on the GL thread. buildProgram creates the program and three
 * textures for a new context, and buildTextures uploads the planes into those textures. drawFrame
 * then binds texture i to unit i and draws the quad. The MVP matrix is the only value shared
 * across threads, so updateMvp and the upload in drawFrame both lock on this object.
 */
package com.landalia.p2p.videoplayer.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The GL program of GLRenderer: one quad over [-1, 1] drawn with the renderer's MVP matrix, its
 * colours converted from the three I420 planes held in luminance textures.
 */
class GLProgram {
    private static final String VERTEX_SHADER = "uniform mat4 uMvp; attribute vec4 aPosition; attribute vec2 aTexCoord;"
            + " varying vec2 vTexCoord; void main() { gl_Position = uMvp * aPosition; vTexCoord = aTexCoord; }";
    /**
     * Luminance textures return the byte in .r, and U and V are shifted by 0.5 to centre them. The
     * result is converted with full-range BT.601 factors, so y 0.5 with u and v at 0.5 (byte 128)
     * gives grey 0.5, 0.5, 0.5.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float; varying vec2 vTexCoord;"
            + " uniform sampler2D sY; uniform sampler2D sU; uniform sampler2D sV; void main() {"
            + " float y = texture2D(sY, vTexCoord).r; float u = texture2D(sU, vTexCoord).r - 0.5;"
            + " float v = texture2D(sV, vTexCoord).r - 0.5;"
            + " gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0); }";
    /**
     * The vertices are in triangle-strip order: top-left, bottom-left, top-right, bottom-right.
     * Texture t 0 is paired with the top, so the first uploaded row shows at the top.
     */
    private static final float[] POSITIONS = {-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f};
    private static final float[] TEX_COORDS = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    private final FloatBuffer mPositions = floats(POSITIONS);
    private final FloatBuffer mTexCoords = floats(TEX_COORDS);
    /**
     * Stays the identity until updateMvp runs, so the quad fills the viewport as is.
     */
    private final float[] mMvp = new float[16];
    private final int[] mTextures = new int[3];
    private int mProgram;

    GLProgram() {
        Matrix.setIdentityM(mMvp, 0);
    }

    private static FloatBuffer floats(float[] values) {
        // Four bytes per float in a direct, native-order buffer, the form glVertexAttribPointer
        // reads.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** Runs on the GL thread when the surface is created: a new context needs a new program. */
    void buildProgram() {
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mProgram, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mProgram);
        GLES20.glGenTextures(3, mTextures, 0);
        for (int texture : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Clamp-to-edge and no mipmaps let frames whose sizes are not powers of two sample in
            // GLES 2.0.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    /** Loads the Y, U and V planes of a width x height frame; the extra data is not drawn. */
    void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, ByteBuffer extraData, int width, int height) {
        ByteBuffer[] planes = {y, u, v};
        // Rows are packed with no padding. With the default alignment of 4, a 350-wide frame's
        // 175-byte chroma rows would be read skewed.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        for (int i = 0; i < 3; i++) {
            // Chroma is 4:2:0, so a 1280 x 720 frame gives U and V textures of 640 x 360.
            int w = i == 0 ? width : width / 2;
            int h = i == 0 ? height : height / 2;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planes[i]);
        }
    }

    synchronized void updateMvp(float[] mvp) {
        System.arraycopy(mvp, 0, mMvp, 0, 16);
    }

    void drawFrame() {
        GLES20.glUseProgram(mProgram);
        synchronized (this) {
            // The upload sits inside the lock so a concurrent updateMvp can't be half-copied into
            // it.
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMvp"), 1, false, mMvp, 0);
        }
        String[] samplers = {"sY", "sU", "sV"};
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, samplers[i]), i);
        }
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mPositions);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTexCoords);
        // The four strip vertices make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }
}
