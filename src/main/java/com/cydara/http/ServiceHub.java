/*
 * Picks a base URL for one service index from the host list ServicePath holds, and skips URLs
 * already tried. Each getNextPath call refetches the list and applies one of two strategies chosen
 * by getType: an ordinary one that prefers the front or back of the list by language, and one that
 * uses the low four bits of serviceCount to choose among four hosts. addRunedPath marks the last
 * pick as tried, and clearAllPath starts over.
 */
package com.cydara.http;

import app.app.AppBuildInfo;
import logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ServiceHub {
    private static final String TAG = "ServiceHub";
    /**
     * URLs marked as tried; they are filtered out of each freshly fetched list.
     */
    private List<String> runedPaths = new ArrayList<>();
    /**
     * Working copy rebuilt by every getNextPath call, so removals made while choosing never touch
     * ServicePath's lists.
     */
    private List<String> httpPaths = new ArrayList<>();
    private String CurrenBasePath;
    private Random random = new Random();
    /**
     * mark is the index passed to ServicePath.getPaths; only the low byte of serviceCount is read,
     * as a host mask for the four-host strategy.
     */
    private int mark,serviceCount;
    private String language;
    /**
     * Set by chooseTwoPath once both allowed hosts are tried, so later calls alternate between the
     * first two tried URLs.
     */
    private boolean isChooseOne = false;//是否复选单个点
    private int getType;

    public static final int GS_LESS_AND_EQUAL_FOUR = 1;//域名小于等于四个的调用方案
    public static final int GS_ORDINARY = 0;//普通调用方案


    public int getMark() {
        return mark;
    }

    public String getLanguage() {
        return language;
    }

    public ServiceHub(int mark, String language) {
        this.mark = mark;
        this.language = language;
    }

    public ServiceHub(int mark, String language,int getType,int count) {
        this.mark = mark;
        this.language = language;
        this.getType = getType;
        this.serviceCount = count;
    }

    /**
     * Example: with four untried hosts, zh-CN gets index 0 or 1 at random; after one failure three
     * remain, so zh-CN takes the first and other languages the last. Once nothing is left, the
     * tried list is cleared so the next call starts again.
     */
    private String getServiceOrdinary() {
        // Paths already tried are removed from the fetched list before one is picked.
        if(!runedPaths.isEmpty()){
            httpPaths.removeAll(runedPaths);
        }
        if (httpPaths.size() == 0){
            runedPaths.clear();
            CurrenBasePath = "";
            return null;
        }else if (language.equals("zh-CN")){ //中文：四个域名时在前两个中随机选择，否则取第一个
            if (httpPaths.size() == 4){
                return httpPaths.get(random.nextInt(2));
            }else{
                return httpPaths.get(0);
            }
        }else {//其他语言：四个域名时在后两个中随机选择，否则取最后一个
            if (httpPaths.size() == 4){
                return httpPaths.get(random.nextInt(2)+2);
            }else{
                return httpPaths.get(httpPaths.size() - 1);
            }
        }
    }

    /**
     * Use only after getNextPath, because it nulls CurrenBasePath; a second call in a row records
     * null.
     */
    public void addRunedPath() {
        runedPaths.add(CurrenBasePath);
        CurrenBasePath = null;
    }

    public void clearAllPath() {
        runedPaths.clear();
        CurrenBasePath = null;
        isChooseOne = false;
    }

    /**
     * Returns null when there are no hosts, or when four URLs have been tried, after resetting the
     * tried state.
     */
    private String getServiceLessAndEqualFour() {
        String path = null;//先默认路径为null
        if (httpPaths.size() == 0 && runedPaths.size() == 0){
            return path;
        }else {
            if (runedPaths.size() == 4){
                runedPaths.clear();
                CurrenBasePath = "";
                isChooseOne = false;
                return path;
            }
            try{
               // Each case keeps the hosts whose bit is set, 8 for index 0 down to 1 for index 3:
               // 5 is 4 plus 1, so chooseTwoPath(0,1) leaves indices 1 and 3. Single-bit cases
               // return that host even if tried.
               switch (serviceCount&0xff)  {
                   case 1:
                       path = httpPaths.get(3);
                       break;
                   case 2:
                       path = httpPaths.get(2);
                       break;
                   case 3:
                       path = chooseTwoPath(0,0);
                       break;

                   case 4:
                       path = httpPaths.get(1);
                       break;
                   case 5:
                       path = chooseTwoPath(0,1);
                       break;
                   case 6:
                       path = chooseTwoPath(0,2);
                       break;
                   case 7:
                       path = chooseThreePath(0);
                       break;

                   case 8:
                       path = httpPaths.get(0);
                       break;
                   case 9:
                       path = chooseTwoPath(1,1);
                       break;
                   case 10:
                       path = chooseTwoPath(1,2);
                       break;
                   case 11:
                       path = chooseThreePath(1);
                       break;

                   case 12:
                       path = chooseTwoPath(2,2);
                       break;
                   case 13:
                       path = chooseThreePath(2);
                       break;
                   case 14:
                       path = chooseThreePath(3);
                       break;
                   case 15:
                       httpPaths.removeAll(runedPaths);
                       path = httpPaths.get(random.nextInt(httpPaths.size()));
                       break;
               }
            }catch (Exception e){


            }
        }
        return path;
    }

    /**
     * The second remove acts on the already shortened list, so (1,2) on four hosts keeps original
     * indices 0 and 2; if both are tried, tried URLs are returned instead.
     */
    private String chooseTwoPath(int head,int behind){
        httpPaths.remove(head);
        httpPaths.remove(behind);
        httpPaths.removeAll(runedPaths);
        if (httpPaths.size() == 0){
            if (isChooseOne){
                isChooseOne = false;
                if (runedPaths.size() < 2){
                    return runedPaths.get(0);
                }
                return runedPaths.get(1);
            }else{
                isChooseOne = true;
                return runedPaths.get(0);
            }
        }else {
            return httpPaths.get(random.nextInt(httpPaths.size()));
        }
    }

    /**
     * Keeps three hosts and picks randomly among the untried ones, falling back to a random tried
     * URL when none remain.
     */
    private String chooseThreePath(int remove){
        httpPaths.remove(remove);
        httpPaths.removeAll(runedPaths);
        if (httpPaths.size() == 0){
            return runedPaths.get(random.nextInt(runedPaths.size()));
        }else {
            return httpPaths.get(random.nextInt(httpPaths.size()));
        }
    }


    /**
     * Any other getType leaves CurrenBasePath as it was, so the previous value is returned again.
     */
    public String getNextPath() {
        httpPaths.clear();
        if (getType == GS_ORDINARY){
            List<String> path = ServicePath.getInstance().getPaths(mark);
            httpPaths.addAll(path);
            if (AppBuildInfo.isDebug){
                Logger2.debug(TAG,"httpPaths:"+ Arrays.toString(httpPaths.toArray())+",getType:"+getType+",mark:"+mark+",runedPaths:"+Arrays.toString(runedPaths.toArray()));
            }
            CurrenBasePath = getServiceOrdinary();
        }else if (getType == GS_LESS_AND_EQUAL_FOUR){//域名小于等于四个的方案
            List<String> path = ServicePath.getInstance().getPaths(mark);
            httpPaths.addAll(path);
            CurrenBasePath = getServiceLessAndEqualFour();

        }

        if (AppBuildInfo.isDebug){
            Logger2.debug(TAG,"httpPaths:"+ Arrays.toString(httpPaths.toArray())+",getType:"+getType+",mark:"+mark+",runedPaths:"+Arrays.toString(runedPaths.toArray()));
        }
        return CurrenBasePath;
    }

    @Override
    public String toString() {
        return "ServiceHub{" +
                "runedPaths=" + runedPaths +
                ", httpPaths=" + httpPaths +
                ", CurrenBasePath='" + CurrenBasePath + '\'' +
                ", random=" + random +
                ", mark=" + mark +
                ", language='" + language + '\'' +
                ", serviceCount=" + serviceCount +
                ", isChooseOne=" + isChooseOne +
                ", getType=" + getType +
                '}';
    }
}
