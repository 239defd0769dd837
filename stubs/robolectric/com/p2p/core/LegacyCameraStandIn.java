package com.p2p.core;

import com.landalia.p2p.GwCameraStandIn;

import alarmcmd.CmdHeader;
import protocol.ErrorCodeConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.device.DesCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the legacy P2P library behind com.p2p.core.MediaPlayer (libgwmediaplayer) under
 * Robolectric: its firmware commands (version, check, update) and the settings it is set and asked for reach the G camera of
 * GwCameraStandIn, which keeps them and answers as the library does, through MediaPlayer's vRet callbacks. An alarm the
 * camera raises (raiseAlarm) reaches the app through vRetAlarmWithTime and leaves a snapshot on the camera's card, which
 * GetAllarmImage writes to the app's path and reports through RetGetAllarmImage (the picture's path and width: chosen); the storage query reports its SD card;
 * a password set (iSetDevicePwd) changes the camera's passwords, and a camera without one takes its initial password
 * (iSetInitPassword); the time query (iGetNPCDateTime) is acknowledged; a 4G camera takes the passwords the cloud hands it
 * (takeCloudPasswords) and reports it through vRetExtenedCmd. A wrong password is acknowledged with
 * result 1, which the app reads as a wrong password (9999); an offline or unknown camera does not answer. A camera with a white light
 * keeps its schedule (extended command 0xf9) and answers it.
 */
@Implements(value = MediaPlayer.class, isInAndroidSdk = false)
public class LegacyCameraStandIn {
    private static final int CHECK_RESULT_NEW_VERSION = 1;
    private static final int CHECK_RESULT_NONE = 0;
    private static final int UPDATE_PROGRESS = 1;
    private static final int UPDATE_DONE = 65;
    private static final int SNAPSHOT_WIDTH = 320;
    /** The library's code of a set that failed (MediaPlayer.getConvertAckResult: 9998, which the pages show as a failure). */
    private static final int SET_REFUSED = 2;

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

    /** The camera raises an alarm of the type: its snapshot goes on its card under the name the library reports. */
    public static void raiseAlarm(GwCameraStandIn.Camera camera, int type) {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH), hour = now.get(Calendar.HOUR_OF_DAY);
        String folder = "/alarm/", uuid = String.valueOf(camera.getPictures().size() + 1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(SNAPSHOT_WIDTH, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.getPictures().put(String.format("%sG%02d%02d%s%02d01.jpg", folder, month, day, uuid, hour), jpeg.toByteArray());
        MediaPlayer.vRetAlarmWithTime(Integer.parseInt(camera.getId()), type, 0, month, day, hour, uuid.getBytes(),
                folder.getBytes(), new byte[0], new byte[0], 0);
    }

    /**
     * A 4G camera online on its cellular link takes the admin and visitor passwords the cloud hands it (LegacyServer's
     * extranet/setPwd) and reports to the phone that it did: extended command 0x6E, result 0 (chosen). A camera that holds
     * another password (set up before and not reset since) keeps it and reports 1, which the app reads as needing a reset.
     * False: not reached.
     */
    public static boolean takeCloudPasswords(String deviceId, String master, String visitor) {
        GwCameraStandIn.Camera camera = GwCameraStandIn.INSTANCE.cameraOf(Integer.parseInt(deviceId));
        if (camera == null || !camera.getOnline()) {
            return false;
        }
        boolean takes = camera.getPassword().isEmpty() || camera.getPassword().equals(master);
        if (takes) {
            camera.setPassword(master);
            camera.setVisitorPassword(visitor);
        }
        MediaPlayer.vRetExtenedCmd(Integer.parseInt(deviceId), new byte[]{0x6e, (byte) (takes ? 0 : 1)}, 2);
        return true;
    }

    @Implementation
    protected static int GetAllarmImage(int iDesID, int iPwd, String devicePath, String localPath) throws IOException {
        GwCameraStandIn.Camera camera = GwCameraStandIn.INSTANCE.cameraOf(iDesID);
        byte[] picture = camera != null && camera.getOnline() && String.valueOf(iPwd).equals(camera.getPassword())
                ? camera.getPictures().get(devicePath) : null;
        if (picture == null) {
            return 0;
        }
        Files.write(Paths.get(localPath), picture);
        MediaPlayer.RetGetAllarmImage(iDesID, localPath.getBytes(), SNAPSHOT_WIDTH);
        return 1;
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
            later(() -> MediaPlayer.vRetNPCSettings(iDesID, ids.length, ids, values, 1));
            ack(iDesID, iMesgId, 0);
        }
        return 0;
    }

