package com.landalia.iotvideo;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.gw.player.entity.ErrorInfo;
import com.landalia.iotvideo.init.InitializerStateListener;
import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.iotvideo.init.IoTVideoInitializerState;
import com.landalia.iotvideo.message.IDevProxyMessageMgr;
import com.landalia.iotvideo.message.IMessageMgr;
import com.landalia.iotvideo.message.MessageCallback;
import com.landalia.iotvideo.netconfig.DeviceInfo;
import com.landalia.iotvideo.resource.ResItem;
import com.landalia.iotvideo.resource.ResPage;
import com.landalia.iotvideo.resource.ResType;
import com.landalia.iotvideo.resource.ResourceDownloadCallback;
import com.landalia.iotvideo.resource.ResourceQueryCallback;
import com.landalia.iotvideo.kits.IoTCallbackProxy;
import com.landalia.iotvideo.player.LivePlayer;
import com.landalia.iotvideo.player.intercom.IAudioCapture;
import com.landalia.iotvideo.player.playback.InternalPlaybackCallback;
import com.landalia.iotvideo.player.transmission.TransmissionListenerProxy;
import com.landalia.iotvideo.player.playback.entity.PlaybackDelResult;
import com.landalia.iotvideo.player.playback.entity.PlaybackFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native library of the T camera SDK (libmbedtls_gw, libiotvideomulti) under
 * Robolectric: the libraries are not loaded, and the SDK's registration with its P2P servers
 * answers as the servers do: online for an access token, an access-token error for none. A camera
 * reports its model as it comes out of the box (online, its firmware, guard and event settings), keeps the properties the
 * app writes and reads them back (a path or the whole model), and acknowledges actions; asked for its
 * firmware update it reports the version its update server offers (Messages.offeredFirmware) and, told to upgrade,
 * reports progress 50 and then its new version; its SD card
 * holds the recordings a test puts there (SdCard.record), listed by day and by page and deleted on request; the LAN
 * search finds the cameras a test puts on the LAN (Lan.add); a camera keeps the Wi-Fi it is handed over its hotspot (Messages.netConfigs) and is then online with its bind token (Messages.onlineWith); the pictures a test puts on its card (Resources.put) are
 * listed and downloaded; the subscription to a bound camera is kept with its device token (Subscriptions.tokens); a data channel (Transmission) answers a picture request; the device-proxy channel (Proxy) keeps what the app relays for a device and hands it the servers' messages for one. A camera's password check answers for the password it holds (Password.passwords). A camera with a 4G module answers the 4G checks with its SIM (Messages.simCards). A live player's intercom carries the phone's talk audio to
 * its camera (Intercom.heard), its video call opens, and its camera takes the definition it asks for (Definition.chosen). HTTP over P2P (the
 * VAS requests) goes to the backend stand-in at Messages.httpBaseUrl. The other
 * native methods of com.landalia.iotvideo return as no-ops (robolectric.properties instruments the
 * package).
 */
public final class TCameraStandIn {
    private TCameraStandIn() {
    }

    @Implements(className = "com.landalia.iotvideo.kits.NativeBindAbility$Companion", isInAndroidSdk = false)
    public static class Libraries {
        @Implementation
        protected void ensureNativeLibrariesLoaded() {
        }
    }

    @Implements(className = "com.landalia.iotvideo.init.IoTVideoInnerInitializer", isInAndroidSdk = false)
    public static class Registration {
        private int state = IoTVideoInitializerState.IDLE.getValue();
        private InitializerStateListener listener;
        /** The access token the SDK last took (its register or a token update): a test's own look. */
        public static volatile String accessToken;

        @Implementation
        protected void nativeSetListener(InitializerStateListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected int nativeGetState() {
            return state;
        }

        @Implementation
        protected void nativeRegister(long devId, String accessToken, String p2pUrl, int line, short devIdType,
                                      short p2pPort, int portType, int appVersion) {
            Registration.accessToken = accessToken;
            report(accessToken == null || accessToken.isEmpty()
                    ? IoTVideoInitializerState.ACCESS_TOKEN_ERROR : IoTVideoInitializerState.ONLINE);
        }

        @Implementation
        protected void nUpdateAccessToken(String accessToken) {
            Registration.accessToken = accessToken;
        }

        @Implementation
        protected void nativeUnregister() {
            report(IoTVideoInitializerState.IDLE);
        }

        private void report(IoTVideoInitializerState newState) {
            state = newState.getValue();
            if (listener != null) {
                listener.onReceiveNativeState(state);
            }
        }
    }

    @Implements(className = "com.landalia.iotvideo.message.MessageMgrInternal", isInAndroidSdk = false)
    public static class Messages {
        private static final int WRITE_PROPERTY = 0;
        private static final int READ_PROPERTY = 1;
        private static final int TAKE_ACTION = 2;
        /** Each camera's model, a JSON tree (ProReadonly, ProWritable, ProConst, Action) as it came out of the box until the app writes. */
        private static final Map<String, JsonObject> models = new ConcurrentHashMap<>();

