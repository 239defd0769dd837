/*
 * Declares offline-push register and unregister requests as annotated interface methods, each
 * giving a path, the POST method and the field name for every argument. Results arrive through the
 * IIoTCallback argument instead of a return value.
 */
package com.landalia.lib_saas.utils;

import com.landalia.iotvideo.httpviap2p.Field;
import com.landalia.iotvideo.httpviap2p.HttpViaP2PMethod;
import com.landalia.iotvideo.player.api.IIoTCallback;

public interface AlarmPushService {

    /**
     * Full form, sending OS, SDK and app versions plus the system and manufacturer push ids; the
     * argument named IosType is sent under the field OsType.
     */
    @HttpViaP2PMethod(url = "offlinePush/register", method = "POST")
    void registerPush(@Field("TermId") String TermId,
                      @Field("OsType") int IosType,
                      @Field("Zone") int Zone,
                      @Field("Lang") String Lang,
                      @Field("AppId") String AppId,
                      @Field("PhoneId") String PhoneId,
                      @Field("JpushId") String JPushId,
                      @Field("OsVer") String OSVer,
                      @Field("SdkVer") String SDKVer,
                      @Field("AppVer") String AppVer,
                      @Field("OsPushId") String OSPushID,
                      @Field("MfrPushId") String MFRPushId,
                      @Field("MfrName") String MFRName,
                      @Field("MfrDevModel") String MFRDevModel,
                      IIoTCallback<String> callback);

    /**
     * Names the registration to drop by TermId alone.
     */
    @HttpViaP2PMethod(url = "offlinePush/unregister", method = "POST")
    void unRegister(@Field("TermId") String TermId,
                    IIoTCallback<String> callback);

    /**
     * Same endpoint as the full form but with only its first seven fields; this overload takes no
     * version or manufacturer arguments.
     */
    @HttpViaP2PMethod(url = "offlinePush/register", method = "POST")
    void registerPush(@Field("TermId") String TermId,
                      @Field("OsType") int IosType,
                      @Field("Zone") int Zone,
                      @Field("Lang") String Lang,
                      @Field("AppId") String AppId,
                      @Field("PhoneId") String PhoneId,
                      @Field("JpushId") String JPushId,
                      IIoTCallback<String> callback);
}
