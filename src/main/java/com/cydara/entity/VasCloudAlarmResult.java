/*
 * Holds one alarm record as a JSON-mapped entity. Every scalar field is a String that starts as
 * "", and the picture references are a list of strings that starts empty, so a record built
 * without data returns no nulls until a setter or the JSON mapping replaces a value. The getters
 * and setters pass references straight through, and toString prints every field for logging.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import java.util.ArrayList;
import java.util.List;

public class VasCloudAlarmResult implements IJsonEntity{
    private String	fdes = "";
    private String  fid = "";
    private String  fmsg= "";
    private String  fname = "";
    /**
     * fpicnum is a String kept apart from fpic; nothing here keeps it equal to the size of the
     * list.
     */
    private String  fpicnum = "";
    private String  fread = "";
    private String  fsourceid = "";
    private String  ftag  = "";
    private String  fsubtag = "";
    private String  ftime = "";
    private String  ftype = "";
    private String  furl  = "";
    /**
     * The list starts empty and mutable, and getFpic returns this same list, so a caller that adds
     * to the returned list changes this record.
     */
    private List<String> fpic = new ArrayList<>();

    public String getFdes() {
        return fdes;
    }

    public String getFid() {
        return fid;
    }

    public String getFmsg() {
        return fmsg;
    }

    public String getFname() {
        return fname;
    }

    public List<String> getFpic() {
        return fpic;
    }

    public String getFpicnum() {
        return fpicnum;
    }

    public String getFread() {
        return fread;
    }

    public String getFsourceid() {
        return fsourceid;
    }

    public String getFsubtag() {
        return fsubtag;
    }

    public String getFtag() {
        return ftag;
    }

    public String getFtime() {
        return ftime;
    }

    public String getFtype() {
        return ftype;
    }

    public String getFurl() {
        return furl;
    }

    public void setFdes(String fdes) {
        this.fdes = fdes;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFmsg(String fmsg) {
        this.fmsg = fmsg;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    /**
     * Stores the reference as given. Passing null makes getFpic return null and makes toString
     * print "fpic=null".
     */
    public void setFpic(List<String> fpic) {
        this.fpic = fpic;
    }

    public void setFpicnum(String fpicnum) {
        this.fpicnum = fpicnum;
    }

    public void setFread(String fread) {
        this.fread = fread;
    }

    public void setFsourceid(String fsourceid) {
        this.fsourceid = fsourceid;
    }

    public void setFsubtag(String fsubtag) {
        this.fsubtag = fsubtag;
    }

    public void setFtag(String ftag) {
        this.ftag = ftag;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    @Override
    public String toString() {
        // fpic comes last and is printed through the list's own toString, for example "[a, b]".
        return "VasCloudAlarmResult{" +
                "fdes='" + fdes + '\'' +
                ", fid='" + fid + '\'' +
                ", fmsg='" + fmsg + '\'' +
                ", fname='" + fname + '\'' +
                ", fpicnum='" + fpicnum + '\'' +
                ", fread='" + fread + '\'' +
                ", fsourceid='" + fsourceid + '\'' +
                ", ftag='" + ftag + '\'' +
                ", fsubtag='" + fsubtag + '\'' +
                ", ftime='" + ftime + '\'' +
                ", ftype='" + ftype + '\'' +
                ", furl='" + furl + '\'' +
                ", fpic=" + fpic +
                '}';
    }


}