    @Implementation
    protected static int iSetNPCSettings(int iDesID, int iPwd, int iMesgId, int setting, int value, int iFlag) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null && !formats(camera, iDesID, iMesgId)) {
            // a setting it does not hold it does not support: it refuses the set, in its ack and its answer
            int result = camera.getSettings().containsKey(setting) ? 0 : SET_REFUSED;
            ack(iDesID, iMesgId, result);
            if (result == 0) {
                camera.getSettings().put(setting, value);
            }
            MediaPlayer.vRetNPCSettings(iDesID, 1, new int[]{setting}, new int[]{value}, result);
        }
        return 0;
    }

    /** The storage query (0x50): the card as disk 16 (the id the app formats it under) with its total and free bytes, or the no-storage reply. */
    @Implementation
    protected static int iExtendedCmd(int iDesID, int iPwd, int iMesgId, byte[] cmd, int len, int iFlag) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null && cmd[0] == (byte) CmdHeader.SERVER_SETTING_REQ) {
            takeGuard(camera, iDesID, iMesgId, cmd);
        }
        if (camera != null && cmd[0] == 0x50) {
            ByteBuffer reply = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x50);
            if (camera.getSdCard() == null) {
                reply.put((byte) 0x52);
            } else {
                reply.put((byte) 0).putShort((short) 1).put((byte) 16).putLong(camera.getSdCard().getFirst()).putLong(camera.getSdCard().getSecond());
            }
            MediaPlayer.vRetExtenedCmd(iDesID, reply.array(), reply.capacity());
        }
        if (camera != null && (cmd[0] & 0xff) == 0xf9 && camera.getWhiteLight() != null) {
            // the white light's schedule: a set (a record's presence byte, 2 is none) is kept; set and query are answered with the kept one
            if (cmd[2] != 0) {
                camera.setWhiteLight(Arrays.copyOf(cmd, len));
            }
            MediaPlayer.vRetExtenedCmd(iDesID, camera.getWhiteLight(), camera.getWhiteLight().length);
        }
        return 0;
    }

    /** The library's password form, which the tree holds no scheme for (chosen): the text's hash, kept positive ("" is 0). */
    @Implementation
    protected static int EntryPwd(String passwd) {
        return passwd.hashCode() & Integer.MAX_VALUE;
    }

    /** The camera keeps the new password and the visitor password it is given (none when its length is 0) and acks. */
    @Implementation
    protected static int iSetDevicePwd(int iDesID, int iMesgId, int old, int newPwd, int newLength, byte[] userPwd, int userLength,
                                       byte[] visitorPwd, int visitorLength) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, old, iMesgId);
        if (camera != null) {
            camera.setPassword(String.valueOf(newPwd));
            if (visitorLength > 0) {
                camera.setVisitorPassword(new String(visitorPwd, 0, visitorLength, StandardCharsets.UTF_8));
            }
            ack(iDesID, iMesgId, 0);
        }
        return 0;
    }

    /**
     * The initial password (DeviceCommander.initDevicePassword hands the new one, in its P2P form, as the second argument): a camera
     * without a password yet takes it and answers 0; one that has a password keeps it and answers 1 (chosen: refused).
     */
    @Implementation
    protected static int iSetInitPassword(int iDesID, int newPwd, int iFlag, int len, byte[] userPwd, int iMesgId, int sysClock,
                                          byte[] visitorPwd, int visitorLength) {
        GwCameraStandIn.Camera camera = GwCameraStandIn.INSTANCE.cameraOf(iDesID);
        if (camera != null && camera.getOnline()) {
            boolean fresh = camera.getPassword().isEmpty();
            if (fresh) {
                camera.setPassword(String.valueOf(newPwd));
            }
            MediaPlayer.vRetInitPassword(iDesID, fresh ? 0 : 1);
        }
        return 0;
    }

    /** The time query: acknowledged (0) with the right password. */
    @Implementation
    protected static int iGetNPCDateTime(int iDesID, int iPwd, int iMesgId, int iFlag) throws Exception {
        if (answering(iDesID, iPwd, iMesgId) != null) {
            ack(iDesID, iMesgId, 0);
        }
        return 0;
    }

    /**
     * A guard frame (DeviceCommander's detection values or plan): the camera keeps it and acks 0; a camera without guard features
     * refuses it with ack 6, which the app reads as refused (9995).
     */
    private static void takeGuard(GwCameraStandIn.Camera camera, int id, int msgId, byte[] frame) throws Exception {
        java.util.Map<Integer, byte[]> guard = camera.getGuard();
        if (guard != null && frame.length > 3) {
            guard.put(frame[1] << 8 | frame[3], frame.clone());
        }
        ack(id, msgId, guard != null ? 0 : 6);
    }

    // Recording page

    /**
     * A set in the card-format window (DeviceCommander.formatSdCard) formats the card: its recordings and pictures go, all of it is
     * free, and the camera acks; false: not a format.
     */
    private static boolean formats(GwCameraStandIn.Camera camera, int id, int msgId) throws Exception {
        if (msgId >= ErrorCodeConstants.ACK_RET_STORAGE_FORMAT || msgId < ErrorCodeConstants.ACK_RET_STORAGE_FORMAT - 1000) {
            return false;
        }
        if (camera.getSdCard() != null) {
            synchronized (camera.getRecordings()) {
                camera.getRecordings().clear();
            }
            camera.getPictures().clear();
            camera.setSdCard(new kotlin.Pair<>(camera.getSdCard().getFirst(), camera.getSdCard().getFirst()));
        }
        ack(id, msgId, 0);
        return true;
    }

    // Alarm and push page (PushSetActivity): the camera's alarm accounts and alarm e-mail

    /** The alarm accounts the camera pushes to, as the library reports them (the high bit of an id cleared), and how many it takes. */
    @Implementation
    protected static int iGetBindAlarmId(int iDesID, int iPwd, int iMesgId, int iFlag) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null) {
            int[] ids = camera.getAlarmIds().stream().mapToInt(id -> id & Integer.MAX_VALUE).toArray();
            later(() -> MediaPlayer.vRetBindAlarmId(iDesID, camera.getMaxAlarmIds(), ids.length, ids, 1));
        }
        return 0;
    }

    /** The camera takes the accounts it is given (0 alone: none), up to as many as it takes, and answers 0; more it refuses. */
    @Implementation
    protected static int iSetBindAlarmId(int iDesID, int iPwd, int iMesgId, int iFlag, int[] ids, int count) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null) {
            boolean takes = count <= camera.getMaxAlarmIds();
            if (takes) {
                camera.getAlarmIds().clear();
                Arrays.stream(ids, 0, count).forEach(camera.getAlarmIds()::add);
            }
            MediaPlayer.vRetBindAlarmId(iDesID, 0, 0, null, takes ? 0 : SET_REFUSED);
        }
        return 0;
    }

    /**
     * The alarm e-mail: a camera without an SMTP account of its own (option bit 1 clear) sends from the address it sends to; option
     * bit 0: an address set. The password field is the library's DES block of "##" padded with "0".
     */
    @Implementation
    protected static int iGetNPCEmail(int iDesID, int iPwd, int iMesgId, int iFlag) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null) {
            String email = camera.getAlarmEmail() == null ? "" : camera.getAlarmEmail();
            byte[] password = DesCipher.crypt("##000000".getBytes(StandardCharsets.US_ASCII), 0);
            later(() -> MediaPlayer.vRetEmailWithSMTP(iDesID, (byte) (email.isEmpty() ? 0 : 1), email, 0, "", email, password, "", "",
                    (byte) 0, (byte) 0, 0, 0));
        }
        return 0;
    }

    /** The alarm e-mail set (DeviceCommander.setAlarmEmail): the camera keeps the address it is to send to (none: empty) and acks. */
    @Implementation
    protected static int SetRobortEmailNew(int iDesID, int iPwd, int iMesgId, byte option, String sender, int smtpPort, String smtpServer,
                                           String title, byte[] receiver, String user, String userPassword, byte encrypt, byte reserve,
                                           int reserve2, int iFlag, int linkMode) throws Exception {
        GwCameraStandIn.Camera camera = answering(iDesID, iPwd, iMesgId);
        if (camera != null) {
            String address = new String(receiver, StandardCharsets.UTF_8);
            camera.setAlarmEmail(address.isEmpty() ? null : address);
            ack(iDesID, iMesgId, 0);
        }
        return 0;
    }

    /**
     * An answer that comes back after the command returns, as the library's do from its own thread: on the app's main looper, so a
     * page that asks while it is created has registered its receiver by then.
     */
    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * The account of the user (the P2P server's user id) signs in on another phone: the P2P server drops this phone's
     * registration and tells it, which the library reports through vRetLoginAnother. False: the user was not registered here.
     */
    public static boolean signInElsewhere(int userId) {
        if (GwCameraStandIn.INSTANCE.getRegisteredUser() == 0 || (GwCameraStandIn.INSTANCE.getRegisteredUser() & Integer.MAX_VALUE) != (userId & Integer.MAX_VALUE)) {
            return false;
        }
        GwCameraStandIn.INSTANCE.setRegisteredUser(0);
        MediaPlayer.vRetLoginAnother(0);
        return true;
    }

    /** The camera that answers the command, or null; a wrong password is refused by an ack. */
    private static GwCameraStandIn.Camera answering(int id, int password, int msgId) throws Exception {
        GwCameraStandIn.Camera camera = GwCameraStandIn.INSTANCE.cameraOf(id);
        if (camera == null || !camera.getOnline()) {
            return null;
        }
        if (!String.valueOf(password).equals(camera.getPassword())) {
            ack(id, msgId, 1);
            return null;
        }
        return camera;
    }

    private static void ack(int id, int msgId, int result) throws Exception {
        Method ack = MediaPlayer.class.getDeclaredMethod("postEventFromNative", int.class, int.class, int.class, int.class, String.class, int.class);
        ack.setAccessible(true);
        ack.invoke(null, 6, id, msgId, result, "", 0);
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
