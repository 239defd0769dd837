/*
 * JSON entity that holds only a user id, with a toString that prints it in single quotes.
 */
package com.landalia.t_saas.bean.local;

import com.landalia.lib_json_kit.IJsonEntity;

public class UserMsgUpdateEvent implements IJsonEntity {
    public String userId;

    @Override
    public String toString() {
        return "UserMsgUpdateEvent{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
