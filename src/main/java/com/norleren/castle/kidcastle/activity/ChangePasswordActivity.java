/*
 * Lets a signed-in user change their password through three fields: the current password, the new
 * one and its repeat. Each field has a clear button, which a shared text watcher shows only while
 * that field has text. Tapping save runs local checks, then posts all three values to the
 * change-password endpoint with the token-bearing request parameters while a loading view is
 * shown. On a non-empty success reply the stored app token is blanked and the login screen opens
 * as a fresh task. The back row simply finishes the screen.
 */
package com.norleren.castle.kidcastle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;

public class ChangePasswordActivity extends BaseActivity {

    @Bind(R.id.llChangePsdBack)
    LinearLayout llChangePsdBack;
    @Bind(R.id.tvSavePassword)
    TextView tvSavePassword;
    @Bind(R.id.llChangePsdTitle)
    RelativeLayout llChangePsdTitle;
    @Bind(R.id.etPrimaryPwd)
    EditText etPrimaryPwd;
    @Bind(R.id.ivDeletePrimaryPwd)
    ImageView ivDeletePrimaryPwd;
    @Bind(R.id.etNewPwd)
    EditText etNewPwd;
    @Bind(R.id.ivDeleteNewPwd)
    ImageView ivDeleteNewPwd;
    @Bind(R.id.etNewPwdAgain)
    EditText etNewPwdAgain;
    @Bind(R.id.ivDeleteNewPwdAgain)
    ImageView ivDeleteNewPwdAgain;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    /**
     * Held for the request callbacks, which run inside anonymous classes where this would refer to
     * the callback.
     */
    private Context context;
    /**
     * Shared request client obtained in init, which runs before any listener can trigger a save.
     */
    private CommonRequest commonRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and init and setListener both rely on the bound fields.
        ButterKnife.bind(this);
        context = this;
        init();
        setListener();
    }

    private void init() {
        commonRequest = CommonRequest.getInstance();
    }

    private void setListener() {
        // 设置输入框文字监听
        etPrimaryPwd.addTextChangedListener(watcher);
        // The same watcher instance is attached to all three fields; as a field initializer it
        // already exists by the time onCreate reaches here.
        etNewPwd.addTextChangedListener(watcher);
        etNewPwdAgain.addTextChangedListener(watcher);
        tvSavePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordUpload();
            }
        });
        llChangePsdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivDeleteNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which then hides this clear button again.
                etNewPwd.setText("");
            }
        });
        ivDeleteNewPwdAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNewPwdAgain.setText("");
            }
        });
        ivDeletePrimaryPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPrimaryPwd.setText("");
            }
        });
    }

    /**
     * Checks stop at the first failure and show its message, in this order: the current password,
     * then the new one, then the repeat, each tested for emptiness and then for a minimum of 6
     * characters after trimming, and finally equality. For example, a current password of " 12345
     * " trims to 5 characters and yields the passwordsix message before the new fields are
     * checked.
     */
    private void ChangePasswordUpload() {
        String primaryPwd = etPrimaryPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwdAgain = etNewPwdAgain.getText().toString().trim();
        if (TextUtils.isEmpty(primaryPwd)) {
            ToastUtils.showShort(this, R.string.inputprimarypwdError);
        } else if (primaryPwd.length() < 6) {
            ToastUtils.showShort(this, R.string.passwordsix);
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort(this, R.string.inputnewPwdError);
        } else if (newPwd.length() < 6) {
            ToastUtils.showShort(this, R.string.passwordsix);
        } else if (TextUtils.isEmpty(newPwdAgain)) {
            ToastUtils.showShort(this, R.string.inputPwdAgainError);
        } else if (newPwdAgain.length() < 6) {
            ToastUtils.showShort(this, R.string.passwordsix);
        } else if (!newPwd.equals(newPwdAgain)) {
            ToastUtils.showShort(this, R.string.inputnewPwdAgainError);
        } else {
            // The loading view stays visible until onRequsetResultUI hides it.
            llanimationView.setVisibility(View.VISIBLE);
            Map<String, String> map = CommonUtils.requestParametersWithToken(3, this);
            map.put("password", primaryPwd);
            map.put("newpassword", newPwd);
            // The trimmed strings are what get sent, so surrounding spaces typed by the user never
            // reach the server.
            map.put("repassword", newPwdAgain);
            commonRequest.upLoadDataPost(map, Consts.CHANGEPWDBYMINE, new CommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    llanimationView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String msg) throws JSONException {
                    // An empty success message leaves the user on this screen with nothing shown.
                    if (!TextUtils.isEmpty(msg)) {
                        CommonUtils.requestBackLogShow(context, msg);
                        Intent mIntent = new Intent(context, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of
                        // its task, so pressing back on the login screen cannot return here.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The stored token is blanked before the login screen starts.
                        CommSharedUtil.getInstance(context).putString("app_token", "");
                        startActivity(mIntent);
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    // Every exception from the request is reported with the same fixed timeout
                    // key, whatever its cause.
                    CommonUtils.requestBackLogShow(context, "requestResultTimeOut");
                }

                @Override
                public void onError(String error) {
                    CommonUtils.requestBackLogShow(context, error);
                }
            });
        }
    }

    //-----------------------------------监听输入框的变化--------------------------------//

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // All three fields are rechecked on every change, whichever one was edited, so one
            // watcher keeps each clear button in step with its own field.
            if (etPrimaryPwd.getText().toString().length() > 0) {
                ivDeletePrimaryPwd.setVisibility(View.VISIBLE);
            } else {
                ivDeletePrimaryPwd.setVisibility(View.GONE);
            }
            if (etNewPwd.getText().toString().length() > 0) {
                ivDeleteNewPwd.setVisibility(View.VISIBLE);
            } else {
                ivDeleteNewPwd.setVisibility(View.GONE);
            }
            if (etNewPwdAgain.getText().toString().length() > 0) {
                ivDeleteNewPwdAgain.setVisibility(View.VISIBLE);
            } else {
                ivDeleteNewPwdAgain.setVisibility(View.GONE);
            }
        }
    };
}
