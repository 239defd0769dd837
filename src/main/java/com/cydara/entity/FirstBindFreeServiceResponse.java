/*
 * Response whose data field holds the free service package offered on first bind, with a name, a
 * service type and a day count, all as strings. Both toString methods print every field.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

public class FirstBindFreeServiceResponse extends HttpResult {
    public ServiceInfo data;

    public static class ServiceInfo implements IJsonEntity {
        /**
         * Stored as a String, so callers must parse it before doing arithmetic with the day count.
         */
        public String packageDays;
        public String packageName;
        public String serviceType;

        public String toString() {
            return "ServiceInfo{packageName='" + this.packageName + '\'' + ", serviceType='" + this.serviceType + '\'' + ", packageDays='" + this.packageDays + '\'' + '}';
        }
    }

    public String toString() {
        return "FirstBindFreeServiceResponse{data=" + this.data + ", code=" + this.code + ", msg='" + this.msg + '\'' + '}';
    }
}
