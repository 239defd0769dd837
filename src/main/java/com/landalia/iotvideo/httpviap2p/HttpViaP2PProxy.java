/*
 * Turns calls on an annotated interface into HTTP requests sent through MessageMgr's proxy
 * channel. createProxy returns a dynamic proxy whose calls all land in invoke. invoke reads the
 * url and method from the method's HttpViaP2PMethod annotation and builds a JSON body from the
 * @Field arguments plus the shared publicParams. It then sends the request with sendHttpRequest.
 * The reply arrives later through the IIoTCallback passed as the last argument; a
 * SubscriberListener is first wrapped in SubscriberCallback. publicParams is read while each body
 * is built, so every proxy from one instance sends the same public params as they stand at call
 * time.
 */
package com.landalia.iotvideo.httpviap2p;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenrevo.iotvideo.utils.rxjava.Observer;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.gw.player.entity.ErrorInfo;
import com.landalia.iotvideo.message.IMessageListener;
import com.landalia.iotvideo.message.MessageMgr;
import com.landalia.iotvideo.message.MessageResult;
import com.landalia.iotvideo.player.api.IIoTCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.Logger2;

/**
 * @Description Java 动态代理的实现类, 具体流程(入参&返回)监听会在这里， 但业务抽象还是交予 XXXHttpViaP2P。
 */
public class HttpViaP2PProxy implements InvocationHandler {
    /**
     * Extra key/value pairs appended to every request body by addPublicParams; null until
     * setPublicParams runs, and shared by all proxies this instance created.
     */
    public Map<String, Object> publicParams;

    /**
     * tClass must be an interface, as Proxy.newProxyInstance requires. Every call on the returned
     * object is routed to invoke on this instance.
     */
    @SuppressWarnings("unchecked")
    public <T> T createProxy(Class<T> tClass) {
        return (T) Proxy.newProxyInstance(tClass.getClassLoader(),
                new Class<?>[]{tClass}, this);
    }

    /**
     * The answer for a SubscriberListener (VasService): the JSON body goes through Observer's code
     * check, an error arrives as onFail.
     */
    private static class SubscriberCallback implements IIoTCallback<String> {
        /**
         * Built once per wrapped listener; the three callbacks below forward to it.
         */
        private final Observer<JsonObject> observer;

        SubscriberCallback(SubscriberListener listener) {
            observer = new Observer<>(listener);
        }

        @Override
        public void onStart() {
            observer.onStart();
        }

        @Override
        public void onSuccess(String value) {
            // The body must be a JSON object. JsonParser throws on malformed text and
            // getAsJsonObject throws on arrays or primitives, and the catch in sendHttpRequest
            // turns either into error code -1.
            observer.onNext(JsonParser.parseString(value).getAsJsonObject());
        }

        @Override
        public void onError(ErrorInfo info) {
            // Only the ErrorInfo's string form survives, as the Throwable's message.
            observer.onError(new Throwable(String.valueOf(info)));
        }
    }

    /**
     * Its only constructor is private and nothing here calls it, so no instance can be made from
     * outside.
     */
    public static class HttpRespond {
        private HttpRespond() {
        }
    }

