/*
 * Sends a POST whose body is a caller-supplied string, encoded as UTF-8 and declared as JSON, to
 * the URL given by MyApplication.portal(url). Volley calls getHeaders, getBody and
 * getBodyContentType while sending, and the reply reaches the listener as a string.
 */
package com.syrazo.christmysuru.support;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.syrazo.christmysuru.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A POST to the portal with a JSON body and the userId header, as the attendance requests send it.
 */
public class PortalRequest extends StringRequest {

    private final String userid, requestBody;

    public PortalRequest(String url, String userid, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, MyApplication.portal(url), listener, errorListener);
        this.userid = userid;
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // A null userid sends no userId header at all instead of failing.
        if (userid != null) {
            params.put("userId", userid);
        }
        params.put("Content-Type", "application/json");
        return params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // requestBody must not be null. A null body throws NullPointerException here, which
            // the UnsupportedEncodingException catch does not handle.
            return requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
