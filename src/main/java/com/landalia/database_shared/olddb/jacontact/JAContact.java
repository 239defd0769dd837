package com.landalia.database_shared.olddb.jacontact;

/**
 * One row of the jacontact table: the NVR (gwid) bound to a device of activeUser.
 */
public class JAContact {
    public int id;
    public String gwid;
    public String jaid;
    public String pwd;
    public String user;
    public int port;
    public String activeUser;
    public String reserve;
    public int channl;
}
