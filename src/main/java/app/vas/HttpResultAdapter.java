/*
 * Post-processes responses from two VAS endpoints whose payload arrives as Base64 text of
 * zlib-wrapped deflate data. transformResult picks the handler by exact URL path. The
 * playback-list handler expands a bitmap, where each bit is a 4-second slot, into start/end
 * segments. The event-list handler inflates embedded JSON. Both handlers copy msg, code and
 * requestId into a new object.
 */
package app.vas;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class HttpResultAdapter {

    private static final String TAG = "HttpResultAdapter";

    private static final String URL_EVENT_LIST_PACK_V2 = "/vas/event/completelistv2";

    private static final String URL_PLAYBACK_PACK_LIST = "/vas/playback/list";


    /**
     * 对数据进行解压，得到压缩之前的数据
     */
    public static byte[] decompressBase64(String gzipStr) {
        if (TextUtils.isEmpty(gzipStr)) {
            return null;
        }

        // A default Inflater expects the zlib header, so raw deflate or gzip input ends in the
        // DataFormatException branch.
        byte[] input = Base64.decode(gzipStr, Base64.DEFAULT);
        Inflater decompresser = new Inflater();
        decompresser.setInput(input, 0, input.length);
        // For example, 1000 input characters give a 2200-byte buffer. It is reused as a per-round
        // chunk, so larger output only takes more loop rounds.
        int outLength = (int) (gzipStr.length() * 2.2f);
        Logger2.info(TAG, "decompress gzipStr length:" + gzipStr.length() + "; outLength:" + outLength);
        byte[] result = new byte[outLength];
        int resultLength = 0;
        byte[] dataTmp = new byte[0];
        try {
            while (!decompresser.finished()) {

                resultLength = decompresser.inflate(result);
                // Zero output while unfinished and needing input or a dictionary means the stream
                // is truncated or needs a preset dictionary; returning null stops an endless loop.
                if (resultLength == 0 && !decompresser.finished() && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    Logger2.warn(TAG, "decompress incomplete input");
                    return null;
                }
                if (resultLength > 0) {
                    // Each chunk is appended by reallocating dataTmp to the old length plus the
                    // chunk, so the result has exactly the inflated size.
                    byte[] dataTmpBefore = new byte[dataTmp.length];
                    System.arraycopy(dataTmp, 0, dataTmpBefore, 0, dataTmp.length);
                    dataTmp = new byte[dataTmp.length + resultLength];
                    System.arraycopy(dataTmpBefore, 0, dataTmp, 0, dataTmpBefore.length);
                    System.arraycopy(result, 0, dataTmp, dataTmpBefore.length, resultLength);
                }

            }
        } catch (DataFormatException e) {
            Logger2.warn(TAG, "decompress exception:" + e.getMessage());
            return null;
        } finally {
            // Releases the Inflater's native memory on every exit, including the early null
            // returns.
            decompresser.end();
        }
        Logger2.info(TAG, "uncompress size decompress data length:" + dataTmp.length);
        // May be an empty array when the stream finishes without output.
        return dataTmp;
    }


    /**
     * 对接口返回的数据做转换
     */
    public static JsonObject transformTsListResult(JsonObject jsonObject) {
        Logger2.info(TAG, "transformTsListResult:" + jsonObject);

        // Expects "data", when present, to be an object; without data or its list, the response
        // passes through unchanged.
        if (!jsonObject.has("data") || !jsonObject.getAsJsonObject("data").has("list")) {//兼容数据为空时，直接返回没有data字段的数据
            return jsonObject;
        }

        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.add("msg", jsonObject.get("msg"));
        jsonObject2.add("code", jsonObject.get("code"));
        jsonObject2.add("requestId", jsonObject.get("requestId"));
        JsonArray jsonArray = new JsonArray();
        String dataStr = jsonObject.getAsJsonObject("data").get("list").getAsString();
        if (TextUtils.isEmpty(dataStr)) {
            jsonObject2.add("data", jsonArray);
            return jsonObject2;
        }
        byte[] data = decompressBase64(dataStr);

        if (data == null || data.length <= 0) {
            jsonObject2.add("data", jsonArray);
            return jsonObject2;
        }
        int length = data.length;
        // startTime is required whenever the list decodes to data. It advances by 4 per bit, the
        // 4-second slots the comments describe.
        long startTime = jsonObject.getAsJsonObject("data").get("startTime").getAsLong();
        int count = 0;
        List<JsonObject> objectList = new ArrayList<>();
        JsonObject jsonObject1;
        long timeTemp = 0;
        // Bytes are read in order and bits from most to least significant. A set bit extends the
        // last segment when it directly follows it, and otherwise opens a new one. For example,
        // startTime 100 and byte 0b11000001 give {100,108} and {128,132}.
        for (int i = 0; i < length; i++) {
            int number = ((int) data[i]) & 0xff;
            if (number > 0) {
                for (int j = 7; j >= 0; j--) {//所有遍历到为1的都表示有视频
                    if ((number >> j & 1) > 0) {
                        count++;
                        // The startTime != 0 test stops the first set bit from matching the
                        // initial timeTemp of 0 when startTime begins at 0, which would read from
                        // an empty list.
                        if (startTime == timeTemp && startTime != 0) {
                            timeTemp += 4;
                            jsonObject1 = objectList.get(objectList.size() - 1);
                            jsonObject1.remove("end");
                            jsonObject1.addProperty("end", timeTemp);
                        } else {
                            jsonObject1 = new JsonObject();
                            timeTemp = startTime + 4;
                            jsonObject1.addProperty("start", startTime);
                            jsonObject1.addProperty("end", timeTemp);
                            objectList.add(jsonObject1);
                        }
                    }
                    startTime += 4;
                }
            } else {//因为每一个8位二进制是4秒，所以直接加上4*8=32秒
                // A zero byte skips its 8 slots of 4 seconds in one step.
                startTime += 8 * 4;
            }

        }
        Logger2.info(TAG, "count:" + count);

        for (JsonObject o : objectList
        ) {
            jsonArray.add(o);
        }
        objectList.clear();
        // When no bit is set, the result has no data field at all, while empty input gets an empty
        // array.
        if (jsonArray.size() > 0) {
            jsonObject2.add("data", jsonArray);
        }

        return jsonObject2;
    }


    /**
     * 对接口返回的数据做转换
     */
    public static JsonObject transformTsListResultV2(JsonObject jsonObject) {
        Logger2.info(TAG, "transformTsListResultV2:" + jsonObject);

        // Here "data" itself is the Base64 string, not an object holding a list.
        if (!jsonObject.has("data")) {//兼容数据为空时，直接返回没有data字段的数据
            return jsonObject;
        }
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.add("msg", jsonObject.get("msg"));
        jsonObject2.add("code", jsonObject.get("code"));
        jsonObject2.add("requestId", jsonObject.get("requestId"));
        JsonObject jsonData = new JsonObject();
        String dataStr = jsonObject.get("data").getAsString();
        if (TextUtils.isEmpty(dataStr)) {
            // Empty or undecodable input yields an empty object under data, not the array the
            // playback handler uses.
            jsonObject2.add("data", jsonData);
            return jsonObject2;
        }
        byte[] data = decompressBase64(dataStr);
        if (data == null || data.length <= 0) {
            jsonObject2.add("data", jsonData);
            return jsonObject2;
        }
        // The inflated text must be a JSON object; parse or getAsJsonObject throws otherwise, and
        // nothing here catches it.
        String jsonString = new String(data);
        Logger2.info(TAG, "jsonString == " + jsonString);
        JsonParser jsonParser = new JsonParser();
        JsonElement parse = jsonParser.parse(jsonString);
        JsonObject element = parse.getAsJsonObject();
        jsonObject2.add("data", element);

        return jsonObject2;
    }

    public static JsonObject transformResult(String url, JsonObject jsonObject) {
        if (TextUtils.isEmpty(url)) {
            return jsonObject;
        }
        // Matches the path exactly, so a URL carrying a host or query string falls to default and
        // is returned unchanged.
        switch (url) {
            case URL_EVENT_LIST_PACK_V2:
                return transformTsListResultV2(jsonObject);
            case URL_PLAYBACK_PACK_LIST:
                return transformTsListResult(jsonObject);
            default:
                return jsonObject;
        }

    }
}
