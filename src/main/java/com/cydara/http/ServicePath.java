/*
 * Keeps one shared table from service index to a list of base URLs, with indices taken from
 * WebHostUrlIndex. initHostUrl replaces the whole table and also copies each known index into its
 * own field list, while each setter refills one field list and registers it in the table again.
 * getPaths returns the table entry for an index and first seeds four default hosts for the cloud
 * index when that list is empty; ServiceHub reads its hosts through it.
 */
package com.cydara.http;

import com.cydara.entity.WebHostUrlIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicePath {
    public final static String CHARGE_BASEURL = "http://uc.api.china-m2m.com/";
    public final static String WX_BASEURL = "https://api.weixin.qq.com/";

    /**
     * Keys of allPath, each the index of the matching WebHostUrlIndex entry.
     */
    public final static int CLOUD_LINKS_SERVICE = WebHostUrlIndex.SAAS_URL.getIndex();
    public final static int DOORBELL_LINKS_SERVICE = WebHostUrlIndex.NOTICE.getIndex();
    public final static int IMAGE_LINKS_SERVICE = WebHostUrlIndex.UPLOAD_IMAGE.getIndex();
    public final static int DEVICE_LOCATION_SERVICE = WebHostUrlIndex.UPLOAD_LOCATION.getIndex();
    public final static int DEVICE_VERSION_UPDATE_INFO = WebHostUrlIndex.DEVICE_UPDATE.getIndex();
    public final static int APP_UPDATE = WebHostUrlIndex.APP_UPDATE.getIndex();
    public final static int ADDEDVALUE_SERVICE = WebHostUrlIndex.VAS.getIndex();
    public final static int TEST_PAHT = WebHostUrlIndex.TEST.getIndex();
    public final static int CHARGE_IDENTIFY_SERVICE = WebHostUrlIndex.CHARGE.getIndex();
    public final static int ABORD_LOGIN_SERVICE = WebHostUrlIndex.THIRD_LOGIN.getIndex();
    public final static int WX_SERVICE = WebHostUrlIndex.WX.getIndex();


    /**
     * After initHostUrl its values are the caller's lists, separate from the field lists below
     * until a setter puts a field list back.
     */
    private Map<Integer, List<String>> allPath = new HashMap<>();
    private List<String> cloud_links_Service = new ArrayList<>();
    private List<String> doorbell_links_Service = new ArrayList<>();
    private List<String> image_links_Service = new ArrayList<>();
    private List<String> device_location_service = new ArrayList<>();
    private List<String> device_version_update_info = new ArrayList<>();
    private List<String> app_update = new ArrayList<>();
    private List<String> tests = new ArrayList<>();
    private List<String> addedvalue_service_list = new ArrayList<>();
    private List<String> charge_identify_service_list = new ArrayList<>();
    private List<String> abord_login_list = new ArrayList<>();
    public static String VAS_BASEPATH = "https://vasapi.primary.example:10443/";

    private static ServicePath path;

    /**
     * Created on the first call and reused afterward; the private constructor leaves this as the
     * only way to get an instance.
     */
    public static ServicePath getInstance(){
        if (path == null){
            path = new ServicePath();
        }
        return path;
    }

    private ServicePath(){

    }

    /**
     * An index missing from allPath leaves the list as it was; otherwise its URLs are appended
     * after whatever the list already holds.
     */
    private void initUrlList(int index, List<String> list){
        List<String> urls = allPath.get(index);
        if(null != urls)
            list.addAll(urls);
    }

    /**
     * The cloud entry is ensured whatever code is asked for, so the cloud index always resolves;
     * other indices return null until initHostUrl or a setter stores them. The else branch puts
     * the cloud list back after initHostUrl received a map without that index.
     */
    public List<String> getPaths(int code){
        if (cloud_links_Service == null || cloud_links_Service.size() == 0){
            cloud_links_Service.add("https://api1.primary.example/");
            cloud_links_Service.add("https://api2.primary.example/");
            cloud_links_Service.add("https://api3.secondary.example/");
            cloud_links_Service.add("https://api4.secondary.example/");
            allPath.put(CLOUD_LINKS_SERVICE,cloud_links_Service);
        } else if (allPath.get(CLOUD_LINKS_SERVICE) == null){
            allPath.put(CLOUD_LINKS_SERVICE,cloud_links_Service);
        }
        return allPath.get(code);
    }

    /**
     * Needs a VAS entry with at least one URL, otherwise get throws.
     */
    public String getVasService() {
        return allPath.get(ADDEDVALUE_SERVICE).get(0);
    }

    /**
     * Clearing first drops every index absent from url_path, except cloud, which getPaths restores
     * on its next call.
     */
    public void initHostUrl(Map<Integer, List<String>> url_path) {
        allPath.clear();
        allPath.putAll(url_path);

        initUrlList(WebHostUrlIndex.SAAS_URL.getIndex(),cloud_links_Service);
        initUrlList(WebHostUrlIndex.NOTICE.getIndex(),doorbell_links_Service);
        initUrlList(WebHostUrlIndex.UPLOAD_IMAGE.getIndex(),image_links_Service);
        initUrlList(WebHostUrlIndex.UPLOAD_LOCATION.getIndex(),device_location_service);
        initUrlList(WebHostUrlIndex.DEVICE_UPDATE.getIndex(),device_version_update_info);
        initUrlList(WebHostUrlIndex.APP_UPDATE.getIndex(),app_update);
        initUrlList(WebHostUrlIndex.VAS.getIndex(),addedvalue_service_list);
        initUrlList(WebHostUrlIndex.TEST.getIndex(),tests);
        initUrlList(WebHostUrlIndex.CHARGE.getIndex(),charge_identify_service_list);
        initUrlList(WebHostUrlIndex.THIRD_LOGIN.getIndex(),abord_login_list);
    }

    /**
     * Only the first VAS URL is checked, as a substring of url; an empty list counts as no match.
     */
    public boolean isVasDebugServerHost(String url) {
        if (addedvalue_service_list.isEmpty()) {
            return false;
        }

        if (url.contains(addedvalue_service_list.get(0))) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the same list object and registers it again, since initHostUrl may have put a
     * different list under this index.
     */
    public void setAppUpdateService(List<String> urls){
        if (app_update != null && app_update.size() > 0){
            app_update.clear();
        }
        app_update.addAll(urls);

        allPath.put(APP_UPDATE,app_update);
    }

    public void setCloud_links_Service(List<String> urls){
        // Unlike the other setters this adopts the caller's list itself; the identity check stops
        // a list passed back in from being cleared, which would empty the urls argument.
        if (cloud_links_Service != null && cloud_links_Service != urls && cloud_links_Service.size() > 0){
            cloud_links_Service.clear();
        }
        cloud_links_Service = urls;
        allPath.put(CLOUD_LINKS_SERVICE,cloud_links_Service);
    }

    public void setDoorbellService(List<String> urls){
        if (doorbell_links_Service != null && doorbell_links_Service.size() > 0){
            doorbell_links_Service.clear();
        }
        doorbell_links_Service.addAll(urls);
        allPath.put(DOORBELL_LINKS_SERVICE,doorbell_links_Service);
    }

    /**
     * Same pattern for the VAS index; isVasDebugServerHost reads the field list and getVasService
     * the table, and both see the new URLs.
     */
    public void setVasSrvice(List<String> urls){
        if (addedvalue_service_list != null && addedvalue_service_list.size() > 0){
            addedvalue_service_list.clear();
        }
        addedvalue_service_list.addAll(urls);

        allPath.put(ADDEDVALUE_SERVICE,addedvalue_service_list);
    }
}
