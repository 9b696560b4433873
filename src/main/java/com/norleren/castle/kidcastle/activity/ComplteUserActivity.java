/*
 * Collects a child's Chinese and English names, gender, school type, province, city and school,
 * then posts them to the server and sends the user onward. The choosers form a cascade. The
 * province list is fetched once and then reused, the city list is fetched again for each request,
 * and the school list needs both a city and a school type. Choosing a higher level clears the ids
 * and labels below it, so a school id does not outlive the city or type it came from. The chosen
 * ids sit in string fields that start empty and are checked only on submit. After a successful
 * upload the activity fetches the media textbook list and opens MainActivity or ScanBookActivity
 * in a fresh task.
 */
package com.norleren.castle.kidcastle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.google.gson.Gson;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.CityItem;
import com.norleren.castle.kidcastle.entity.MediaBook;
import com.norleren.castle.kidcastle.entity.RegionItem;
import com.norleren.castle.kidcastle.entity.SchTyple;
import com.norleren.castle.kidcastle.entity.SchoolName;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.ScreenUtil;
import com.norleren.castle.kidcastle.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click arrives through onViewClicked. Network results come back through
 * CommonRequestCallback instances that write directly into the fields and lists below.
 */
public class ComplteUserActivity extends BaseActivity {
    @Bind(R.id.llCompUserBack)
    LinearLayout llCompUserBack;
    @Bind(R.id.etCompUserChName)
    EditText etCompUserChName;
    @Bind(R.id.etCompUserEnName)
    EditText etCompUserEnName;
    @Bind(R.id.tvCompUserSchTyple)
    TextView tvCompUserSchTyple;
    @Bind(R.id.tvCompUserProvin)
    TextView tvCompUserProvin;
    @Bind(R.id.tvCompUserCity)
    TextView tvCompUserCity;
    @Bind(R.id.tvCompUserSchoolNmae)
    TextView tvCompUserSchoolNmae;
    @Bind(R.id.tvCompUserSubmit)
    TextView tvCompUserSubmit;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    @Bind(R.id.tvCompUserAge)
    TextView tvCompUserAge;
    @Bind(R.id.tvPrinceling)
    TextView tvPrinceling;
    @Bind(R.id.tvLittlePrincess)
    TextView tvLittlePrincess;
    @Bind(R.id.tvCompCancle)
    TextView tvCompCancle;
    @Bind(R.id.llCompSexBg)
    LinearLayout llCompSexBg;
    /**
     * Always this activity; pickers cast it back to Activity, and toasts use it.
     */
    private Context context;
    private CommonRequest commonRequest;
//    -----------------提交的 数据------------------
    private String provinceId ;
    /**
     * Cleared whenever the province changes, when the city request fails, or when a city lookup
     * returns no items.
     */
    private String cityId ;
    /**
     * Cleared whenever the type, province or city changes, because the school list depends on all
     * three.
     */
    private String schoolId ;
    /**
     * "1" for the princeling choice and "0" for the little princess choice, sent as sex; empty
     * until one is tapped.
     */
    private String sexTyple;
    /**
     * Stays null until a type is picked. Both the school lookup and the upload refuse to proceed
     * without it.
     */
    private SchTyple schTyple;
    private Gson gson;
    /**
     * Acts as a cache. While it holds items, tapping the province field reopens the picker without
     * a request.
     */
    private List<RegionItem> provinList;
    private List<CityItem> cityList;
    private List<SchoolName> schoolLists;
    /**
     * Filled locally in getSchoolTypleList, never from the network.
     */
    private List<SchTyple> schTypleList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complte_user);
        ButterKnife.bind(this);
        // Empty strings, not null, mark each choice as missing so the isEmpty checks and map.put
        // calls see a defined value before any picker runs.
        provinceId="";
         cityId="";
         schoolId="";
        sexTyple="";
        context=this;
        initData();
    }
    private void initData() {
        // The lists must exist before any click handler reads size(). getSchoolTypleList needs
        // schTypleList already created, so it runs last.
        commonRequest=CommonRequest.getInstance();
        provinList=new ArrayList<>();
        cityList=new ArrayList<>();
        schoolLists=new ArrayList<>();
        schTypleList=new ArrayList<>();
        gson=new Gson();
        getSchoolTypleList();
    }
    /**
     * One dispatcher for all eleven clickable views, keyed on the view id.
     */
    @OnClick({R.id.llCompUserBack, R.id.tvCompUserSchTyple, R.id.tvCompUserProvin, R.id.tvCompUserCity, R.id.tvCompUserSchoolNmae,
            R.id.tvCompUserSubmit, R.id.tvCompUserAge, R.id.tvPrinceling, R.id.tvLittlePrincess, R.id.tvCompCancle,
            R.id.llCompSexBg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llCompUserBack:
                finish();
                break;
            case R.id.tvCompUserSchTyple:
                // Each chooser first hides the soft keyboard so it does not sit over the picker
                // opened from a name field.
                clearFocusable();
                showAllSchoolTyple();
                break;
            case R.id.tvCompUserProvin:
                clearFocusable();
                // Shows the province picker from the cached list. When the list is empty it
                // fetches first, and GetSchoolRegion opens the picker on success.
                if(provinList.size()!=0){
                    showSchoolChoseUtitls();
                }else{
                    GetSchoolRegion();
                }
                break;
            case R.id.tvCompUserCity:
                clearFocusable();
                // A city needs a province. The list is fetched on every tap because it depends on
                // provinceId.
                if(TextUtils.isEmpty(provinceId)){
                    ToastUtils.showShort(context,R.string.choseSchoolRegion);
                }else{
                    GetSchoolCity(provinceId);
                }
                break;
            case R.id.tvCompUserSchoolNmae:
                clearFocusable();
                // getSchoolName does its own checks for type and city before requesting.
                getSchoolName();
                break;
            case R.id.tvCompUserSubmit:
                UploadInfromation();
                break;
            case R.id.tvCompUserAge:
                clearFocusable();
                // Gender is chosen through an overlay rather than a picker. The two options and
                // the cancel view below hide it again.
                llCompSexBg.setVisibility(View.VISIBLE);
                break;
            case R.id.tvPrinceling:
                sexTyple="1";
                llCompSexBg.setVisibility(View.GONE);
                tvCompUserAge.setText(R.string.princeling);
                break;
            case R.id.tvLittlePrincess:
                sexTyple="0";
                llCompSexBg.setVisibility(View.GONE);
                tvCompUserAge.setText(R.string.littleprincess);
                break;
            // Cancelling, or tapping the backdrop, hides the overlay and leaves sexTyple and the
            // label unchanged.
            case R.id.tvCompCancle:
                llCompSexBg.setVisibility(View.GONE);
                break;
            case R.id.llCompSexBg:
                llCompSexBg.setVisibility(View.GONE);
                break;
        }
    }
    private void clearFocusable(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() can be null when no view has focus, and the window token is read from
        // it, so both conditions are checked before hiding.
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    //    --------------------------以下是请求部分------------------------------------------
    //    完善孩子信息-------------------------------------------------
    private void UploadInfromation() {
        // Trimming means a name made only of spaces counts as missing.
        String chinaName = etCompUserChName.getText().toString().trim();
        String englishNmae = etCompUserEnName.getText().toString().trim();
        // The checks stop at the first missing item and all show the same completeInfo toast. For
        // example, with both names filled but no gender, the schTyple check passes and the method
        // returns at the sexTyple check.
        if(TextUtils.isEmpty(chinaName)){
            ToastUtils.showShort(context,R.string.completeInfo);
            return;
        }
        if(TextUtils.isEmpty(englishNmae)){
            ToastUtils.showShort(context,R.string.completeInfo);
            return;
        }
        if (schTyple==null){
            ToastUtils.showShort(context,R.string.completeInfo);
            return;
        }
        if (TextUtils.isEmpty(sexTyple)){
            ToastUtils.showShort(context,R.string.completeInfo);
            return;
        }
        if (TextUtils.isEmpty(provinceId)){
            ToastUtils.showShort(context,R.string.completeInfo);
            return;
        }
        if (TextUtils.isEmpty(cityId)){
            ToastUtils.showShort(context,R.string.completeInfo);
            return;
        }
        if (TextUtils.isEmpty(schoolId)){
            ToastUtils.showShort(context,R.string.completeInfo);
            return;
        }
        // The overlay stays visible until a failure or error here, or until the follow-up textbook
        // request reports back.
        llanimationView.setVisibility(View.VISIBLE);
        // Starts from the shared parameter map with token and adds the form fields on top.
        Map<String, String> map = CommonUtils.requestParametersWithToken(7, ComplteUserActivity.this);
        map.put("avatar","");
        map.put("student_cnname",chinaName);
        map.put("student_enname",englishNmae);
        map.put("school_id",schoolId);
        map.put("province_id",provinceId);
        map.put("city_id",cityId);
//        0 是公主 1是王子
        map.put("sex",sexTyple);
        // Sends the type code ("school" or "kid"), not the displayed label.
        map.put("school_nature",schTyple.getSchoolTyple());
        commonRequest.upLoadDataPost(map, Consts.UPLOAD_EDITINFO, new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
            }
            @Override
            public void onSuccess(String s) throws JSONException {
                // Records that the profile is complete, then chains straight into the textbook
                // request. This callback's onRequsetResultUI is empty, so the overlay is not
                // hidden on success.
                CommSharedUtil.getInstance(context).putString("NoComplterInformation","yes_complter");
                getMediaTextBook();
            }
            @Override
            public void onFailures(Exception e) {
                // Only the failure and error paths hide the overlay, so the user can correct the
                // form and submit again.
                CommonUtils.requestBackLogShow(context,"requestResultTimeOut");
                llanimationView.setVisibility(View.GONE);
            }
            @Override
            public void onError(String msg) {
                CommonUtils.requestBackLogShow(context,msg);
                llanimationView.setVisibility(View.GONE);
            }

        });

    }
