/*
 * Adds a SessionID string, readable but with no setter, to the status reply.
 */
package com.cydara.entity;

public class ModifyLoginPasswordResult extends HttpResult {
    String SessionID;

    public String getSessionID() {
        return SessionID;
    }
}
