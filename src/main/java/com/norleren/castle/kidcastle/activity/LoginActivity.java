/*
 * Runs the login screen: the user signs in with phone and password, or with phone and an SMS code,
 * and is sent onward based on the server reply. onCreate binds the views, starts a version check,
 * then calls intData, initLanguage and setListener in that order. The shared-preference key
 * LoginTyple holds the current mode: the SMS toggle flips it between empty and LoginByCode, and
 * the submit button reads it to pick code login (0) or password login (1). A successful login
 * stores the token, phone and member id, then opens profile completion or loads the media book
 * list, whose size chooses the next screen.
 */
package com.norleren.castle.kidcastle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.MediaBook;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.languagelib.MultiLanguageUtil;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;
import com.norleren.castle.kidcastle.utils.CheckVersionUtils;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.GetCodeCommonRequest;
import com.norleren.castle.kidcastle.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.rbSimplified)
    TextView rbSimplified;
    @Bind(R.id.rbTraditiona)
    TextView rbTraditiona;
    @Bind(R.id.etUser)
    EditText etUser;
    @Bind(R.id.tvUserError)
    TextView tvUserError;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.llPasswordStyle)
    LinearLayout llPasswordStyle;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.tvGetCode)
    TextView tvGetCode;
    @Bind(R.id.llCodeStyle)
    LinearLayout llCodeStyle;
    @Bind(R.id.tvPasswordOrCodeError)
    TextView tvPasswordOrCodeError;
    @Bind(R.id.tvSMSLoginStyle)
    TextView tvSMSLoginStyle;
    @Bind(R.id.tvForgetPassword)
    TextView tvForgetPassword;
    @Bind(R.id.tvLoginSubmit)
    TextView tvLoginSubmit;
    @Bind(R.id.tvRegistUser)
    TextView tvRegistUser;
    @Bind(R.id.ivUserClear)
    ImageView ivUserClear;
    @Bind(R.id.ivPwdClear)
    ImageView ivPwdClear;
    @Bind(R.id.ivCodeClear)
    ImageView ivCodeClear;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    @Bind(R.id.cbRemberPasswod)
    CheckBox cbRemberPasswod;
    @Bind(R.id.llPasswordInfo)
    LinearLayout llPasswordInfo;
    @Bind(R.id.tvLoginVerson)
    TextView tvLoginVerson;

    /**
     * Set to true whenever a format check fails. On the next real edit the watcher hides both
     * error labels and resets it, so each failure clears its labels at most once.
     */
    private boolean isTextChange = false;//是否重置文字改变状态位
    /**
     * Mirrors the remember checkbox through its change listener.
     */
    private boolean isRemeber = false;//记住密码


    /**
     * Set in onCreate from CommonRequest.getInstance. It is shared by the version check, the code
     * request, login and the book fetch.
     */
    private CommonRequest commonRequest;
    /**
     * Replaced with the list delivered to getMediaTextBook's success callback.
     */
    private List<MediaBook> books;

    /**
     * One watcher is attached to all three input fields. afterTextChanged rechecks every field,
     * not just the one that changed, so a single shared instance is enough.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // True when characters were removed (before) or added (count). A change reported as 0
            // and 0 leaves any error label showing.
            if (before != 0 | count != 0) {
                if (isTextChange) {
                    tvPasswordOrCodeError.setVisibility(View.GONE);
                    tvUserError.setVisibility(View.GONE);
                    isTextChange = false;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, deleting the last character of the phone hides its clear icon and also
            // hides the phone error label, even when isTextChange is false.
            if (etUser.getText().toString().length() > 0) {
                ivUserClear.setVisibility(View.VISIBLE);
            } else {
                ivUserClear.setVisibility(View.GONE);
                tvUserError.setVisibility(View.GONE);
            }
            if (etPassword.getText().toString().length() > 0) {
                ivPwdClear.setVisibility(View.VISIBLE);
            } else {
                ivPwdClear.setVisibility(View.GONE);
            }
            if (etCode.getText().toString().length() > 0) {
                ivCodeClear.setVisibility(View.VISIBLE);
            } else {
                ivCodeClear.setVisibility(View.GONE);
            }
        }

    };
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binder's required
        // lookups fail on views that are not present yet.
        setContentView(R.layout.activity_login);
        // mContext has to be set before intData, initLanguage and the listeners, which all read
        // preferences through it.
        mContext = this;
        ButterKnife.bind(this);
        commonRequest = CommonRequest.getInstance();

        CheckVersionUtils cv = new CheckVersionUtils(LoginActivity.this);
        cv.checkVersion(commonRequest);

        // intData runs before setListener, so the watcher is not yet attached when saved
        // credentials are filled in.
        intData();
        initLanguage();
        setListener();

    }

    private void intData() {
        // The version label shown on screen is this fixed string.
        tvLoginVerson.setText("V3.2.0.20191118");//版本名称

        String userPhone = CommSharedUtil.getInstance(mContext).getString("RemeberUser");
        String password = CommSharedUtil.getInstance(mContext).getString("RemeberPassword");
        // The saved phone is restored only when a saved password exists. A stored phone with an
        // empty password leaves both fields blank.
        if (!TextUtils.isEmpty(password)) {
            etUser.setText(userPhone);
            etPassword.setText(password);
        } else {
            etUser.setText("");
            etPassword.setText("");
        }

    }


    private void setListener() {
        etUser.addTextChangedListener(watcher);
        etCode.addTextChangedListener(watcher);
        etPassword.addTextChangedListener(watcher);
        rbSimplified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 means Simplified and 1 means Traditional, matching selectLanguageStyle. The
                // choice is saved, highlighted, then applied by restarting the screen in
                // setLanguage.
                CommSharedUtil.getInstance(LoginActivity.this.mContext).putInt("UpdataLanguageStyle", 2);
                selectLanguageStyle(2);
                setLanguage(2);
            }
        });
        rbTraditiona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommSharedUtil.getInstance(LoginActivity.this.mContext).putInt("UpdataLanguageStyle", 1);
                selectLanguageStyle(1);
                setLanguage(1);
            }
        });


        tvLoginSubmit.setOnClickListener(new View.OnClickListener() {
            // Silences lint's permission check for the getDeviceId calls below.
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {

                // The mode is read at click time, so it reflects the latest toggle. initLanguage
                // resets it to empty, which means password login.
                String typle = CommSharedUtil.getInstance(mContext).getString("LoginTyple");
                String phoneNumber = etUser.getText().toString().trim();//手机号

                //获取移动设备标识符TelephonyManager
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String machineId;
                // When the telephony id is null, the Settings.Secure ANDROID_ID is used instead.
                // The id is stored only when non-empty, but it is passed on to login either way.
                if (tm.getDeviceId() != null) {
                    machineId = tm.getDeviceId();
                } else {
                    machineId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                if (!TextUtils.isEmpty(machineId)) {
                    CommSharedUtil.getInstance(mContext).putString("machineId", machineId);
                }


                // Only the exact value LoginByCode selects code login (0). An empty string or any
                // other value selects password login (1).
                if (typle.equals("LoginByCode")) {
                    LoginByPasswordAndCode(0, phoneNumber, machineId);
                } else {
                    LoginByPasswordAndCode(1, phoneNumber, machineId);
                }
            }
        });


        cbRemberPasswod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRemeber = isChecked;
            }
        });

        tvSMSLoginStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty means password mode is showing, so switch to code mode: show the code row,
                // hide the password and remember rows, clear the password, and label the button
                // for switching back. The else branch reverses each step.
                if (CommSharedUtil.getInstance(LoginActivity.this.mContext).getString("LoginTyple").equals("")) {
                    llCodeStyle.setVisibility(View.VISIBLE);
                    llPasswordStyle.setVisibility(View.GONE);
                    llPasswordInfo.setVisibility(View.GONE);
                    etPassword.setText("");
                    CommSharedUtil.getInstance(LoginActivity.this.mContext).putString("LoginTyple", "LoginByCode");
                    tvSMSLoginStyle.setText(R.string.pwdlogin_style);
                } else {
                    llCodeStyle.setVisibility(View.GONE);
                    llPasswordStyle.setVisibility(View.VISIBLE);
                    llPasswordInfo.setVisibility(View.VISIBLE);
                    etCode.setText("");
                    CommSharedUtil.getInstance(LoginActivity.this.mContext).putString("LoginTyple", "");
                    tvSMSLoginStyle.setText(R.string.smslogin_style);
                }
            }
        });

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etUser.getText().toString().trim();
                // judgmentFormat returns true for an invalid value and also receives the phone
                // error label. Rule 1 is used for the phone here and during login.
                boolean isIllegal = CommonUtils.judgmentFormat(tvUserError, phone, 1);
                if (isIllegal) {
                    isTextChange = true;
                } else {
                    // The request receives the get-code button and the spinner view along with the
                    // phone. Its result text is shown as a short toast.
                    GetCodeCommonRequest request = new GetCodeCommonRequest(LoginActivity.this.mContext);
                    request.getCode(Consts.GET_CODE_LOGIN, phone, commonRequest, tvGetCode, llanimationView, new GetCodeCommonRequest.CallBack() {
                        @Override
                        public void onSumbit(String result) {
                            ToastUtils.showShort(mContext, result);
                        }
                    });
                }

            }
        });

        ivUserClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etUser.setText("");
            }
        });
        ivPwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.setText("");
            }
        });
        ivCodeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCode.setText("");
            }
        });

        tvRegistUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this.mContext, RegistUserActivity.class);
                // Register (111) and forgot password (222) open the same RegistUserActivity, which
                // tells them apart by this extra.
                intent.putExtra("IntentStyle", 111);
                startActivity(intent);
            }
        });

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this.mContext, RegistUserActivity.class);
                intent.putExtra("IntentStyle", 222);
                startActivity(intent);
            }
        });

    }

    /**
     * loginType 0 checks the phone with rule 1 and the SMS code with rule 3. Any other value
     * checks only the typed password with rule 2. Either way the checked secret is sent under the
     * password key. Any failed check sets isTextChange and returns before the spinner is shown or
     * a request is made.
     */
    private void LoginByPasswordAndCode(final int loginType, final String phoneNumber, final String machineId) {
        String password;
        if (0 == loginType) {
            boolean isIllegal = CommonUtils.judgmentFormat(tvUserError, phoneNumber, 1);//判断手机号格式
            if (isIllegal) {
                isTextChange = true;
                return;
            } else {
                password = etCode.getText().toString().trim();//验证码
                boolean isPwdIllegal = CommonUtils.judgmentFormat(tvPasswordOrCodeError, password, 3);//判断验证码格式
                if (isPwdIllegal) {
                    isTextChange = true;
                    return;
                }
            }

        } else {
            password = etPassword.getText().toString().trim();//用户密码
            boolean isPwdIllegal = CommonUtils.judgmentFormat(tvPasswordOrCodeError, password, 2);//判断密码格式
            if (isPwdIllegal) {
                isTextChange = true;
                return;
            }
        }
        // The spinner appears only after validation passes. Every callback path below is
        // responsible for hiding it, directly or through the book fetch.
        llanimationView.setVisibility(View.VISIBLE);
        // requestParameters builds the base parameter map; login then adds the phone, secret and
        // device id.
        Map<String, String> map = CommonUtils.requestParameters(3, mContext);
        map.put("mobile", phoneNumber);
        map.put("password", password);
        map.put("machine_id", machineId);
        final String finalPassword = password;

        commonRequest.upLoadDataPost(map, Consts.LOGIN, "", new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(String s) throws JSONException {
                // The reply must carry member_id, token and is_complete. A missing key makes the
                // JSON getters throw the JSONException this callback declares.
                JSONObject json = new JSONObject(s);
                String member_id = json.getString("member_id");
                String token = json.getString("token");
                int is_complete = json.getInt("is_complete");
                CommSharedUtil.getInstance(LoginActivity.this.mContext).putString("app_token", token);
                CommSharedUtil.getInstance(LoginActivity.this.mContext).putString(Consts.app_user_phone, phoneNumber);
                CommSharedUtil.getInstance(LoginActivity.this.mContext).putString("member_id", member_id);
                // Credentials are remembered only for password login; code login leaves stored
                // values untouched. An unticked box writes empty strings, so the next intData
                // leaves both fields blank.
                if (loginType != 0) {
                    if (cbRemberPasswod.isChecked()) { //已选记住密码，保留
                        CommSharedUtil.getInstance(LoginActivity.this.mContext).putString("RemeberUser", phoneNumber);
                        CommSharedUtil.getInstance(LoginActivity.this.mContext).putString("RemeberPassword", finalPassword);
                    } else {
                        CommSharedUtil.getInstance(LoginActivity.this.mContext).putString("RemeberUser", "");
                        CommSharedUtil.getInstance(LoginActivity.this.mContext).putString("RemeberPassword", "");
                    }
                }

                // 0: no ; 1: yes
                if (is_complete == 0) {
                    Intent intent = new Intent(LoginActivity.this.mContext, ComplteUserActivity.class);
                    startActivity(intent);
                    llanimationView.setVisibility(View.GONE);
                } else {
                    CommSharedUtil.getInstance(LoginActivity.this.mContext).putString("NoComplterInformation", "yes_complter");

                    getMediaTextBook(member_id, token);

                }
            }

            @Override
            public void onFailures(Exception e) {
                llanimationView.setVisibility(View.GONE);
                // A transport failure is reported with the fixed key requestResultTimeOut. A
                // server error (onError) passes its own message instead.
                CommonUtils.requestBackLogShow(mContext.getApplicationContext(), "requestResultTimeOut");
            }

            @Override
            public void onError(String msg) {
                llanimationView.setVisibility(View.GONE);
                CommonUtils.requestBackLogShow(mContext.getApplicationContext(), msg);
            }
        });

    }

    /*
    获取多媒体上书列表
     */
    private void getMediaTextBook(String member_id, String token) {
        // Sent with the member id and token from the login reply, plus a fixed branch value. The
        // list argument is passed through to upLoadDataGet.
        Map<String, String> map = CommonUtils.requestParameters(3, mContext);
        map.put("member_id", member_id);
        map.put("token", token);
        map.put("apiproductbranch", "BLH2018");
        commonRequest.upLoadDataGet(map, Consts.GET_MEDIA_TEXTBOOK, "list", new CommonRequestCallback<List<MediaBook>>() {
            @Override
            public void onRequsetResultUI() {
                // Hides the spinner that the login success path left visible for this request.
                llanimationView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<MediaBook> mediaBooks) throws JSONException {
                // A null list leaves this screen open with no navigation. A non-empty list marks
                // the user and opens MainActivity. An empty list opens ScanBookActivity and clears
                // all three inputs. Both non-null cases finish this activity.
                books = new ArrayList<>();
                if (mediaBooks != null) {
                    books = mediaBooks;
                    if (books.size() != 0) {
                        CommSharedUtil.getInstance(LoginActivity.this).putString("IsRegistNoAddBook", "yes_into");
                        Intent intent = new Intent(LoginActivity.this.mContext, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LoginActivity.this.mContext, ScanBookActivity.class);
                        startActivity(intent);
                        etUser.setText("");
                        etPassword.setText("");
                        etCode.setText("");
                    }
                    finish();
                }
            }

            @Override
            public void onFailures(Exception e) {
                CommonUtils.requestBackLogShow(mContext.getApplicationContext(), "requestResultTimeOut");
            }

            @Override
            public void onError(String msg) {
                CommonUtils.requestBackLogShow(mContext.getApplicationContext(), msg);
            }
        });

    }


    private void initLanguage() {
        int language = MultiLanguageUtil.getInstance().getLanguageType();
        // Locale toString gives forms such as zh_CN or zh_TW, and startsWith also accepts longer
        // variants. zh_TW selects Traditional (1); zh_CN and every other locale select Simplified
        // (2).
        if (language == 0) {  //未设置语言，则根据系统语言判断采用简体或繁体
            String lg = Locale.getDefault().toString();//系统语言地区
            if (lg.startsWith("zh_CN")) {
                selectLanguageStyle(2);
                CommSharedUtil.getInstance(mContext).putInt("UpdataLanguageStyle", 2);
            } else if (lg.startsWith("zh_TW")) {
                selectLanguageStyle(1);
                CommSharedUtil.getInstance(mContext).putInt("UpdataLanguageStyle", 1);
            } else {
                selectLanguageStyle(2);
                CommSharedUtil.getInstance(mContext).putInt("UpdataLanguageStyle", 2);
            }
        } else {
            // A stored language is reused as is: both written back to preferences and shown as
            // selected.
            CommSharedUtil.getInstance(mContext).putInt("UpdataLanguageStyle", language);
            selectLanguageStyle(language);
        }
        // Each new creation starts in password mode, and the toggle's label is set to match.
        CommSharedUtil.getInstance(mContext).putString("LoginTyple", "");
        tvSMSLoginStyle.setText(R.string.smslogin_style);
    }


    private void setLanguage(int selectedLanguage) {
        MultiLanguageUtil.getInstance().updateLanguage(selectedLanguage);//设置应用语言类型
        // Starting a fresh LoginActivity after updating the language reloads every string in the
        // new language.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void selectLanguageStyle(int typle) {
        // Both buttons are cleared first, so exactly one ends up selected. Any value other than 2,
        // such as 1, selects Traditional.
        rbSimplified.setSelected(false);
        rbTraditiona.setSelected(false);
        if (typle == 2) {
            rbSimplified.setSelected(true);
        } else {
            rbTraditiona.setSelected(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
