package api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The ad server's calls (ApiClient): the ad configuration of a build flavor and package, the ad
 * of a position, the upload of ad load times, the Weibo banner's ad (path chosen, README).
 */
public interface ApiService {

    @POST("adv/config/{flavor}")
    Observable<JsonObject> post(@Path("flavor") String flavor, @Query("packageName") String packageName);

    @GET("adv/ad/{appId}")
    Observable<JsonObject> get(@Path("appId") String appId, @Query("positionId") String positionId);

    @GET("adv/weibo")
    Observable<JsonObject> getWeiboAd();

    @POST("adv/loadTimes")
    Observable<JsonObject> uploadAdvLoadTimes(@Body JsonObject body);
}