    /**
     * The last argument must be an IIoTCallback or a SubscriberListener, or a Throwable is thrown. The method always
     * returns null, so proxied methods need void or reference return types.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Proxy forwards equals, hashCode and toString from Object, and these are answered locally
        // by identity without any request; the default branch covers toString.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
        }
        //参数包含IIoTCallback.subscriberListener
        String mFormat = "invokeInternal\n" + "%s\n" + "%s\n" + "%s";
        String form = String.format(mFormat, method.getDeclaringClass().getSimpleName(), method.toGenericString(), Arrays.toString(args));
        Logger2.info("HttpViaP2PProxy", form);

        // The declaring interface supplies the HttpViaP2PClass annotation. Keys missing from the
        // map become empty strings below, so a method without HttpViaP2PMethod is still sent, with
        // an empty url and method.
        Map<String, String> map = buildRequestParams(method.getDeclaringClass(), method, args);
        String url = getMapValue(map,"url","") ;
        String mMethod = getMapValue(map,"method","") ;
        String data = getMapValue(map,"data","") ;

        Logger2.info("HttpViaP2PProxy", "request content:" + data);
        // Only the last argument is examined. A SubscriberListener is adapted to IIoTCallback so
        // that both kinds go down the same path.
        Object callback = args.length > 0 ? args[args.length - 1] : null;
        if (callback instanceof SubscriberListener) {
            callback = new SubscriberCallback((SubscriberListener) callback);
        }
        if (callback instanceof IIoTCallback) {
            // The cast is unchecked: the callback is taken to accept a String, which is what
            // sendHttpRequest delivers.
            sendHttpRequest(mMethod, url, data, (IIoTCallback<String>) callback);
        } else {
            throw new Throwable("SubscriberListener must not be null");
        }
        // The reply comes later through the callback, so the proxied call returns at once without
        // waiting for the response.
        return null;
    }


    /**
     * @param dataClass 请求数据的类
     * @param method    HttpViaP2P的类
     * @param objects   参数
     * @return 二重结构返回
     *           "url": url
     * 			 "method": GET/POST
     * 			 "data": ("key" : "value")
     */
    public final Map<String, String> buildRequestParams(Class dataClass, Method method, Object[] objects) {
        // Only non-empty values are put, so an absent annotation leaves its key missing and
        // getMapValue's default applies.
        Map<String, String> result = new HashMap<>();

        String functionType = "";
        // Only the first HttpViaP2PClass annotation found supplies functionType.
        Annotation[] classAnnotations = dataClass.getAnnotations();
        for (Annotation classAnnotation : classAnnotations) {
            if (classAnnotation instanceof HttpViaP2PClass) {
                HttpViaP2PClass $HttpViaP2PClass = (HttpViaP2PClass) classAnnotation;
                functionType = $HttpViaP2PClass.functionType();
                break;
            }
        }

        if(!functionType.isEmpty()){
            result.put("functionType",functionType);
        }


        String url="",mMethod="";
        Annotation[] methodAnnotations = method.getAnnotations();
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof HttpViaP2PMethod) {
                HttpViaP2PMethod $HttpViaP2PMethod = (HttpViaP2PMethod) annotation;
                url = $HttpViaP2PMethod.url();
                mMethod = $HttpViaP2PMethod.method();
                break;
            }
        }

        if(!url.isEmpty()){
            result.put("url",url);
        }
        if(!mMethod.isEmpty()){
            result.put("method",mMethod);
        }


        // Example: parameters (@Field("id") String id, @Field("n") int n, callback) with arguments
        // ("d1", 3, cb) give data {"id":"d1","n":3}. The int arrives boxed as Integer, and cb,
        // having no @Field, is not added.
        Annotation[][] annotations = method.getParameterAnnotations();
        // argsI counts @Field annotations, not parameter positions, so values line up only when
        // every @Field parameter comes before any unannotated one, as with a trailing callback.
        int argsI = 0;
        JsonObject jsonObject2 = new JsonObject();
        for (Annotation[] annotationTmp : annotations) {
            for (Annotation annotation2 : annotationTmp) {
                if (annotation2 instanceof Field) {
                    addJsonProperty(jsonObject2, ((Field) annotation2).value(), objects[argsI++]);
                }
            }

        }
        // Public params are added last. One that shares a key with a @Field replaces it, since
        // JsonObject overwrites an existing member.
        addPublicParams(jsonObject2);
        // data is always present, at least "{}" when there are no fields and no public params.
        result.put("data",jsonObject2.toString());

        return result;

    }

    @SuppressLint("ObsoleteSdkInt")
    public final String getMapValue(Map<String,String> dic, String key, String defaultVal){
        // Returns defaultVal for a null or empty map or for a missing key.
        if(dic == null || dic.isEmpty()){
            return defaultVal;
        }
        return dic.getOrDefault(key, defaultVal);
    }

    /**
     * add post request params
     */
    public static void addJsonProperty(JsonObject jsonObject2, String key, Object obj) {

        // Types are tested in this order. Anything not matched below, such as Double, Float,
        // Character, Map or null, is logged and left out of the body.
        if (obj instanceof String) {
            jsonObject2.addProperty(key,(String) obj);
        } else if (obj instanceof Integer) {
            jsonObject2.addProperty(key,(Integer) obj);
        } else if (obj instanceof Long) {
            jsonObject2.addProperty(key,(Long) obj);
        } else if (obj instanceof Byte) {
            jsonObject2.addProperty(key,(Byte) obj);
        } else if (obj instanceof Short) {
            jsonObject2.addProperty(key,(Short) obj);
        } else if (obj instanceof Boolean) {
            jsonObject2.addProperty(key,(Boolean) obj);
        } else if (obj instanceof List) {
            // List items go through addJsonArrayItem, which handles scalars and Maps, so a List
            // nested inside the list is dropped there.
            List<Object> jsonStrings = (List<Object>) obj;
            JsonArray jsonArray2 = new JsonArray();
            for(Object mOBj :jsonStrings){
                addJsonArrayItem(jsonArray2,mOBj);
            }
            jsonObject2.add(key,jsonArray2);
        } else if (obj instanceof JsonArray) {
            jsonObject2.add(key,(JsonArray) obj);
        }else if(obj instanceof  Locale) {
            // A Locale becomes language-country, for example Locale("en", "US") gives "en-US".
            String $tag = toLocaleTag( (Locale)obj);
            if (!TextUtils.isEmpty($tag)) {
                jsonObject2.addProperty(key, $tag);
            }
        } else {
            Logger2.info("HttpViaP2PProxy","addJSONProperty:don't add key:"+key);
        }

    }

    /**
     * Handles array elements the same way addJsonProperty handles fields, but an unmatched item is
     * dropped without a log line.
     */
    public static void addJsonArrayItem(JsonArray array, Object obj){
        if(obj instanceof String){
            array.add((String) obj);
        }else if(obj instanceof Integer){
            array.add((Integer) obj);
        }else if(obj instanceof Byte){
            array.add((Byte)obj);
        }else if(obj instanceof Long){
            array.add((Long)obj);
        }else if(obj instanceof Short){
            array.add((Short)obj);
        }else if(obj instanceof Boolean){
            array.add((Boolean)obj);
        }else if (obj instanceof Map){
            // Each Map becomes a JSON object. Its keys are cast to String, so a non-String key
            // throws ClassCastException, and its values follow addJsonProperty's rules.
            Map<String,Object> objMap = (Map<String,Object>)obj;
            JsonObject sub = new JsonObject();
            for (Object key: objMap.keySet()){
                addJsonProperty(sub, (String)key, objMap.get(key));
            }
            array.add(sub);
        }
    }

    /**
     * The first map is stored by reference, not copied. Later calls clear that same map and refill
     * it, so the caller's first map changes as well.
     */
    public void setPublicParams(Map<String, Object> obj) {
        if (publicParams == null) {
            publicParams = obj;
        } else {
            publicParams.clear();
            publicParams.putAll(obj);
        }
        Logger2.info("HttpViaP2PProxy", "setPublicParams:" + publicParams);
    }

    /**
     * Empties the map but keeps the instance, so the next setPublicParams refills it instead of
     * adopting the new map.
     */
    public void clearPublicParams() {
        Logger2.info("HttpViaP2PProxy", "clearPublicParams");
        if (publicParams != null) {
            publicParams.clear();
        }
    }

    /**
     * Runs for every request from buildRequestParams; values go through addJsonProperty, so
     * unsupported types are skipped.
     */
    public final void addPublicParams(JsonObject jsonObject22) {
        if (publicParams != null) {
            for (String key : publicParams.keySet()) {
                addJsonProperty(jsonObject22, key, publicParams.get(key));
            }
        }
    }

    /**
     * Maps MessageMgr's listener events onto the callback: onSend calls onStart, while received
     * data or an error reaches the callback and returns FINISHED.
     */
    public static void sendHttpRequest(String method, String url, String data, IIoTCallback<String> callback) {
        MessageMgr.INSTANCE.httpProxyRequest(method, url, data, 0, new IMessageListener<byte[]>() {
            @NonNull
            @Override
            public MessageResult onAck(@NonNull byte[] jsonString) {
                // An ack carries nothing for the callback and, like onSend, returns CONTINUE.
                return MessageResult.CONTINUE;
            }

            @Override
            @NonNull
            public MessageResult onError(ErrorInfo info) {
                Logger2.error("HttpViaP2PProxy", "onError, url:" + url + "; reason:" + info);
                callback.onError(info);
                return MessageResult.FINISHED;
            }

            @NonNull
            @Override
            public MessageResult onRecvData(byte[] buf) {
                try {
                    // A null buf makes this constructor throw, and the catch below reports that as
                    // error -1.
                    String str = new String(buf, StandardCharsets.UTF_8);
                    Logger2.info("HttpViaP2PProxy", "onRecvData content length:" + (buf != null ? buf.length : "null") +
                            " str:" + str);

                    // An exception from the callback's own onSuccess, such as SubscriberCallback
                    // failing to parse the body, is also caught and reported through onError.
                    callback.onSuccess(str);
                } catch (Exception e) {
                    ErrorInfo info = new ErrorInfo();
                    // Failures caught here report error code -1, and only the code is set on the
                    // ErrorInfo.
                    info.setErrorCode(-1);
                    callback.onError(info);
                    Logger2.error("HttpViaP2PProxy", "parse json error, url:" + url + "; reason:" + e.getMessage());
                }
                return MessageResult.FINISHED;
            }

            @NonNull
            @Override
            public MessageResult onSend(long value) {
                callback.onStart();
                return MessageResult.CONTINUE;
            }
        });
    }

    /**
     * Null gives null; otherwise the language and country are joined by '-', as in "en-US".
     */
    public static String toLocaleTag(final Locale locale) {
        if (locale == null) {
            return null;
        }
        return locale.getLanguage() +"-"+locale.getCountry();
    }
}
