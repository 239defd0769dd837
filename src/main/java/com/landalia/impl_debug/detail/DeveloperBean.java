/*
 * Holds one list row: a type code, name, path, size and status flag. Each shorter constructor
 * hands off to the five-argument one. A missing path or size becomes an empty string, and a
 * missing status becomes false. The fields are public and mutable even though they also have
 * getters.
 */
package com.landalia.impl_debug.detail;

public class DeveloperBean {
    public int type;
    public String name;
    public String path;
    public String size;
    public boolean status;

    public DeveloperBean(int type, String name, boolean status) {
        this(type, name, "", "", status);
    }

   public DeveloperBean(int type, String name, String size){
        this(type, name, "", size,false);
    }

    public DeveloperBean(int type, String name, String path, String size) {
        this(type, name, path, size, false);
    }

    public String getName() {
        return name;
    }

    public String getPath(){
        return path;
    }

    public String getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * This is the only constructor that assigns the fields. No argument is checked, so a null name
     * or path is stored as given.
     */
    public DeveloperBean(int type, String name, String path, String size, boolean status) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.size = size;
        this.status = status;
    }

    @Override
    public String toString() {
        return "DeveloperBean{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", size='" + size + '\'' +
                ", status=" + status +
                '}';
    }
}