        /** [devId]'s camera holds [value] (JSON) under [path] from now on, as the camera reports it, or as a test sets the camera up. */
        public static void give(String devId, String path, String value) {
            JsonObject model = model(devId);
            synchronized (model) {
                put(model, path, value);
            }
        }

        /** [devId]'s camera as it came out of the box again: a test's own reset of what it gave or the app wrote. */
        public static void reset(String devId) {
            models.remove(devId);
        }

        /** What [devId]'s camera keeps under [path] (JSON), or null: a test's own look. */
        public static String property(String devId, String path) {
            JsonObject model = model(devId);
            synchronized (model) {
                JsonElement node = node(model, path);
                return node == null ? null : node.toString();
            }
        }

        /**
         * A camera's model out of the box (the values are chosen, not found in the tree): online, firmware 1.0.0, guard off with
         * a whole-day plan, motion tracking off, time zone UTC, event notices on with pictures uploaded.
         */
        private static JsonObject model(String devId) {
            return models.computeIfAbsent(devId, id -> {
                long now = System.currentTimeMillis() / 1000;
                return JsonParser.parseString("{\"ProReadonly\":{\"_online\":{\"stVal\":1,\"t\":" + now + "}},"
                        + "\"ProConst\":{\"_versionInfo\":{\"swVer\":\"1.0.0\"}},\"ProWritable\":{\"timeZone\":{\"setVal\":0.0,\"t\":" + now + "},"
                        + "\"guardParm\":{\"setVal\":{\"enable\":0,\"mtEn\":0,\"plan\":{\"start\":{\"hour\":0,\"min\":0},"
                        + "\"end\":{\"hour\":23,\"min\":59},\"weekdayEn\":127}},\"t\":" + now + "},"
                        + "\"_almEvtSetting\":{\"setVal\":{\"enable\":3,\"uploadImgEna\":1,\"cloudAI\":0},\"t\":" + now + "}},"
                        + "\"Action\":{}}").getAsJsonObject();
            });
        }

        /** The node under the dotted [path] ("" for the whole model), or null. */
        private static JsonElement node(JsonObject model, String path) {
            JsonElement node = model;
            for (String key : path.isEmpty() ? new String[0] : path.split("\\.")) {
                if (!(node instanceof JsonObject) || !((JsonObject) node).has(key)) {
                    return null;
                }
                node = ((JsonObject) node).get(key);
            }
            return node;
        }

        /** Keeps [value] (JSON, or a bare text) under the dotted [path]. */
        private static void put(JsonObject model, String path, String value) {
            String[] keys = path.split("\\.");
            JsonObject node = model;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(node.get(keys[i]) instanceof JsonObject)) {
                    node.add(keys[i], new JsonObject());
                }
                node = node.getAsJsonObject(keys[i]);
            }
            JsonElement json;
            try {
                json = value == null || value.isEmpty() ? new JsonPrimitive("") : JsonParser.parseString(value);
            } catch (com.google.gson.JsonParseException e) {
                json = new JsonPrimitive(value);
            }
            node.add(keys[keys.length - 1], json);
        }

        /** The Wi-Fi settings each camera was given over its hotspot (the app's config-net text), by device id. */
        public static final Map<String, String> netConfigs = new ConcurrentHashMap<>();

