/*
 * Runs a two-stage phone-number change: the user first confirms the current number with an SMS
 * code, then enters and confirms a new number, which is stored locally once the server accepts it.
 * Taps reach onClick, which either clears a field, asks getCode to send a code to one of the two
 * numbers, or asks uploadChangeInfo to submit the current stage, with nextTyple recording which
 * stage is active. A single shared watcher enables and recolours the two code buttons and toggles
 * the clear icons from the field contents. After a code is sent, runnable counts recLen down once
 * a second on the main-thread handler, relabelling whichever button codeTyple names.
 */
package com.norleren.castle.kidcastle.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norleren.castle.kidcastle.utils.LogUtil;
import com.norleren.castle.kidcastle.utils.ToastUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the activity itself, so the anonymous callbacks and the runnable can reach toasts,
     * resources and shared preferences.
     */
    private Context context;
    @Bind(R.id.llChangePhoneBack)
    LinearLayout llChangePhoneBack;
    @Bind(R.id.tvMyChangePhoneNext)
    TextView tvMyChangePhoneNext;
    @Bind(R.id.etInputPrimaryphone)
    EditText etInputPrimaryphone;
    @Bind(R.id.etInputPrimaryCode)
    EditText etInputPrimaryCode;
    @Bind(R.id.tvgetPrimaryCode)
    TextView tvgetPrimaryCode;
    @Bind(R.id.llPrimaryphone)
    LinearLayout llPrimaryphone;
    @Bind(R.id.etInputNewphone)
    EditText etInputNewphone;
    @Bind(R.id.etInputNewCode)
    EditText etInputNewCode;
    @Bind(R.id.tvgetNewCode)
    TextView tvgetNewCode;
    @Bind(R.id.llNewphone)
    LinearLayout llNewphone;
    @Bind(R.id.ivPrimaryhoneDelete)
    ImageView ivPrimaryhoneDelete;
    @Bind(R.id.ivPrimaryCodeDelete)
    ImageView ivPrimaryCodeDelete;
    @Bind(R.id.ivNewphoneDelete)
    ImageView ivNewphoneDelete;
    @Bind(R.id.ivNewCodeDelete)
    ImageView ivNewCodeDelete;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    /**
     * Is 111 while the current number is being confirmed and is set to 121 once that succeeds,
     * after which Next submits the new number instead.
     */
    private int nextTyple = 111;
    /**
     * Is 0 for the current-number button and 1 for the new-number button. It is written on every
     * code tap and read later by runnable, so it decides which button the countdown relabels.
     */
    private int codeTyple = 0;
    /**
     * Holds the number from the last request built, and the new-number success path saves it from
     * here.
     */
    private String phone;
    private String code;
    /**
     * Seconds left in the resend countdown, shared by both code buttons; 60 means no countdown has
     * run yet or it has just been reset.
     */
    private int recLen = 60;
    private CommonRequest commonRequest;
    private GetCodeCommonRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        context = this;
        init();
        setListener();
    }

    private void init() {
        commonRequest = CommonRequest.getInstance();
        request = new GetCodeCommonRequest(this);
    }

    private void setListener() {
        // One watcher serves all four inputs because afterTextChanged re-reads every field rather
        // than only the edited one, so any edit refreshes the whole form.
        etInputNewphone.addTextChangedListener(watcher);
        etInputPrimaryphone.addTextChangedListener(watcher);
        etInputNewCode.addTextChangedListener(watcher);
        etInputPrimaryCode.addTextChangedListener(watcher);
        ivNewCodeDelete.setOnClickListener(this);
        ivPrimaryCodeDelete.setOnClickListener(this);
        ivNewphoneDelete.setOnClickListener(this);
        ivPrimaryhoneDelete.setOnClickListener(this);
        tvgetNewCode.setOnClickListener(this);
        tvgetPrimaryCode.setOnClickListener(this);
        tvMyChangePhoneNext.setOnClickListener(this);
        llChangePhoneBack.setOnClickListener(this);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // An empty number field disables and greys its code button, so getCode is reachable
            // only with some text in the matching number field; no format check happens here.
            if(etInputNewphone.getText().toString().length() > 0){
                tvgetNewCode.setTextColor(Color.parseColor("#ffffff"));
                tvgetNewCode.setBackgroundColor(Color.parseColor("#42b3ef"));
                tvgetNewCode.setEnabled(true);
                ivNewphoneDelete.setVisibility(View.VISIBLE);
            }else {
                tvgetNewCode.setTextColor(Color.parseColor("#d9d9d9"));
                tvgetNewCode.setBackgroundColor(Color.parseColor("#f9f9f9"));
                tvgetNewCode.setEnabled(false);
                ivNewphoneDelete.setVisibility(View.GONE);
            }
            if(etInputPrimaryphone.getText().toString().length() > 0){
                tvgetPrimaryCode.setTextColor(Color.parseColor("#ffffff"));
                tvgetPrimaryCode.setBackgroundColor(Color.parseColor("#42b3ef"));
                ivPrimaryhoneDelete.setVisibility(View.VISIBLE);
                tvgetPrimaryCode.setEnabled(true);
            }else {
                tvgetPrimaryCode.setTextColor(Color.parseColor("#d9d9d9"));
                tvgetPrimaryCode.setBackgroundColor(Color.parseColor("#f9f9f9"));
                ivPrimaryhoneDelete.setVisibility(View.GONE);
                tvgetPrimaryCode.setEnabled(false);
            }
            // Code fields have no button to toggle, only their clear icon.
            if(etInputNewCode.getText().toString().length() > 0){
                ivNewCodeDelete.setVisibility(View.VISIBLE);
            }else {
                ivNewCodeDelete.setVisibility(View.GONE);
            }
            if(etInputPrimaryCode.getText().toString().length() > 0){
                ivPrimaryCodeDelete.setVisibility(View.VISIBLE);
            }else {
                ivPrimaryCodeDelete.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivNewCodeDelete:
                // setText fires the watcher, which then hides this icon again.
                etInputNewCode.setText("");
                break;
            case R.id.ivNewphoneDelete:
                etInputNewphone.setText("");
                break;
            case R.id.ivPrimaryCodeDelete:
                etInputPrimaryCode.setText("");
                break;
            case R.id.ivPrimaryhoneDelete:
                etInputPrimaryphone.setText("");
                break;
            case R.id.llChangePhoneBack:
                finish();
                break;
            case R.id.tvMyChangePhoneNext:
                // Stage one posts type 0, the current number to UPLOAD_PRIMARYPHONE; any other
                // nextTyple posts type 1, the new number to UPLOAD_NEWPHONE.
                if (nextTyple == 111) {
                    uploadChangeInfo(0);
                } else {
                    uploadChangeInfo(1);
                }
                break;
            case R.id.tvgetNewCode:
                // codeTyple must be set before getCode, because getCode picks the number and
                // endpoint from it rather than from the button passed in.
                codeTyple = 1;
                getCode(tvgetNewCode);
                break;
            case R.id.tvgetPrimaryCode:
                codeTyple = 0;
                getCode(tvgetPrimaryCode);
                break;
            default:
                break;

        }
    }
    /**
     * Submits the number and code for one stage; type is final so the callback can tell which
     * stage it is answering.
     */
    private void uploadChangeInfo(final int type) {
        String url;
        if(type == 0){
            phone = etInputPrimaryphone.getText().toString().trim();
            code = etInputPrimaryCode.getText().toString().trim();
            url = Consts.UPLOAD_PRIMARYPHONE;
        }else {
            phone = etInputNewphone.getText().toString().trim();
            code = etInputNewCode.getText().toString().trim();
            url = Consts.UPLOAD_NEWPHONE;
        }
        // Only the code is checked, with checkType 2, which rejects empty text alone.
        // judgmentFormat returns true on failure, so the request goes ahead on false, and the
        // trimmed phone text is sent unchecked.
        if(!judgmentFormat(code,2)){
            // The overlay stays up until the callback's onRequsetResultUI hides it.
            llanimationView.setVisibility(View.VISIBLE);
            // Uses the token-carrying parameter builder, unlike getCode, which uses
            // requestParameters.
            Map<String,String> map = CommonUtils.requestParametersWithToken( 2,this);
            map.put("mobile",phone);
            map.put("mobilecode",code);
            commonRequest.upLoadDataPost(map, url, new CommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    llanimationView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String result) throws JSONException {
                    if(type == 0){
                        // Switches stage: the current-number block is hidden, the new-number block
                        // is shown, and the button is relabelled Save, so the next tap takes the
                        // type 1 branch.
                        nextTyple = 121;
                        llPrimaryphone.setVisibility(View.GONE);
                        llNewphone.setVisibility(View.VISIBLE);
                        tvMyChangePhoneNext.setText(R.string.save);
                    }else {
                        // The new number is saved locally only after the server accepts it, and
                        // then the activity closes.
                        CommSharedUtil.getInstance(context).putString(Consts.app_user_phone,phone);
                        finish();
                    }
                    // Stops any running countdown and resets it, so the new number's code button
                    // starts from a full 60 seconds.
                    handler.removeCallbacks(runnable);
                    recLen = 60;
                }

                @Override
                public void onFailures(Exception e) {
                    CommonUtils.requestBackLogShow(context,"requestResultTimeOut");
                }

                @Override
                public void onError(String msg) {
                    CommonUtils.requestBackLogShow(context,msg);
                }
            });

        }
    }
    /**
     * Requests an SMS code for one of the two numbers; tvGetCode is the button that is locked and
     * greyed on success.
     */
    private void getCode(final TextView tvGetCode) {
        String codeUrl;
        if (codeTyple == 0) {
            phone = etInputPrimaryphone.getText().toString().trim();
            codeUrl = Consts.GETCHANGPHONECODE;
        } else {
            phone = etInputNewphone.getText().toString().trim();
            codeUrl = Consts.GETCHANGPHONECHANGEDCODE;
        }
        llanimationView.setVisibility(View.VISIBLE);
        try {
            Map<String,String> map = CommonUtils.requestParameters( 1,context);
            map.put("mobile",phone);
            commonRequest.upLoadDataGet(map,codeUrl,new CommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    llanimationView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String result) throws JSONException {
                    // A null result leaves the button usable, while any non-null result starts the
                    // countdown.
                    if(result != null){
                        tvGetCode.setClickable(false);
                        // The first tick runs after 100 ms and each later one 1000 ms after the
                        // previous. The label therefore reads 59s about 0.1 s after success and 0s
                        // about 59.1 s later, and the tick after that restores the button.
                        handler.postDelayed(runnable, 100);
                        tvGetCode.setTextColor(Color.parseColor("#f9f9f9"));
                        tvGetCode.setBackgroundColor(Color.parseColor("#d9d9d9"));
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    CommonUtils.requestBackLogShow(context,"requestResultTimeOut");
                }

                @Override
                public void onError(String msg) {
                    CommonUtils.requestBackLogShow(context,msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during field initialisation on the main thread, so every tick runs on the UI thread
     * and may touch views directly.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            TextView tv;
            // The target button is chosen again on each tick, not fixed when counting began.
            if (codeTyple == 0) {
                tv = tvgetPrimaryCode;
            } else {
                tv = tvgetNewCode;
            }
            // With recLen at 3, the next ticks show 2s, 1s and 0s, and a fourth tick finds 0,
            // resets to 60 and re-enables the button. Starting from 60, this takes 61 ticks in
            // all.
            if (recLen > 0) {
                recLen--;
                LogUtil.e("timewwww","++++++++++++"+recLen);
                // The label is the remaining seconds, then "s", then the resetsend string.
                tv.setText(recLen + "s"+getResources().getString(R.string.resetsend));
                handler.postDelayed(this, 1000);
            } else {
                // The next countdown starts from 60 again.
                recLen = 60;
                tv.setText(context.getResources().getString(R.string.getcode));
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundColor(Color.parseColor("#42b3ef"));
                // Undoes the setClickable(false) from getCode; the enabled state is left to the
                // watcher.
                tv.setClickable(true);
            }
        }
    };

    /**
     * Returns true when the input is invalid, after showing a toast, and false when it is valid.
     * checkType 1 checks a phone number: non-empty, and "1" followed by exactly 10 digits, for 11
     * digits in all. Any other checkType only requires non-empty text.
     */
    private boolean judgmentFormat(String string, int checkType) {
        boolean invalid = true;
        if(checkType == 1) {
            if (TextUtils.isEmpty(string)) {
                ToastUtils.showShort(this,R.string.phonenotempty);
                return invalid;
            }
            // The pattern alone forces exactly 11 characters, so the length check below never
            // rejects a string this pattern accepted.
            Pattern p = Pattern.compile("^(1)\\d{10}$");
            Matcher m = p.matcher(string);
            if (!m.matches()) {
                ToastUtils.showShort(this,R.string.phoneerror);
                return invalid;
            }
            if (string.length() != 11) {
                ToastUtils.showShort(this,R.string.phoneerror);
                return invalid;
            }
        }else {
            if(TextUtils.isEmpty(string)){
                ToastUtils.showShort(this,R.string.codenoempty);
                return invalid;
            }
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        // Removes pending ticks, because the handler would otherwise keep running the runnable
        // against this activity's views after it is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