//    获取学校类型
    private void getSchoolTypleList() {
      // Two fixed options, each a code paired with a localized label. The picker preselects index
      // 0, the "school" entry.
      schTypleList.add(new SchTyple("school",getResources().getString(R.string.peixun)));
      schTypleList.add(new SchTyple("kid",getResources().getString(R.string.yer)));
    }

//  ---------- 获取省份----------------------------
    private void GetSchoolRegion() {
        // Disabling the province field while the request is in flight stops repeated taps from
        // issuing duplicate requests. onRequsetResultUI enables it again.
        tvCompUserProvin.setEnabled(false);
        final Map<String, String> map = new HashMap<>();
        // The language style stored as an int is sent as the traditional parameter.
        map.put("traditional", String.valueOf(CommSharedUtil.getInstance(context).getInt("UpdataLanguageStyle")));
        commonRequest.upLoadDataGet(map, Consts.GET_SCHOOLREGION, "", new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                tvCompUserProvin.setEnabled(true);
            }
            @Override
            public void onSuccess(String s) throws JSONException {
                // An empty body is ignored, leaving the list as it was and opening no picker.
                if(!TextUtils.isEmpty(s)){
                    // Clearing before refilling keeps a second successful fetch from appending
                    // duplicates.
                    if(provinList.size()!=0){
                        provinList.clear();
                    }
                    JSONArray array=new JSONArray(s);
                    for (int i = 0; i <array.length() ; i++) {
                        JSONObject jsonObject= array.getJSONObject(i);
                        // Each array element is re-serialised and mapped by Gson onto RegionItem.
                        RegionItem regionItem=gson.fromJson(jsonObject.toString(),RegionItem.class);
                        provinList.add(regionItem);
                    }
                    // An array with no elements shows noredion. The list stays empty, so the next
                    // tap fetches again.
                    if(provinList.size()!=0){
                        showSchoolChoseUtitls();
                    }else{
                        ToastUtils.showShort(context,R.string.noredion);
                    }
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
    }
//    ----------------------获取城市----------------------------------------
    private void GetSchoolCity(String pId) {
        // Unlike the province and school requests, this one does not disable its view, so rapid
        // taps can start parallel requests.
        Map<String, String> map = new HashMap<>();
        map.put("province_id", pId);
        commonRequest.upLoadDataGet(map, Consts.GET_SCHOOLCITY, "", new CommonRequestCallback<String>() {

            @Override
            public void onRequsetResultUI() {
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                if(!TextUtils.isEmpty(s)){
                    if (cityList.size()!=0){
                        cityList.clear();
                    }
                    JSONArray jsonArray=new JSONArray(s);
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        JSONObject jObject= jsonArray.getJSONObject(i);
                        CityItem cityItem=gson.fromJson(jObject.toString(),CityItem.class);
                        cityList.add(cityItem);
                    }
                    // When there are no cities, the city choice is cleared so a submit cannot
                    // reuse a city from another province.
                    if (cityList.size()!=0){
                        showAllSchoolC();
                    }else{
                        cityId="";
                        tvCompUserCity.setText("");
                    }
                }
            }

            @Override
            public void onFailures(Exception e) {
                CommonUtils.requestBackLogShow(context,"requestResultTimeOut");
            }

            @Override
            public void onError(String msg) {
                // The error path clears both city and school through resetChose, which is more
                // than the empty-result path clears.
                ToastUtils.showShort(context,R.string.noCity);
                resetChose();
            }
        });
    }
//   获取学校列表
    private void getSchoolName() {
        // The type is checked before the city, so with neither chosen the user sees nochoicetyple
        // first.
        if (schTyple==null){
            ToastUtils.showShort(context,R.string.nochoicetyple);
            return;
        }
        if(TextUtils.isEmpty(cityId)){
            ToastUtils.showShort(context,R.string.choseSchoolCity);
            return;
        }
        tvCompUserSchoolNmae.setEnabled(false);
        Map<String, String > map=new HashMap<>();
        map.put("city_id",cityId);
        // The school list is filtered by city and by the chosen type code, which is why changing
        // either clears schoolId.
        map.put("school_nature",schTyple.getSchoolTyple());
        commonRequest.upLoadDataGet(map, Consts.GET_SCHOOLNAME, "", new CommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
               tvCompUserSchoolNmae.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                if(!TextUtils.isEmpty(s)){
                    if (schoolLists.size()!=0){
                        schoolLists.clear();
                    }
                    JSONArray jsonArray=new JSONArray(s);
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        JSONObject jObject= jsonArray.getJSONObject(i);
                        SchoolName schoolName=gson.fromJson(jObject.toString(),SchoolName.class);
                        schoolLists.add(schoolName);
                    }
                    // An empty result and an error (below) both clear the school choice and show
                    // redionnoschool.
                    if (schoolLists.size()!=0){
                        showAllSchoolNameUtitls();
                    }else{
                        tvCompUserSchoolNmae.setText("");
                        schoolId="";
                        ToastUtils.showShort(context, R.string.redionnoschool);
                    }
                }
            }
            @Override
            public void onFailures(Exception e) {
                CommonUtils.requestBackLogShow(context,"requestResultTimeOut");
            }
            @Override
            public void onError(String msg) {
                tvCompUserSchoolNmae.setText("");
                schoolId="";
                ToastUtils.showShort(context, R.string.redionnoschool);
            }
        });
    }
    private void getMediaTextBook() {
        // Builds the base parameters and adds member_id and token from shared preferences. It
        // passes "list" where the other requests pass an empty string, and its callback receives a
        // parsed List<MediaBook> instead of raw text.
        final Map<String, String> map = CommonUtils.requestParameters(3,context);
        map.put("member_id",CommSharedUtil.getInstance(context).getString("member_id"));
        map.put("token",CommSharedUtil.getInstance(context).getString("app_token"));
        map.put("apiproductbranch","BLH2018");
        commonRequest.upLoadDataGet(map, Consts.GET_MEDIA_TEXTBOOK, "list", new CommonRequestCallback<List<MediaBook>>() {
            @Override
            public void onRequsetResultUI() {
                // This is the point that hides the overlay after a successful upload.
                llanimationView.setVisibility(View.GONE);
            }
            @Override
            public void onSuccess(List<MediaBook> mediaBooks) throws JSONException {
                // A null list leaves the user on this screen with the overlay hidden.
                if(mediaBooks!=null){
                    Intent intent;
                    // With at least one book the user goes to MainActivity and a flag is stored;
                    // with none the user goes to ScanBookActivity.
                    if(mediaBooks.size()!=0){
                        CommSharedUtil.getInstance(context).putString("IsRegistNoAddBook","yes_into");
                        intent = new Intent(context, MainActivity.class);
                    }else{
                        intent=new Intent(context, ScanBookActivity.class);
                    }
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
                    // next screen cannot return to this form. finish() ends this activity as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
            @Override
            public void onFailures(Exception e) {
                // Reports through the application context, as this callback can finish after the
                // activity has gone.
                CommonUtils.requestBackLogShow(context.getApplicationContext(),"requestResultTimeOut");
            }
            @Override
            public void onError(String msg) {
                CommonUtils.requestBackLogShow(context.getApplicationContext(),msg);
            }
        });
    }
    private void showAllSchoolTyple() {
        // All four pickers share the same setup: no dismissal on an outside touch, full screen
        // width, first item preselected, no wrap-around, and the same text and line colours.
        SinglePicker<SchTyple> picker = new SinglePicker<>((Activity) context, schTypleList);
        picker.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = picker.getWindow().getAttributes();
        // The width is written into the window's attribute object before show().
        lp.width= ScreenUtil.getScreenWidth(context);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineSpaceMultiplier(2.0f);
        picker.setDividerVisible(false);
        picker.setSubmitText(R.string.complete);
        picker.setCycleDisable(true);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTopLineColor(Color.parseColor("#ededed"));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SchTyple>() {
            @Override
            public void onItemPicked(int index, SchTyple item) {
                // An item with an empty label is ignored. A real pick also clears the school,
                // because the school list is filtered by type.
                if (!TextUtils.isEmpty(item.getSchoolTypleName())) {
                    tvCompUserSchTyple.setText(item.getSchoolTypleName());
                    schTyple=item;
                    // 重置学校-------
                    tvCompUserSchoolNmae.setText("");
                    schoolId="";
                }
            }
        });
        picker.show();
    }

    private void showSchoolChoseUtitls() {
        // Shows the cached provinList, which is filled by GetSchoolRegion.
        SinglePicker<RegionItem> picker = new SinglePicker<>((Activity) context, provinList);
        picker.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = picker.getWindow().getAttributes();
        lp.width= ScreenUtil.getScreenWidth(context);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineSpaceMultiplier(2.0f);
        picker.setDividerVisible(false);
        picker.setSubmitText(R.string.complete);
        picker.setCycleDisable(true);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTopLineColor(Color.parseColor("#ededed"));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<RegionItem>() {
            @Override
            public void onItemPicked(int index, RegionItem item) {
                if (!TextUtils.isEmpty(item.getRegion_name())) {
                    tvCompUserProvin.setText(item.getRegion_name());
                    // Picking any province, even the same one again, runs resetChose and so clears
                    // the city and school.
                    provinceId=item.getRegion_id();
                    resetChose();
                }
            }
        });
        picker.show();
    }
    /**
     * Clears city and school together, both ids and labels. It is used after a province pick and
     * when the city request fails.
     */
    private void resetChose(){
        tvCompUserCity.setText("");
        tvCompUserSchoolNmae.setText("");
        cityId="";
        schoolId="";
    }

    private void showAllSchoolC() {
        // Shows cityList as filled by the latest GetSchoolCity response.
        SinglePicker<CityItem> picker = new SinglePicker<>((Activity) context, cityList);
        picker.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = picker.getWindow().getAttributes();
        lp.width=ScreenUtil.getScreenWidth(context);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineSpaceMultiplier(2.0f);
        picker.setDividerVisible(false);
        picker.setSubmitText(R.string.complete);
        picker.setCycleDisable(true);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTopLineColor(Color.parseColor("#ededed"));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<CityItem>() {
            @Override
            public void onItemPicked(int index, CityItem item) {
                if (!TextUtils.isEmpty(item.getRegion_name())) {
                    tvCompUserCity.setText(item.getRegion_name());
                    // A new city clears the school chosen for the previous city.
                    cityId=item.getRegion_id();
//                  重置学校---------------
                    schoolId="";
                    tvCompUserSchoolNmae.setText("");
                }
            }
        });
        picker.show();
    }
    private void showAllSchoolNameUtitls() {
        // The last level of the cascade. Picking a school only sets schoolId and clears nothing.
        SinglePicker<SchoolName> picker = new SinglePicker<>((Activity) context, schoolLists);
        picker.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = picker.getWindow().getAttributes();
        lp.width=ScreenUtil.getScreenWidth(context);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineSpaceMultiplier(2.0f);
        picker.setDividerVisible(false);
        picker.setSubmitText(R.string.complete);
        picker.setCycleDisable(true);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTopLineColor(Color.parseColor("#ededed"));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SchoolName>() {
            @Override
            public void onItemPicked(int index, SchoolName item) {
                if (!TextUtils.isEmpty(item.getSchool_fullname())) {
                    tvCompUserSchoolNmae.setText(item.getSchool_fullname());
                    // Sends the school's id, not its full name, as school_id on upload.
                    schoolId=item.getSchool_id();
                }
            }
        });
        picker.show();
    }
}
