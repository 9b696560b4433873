/*
 * Drives a single screen used both to register and to change a password, with the mode taken from
 * the IntentStyle extra. The user enters a mobile number, an SMS code and a password, and clear
 * icons appear only beside non-empty fields. Get code checks the number and asks for a code from
 * the mode's endpoint. Submit checks the password and code and copies all three into the shared
 * map. In change-password mode it posts at once. In registration mode it first fetches and shows
 * an agreement, and the user's agree tap sends the registration.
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
import com.norleren.castle.kidcastle.utils.GetCodeCommonRequest;
import com.norleren.castle.kidcastle.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistUserActivity extends BaseActivity {
    /**
     * Shared request singleton, set in init before any listener can fire.
     */
    private CommonRequest commonRequest;
    /**
     * Assigned in onCreate before init runs, because init hands it to GetCodeCommonRequest and
     * requestParameters.
     */
    private Context rgContext;
    @Bind(R.id.etRegistUser)
    EditText etRegistUser;
    @Bind(R.id.ivRgUserClear)
    ImageView ivRgUserClear;
    @Bind(R.id.tvRegistUserError)
    TextView tvRegistUserError;
    @Bind(R.id.etRegistCode)
    EditText etRegistCode;
    @Bind(R.id.ivRgCodeClear)
    ImageView ivRgCodeClear;
    @Bind(R.id.tvGetRegistCode)
    TextView tvGetRegistCode;
    @Bind(R.id.tvRegistCodeError)
    TextView tvRegistCodeError;
    @Bind(R.id.etRegistPassword)
    EditText etRegistPassword;
    @Bind(R.id.ivRgPwdClear)
    ImageView ivRgPwdClear;
    @Bind(R.id.tvRegistPasswordError)
    TextView tvRegistPasswordError;
    @Bind(R.id.tvRegistSubmit)
    TextView tvRegistSubmit;
    @Bind(R.id.llRegistOrFindPsd)
    LinearLayout llRegistOrFindPsd;
    @Bind(R.id.llRgBack)
    LinearLayout llRgBack;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    @Bind(R.id.ivCloseArgment)
    ImageView ivCloseArgment;
    @Bind(R.id.tvArgmentExplainCotent)
    TextView tvArgmentExplainCotent;
    @Bind(R.id.tvAgreeExplain)
    TextView tvAgreeExplain;
    @Bind(R.id.rlRegistAgreesShow)
    RelativeLayout rlRegistAgreesShow;
    @Bind(R.id.tvtvArgmentExplainTitle)
    TextView tvtvArgmentExplainTitle;
    @Bind(R.id.ivRegistGuid)
    ImageView ivRegistGuid;
    // 111 注册 其他 修改密码
    private int typle;
    /**
     * Sends the SMS code request for the get-code button.
     */
    private GetCodeCommonRequest request;
    /**
     * Built once in init. Each valid submit fills mobile, password and mobilecode, and put
     * overwrites the previous values. RegistUpload later reads this same field, so registration
     * sends whatever the last submit stored.
     */
    private Map<String, String> map;
    /**
     * Set when a check rejects input. The next edit in any field hides all three error views and
     * resets it, so later keystrokes skip that work.
     */
    private boolean isTextChange;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must come before init and
        // setListener, which both dereference the bound views.
        setContentView(R.layout.activity_regist_user);
        rgContext = this;
        ButterKnife.bind(this);
        init();
        setListener();
    }

    private void setListener() {
        // One watcher serves all three inputs, so editing any field re-evaluates every clear icon.
        etRegistUser.addTextChangedListener(watcher);
        etRegistPassword.addTextChangedListener(watcher);
        etRegistCode.addTextChangedListener(watcher);
        tvGetRegistCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                String mobile = etRegistUser.getText().toString().trim();
                String uri;
                // Mode 111 requests a registration code; every other mode, including the default
                // 0, requests a change-password code.
                if( typle == 111 ) {
                    uri = Consts.GET_CODE_REGIST;
                } else {
                    uri = Consts.GET_CODE_CHANGEPWD;
                }
                // 校验手机号格式
                if( CommonUtils.judgmentFormat(tvRegistUserError, mobile, 1) ) {
                    // A true result from judgmentFormat is treated as rejected input: no code is
                    // requested, and the flag makes the next edit hide the error views.
                    isTextChange = true;
                } else {
                    // 获取验证码
                    request.getCode(uri, mobile, commonRequest, tvGetRegistCode, llanimationView, new GetCodeCommonRequest.CallBack() {
                        @Override
                        public void onSumbit( String msg ) {
                            // GetCodeCommonRequest reports its outcome text through this callback,
                            // and the text is shown as a toast.
                            ToastUtils.showShort(rgContext, msg);
                        }
                    });
                }
            }
        });

        tvRegistSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                String mobile = etRegistUser.getText().toString().trim();
                String pwd = etRegistPassword.getText().toString().trim();
                String code = etRegistCode.getText().toString().trim();
                // The checks run in order and stop at the first one that fails. For example, with
                // a bad password and a bad code, only the password check runs. The mobile number
                // is not re-checked here.
                if( CommonUtils.judgmentFormat(tvRegistPasswordError, pwd, 2) ) {
                    isTextChange = true;
                } else if( CommonUtils.judgmentFormat(tvRegistCodeError, code, 3) ) {
                    isTextChange = true;
                } else {
                    // The keys are fixed, so repeated submits replace the values rather than
                    // adding entries.
                    map.put("mobile",mobile);
                    map.put("password", pwd);
                    map.put( "mobilecode", code );
                    if( typle == 111 ) {
                        // In registration mode, submit only fetches the agreement. The actual
                        // registration waits for the agree tap.
                        llanimationView.setVisibility(View.VISIBLE);
                        RegistArgment();
                    } else {
                        llanimationView.setVisibility(View.VISIBLE);
                        // In change-password mode the filled map is posted straight away.
                        ChangePasswordUpload(map);
                    }
                }
            }
        });

        ivRgPwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Setting empty text fires the watcher, whose afterTextChanged then hides this
                // clear icon.
                etRegistPassword.setText("");
            }
        });

        ivRgUserClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                etRegistUser.setText("");
            }
        });

        ivRgCodeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                etRegistCode.setText("");
            }
        });

        tvAgreeExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // This sends the map filled by the last submit. The agreement panel, and so this
                // button, only appears after a submit in registration mode.
                RegistUpload();
            }
        });

        ivCloseArgment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                rlRegistAgreesShow.setVisibility(View.GONE);
            }
        });

        // Tapping the panel's background dismisses it just like the close icon, without
        // registering.
        rlRegistAgreesShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // 当前乱点 返回
                rlRegistAgreesShow.setVisibility(View.GONE);
            }
        });

        llRgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        });
    }

    // 修改密码
    private void ChangePasswordUpload( Map<String, String> map ) {
        // 请求网络 修改密码
        commonRequest.upLoadDataPost(map, Consts.CHANGEPWD, new CommonRequestCallback<String>() {
            // Called once the request finishes, whatever the result, so the overlay shown by
            // submit is hidden on every path.
            @Override
            public void onRequsetResultUI() {
                // 关闭进度条
                llanimationView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess( String response ) throws JSONException {
                // A null response sends no toast and does not navigate, so the user stays on this
                // screen.
                if( response != null ) {
                    ToastUtils.showShort(rgContext, response);
                    // After a password change the user is sent to log in again, and this screen is
                    // finished so back does not return to it.
                    Intent LoginIntent = new Intent(rgContext, LoginActivity.class);
                    startActivity(LoginIntent);
                    finish();
                }
            }

            @Override
            public void onFailures( Exception error ) {
                // Every exception is reported with the same fixed message key, not with the
                // exception's own text.
                CommonUtils.requestBackLogShow(rgContext, "requestResultTimeOut");
            }

            @Override
            public void onError( String msg ) {
                CommonUtils.requestBackLogShow(rgContext, msg);
            }
        });
    }

    /**
     * Posts the map filled at submit to the registration endpoint, passing an empty extra
     * argument.
     */
    private void RegistUpload() {
        // 请求网络 注册
        commonRequest.upLoadDataPost(map, Consts.REGIST, "", new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                // 关闭进度条
                llanimationView.setVisibility(View.GONE);
                // The agreement panel is closed together with the overlay, whatever the outcome.
                rlRegistAgreesShow.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess( String response ) throws JSONException {
                // An empty or null response leaves the user on this screen.
                if( !TextUtils.isEmpty(response) ) {
                    JSONObject json = new JSONObject(response);
                    // Both keys must be present in the JSON response, because getString throws
                    // JSONException for a missing key, before anything is stored.
                    String memberid = json.getString("member_id");
                    String apptoken = json.getString("token");
                    // The token and member id are saved under app_token and member_id before
                    // moving on, so the next screen can read them.
                    CommSharedUtil.getInstance(rgContext).putString("app_token", apptoken);
                    CommSharedUtil.getInstance(rgContext).putString("member_id", memberid);
                    Intent completIntent = new Intent(rgContext, ComplteUserActivity.class);
                    startActivity(completIntent);
                    finish();
                }
            }

            @Override
            public void onFailures( Exception error ) {
                CommonUtils.requestBackLogShow(rgContext, "requestResultTimeOut");
            }

            @Override
            public void onError( String msg ) {
                CommonUtils.requestBackLogShow(rgContext, msg);
            }
        });
    }

    private void RegistArgment() {
        // 显示进度条
        llanimationView.setVisibility(View.VISIBLE);
        // This local map shadows the field and uses parameter set 1, so the agreement request
        // never carries the mobile number, password or code.
        Map<String, String> map = CommonUtils.requestParameters(1, rgContext);
        // A fixed product value is added to every agreement request.
        map.put("apiproductbranch", "BLH2018");
        // 请求网络 获取协议
        commonRequest.upLoadDataGet(map, Consts.REGIST_ARGMENT, "", new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                llanimationView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess( String response ) throws JSONException {
                if( !TextUtils.isEmpty(response) ) {
                    JSONObject json = new JSONObject(response);
                    // 显示协议
                    rlRegistAgreesShow.setVisibility(View.VISIBLE);
                    // Both language variants are read up front. getString throws JSONException if
                    // any of the four keys is missing, and by then the panel is already visible.
                    String titlecn = json.getString("statement_cnname");
                    String titlect = json.getString("statement_ctname");
                    String contentcn = json.getString("statement_cnintroduce");
                    String contentct = json.getString("statement_ctintroduce");
                    // The language setting picks the variant: 2 uses the statement_cn fields and 1
                    // uses the statement_ct fields. For example, if langu is 2 and
                    // statement_cnname is empty, the title is cleared. Any other value leaves both
                    // text views as they were.
                    int langu = CommSharedUtil.getInstance(rgContext).getInt("UpdataLanguageStyle");
                    if (langu == 2) {
                        if (!TextUtils.isEmpty(titlecn)) {
                            tvtvArgmentExplainTitle.setText(titlecn);
                        } else {
                            tvtvArgmentExplainTitle.setText("");
                        }

                        if( !TextUtils.isEmpty(contentcn) ) {
                            tvArgmentExplainCotent.setText(contentcn);
                        } else {
                            tvArgmentExplainCotent.setText("");
                        }
                    } else if (langu == 1) {
                        if (!TextUtils.isEmpty(titlect)) {
                            tvtvArgmentExplainTitle.setText(titlect);
                        } else {
                            tvtvArgmentExplainTitle.setText("");
                        }

                        if( !TextUtils.isEmpty(contentct) ) {
                            tvArgmentExplainCotent.setText(contentct);
                        } else {
                            tvArgmentExplainCotent.setText("");
                        }
                    }
                }
            }

            @Override
            public void onFailures( Exception error ) {
                CommonUtils.requestBackLogShow(rgContext, "requestResultTimeOut");
            }

            @Override
            public void onError( String msg ) {
                CommonUtils.requestBackLogShow(rgContext, msg);
            }
        });
    }

    /**
     * The extra defaults to 0 when absent, which puts the screen in change-password mode.
     */
    private void init() {
        commonRequest = CommonRequest.getInstance();
        request = new GetCodeCommonRequest(rgContext);
        typle = getIntent().getIntExtra("IntentStyle", 0);
        if( typle == 111 ) {
            // The guide image, the password hint and the submit label all switch on the same mode
            // value, typle, that also chooses the endpoints.
            ivRegistGuid.setVisibility(View.VISIBLE);
            etRegistPassword.setHint(R.string.inputpassword);
            tvRegistSubmit.setText(R.string.nextstep);
        } else {
            etRegistPassword.setHint(R.string.reset_password);
            tvRegistSubmit.setText(R.string.save);
        }
        // Parameter set 3 seeds the shared map that submit later fills.
        map = CommonUtils.requestParameters(3, rgContext);
    }


    /**
     * Shared by all three inputs. onTextChanged hides stale errors, and afterTextChanged syncs the
     * clear icons and caps the password length.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged( CharSequence charSequence, int start, int count, int after ) {

        }

        @Override
        public void onTextChanged( CharSequence charSequence, int start, int before, int count ) {
            // True whenever characters were inserted or removed. Typing one letter gives count 1
            // and before 0; deleting one gives count 0 and before 1.
            if( count != 0 | before != 0 ) {
                // 避免反复提示
                if( isTextChange ) {
                    tvRegistUserError.setVisibility(View.GONE);
                    tvRegistPasswordError.setVisibility(View.GONE);
                    tvRegistCodeError.setVisibility(View.GONE);
                    isTextChange = false;
                }
            }

        }

        // Checks all three fields on every edit, not just the one that changed. It then calls
        // lengthFilter on the password with a 20-character limit, and that call repeats on each
        // edit.
        @Override
        public void afterTextChanged( Editable editable ) {
            if( etRegistUser.getText().toString().length() > 0 ) {
                ivRgUserClear.setVisibility(View.VISIBLE);
            } else {
                ivRgUserClear.setVisibility(View.GONE);
            }

            if( etRegistPassword.getText().toString().length() > 0 ) {
                ivRgPwdClear.setVisibility(View.VISIBLE);
            } else {
                ivRgPwdClear.setVisibility(View.GONE);
            }

            if( etRegistCode.getText().toString().length() > 0 ) {
                ivRgCodeClear.setVisibility(View.VISIBLE);
            } else {
                ivRgCodeClear.setVisibility(View.GONE);
            }
            // 限制密码长度
            CommonUtils.lengthFilter( rgContext, etRegistPassword, 20, "密码不能超过20位" );
        }
    };
}
