/*
 * Wraps a single flag telling whether the user is new; it is false until setNewUser is called.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class IsNewUserEntity implements Serializable {

    /*序列号*/
    private static final long serialVersionUID = 7212688082570482303L;

    boolean newUser;

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }
}
