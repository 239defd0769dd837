/*
 * Declares resource-file requests as annotated methods that HttpViaP2PProxy turns into POST calls
 * to the given paths. Each Field annotation names the request key for the argument it marks. Each
 * reply arrives as a JSON string in the trailing IIoTCallback. The calls cover paged and filtered
 * listing, obtaining an upload token and path for a named file, resolving download paths for
 * resource ids, editing a description, reporting an uploaded file's address, checksum, size and
 * token, and removing files by id.
 */
package com.landalia.t_saas.http.resupload;

import com.landalia.iotvideo.httpviap2p.Field;
import com.landalia.iotvideo.httpviap2p.HttpViaP2PMethod;
import com.landalia.iotvideo.player.api.IIoTCallback;

import java.util.List;

/**
 * Both id-list methods identify resources by string ids, while listing, upload-info and report
 * calls take numeric resource types. Primitive parameters such as pageSize or expireTime always
 * carry a value, even when it is 0.
 */
public interface FileResService {

    /**
     * 查询文件资源信息
     */
    @HttpViaP2PMethod(method = "POST", url = "resfile/queryres")
    void queryAllResFileList(@Field("pageSize") int pageSize,
                             @Field("curPage") int curPage,
                             @Field("resTypes") List<Integer> resTypes,
                             @Field("bySys") int bySys,
                             @Field("keyWord") String keyWord,
                             IIoTCallback<String> iIoTCallback);

    /**
     * 获取资源上传令牌
     */
    @HttpViaP2PMethod(method = "POST", url = "resfile/getuploadpath")
    void getResUploadInfo(@Field("resType") int resType,
                          @Field("fileName") String fileName,
                          @Field("termTag") String termTag,
                          @Field("flags") String[] flags,
                          IIoTCallback<String> iIoTCallback);

    /**
     * 获取资源下载路径
     */
    @HttpViaP2PMethod(method = "POST", url = "resfile/getdlpath")
    void getResFileDownloadUrl(@Field("resIds") List<String> resIds,
                               IIoTCallback<String> iIoTCallback);

    /**
     * 修改资料信息
     *
     * @param resId    资料ID
     * @param desc     资料描述
     */
    @HttpViaP2PMethod(method = "POST", url = "resfile/modifydesc")
    void modifyResFileInfo(@Field("resId") String resId,
                           @Field("desc") String desc,
                           IIoTCallback<String> iIoTCallback);

    /**
     * 上报文件信息
     *
     * @param resType   资料类型
     * @param url       CDN地址
     * @param crc32     资料CRC32
     * @param size      资料大小
     * @param token     上传令牌，用于校验上传权限
     * @param keyWord   资料关键字，用于查询
     * @param desc      资料描述
     * @param expireTime  过期时间
     * @param iIoTCallback 回调
     */
    @HttpViaP2PMethod(method = "POST", url = "resfile/reportresinfo")
    void reportResFileInfo(@Field("resType") int resType,
                           @Field("url") String url,
                           @Field("crc32") long crc32,
                           @Field("size") int size,
                           @Field("token") String token,
                           @Field("keyWord") String keyWord,
                           @Field("desc") String desc,
                           @Field("expireTime") int expireTime,
                           IIoTCallback<String> iIoTCallback);

    /**
     * 删除资源
     *
     * @param resIds    资源ID列表
     * @param iIoTCallback 回调
     */
    @HttpViaP2PMethod(method = "POST", url = "resfile/remove")
    void deleteResFileAtServer(@Field("resIds") List<String> resIds,
                               IIoTCallback<String> iIoTCallback);
}