        /** The camera given [token] with the Wi-Fi over its hotspot, or null: it joins that Wi-Fi and is online. */
        public static String onlineWith(String token) {
            return netConfigs.entrySet().stream().filter(e -> e.getValue().contains(token)).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        /** Where the SDK's HTTP-over-P2P requests go: the backend stand-in of the test or start run. */
        public static volatile String httpBaseUrl;

        @Implementation
        protected void nHttpProxyRequest(String method, String url, String reqBody, long timeout,
                                         MessageCallback<byte[]> callback) throws InterruptedException {
            callback.onSend(1);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(httpBaseUrl + url).openConnection();
                connection.setRequestMethod(method);
                connection.setRequestProperty("Content-Type", "application/json");
                if ("POST".equals(method)) {
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(reqBody.getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream body = connection.getInputStream()) {
                    callback.onRecvData(body.readAllBytes(), 1);
                }
            } catch (IOException e) {
                ErrorInfo error = new ErrorInfo();
                error.setErrorCode(-1);
                error.setErrorMsg(String.valueOf(e));
                callback.onError(error);
            }
        }

        /**
         * A penetrate (pass-through) message: acknowledged; a net-mode switch (type 10) is answered
         * with errCode 0 for the station (0) or AP (1) mode and errCode 1 for any other mode; the
         * white light is switched (type 11, errCode 0) and its status read (type 12); the bird songs are
         * listed (34), downloaded (35), deleted (36) and played (37); a link-type change (41) is taken and reported, 4G only by a
         * camera with a 4G module (simCards); a camera out of reach (unreachable) neither acknowledges nor answers; the 4G checks (30, 32, 33) are answered with the camera's state (simCards); the Wi-Fi module check (39) is
         * answered with its Wi-Fi module working (code 0).
         */
        @Implementation
        protected void nSendMsgToDevice(String devId, int domain, int cmd, byte[] msg, long timeout, boolean encrypt,
                                        boolean cache, int expire, MessageCallback<byte[]> callback) throws Exception {
            if (unreachable.contains(devId)) { // the SDK gives up with its time-out
                if (callback != null) {
                    ErrorInfo error = new ErrorInfo();
                    error.setErrorCode(21000);
                    callback.onError(error);
                }
                return;
            }
            if (domain == 0 && cmd == 6 && msg != null) { // built-in AP net config: the phone on the camera's hotspot hands it the Wi-Fi
                netConfigs.put(devId, new String(msg, StandardCharsets.UTF_8));
            }
            if (callback == null || msg == null) {
                return;
            }
            boolean finished = callback.onAck(new byte[]{0}, 1) != 0;
            if ((domain == 0 && cmd == 6) || msg.length == 0 || msg[0] != '{') {
                return;
            }
            org.json.JSONObject request = new org.json.JSONObject(new String(msg, StandardCharsets.UTF_8));
            int type = request.optInt("type", -1);
            if (type == 35 || type == 37) { // carried out once acknowledged
                birdSong(devId, type, request.getJSONObject("data"));
            }
            if (type == 41) { // a link-type change, carried out once acknowledged and reported: Wi-Fi (1) or, with a 4G module, 4G (2); code 1 for another
                int linkType = request.getJSONObject("data").getInt("linkType");
                boolean taken = linkType == 1 || linkType == 2 && simCards.containsKey(devId);
                if (taken) {
                    linkTypes.put(devId, linkType);
                }
                String push = "{\"type\":41,\"data\":{\"code\":" + (taken ? 0 : 1) + "}}";
                camera.schedule(() -> self.onReceivePassthroughMsg(push.getBytes(StandardCharsets.UTF_8), devId), 100, TimeUnit.MILLISECONDS);
            }
            if (type == 39) { // the Wi-Fi module check, answered with a push: every camera here has a working Wi-Fi module
                String push = "{\"type\":39,\"data\":{\"code\":0}}";
                camera.schedule(() -> self.onReceivePassthroughMsg(push.getBytes(StandardCharsets.UTF_8), devId), 100, TimeUnit.MILLISECONDS);
            }
            if ((type == 30 || type == 32 || type == 33) && simCards.containsKey(devId)) { // a 4G check, answered by a camera with a 4G module
                String push = new org.json.JSONObject().put("type", type).put("data", fourGState(devId, type)).toString();
                camera.schedule(() -> self.onReceivePassthroughMsg(push.getBytes(StandardCharsets.UTF_8), devId), 100, TimeUnit.MILLISECONDS);
            }
            if (finished) {
                return;
            }
            if (request.getInt("type") == 10) {
                int mode = request.getJSONObject("data").getInt("mode");
                String answer = "{\"type\":10,\"errCode\":" + (mode == 0 || mode == 1 ? 0 : 1) + "}";
                callback.onRecvData(answer.getBytes(StandardCharsets.UTF_8), 1);
            } else if (request.getInt("type") == 11) { // the white light switched on (1) or off (0)
                whiteLights.put(devId, request.getJSONObject("data").getInt("whiteLightCtrl"));
                callback.onRecvData("{\"type\":11,\"errCode\":0}".getBytes(StandardCharsets.UTF_8), 1);
            } else if (request.getInt("type") == 34 || request.getInt("type") == 36) {
                callback.onRecvData(birdSongAnswer(devId, request).getBytes(StandardCharsets.UTF_8), 1);
            } else if (request.getInt("type") == 12) { // the white light's status
                String answer = "{\"type\":12,\"data\":{\"whiteLightStatus\":" + whiteLights.getOrDefault(devId, 0) + "}}";
                callback.onRecvData(answer.getBytes(StandardCharsets.UTF_8), 1);
            }
        }

        /** Each camera's downloaded bird songs (id, soundResId, name), by device id: a test's own look and setting. */
        public static final Map<String, List<org.json.JSONObject>> birdSongs = new ConcurrentHashMap<>();
        /** The bird song each camera plays (its id), by device id. */
        public static final Map<String, Integer> playingSongs = new ConcurrentHashMap<>();
        /** How many bird songs a camera holds at most (chosen). */
        private static final int MAX_BIRD_SONGS = 5;

        /** The downloaded songs (34) and the deletion of one (36, errorCode 1 for a song the camera does not hold). */
        private static String birdSongAnswer(String devId, org.json.JSONObject request) throws org.json.JSONException {
            List<org.json.JSONObject> held = birdSongs.computeIfAbsent(devId, id -> new CopyOnWriteArrayList<>());
            if (request.getInt("type") == 34) {
                return new org.json.JSONObject().put("type", 34).put("data", new org.json.JSONObject()
                        .put("downloadList", new org.json.JSONArray(held)).put("maxDownloadCount", MAX_BIRD_SONGS)).toString();
            }
            org.json.JSONObject song = request.getJSONObject("data");
            boolean removed = held.removeIf(s -> s.optInt("id") == song.optInt("id") && s.optString("soundResId").equals(song.optString("soundResId")));
            return new org.json.JSONObject().put("type", 36).put("data", new org.json.JSONObject().put("id", song.optInt("id"))
                    .put("soundResId", song.optString("soundResId")).put("errorCode", removed ? 0 : 1)).toString();
        }

        /**
         * A song download (35): the camera reports progress 50, then 100 with the song held (in place of one of the same id);
         * a play (37, action 0) of a song it holds plays it, a stop (action 1) ends it. Report delays are chosen.
         */
        private void birdSong(String devId, int type, org.json.JSONObject song) throws org.json.JSONException {
            int id = song.getInt("id");
            if (type == 37) {
                boolean held = birdSongs.getOrDefault(devId, Collections.emptyList()).stream().anyMatch(s -> s.optInt("id") == id);
                if (song.optInt("action") == 0 && held) playingSongs.put(devId, id); else playingSongs.remove(devId);
                return;
            }
            org.json.JSONObject kept = new org.json.JSONObject().put("id", id).put("soundResId", song.getString("soundResId"))
                    .put("name", song.optString("name"));
            for (int progress : new int[]{50, 100}) {
                camera.schedule(() -> {
                    if (progress == 100) {
                        List<org.json.JSONObject> held = birdSongs.computeIfAbsent(devId, d -> new CopyOnWriteArrayList<>());
                        held.removeIf(s -> s.optInt("id") == id);
                        held.add(kept);
                    }
                    String push = "{\"type\":35,\"data\":{\"id\":" + id + ",\"soundResId\":" + org.json.JSONObject.quote(kept.optString("soundResId"))
                            + ",\"progress\":" + progress + ",\"errorCode\":0}}";
                    self.onReceivePassthroughMsg(push.getBytes(StandardCharsets.UTF_8), devId);
                }, progress * 4L, TimeUnit.MILLISECONDS);
            }
        }

        /** The cameras with a 4G module, by device id: the ICCID of the SIM in it, "" for none (a test's setting). */
        public static final Map<String, String> simCards = new ConcurrentHashMap<>();
        /** The cameras that have reported their SIM: only a camera's first SIM report is a first detection. */
        public static final java.util.Set<String> simDetected = ConcurrentHashMap.newKeySet();

        /**
         * A camera's 4G state: its module works (30); its SIM is in or not, with its ICCID (32); with a SIM it is on the
         * 4G network, 4 bars, else on none (33). It supports APN settings.
         */
        private static org.json.JSONObject fourGState(String devId, int type) throws org.json.JSONException {
            String iccid = simCards.get(devId);
            boolean sim = !iccid.isEmpty();
            if (type == 30) {
                return new org.json.JSONObject().put("4gModuleState", 1);
            } else if (type == 32) {
                return new org.json.JSONObject().put("4gSimcardState", sim ? 1 : 0).put("4gIccid", iccid)
                        .put("firstDetection", simDetected.add(devId) ? 1 : 0);
            }
            return new org.json.JSONObject().put("4gNetState", sim ? 2 : 0).put("4gRssi", sim ? 0x104 : 0).put("supportApn", 1);
        }

        /** The cameras out of reach (off, or off the network), by device id: a test's setting. */
        public static final java.util.Set<String> unreachable = ConcurrentHashMap.newKeySet();

        /** Each camera's link type, by device id: 1 Wi-Fi, 2 4G. */
        public static final Map<String, Integer> linkTypes = new ConcurrentHashMap<>();

        /** Each camera's white light, by device id: 1 on, 0 off. */
        public static final Map<String, Integer> whiteLights = new ConcurrentHashMap<>();

        /** The firmware each camera's update server offers it, by device id: a test's own call. */
        public static final Map<String, String> offeredFirmware = new ConcurrentHashMap<>();
        private static final ScheduledExecutorService camera = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "t-camera");
            thread.setDaemon(true);
            return thread;
        });

        @RealObject
        private IMessageMgr.Listener self;

        /** The camera reports a property after a while, as a camera does: the app is told of it and reads it. */
        private void report(String devId, String path, String value, long delayMs) {
            camera.schedule(() -> {
                give(devId, path, value);
                self.onUpdateProperty(value, path, devId);
            }, delayMs, TimeUnit.MILLISECONDS);
        }

        @Implementation
        protected void nExecuteModelCmd(int cmd, String devId, String path, String data, long timeout,
                                        MessageCallback<String> callback) throws InterruptedException {
            JsonObject model = model(devId);
            String value;
            synchronized (model) {
                // An action is carried out and acknowledged with the data it came with.
                if (cmd == WRITE_PROPERTY || cmd == TAKE_ACTION) {
                    put(model, path, data);
                }
                JsonElement node = node(model, path);
                value = node == null ? null : node.toString();
            }
            if (cmd != WRITE_PROPERTY && cmd != READ_PROPERTY && cmd != TAKE_ACTION) {
                return;
            }
            if (value == null) {
                ErrorInfo error = new ErrorInfo();
                error.setErrorCode(-1);
                error.setErrorMsg("no property " + path);
                callback.onError(error);
            } else {
                callback.onRecvData(value.getBytes(StandardCharsets.UTF_8), 1);
            }
            // The firmware update: the version on offer ("" for none); the upgrade installs it.
            String offered = offeredFirmware.getOrDefault(devId, "");
            if (cmd == TAKE_ACTION && path.equals("Action._otaVersion")) {
                report(devId, path, "{\"stVal\":\"" + offered + "\"}", 100);
            } else if (cmd == TAKE_ACTION && path.equals("Action._otaUpgrade") && !offered.isEmpty()) {
                report(devId, path, "{\"stVal\":50}", 300);
                report(devId, "ProConst", "{\"_versionInfo\":{\"swVer\":\"" + offered + "\"}}", 600);
            }
        }
    }
    /** The device-proxy channel: what the app relays for a device reaches the servers (relayed, acknowledged); a server's message for a device (toDevice) reaches the app. */
    @Implements(className = "com.landalia.iotvideo.message.DevProxyMessageMgrInternal", isInAndroidSdk = false)
    public static class Proxy {
        public static final Map<String, List<byte[]>> relayed = new ConcurrentHashMap<>();
        private static IDevProxyMessageMgr.Listener app;

        @RealObject
        private IDevProxyMessageMgr.Listener self;

        @Implementation
        protected void nCreate() {
            app = self;
        }

        @Implementation
        protected void nSendDataProxy(String deviceId, byte[] data, long timeout, MessageCallback<byte[]> callback) throws InterruptedException {
            relayed.computeIfAbsent(deviceId, id -> new CopyOnWriteArrayList<>()).add(data);
            if (callback.onSend(1) == 0) {
                callback.onAck(new byte[]{0}, 1);
            }
        }

        public static void toDevice(String deviceId, byte[] message) {
            app.onReceiveDataProxyMsg(message, deviceId);
        }
    }
    @Implements(className = "com.landalia.iotvideo.player.playback.PlaybackFileImpl", isInAndroidSdk = false)
    public static class SdCard {
        private static final int GET_FILE_LIST = 0;
        private static final int GET_DATE_LIST = 1;
        private static final int DELETE_FILES = 2;
        private static final int GET_REC_TYPE_LIST = 3;
        /** Each camera's recordings (times in microseconds), oldest first. */
        private static final Map<String, List<PlaybackFile>> cards = new ConcurrentHashMap<>();

        public static void record(String deviceId, long startUs, long endUs, String type) {
            List<PlaybackFile> card = cards.computeIfAbsent(deviceId, id -> new ArrayList<>());
            card.add(new PlaybackFile(startUs, endUs, endUs - startUs, type));
            card.sort(Comparator.comparingLong(PlaybackFile::getStartTime));
        }

        public static void clear() {
            cards.clear();
        }

        private static List<PlaybackFile> within(String deviceId, long startUs, long endUs) {
            List<PlaybackFile> found = new ArrayList<>();
            for (PlaybackFile file : cards.getOrDefault(deviceId, new ArrayList<>())) {
                if (file.getEndTime() > startUs && file.getStartTime() < endUs) {
                    found.add(file);
                }
            }
            return found;
        }

        @Implementation
        protected void nExecuteCmd(int cmd, String deviceId, byte cameraId, long startTime, long endTime, int pageIndex,
                                   int countPerPage, String filterType, long recOpts, boolean ascendingOrder, long timeout,
                                   int protocolVersion, InternalPlaybackCallback callback) {
            List<PlaybackFile> files = within(deviceId, startTime, endTime);
            if (cmd == GET_DATE_LIST) {
                TreeSet<Long> days = new TreeSet<>();
                Calendar day = Calendar.getInstance();
                for (PlaybackFile file : files) {
                    day.setTimeInMillis(file.startTimeMS());
                    day.set(Calendar.HOUR_OF_DAY, 0);
                    day.set(Calendar.MINUTE, 0);
                    day.set(Calendar.SECOND, 0);
                    day.set(Calendar.MILLISECOND, 0);
                    days.add(day.getTimeInMillis() * 1000);
                }
                long[] dates = new long[days.size()];
                int i = 0;
                for (long d : days) dates[i++] = d;
                callback.onReceiveDateData(null, dates);
            } else if (cmd == DELETE_FILES) {
                cards.getOrDefault(deviceId, new ArrayList<>()).removeAll(files);
                deleted(callback, files.size(), new PlaybackDelResult[0]);
            } else if (cmd == GET_FILE_LIST || cmd == GET_REC_TYPE_LIST) {
                if (!filterType.isEmpty()) {
                    files.removeIf(file -> !filterType.contains(file.getType()));
                }
                if (!ascendingOrder) {
                    Collections.reverse(files);
                }
                int per = Math.max(1, countPerPage);
                int from = Math.min(files.size(), pageIndex * per);
                PlaybackFile[] page = files.subList(from, Math.min(files.size(), from + per)).toArray(new PlaybackFile[0]);
                long pages = (files.size() + per - 1) / per;
                if (cmd == GET_FILE_LIST) {
                    callback.onReceiveFileData(pageIndex, pages, null, page);
                } else {
                    callback.onReceiveRecTypeData(pageIndex, pages, null, page);
                }
            }
        }

        /** Deletes the listed recordings; one the card does not hold fails with -1. */
        @Implementation
        protected void nDeleteFiles(String deviceId, PlaybackFile[] files, InternalPlaybackCallback callback) {
            List<PlaybackFile> card = cards.getOrDefault(deviceId, new ArrayList<>());
            List<PlaybackDelResult> failed = new ArrayList<>();
            for (PlaybackFile file : files) {
                if (!card.removeIf(held -> held.getStartTime() == file.getStartTime())) {
                    failed.add(new PlaybackDelResult(file.getStartTime(), -1));
                }
            }
            deleted(callback, files.length - failed.size(), failed.toArray(new PlaybackDelResult[0]));
        }

        private static void deleted(InternalPlaybackCallback callback, int count, PlaybackDelResult[] failed) {
            callback.onReceiveDeleteData(count, failed.length, null, failed);
        }
    }
    /** The T cameras on this machine's LAN, as the SDK's wired search finds them. */
    @Implements(className = "com.landalia.iotvideo.netconfig.WiredNetConfig", isInAndroidSdk = false)
    public static class Lan {
        private static final List<DeviceInfo> devices = new CopyOnWriteArrayList<>();

        public static void add(DeviceInfo device) {
            devices.add(device);
        }

        public static void clear() {
            devices.clear();
        }

        @Implementation
        protected DeviceInfo[] nativeGetDeviceList() {
            return devices.toArray(new DeviceInfo[0]);
        }
    }
    /** The pictures and clips on a camera's SD card (ResourceMgr): listed by type, time and page, and downloaded. */
    @Implements(className = "com.landalia.iotvideo.resource.ResourceMgrInternal", isInAndroidSdk = false)
    public static class Resources {
        private static final int CHUNK = 1024;
        private static final Map<String, Map<ResItem, byte[]>> cards = new ConcurrentHashMap<>();

        public static void put(String deviceId, ResItem item, byte[] content) {
            cards.computeIfAbsent(deviceId, id -> new ConcurrentHashMap<>()).put(item, content);
        }

        public static void clear() {
            cards.clear();
        }

        @Implementation
        protected void nQueryList(String deviceId, int type, long startTime, long endTime, int pageIndex, int countPerPage,
                                  boolean ascending, long timeout, ResourceQueryCallback callback) {
            List<ResItem> found = new ArrayList<>();
            for (ResItem item : cards.getOrDefault(deviceId, new ConcurrentHashMap<>()).keySet()) {
                if ((type == ResType.ALL || (item.getType() & type) != 0)
                        && item.getStartTime() >= startTime && item.getStartTime() <= endTime) {
                    found.add(item);
                }
            }
            found.sort(Comparator.comparingLong(ResItem::getStartTime));
            if (!ascending) {
                Collections.reverse(found);
            }
            int per = Math.max(1, countPerPage);
            int from = Math.min(found.size(), pageIndex * per);
            callback.onSuccess(new ResPage(found.size(), pageIndex, (found.size() + per - 1) / per,
                    new ArrayList<>(found.subList(from, Math.min(found.size(), from + per)))));
        }

        /** Hands the file in chunks, each with the offset where it ends; an unknown one fails with -1. */
        @Implementation
        protected void nDownload(String deviceId, int id, int offset, long startTime, long timeout, ResourceDownloadCallback callback) {
            for (Map.Entry<ResItem, byte[]> entry : cards.getOrDefault(deviceId, new ConcurrentHashMap<>()).entrySet()) {
                if (entry.getKey().getId() == id && entry.getKey().getStartTime() == startTime) {
                    byte[] content = entry.getValue();
                    callback.onBegin(id + ".jpg", content.length);
                    for (int at = offset; at < content.length; at += CHUNK) {
                        int end = Math.min(content.length, at + CHUNK);
                        callback.onProgress(Arrays.copyOfRange(content, at, end), end, content.length);
                    }
                    callback.onComplete();
                    return;
                }
            }
            ErrorInfo error = new ErrorInfo();
            error.setErrorCode(-1);
            error.setErrorMsg("no resource " + id);
            callback.onError(error);
        }
    }
    /**
     * A data channel to a camera (Transmission): it connects while the SDK is online, and a picture
     * request (type 17, the guard-area snapshot) is answered with a JPEG of the camera's view, sent in
     * packets with the device's 24-byte header (little-endian packet index at 8, packet count at 16,
     * whole size at 20).
     */
    @Implements(className = "com.landalia.iotvideo.player.Transmission", isInAndroidSdk = false)
    public static class Link {
        private static final int CONNECTED = 4;
        private static final int SNAPSHOT = 17;
        private static final int PACKET = 1000;
        private TransmissionListenerProxy listener;
        private boolean connected;

        @Implementation
        protected void nSetListener(TransmissionListenerProxy listener) {
            this.listener = listener;
            if (connected) {
                listener.onStateChangeFromNative(CONNECTED);
            }
        }

        @Implementation
        protected void nConnect() {
            // Without the SDK online the camera is never reached: the channel stays connecting.
            connected = IoTVideoInitializer.INSTANCE.getInitializerState() == IoTVideoInitializerState.ONLINE;
            if (connected && listener != null) {
                listener.onStateChangeFromNative(CONNECTED);
            }
        }

        @Implementation
        protected void nDisconnect() {
            connected = false;
        }

        @Implementation
        protected void nSendData(byte[] data, long dataId, MessageCallback<byte[]> callback) throws InterruptedException {
            if (callback == null || !connected) {
                return;
            }
            JsonObject request = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            if (request.get("type").getAsInt() != SNAPSHOT) {
                return;
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            byte[] picture = jpeg.toByteArray();
            int count = (picture.length + PACKET - 1) / PACKET;
            for (int i = 0; i < count; i++) {
                byte[] body = Arrays.copyOfRange(picture, i * PACKET, Math.min(picture.length, (i + 1) * PACKET));
                ByteBuffer packet = ByteBuffer.allocate(24 + body.length).order(ByteOrder.LITTLE_ENDIAN);
                packet.putInt(8, i).putInt(16, count).putInt(20, picture.length).position(24);
                packet.put(body);
                callback.onRecvData(packet.array(), dataId);
            }
        }
    }

    /**
     * A live player's intercom: it opens while its player plays (else the SDK's connect-lost error), gives the phone's
     * capture the talk format (PCM, 8000 Hz, mono, 16 bits) and starts it, as the native side does; the audio the capture
     * then sends reaches the camera: heard counts its bytes by device id. Ending it stops the capture.
     */
    @Implements(className = "com.landalia.iotvideo.player.intercom.AudioIntercomProxy", isInAndroidSdk = false)
    public static class Intercom {
        /** The SDK's error code: the link to the camera is lost (TErrorOption.ERROR_COMMON_CONNECT_LOST). */
        private static final int ERROR_CONNECT_LOST = 22021;
        public static final Map<String, AtomicLong> heard = new ConcurrentHashMap<>();
        private static final Map<Object, String> talking = new ConcurrentHashMap<>();
        private Object capture;

        @Implementation
        protected void nCreate(IAudioCapture capture) {
            this.capture = capture;
        }

        /** The echo-cancelling library (audiodsp_dynamic) is not there either. */
        @Implementation
        protected String findNativeLibraryPath(Context context) {
            return null;
        }

        @Implementation
        protected boolean nIsIntercomActive() {
            return talking.containsKey(capture);
        }

        @Implementation
        protected void nStartIntercom(Object player, IoTCallbackProxy<Integer> callback) {
            if (!(player instanceof LivePlayer) || !((LivePlayer) player).isPlaying()) {
                ErrorInfo error = new ErrorInfo();
                error.setErrorCode(ERROR_CONNECT_LOST);
                error.setErrorMsg("connect lost");
                ReflectionHelpers.callInstanceMethod(callback, "onError", ClassParameter.from(ErrorInfo.class, error));
                return;
            }
            talking.put(capture, ReflectionHelpers.getField(player, "deviceId"));
            ReflectionHelpers.callInstanceMethod(capture, "setAudioFormat", ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 8000), ClassParameter.from(int.class, 160), ClassParameter.from(int.class, 1),
                    ClassParameter.from(int.class, 16), ClassParameter.from(int.class, 0));
            ReflectionHelpers.callInstanceMethod(capture, "startFromJni");
            ReflectionHelpers.callInstanceMethod(callback, "onSuccess", ClassParameter.from(int.class, 1));
        }

        @Implementation
        protected void nEndIntercom(Object player, IoTCallbackProxy<Integer> callback) {
            if (talking.remove(capture) != null) {
                ReflectionHelpers.callInstanceMethod(capture, "stopFromJni");
            }
            if (callback != null) {
                ReflectionHelpers.callInstanceMethod(callback, "onSuccess", ClassParameter.from(int.class, 0));
            }
        }
    }

    /**
     * A live player's definition: the camera takes it while the player plays (else the SDK's connect-lost error) and
     * streams in it from then on; chosen holds each camera's definition by device id.
     */
    @Implements(className = "com.landalia.iotvideo.player.LivePlayer", isInAndroidSdk = false)
    public static class Definition extends com.gw.player.GwPlayerStandIn.IoTLink {
        public static final Map<String, Integer> chosen = new ConcurrentHashMap<>();
        @RealObject
        private Object player;

        @Implementation
        protected void nSetDefinition(int definition, IoTCallbackProxy<ErrorInfo> callback) {
            boolean playing = ((LivePlayer) player).isPlaying();
            if (playing) {
                chosen.put(ReflectionHelpers.getField(player, "deviceId"), definition);
            }
            if (callback == null) {
                return;
            }
            if (playing) {
                ReflectionHelpers.callInstanceMethod(callback, "onSuccess", ClassParameter.from(ErrorInfo.class, null));
            } else {
                ErrorInfo error = new ErrorInfo();
                error.setErrorCode(Intercom.ERROR_CONNECT_LOST);
                error.setErrorMsg("connect lost");
                ReflectionHelpers.callInstanceMethod(callback, "onError", ClassParameter.from(ErrorInfo.class, error));
            }
        }
    }

    @Implements(className = "com.landalia.iotvideo.player.intercom.AudioCaptureImpl", isInAndroidSdk = false)
    public static class Microphone {
        @RealObject
        private Object capture;

        @Implementation
        protected void nSendAudioData(ByteBuffer buffer, int dataLength) {
            String devId = Intercom.talking.get(capture);
            if (devId != null) {
                Intercom.heard.computeIfAbsent(devId, id -> new AtomicLong()).addAndGet(dataLength);
            }
        }
    }

    /**
     * A live player's video call: it opens while the SDK is online (else the connect-lost error) and ends on request;
     * the phone's camera capture is not started (Robolectric's camera never reports a frame).
     */
    @Implements(className = "com.landalia.iotvideo.player.video_call.VideoCallProxy", isInAndroidSdk = false)
    public static class VideoCall {
        private boolean active;

        @Implementation
        protected void nStartVideoCall(IoTCallbackProxy<Integer> callback) {
            active = IoTVideoInitializer.INSTANCE.getInitializerState() == IoTVideoInitializerState.ONLINE;
            if (active) {
                ReflectionHelpers.callInstanceMethod(callback, "onSuccess", ClassParameter.from(int.class, 1));
            } else {
                ErrorInfo error = new ErrorInfo();
                error.setErrorCode(Intercom.ERROR_CONNECT_LOST);
                ReflectionHelpers.callInstanceMethod(callback, "onError", ClassParameter.from(ErrorInfo.class, error));
            }
        }

        @Implementation
        protected void nEndVideoCall(IoTCallbackProxy<Integer> callback) {
            active = false;
        }

        @Implementation
        protected boolean nIsVideoCallActive() {
            return active;
        }
    }

    /**
     * A camera's password check (P2PAlgorithmProxy.checkDevicePwd, native in the SDK): 1 when the password the app offers is
     * the one the camera holds (passwords, by device id: a test's own setting), 0 for another or for a camera that holds none.
     */
    @Implements(className = "com.landalia.iotvideo.kits.P2PAlgorithmProxy", isInAndroidSdk = false)
    public static class Password {
        public static final Map<String, String> passwords = new ConcurrentHashMap<>();

        @Implementation
        protected int checkDevicePwd(String devId, String usrPwd) {
            return usrPwd.equals(passwords.get(devId)) ? 1 : 0;
        }
    }

    /** The SDK's subscription to a newly bound camera (DevNetConfigMgr.subscribeDevice): kept by device id with its device token, and answered. */
    @Implements(className = "com.landalia.iotvideo.netconfig.DevNetConfigMgrProxy", isInAndroidSdk = false)
    public static class Subscriptions {
        public static final Map<String, String> tokens = new ConcurrentHashMap<>();

        @Implementation
        protected void nSubscribeDevice(String token, String agrKey, IoTCallbackProxy<Integer> callback) {
            tokens.put(agrKey, token);
            if (callback != null) {
                ReflectionHelpers.callInstanceMethod(callback, "onSuccess", ClassParameter.from(int.class, 0));
            }
        }
    }
}
