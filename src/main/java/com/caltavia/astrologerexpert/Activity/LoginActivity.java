/*
 * Entry screen. When a user is already stored, it goes straight to MainActivity. Otherwise it
 * checks that both fields are filled and sends a Volley POST with the e-mail and password to the
 * login endpoint. A "success" status stores a User built from the response data and the typed
 * password, then opens home. Any other status shows a login-failed dialog, and an unparsable
 * response or a network error shows Common's error dialog.
 */
package com.caltavia.astrologerexpert.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.caltavia.astrologerexpert.Model.User;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.EndPoints;
import com.caltavia.astrologerexpert.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: signs the expert in and stores the user, or goes straight on when one is stored.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etEmail, etPassword;
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, and the return stops the form from being inflated
        // for an activity that is already finishing.
        if (MyApplication.getInstance().getPrefManager().getUser() != null) {
            launchHome();
            return;
        }
        setContentView(R.layout.activity_login);

        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String email = etEmail.getText().toString().trim();
        final String password = etPassword.getText().toString();
        // The e-mail is checked first, so when both fields are empty only the e-mail field shows
        // the error.
        if (email.isEmpty()) {
            etEmail.setError(getString(R.string.field_required));
            return;
        }
        if (password.isEmpty()) {
            etPassword.setError(getString(R.string.field_required));
            return;
        }
        StringRequest strReq = new StringRequest(Request.Method.POST,
                EndPoints.URL_ASTRO_LOGIN, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resObj = new JSONObject(response);
                    // Only the exact string "success" counts. A missing "status" or "data" key
                    // throws JSONException and leads to the generic error dialog.
                    if (resObj.getString("status").equals("success")) {
                        JSONObject data = resObj.getJSONObject("data");
                        // The stored password is the one typed here, not a value from the
                        // response.
                        MyApplication.getInstance().getPrefManager().storeUser(new User(data.getString("id"),
                                data.getString("name"), data.getString("email"), password));
                        launchHome();
                    } else {
                        RatingReview.errorDialog(LoginActivity.this, "Wrong E-mail Or Password", "Login Failed", "Try Again.");
                    }
                } catch (JSONException e) {
                    Common.errorDialog(LoginActivity.this);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Common.errorDialog(LoginActivity.this);
            }
        }) {

            // Volley calls getParams when it builds the POST body and form-encodes the map. The
            // final locals captured above supply the values.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }

        };
        // The request is asynchronous, so onClick returns at once and the outcome arrives later in
        // the listeners above.
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    private void launchHome() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the login screen off the back stack, so Back from home does not return
        // here.
        finish();
    }
}
