package com.syrazo.christmysuru;

import android.app.Application;

import com.syrazo.christmysuru.model.LoginResponse;

import java.net.URI;

/**
 * Holds the signed-in user for every screen, and the one setting that points the app at another
 * portal.
 */
public class MyApplication extends Application {

    private LoginResponse loginResponse;

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    /**
     * Unset, the system property portal.url leaves the address as it is; set, the address goes to
     * its scheme, host and port, and keeps its own path.
     */
    public static String portal(String address) {
        String portal = System.getProperty("portal.url");
        if (portal == null || portal.isEmpty()) {
            return address;
        }
        URI to = URI.create(portal);
        return to.getScheme() + "://" + to.getRawAuthority() + URI.create(address).getRawPath();
    }
}
