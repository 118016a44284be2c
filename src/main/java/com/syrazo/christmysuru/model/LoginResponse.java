/*
 * Immutable holder of three strings, userId, name and attentry, set only by the constructor, each
 * with a getter and none with a setter.
 */
package com.syrazo.christmysuru.model;

public class LoginResponse {

    private String userId;
    private String name;
    private String attentry;

    public LoginResponse(String userId, String name, String attentry) {
        this.userId = userId;
        this.name = name;
        this.attentry = attentry;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAttentry() {
        return attentry;
    }
}
