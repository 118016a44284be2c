/*
 * Takes a user id and password and posts them as JSON to the portal's login endpoint through a
 * Volley queue. On a Success status, it stores the returned user in MyApplication and the
 * credentials in CustomPreferences, then replaces itself with StaffHomeActivity. Any other status,
 * a missing field or an unparseable reply ends in the invalid-credentials toast. A transport
 * failure gives the network toast instead.
 */
package com.syrazo.christmysuru;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.syrazo.christmysuru.model.LoginResponse;
import com.syrazo.christmysuru.support.CustomPreferences;
import com.syrazo.christmysuru.support.PortalRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: signs the user in at the portal, keeps the answer in MyApplication and the user
 * with CustomPreferences, then opens the home screen.
 */
public class LoginActivity extends AppCompatActivity {

    EditText userIdText, passwordText;
    Button loginbtn;
    CustomPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        preferences = new CustomPreferences(this);

        userIdText = findViewById(R.id.loginuserid);
        passwordText = findViewById(R.id.loginpassword);
        loginbtn = findViewById(R.id.loginbtn);

        // A kept sign-in opens the form filled.
        userIdText.setText(preferences.getUserId());
        passwordText.setText(preferences.getPass());

        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is trimmed, but the password is sent exactly as typed, so spaces in it
                // count.
                login(userIdText.getText().toString().trim(), passwordText.getText().toString());
            }
        });
    }

    void login(final String userid, final String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new request queue is made for each attempt. The second argument is null where the
        // other screens pass the signed-in user id, since no user exists yet.
        Volley.newRequestQueue(this).add(new PortalRequest("https://kp.campus.example/portal/api/v1/login", null, json.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    JSONObject result = new JSONObject(response);
                    // getString throws when a key is absent. A reply without status, userId, name
                    // or attentry therefore lands in the catch and then the toast below, the same
                    // as a wrong password.
                    if (result.getString("status").equals("Success")) {
                        LoginResponse loginResponse = new LoginResponse(result.getString("userId"), result.getString("name"), result.getString("attentry"));
                        ((MyApplication) getApplicationContext()).setLoginResponse(loginResponse);
                        preferences.setUserId(userid);
                        preferences.setName(loginResponse.getName());
                        // The password is kept with the id so the next launch fills both fields.
                        preferences.setPass(password);
                        startActivity(new Intent(LoginActivity.this, StaffHomeActivity.class));
                        // finish takes the login screen off the back stack, and the return skips
                        // the failure toast.
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), "Invalid User Id or Password.", Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", "error => " + error.toString());
                Toast.makeText(getApplicationContext(), "Network Issues, try again later.", Toast.LENGTH_LONG).show();
            }
        }));
    }
}
