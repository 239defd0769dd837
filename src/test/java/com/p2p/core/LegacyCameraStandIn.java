package com.p2p.core;

import com.landalia.p2p.GwCameraStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the legacy P2P library behind com.p2p.core.MediaPlayer (libgwmediaplayer) under
 * Robolectric: its firmware commands (version, check, update) and the settings it is set and asked for reach the G camera of
 * GwCameraStandIn, which keeps them and answers as the library does, through MediaPlayer's vRet callbacks. A wrong password is acknowledged with
 * result 2 (refused); an offline or unknown camera does not answer.
 */
@Implements(value = MediaPlayer.class, isInAndroidSdk = false)
public class LegacyCameraStandIn {
    private static final int CHECK_RESULT_NEW_VERSION = 1;
    private static final int CHECK_RESULT_NONE = 0;
    private static final int UPDATE_PROGRESS = 1;
    private static final int UPDATE_DONE = 65;

    /** The library's HTTP cipher, which the tree holds no scheme for (chosen): AES over the SHA-256 of the key, in Base64. */
    @Implementation
    protected static String HTTPEncrypt(String text, String key, int encType) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, httpKey(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The reverse of HTTPEncrypt; null for a text that it did not make with this key. */
    @Implementation
    protected static byte[] HTTPDecrypt(String text, String key, int flag) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, httpKey(key));
            return cipher.doFinal(Base64.getDecoder().decode(text));
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec httpKey(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    @Implementation
    protected static void getDeviceVersion(int iDesID, int iPwd, int iMesgId, int iFlag) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null) {
            MediaPlayer.vRetGetDeviceVersion(1, iDesID, pack(camera.getVersion()), 0, 0, 0);
        }
    }

    @Implementation
    protected static void checkDeviceUpdate(int iDesID, int iPwd, int iMesgId, int iFlag) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null) {
            String latest = camera.getLatestVersion();
            boolean newer = latest != null && !latest.equals(camera.getVersion());
            MediaPlayer.vRetCheckDeviceUpdate(iDesID, newer ? CHECK_RESULT_NEW_VERSION : CHECK_RESULT_NONE,
                    pack(camera.getVersion()), pack(newer ? latest : camera.getVersion()));
        }
    }

    @Implementation
    protected static void doDeviceUpdate(int iDesID, int iPwd, int iMesgId, int iFlag) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null && camera.getLatestVersion() != null) {
            MediaPlayer.vRetDoDeviceUpdate(iDesID, UPDATE_PROGRESS, 100);
            camera.setVersion(camera.getLatestVersion());
            MediaPlayer.vRetDoDeviceUpdate(iDesID, UPDATE_DONE, 0);
        }
    }

    @Implementation
    protected static int iGetNPCSettings(int iDesID, int iPwd, int iMesgId, int iFlag) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null) {
            int[] ids = camera.getSettings().keySet().stream().mapToInt(Integer::intValue).toArray();
            int[] values = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                values[i] = camera.getSettings().get(ids[i]);
            }
            MediaPlayer.vRetNPCSettings(iDesID, ids.length, ids, values, 1);
        }
        return 0;
    }

    @Implementation
    protected static int iSetNPCSettings(int iDesID, int iPwd, int iMesgId, int setting, int value, int iFlag) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null) {
            camera.getSettings().put(setting, value);
            MediaPlayer.vRetNPCSettings(iDesID, 1, new int[]{setting}, new int[]{value}, 0);
        }
        return 0;
    }

    /** The camera that answers the command, or null; a wrong password is refused by an ack. */
    private static GwCameraStandIn.Camera answering(int id, int password, int msgId) throws Exception {
        GwCameraStandIn.Camera camera = GwCameraStandIn.INSTANCE.cameraOf(id);
        if (camera == null || !camera.getOnline()) {
            return null;
        }
        if (!String.valueOf(password).equals(camera.getPassword())) {
            Method ack = MediaPlayer.class.getDeclaredMethod("postEventFromNative", int.class, int.class, int.class, int.class, String.class, int.class);
            ack.setAccessible(true);
            ack.invoke(null, 6, id, msgId, 2, "", 0);
            return null;
        }
        return camera;
    }

    /** "a.b.c.d" as the library packs a version: one byte each, a highest. */
    private static int pack(String version) {
        int packed = 0;
        for (String part : version.split("\\.")) {
            packed = packed << 8 | (Integer.parseInt(part) & 0xff);
        }
        return packed;
    }
}
