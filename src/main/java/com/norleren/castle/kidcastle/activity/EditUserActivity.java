/*
 * Shows a form for editing a student profile (avatar, Chinese and English names, sex, school type,
 * province, city and school) and posts the result to the server. init fills the form from a
 * UserInfo passed in the Intent, and setListener wires each field to a slide-up panel, a
 * SinglePicker or a network request. Province, city and school form a chain: provinces come from
 * GET_SCHOOLREGION, cities are fetched for provinceId, and schools for cityId plus the chosen
 * school type. Choosing a higher level clears the ids below it. The chosen values live in
 * provinceId, cityId, schoolId, sexTyple, schoolTyple and photoUrl, which UploadInfromation checks
 * and sends. A new avatar is uploaded as soon as it is picked, and the returned URL replaces
 * photoUrl.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.SinglePicker;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.CityItem;
import com.norleren.castle.kidcastle.entity.ImageInfo;
import com.norleren.castle.kidcastle.entity.RegionItem;
import com.norleren.castle.kidcastle.entity.SchTyple;
import com.norleren.castle.kidcastle.entity.SchoolName;
import com.norleren.castle.kidcastle.entity.UserInfo;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.request.CommonRequestCallback;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.ScreenUtil;
import com.norleren.castle.kidcastle.utils.ToastUtils;
import com.norleren.castle.kidcastle.utils.imageUtils.GlideCircleTransform;
import com.norleren.castle.kidcastle.utils.imageUtils.UserPhotoGlideLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view fields are filled by the generated binder, which requires each bound id to exist in
 * activity_edit_user.
 */
public class EditUserActivity extends BaseActivity {
    @Bind(R.id.llEditUserBack)
    LinearLayout llEditUserBack;
    @Bind(R.id.tvMyEditUserSave)
    TextView tvMyEditUserSave;
    @Bind(R.id.llEditUserTitle)
    RelativeLayout llEditUserTitle;
    @Bind(R.id.etInputChinaName)
    EditText etInputChinaName;
    @Bind(R.id.ivInputChinaNameDelete)
    ImageView ivInputChinaNameDelete;
    @Bind(R.id.etInputEnglishName)
    EditText etInputEnglishName;
    @Bind(R.id.tvSex)
    TextView tvSex;
    @Bind(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @Bind(R.id.tvSchoolProvince)
    TextView tvSchoolProvince;
    @Bind(R.id.tvSchoolCity)
    TextView tvSchoolCity;
    @Bind(R.id.tvSchoolName)
    TextView tvSchoolName;
    @Bind(R.id.ivInputEnglishNameDelete)
    ImageView ivInputEnglishNameDelete;
    @Bind(R.id.tvPrinceling)
    TextView tvPrinceling;
    @Bind(R.id.tvLittlePrincess)
    TextView tvLittlePrincess;
    @Bind(R.id.tvCancle)
    TextView tvCancle;
    @Bind(R.id.llShowSexBg)
    LinearLayout llShowSexBg;
    @Bind(R.id.llanimationView)
    LinearLayout llanimationView;
    //用户的性别类型
    private String sexTyple = "";
    /**
     * Set to this in onCreate. It is used for toasts and preferences, and is cast to Activity when
     * pickers are built.
     */
    private Context context;
    private CommonRequest commonRequest;
    @Bind(R.id.nivUserPhoto)
    ImageView nivUserPhoto;
    //选择照片需要的参数
    private ImagePicker imagePicker;
    private static final int REQUEST_PREVIEW_CODE = 22;
    /**
     * Request code for ImageGridActivity. onActivityResult only handles picked images that come
     * back with this code.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    //用户头像的地址
    private String photoUrl = "";
    //需要修改的用户信息
    private UserInfo info;
    //保存所有省份的信息
    private List<RegionItem> provinList;
    /**
     * Parses each JSON object of the region, city and school responses into its entity class.
     */
    private Gson gson;
    //保存所有城市的信息
    private List<CityItem> cityLists;
    //保存当前选中的省份的Id
    private String provinceId = "";
    //保存当前选中城市的Id
    private String cityId = "";

    //保存所有的学校类型
    private List<SchTyple> schTypleList;
    //保存当前选中的学校类型
    private SchTyple schoolTyple;
    @Bind(R.id.tvSchoolTyple)
    TextView tvSchoolTyple;
    //保存当前城市下所有的学校
    private List<SchoolName> schoolLists;
    //保存当前选中的学校Id
    private String schoolId = "";

    /**
     * ButterKnife.bind must follow setContentView, and context must be set before init. init loads
     * the avatar with Glide through context and writes into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        ButterKnife.bind(this);
        context = this;
        init();
        setListener();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so this replaces the number init took from info
        // with the stored phone. It also picks up a number changed in ChangePhoneActivity when the
        // user comes back.
        tvPhoneNum.setText(CommSharedUtil.getInstance(this).getString(Consts.app_user_phone));
        super.onResume();
    }

    /**
     * getSchoolTypleList runs before info is read, because the school nature mapping below picks
     * entries by index 0 and 1.
     */
    private void init() {
        commonRequest = CommonRequest.getInstance();
        //实例化选择照片的配置参数
        imagePicker = ImagePicker.getInstance();
        provinList = new ArrayList<>();
        cityLists = new ArrayList<>();
        //学校类型
        schTypleList = new ArrayList<>();
        getSchoolTypleList();
        gson = new Gson();
        //学校名称
        schoolLists = new ArrayList<>();
        //获取传递过来的信息
        Intent intent = getIntent();
        // When the extra is missing, info is null and the form keeps its layout defaults. Every id
        // then stays empty, so saving is refused until all picks are made.
        info = (UserInfo) intent.getSerializableExtra("UserInformationToEdit");
        if (info != null) {
            //用户头像
            photoUrl = info.getAvatar();
            // photoUrl starts as the existing avatar, so saving without choosing a new photo sends
            // the old URL back.
            Glide.with(context.getApplicationContext())
                    .load(info.getAvatar())
                    .placeholder(R.mipmap.uer_photo)
                    .error(R.mipmap.uer_photo)
                    .transform(new GlideCircleTransform(context.getApplicationContext()))
                    .into(nivUserPhoto);
            if (!TextUtils.isEmpty(info.getStudent_cnname())) {
                etInputChinaName.setText(info.getStudent_cnname());
            } else {
                etInputChinaName.setText("");
            }
            if (!TextUtils.isEmpty(info.getStudent_enname())) {
                etInputEnglishName.setText(info.getStudent_enname());
            } else {
                etInputEnglishName.setText("");
            }
            //性别类型
            if (!TextUtils.isEmpty(info.getSex())) {
                // Only "0" means little princess. Any other non-empty value, such as "2", is shown
                // and stored as "1".
                if (info.getSex().equals("0")) {
                    sexTyple = "0";
                    tvSex.setText(R.string.littleprincess);
                } else {
                    tvSex.setText(R.string.princeling);
                    sexTyple = "1";
                }
            } else {
                sexTyple = "";
                // An empty sex clears both the label and sexTyple.
                tvSex.setText("");
            }
            //所属省份
            if (!TextUtils.isEmpty(info.getProvince_name())) {
                tvSchoolProvince.setText(info.getProvince_name());
                // provinceId is copied only when the province name is non-empty; the same holds
                // for city and school below.
                provinceId = info.getProvince_id();
            } else {
                tvSchoolProvince.setText(R.string.choseSchoolRegion);
            }
            //所属城市
            if (!TextUtils.isEmpty(info.getCity_name())) {
                tvSchoolCity.setText(info.getCity_name());
                cityId = info.getCity_id();
            } else {
                tvSchoolCity.setText(R.string.choseSchoolCity);
            }
            //用户所属学校
            if (!TextUtils.isEmpty(info.getSchool_fullname())) {
                tvSchoolName.setText(info.getSchool_fullname());
                schoolId = info.getSchool_id();
            } else {
                tvSchoolName.setText(R.string.choseSchoolname);
            }
            //用户电话号码
            if (!TextUtils.isEmpty(info.getMember_mobile())) {
                tvPhoneNum.setText(info.getMember_mobile());
            } else {
                tvPhoneNum.setText(CommSharedUtil.getInstance(this).getString(Consts.app_user_phone));
            }
            //学校类型
            if (!TextUtils.isEmpty(info.getSchool_nature())) {
                // schTypleList already holds the two entries added by getSchoolTypleList. "school"
                // maps to index 0, and any other non-empty nature, for example "kid" or "abc",
                // maps to index 1.
                if (schTypleList.size() != 0) {
                    if (info.getSchool_nature().equals("school")) {
                        schoolTyple = schTypleList.get(0);
                    } else {
                        schoolTyple = schTypleList.get(1);
                    }
                    tvSchoolTyple.setText(schoolTyple.getSchoolTypleName());
                }
            } else {
                tvSchoolTyple.setText(R.string.choseSchoolTyple);
            }

        }
    }

    //初始化学校类型
    private void getSchoolTypleList() {
        // Order matters: init relies on "school" being index 0 and "kid" being index 1. The first
        // argument is the value sent as school_nature, and the second is the label shown.
        schTypleList.add(new SchTyple("school", getResources().getString(R.string.peixun)));
        schTypleList.add(new SchTyple("kid", getResources().getString(R.string.yer)));
    }

    //监听事件的设置
    private void setListener() {
        /************************************保存修改后的信息********************************************/
        tvMyEditUserSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks every required field before posting.
                UploadInfromation();
            }
        });
        /************************************返回当前的activity********************************************/
        llEditUserBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /******************************学校类型**************************************************************/
        tvSchoolTyple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllSchoolTyple();
            }
        });
        /*****************************性别*************************************************************/
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and a tap on the dim background both only hide the sex panel; sexTyple
                // keeps its value.
                llShowSexBg.setVisibility(View.GONE);
            }
        });
        llShowSexBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShowSexBg.setVisibility(View.GONE);
            }
        });
        tvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShowSexBg.setVisibility(View.VISIBLE);
                // Hides a keyboard left open by either name field. getCurrentFocus can be null
                // when no view has focus, hence the check.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        tvPrinceling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" is the princeling value, matching the mapping in init.
                sexTyple = "1";
                llShowSexBg.setVisibility(View.GONE);
                tvSex.setText(R.string.princeling);
            }
        });
        tvLittlePrincess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" is the little-princess value, matching the mapping in init.
                sexTyple = "0";
                llShowSexBg.setVisibility(View.GONE);
                tvSex.setText(R.string.littleprincess);
            }
        });
        /********************所属省份的点击事件****************************/
        tvSchoolProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Provinces are fetched once and then reused from provinList. Cities and schools
                // are fetched again on every tap.
                if (provinList.size() != 0) {
                    // Reuses the cached provinces; GetSchoolRegion opens the same picker once its
                    // request succeeds.
                    showAllSchoolChoseUtitls();
                } else {
                    GetSchoolRegion();
                }
            }
        });
        /********************所属城市的点击事件****************************/
        tvSchoolCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a province id the tap does nothing and shows no message.
                if (!TextUtils.isEmpty(provinceId)) {
                    GetSchoolCity(provinceId);
                }
            }
        });
        /********************所属学校的点击事件****************************/
        tvSchoolName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false makes a successful response open the school picker instead of taking the
                // first school.
                getSchoolName(false);
            }
        });
        /*****************更换账号绑定电话号码******************************/
        tvPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new number is read back from preferences in onResume when this screen
                // returns.
                Intent intent = new Intent(context, ChangePhoneActivity.class);
                startActivity(intent);
            }
        });

        /******************************************选择照片****************************************************/
        nivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseUserPhoto();
            }
        });
    }

    //获取所有城市的请求
    private void GetSchoolCity(String pId) {
        // Fetches the cities of province pId. On success cityLists is replaced and the city picker
        // opens; on an empty array the city choice is cleared. On onError the city and school
        // choices are both reset.
        Map<String, String> map = new HashMap<>();
        map.put("province_id", pId);

        commonRequest.upLoadDataGet(map, Consts.GET_SCHOOLCITY, "",
                new CommonRequestCallback<String>() {
                    @Override
                    public void onRequsetResultUI() {

                    }

                    @Override
                    public void onSuccess(String s) throws JSONException {
                        // An empty body leaves the list, label and ids unchanged.
                        if (!TextUtils.isEmpty(s)) {
                            // Clearing first makes the list hold only this province's cities, not
                            // those of a previous tap.
                            if (cityLists.size() != 0) {
                                cityLists.clear();
                            }
                            JSONArray array = new JSONArray(s);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                CityItem item = gson.fromJson(object.toString(), CityItem.class);
                                cityLists.add(item);
                            }
                            if (cityLists.size() != 0) {
                                showAllSchoolC();
                            } else {
                                cityId = "";
                                tvSchoolCity.setText(R.string.choseSchoolCity);
                            }
                        }
                    }

                    @Override
                    public void onFailures(Exception e) {
                        // Every request in this class passes this same timeout key to
                        // requestBackLogShow on failure.
                        CommonUtils.requestBackLogShow(context, "requestResultTimeOut");
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(context, R.string.noCity);
                        resetChose();
                    }
                });
    }

    //选择头像
    private void choseUserPhoto() {
        // ImagePicker.getInstance returns a shared instance, so every option is set again before
        // each launch instead of relying on earlier settings.
        imagePicker.setImageLoader(new UserPhotoGlideLoader());//设置图片加载器
        imagePicker.setMultiMode(false);//设置单选模式
        imagePicker.setShowCamera(true);                            //显示拍照按钮
        imagePicker.setCrop(true);                                   //允许裁剪
        imagePicker.setSaveRectangle(false);                         //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.CIRCLE);                    //裁剪框的形状
        imagePicker.setFocusWidth(900);                              //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(900);                             //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                               //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                               //保存文件的高度。单位像素
        // The picked image comes back in onActivityResult under REQUEST_CAMERA_CODE.
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    //上传修改后的信息
    private void UploadInfromation() {
        // Names are trimmed, so a name of only spaces counts as empty.
        String chinaName = etInputChinaName.getText().toString().trim();
        String englishName = etInputEnglishName.getText().toString().trim();
        // Checks run in this order, and each failure shows the same completeInfo toast. sexTyple
        // and photoUrl are not checked, so an empty sex or avatar is sent as an empty string.
        if (TextUtils.isEmpty(chinaName)) {
            ToastUtils.showShort(context, R.string.completeInfo);
        } else if (TextUtils.isEmpty(englishName)) {
            ToastUtils.showShort(context, R.string.completeInfo);
        } else if (schoolTyple == null) {
            ToastUtils.showShort(context, R.string.completeInfo);
        } else if (TextUtils.isEmpty(provinceId)) {
            ToastUtils.showShort(context, R.string.completeInfo);
        } else if (TextUtils.isEmpty(cityId)) {
            ToastUtils.showShort(context, R.string.completeInfo);
        } else if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShort(context, R.string.completeInfo);
        } else {
            // The loading overlay stays up until onRequsetResultUI hides it.
            llanimationView.setVisibility(View.VISIBLE);
            // The base map with the token comes from CommonUtils, and the profile fields are added
            // to it.
            Map<String, String> map = CommonUtils.requestParametersWithToken(7, this);
            map.put("avatar", photoUrl);
            map.put("student_cnname", chinaName);
            map.put("student_enname", englishName);
            map.put("school_id", schoolId);
            map.put("province_id", provinceId);
            map.put("city_id", cityId);
            map.put("sex", sexTyple);
            //学校性质
            map.put("school_nature", schoolTyple.getSchoolTyple());

            // On a non-empty reply the server message is shown and the screen closes; an empty
            // reply leaves it open. Errors show the server message and keep the form as entered.
            commonRequest.upLoadDataPost(map, Consts.UPLOAD_EDITINFO,
                    new CommonRequestCallback<String>() {
                        @Override
                        public void onRequsetResultUI() {
                            llanimationView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(String s) throws JSONException {
                            if (!TextUtils.isEmpty(s)) {
                                CommonUtils.requestBackLogShow(context, s);
                                finish();
                            }
                        }

                        @Override
                        public void onFailures(Exception e) {
                            CommonUtils.requestBackLogShow(context, "requestResultTimeOut");

                        }

                        @Override
                        public void onError(String msg) {
                            CommonUtils.requestBackLogShow(context, msg);
                        }
                    });
        }
    }

    //根据城市的Id获取当前城市下面所有的学校信息
    private void getSchoolName(boolean pickFirstSchool) {
        // Schools depend on both the city and the school type, so each must be chosen first.
        // School type is checked first, and the toast names whichever is missing.
        if (schoolTyple == null) {
            ToastUtils.showShort(context, R.string.nochoicetyple);
        } else if (TextUtils.isEmpty(cityId)) {
            ToastUtils.showShort(context, R.string.choseSchoolCity);
        } else {
            // The school label is disabled while the request runs, which blocks repeat taps;
            // onRequsetResultUI turns it back on.
            tvSchoolName.setEnabled(false);
            Map<String, String> map = new HashMap<>();
            map.put("city_id", cityId);
            map.put("school_nature", schoolTyple.getSchoolTyple());
            commonRequest.upLoadDataGet(map, Consts.GET_SCHOOLNAME, "",
                    new CommonRequestCallback<String>() {
                        @Override
                        public void onRequsetResultUI() {
                            tvSchoolName.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(String s) throws JSONException {
                            if (!TextUtils.isEmpty(s)) {
                                // Cleared first so that only the schools of the current city and
                                // type remain.
                                if (schoolLists.size() != 0) {
                                    schoolLists.clear();
                                }
                                JSONArray array = new JSONArray(s);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    SchoolName item = gson.fromJson(object.toString(), SchoolName.class);
                                    schoolLists.add(item);
                                }
                                if (schoolLists.size() != 0) {
                                    // With pickFirstSchool true the first school is chosen
                                    // without a picker. If its name is empty the label is
                                    // cleared but schoolId keeps its previous value.
                                    if (pickFirstSchool) {
                                        if (!TextUtils.isEmpty(schoolLists.get(0).getSchool_fullname())) {
                                            tvSchoolName.setText(schoolLists.get(0).getSchool_fullname());
                                            schoolId = schoolLists.get(0).getSchool_id();
                                        } else {
                                            tvSchoolName.setText("");
                                        }
                                    } else {
                                        showAllSchoolNameUtitls();
                                    }

                                } else {
                                    // With no schools, the label goes back to its prompt and a
                                    // toast says the region has none.
                                    tvSchoolName.setText(R.string.choseSchoolname);
                                    ToastUtils.showShort(context, R.string.redionnoschool);
                                }
                            }
                        }

                        @Override
                        public void onFailures(Exception e) {
                            CommonUtils.requestBackLogShow(context, "requestResultTimeOut");
                        }

                        @Override
                        public void onError(String msg) {
                            // An error is reported to the user the same way as an empty school
                            // list.
                            tvSchoolName.setText(R.string.choseSchoolname);
                            ToastUtils.showShort(context, R.string.redionnoschool);
                        }
                    });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with ImagePicker.RESULT_CODE_ITEMS are handled. Any other result code, such
        // as a cancelled picker, is ignored without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // With the items code but no data, or with another request code, the no-photo toast is
            // shown instead.
            if (data != null && requestCode == REQUEST_CAMERA_CODE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                changeUserPhotoResult(images);
            } else {
                //没有选择照片时提示用户
                ToastUtils.showShort(context, R.string.chosenophoto);
            }
        }
    }

    //更换用户头像
    private void changeUserPhotoResult(ArrayList<ImageItem> images) {
        // A null or empty list does nothing.
        if (images != null && images.size() != 0) {
            // Single mode was set in choseUserPhoto, so only the first item is used.
            ImageItem image = images.get(0);
            File photoFile = new File(image.path);
            // The local file is shown at once, before the upload finishes. If the upload fails,
            // the new picture stays on screen while photoUrl keeps the previous URL.
            Glide.with(context.getApplicationContext())
                    .load(photoFile)
                    .placeholder(R.mipmap.uer_photo)
                    .error(R.mipmap.uer_photo)
                    .transform(new GlideCircleTransform(context.getApplicationContext()))
                    .into(nivUserPhoto);
            llanimationView.setVisibility(View.VISIBLE);
            commonRequest.upLoadPicture(photoFile, new CommonRequestCallback<ImageInfo>() {
                @Override
                public void onRequsetResultUI() {
                    llanimationView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(ImageInfo imageInfo) throws JSONException {
                    if (imageInfo != null) {
                        // Only a successful upload changes photoUrl, which UploadInfromation later
                        // sends as avatar. The URL is also stored in preferences under
                        // app_user_photoUrl.
                        photoUrl = imageInfo.getOriginalimg();
                        CommSharedUtil.getInstance(context).putString(Consts.app_user_photoUrl, photoUrl);
                        CommonUtils.requestBackLogShow(context, imageInfo.getErrortip());

                    }
                }

                @Override
                public void onFailures(Exception e) {
                    CommonUtils.requestBackLogShow(context, "requestResultTimeOut");
                }

                @Override
                public void onError(String msg) {
                    CommonUtils.requestBackLogShow(context, msg);
                }
            });
        }
    }

    //连接网络获取所有区域的请求
    private void GetSchoolRegion() {
        // Disabled during the request to stop repeat taps; onRequsetResultUI enables it again.
        tvSchoolProvince.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        // The stored UpdataLanguageStyle integer is sent as the traditional parameter.
        map.put("traditional", String.valueOf(CommSharedUtil.getInstance(context).getInt("UpdataLanguageStyle")));

        commonRequest.upLoadDataGet(map, Consts.GET_SCHOOLREGION, "",
                new CommonRequestCallback<String>() {
                    @Override
                    public void onRequsetResultUI() {
                        tvSchoolProvince.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String s) throws JSONException {
                        if (!TextUtils.isEmpty(s)) {
                            if (provinList.size() != 0) {
                                provinList.clear();
                            }
                            // Each element must be a JSON object. Any other element makes
                            // getJSONObject throw the JSONException that onSuccess declares.
                            JSONArray array = new JSONArray(s);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                RegionItem item = gson.fromJson(object.toString(), RegionItem.class);
                                provinList.add(item);
                            }
                            if (provinList.size() != 0) {
                                showAllSchoolChoseUtitls();
                            } else {
                                // With no regions the list stays empty, so the next tap on the
                                // province requests again.
                                ToastUtils.showShort(context, R.string.noredion);
                            }
                        }
                    }

                    @Override
                    public void onFailures(Exception e) {
                        CommonUtils.requestBackLogShow(context, "requestResultTimeOut");

                    }

                    @Override
                    public void onError(String msg) {
                        CommonUtils.requestBackLogShow(context, msg);
                    }
                });
    }

    //显示所属省份的视图
    private void showAllSchoolChoseUtitls() {
        // The cast holds because context is this activity.
        SinglePicker<RegionItem> picker = new SinglePicker<>((Activity) context, provinList);
        picker.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = picker.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        // The wheel opens on the first province each time, not on the current choice.
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineSpaceMultiplier(2);
        picker.setDividerVisible(false);
        picker.setSubmitText(R.string.complete);
        picker.setCycleDisable(true);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTopLineColor(Color.parseColor("#ededed"));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<RegionItem>() {
            @Override
            public void onItemPicked(int index, RegionItem item) {
                // Items with an empty name are ignored, and the previous choice stays.
                if (!TextUtils.isEmpty(item.getRegion_name())) {
                    tvSchoolProvince.setText(item.getRegion_name());
                    // A new province makes the old city and school invalid, so resetChose clears
                    // them. Picking the same province again also clears them.
                    provinceId = item.getRegion_id();
                    //重置所有的选项
                    resetChose();
                }
            }
        });
        picker.show();
    }

    //显示所有的学校类型
    private void showAllSchoolTyple() {
        // Offers the two entries from getSchoolTypleList in that order, starting on the first.
        SinglePicker<SchTyple> picker = new SinglePicker<>((Activity) context, schTypleList);
        picker.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = picker.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineSpaceMultiplier(2);
        picker.setDividerVisible(false);
        picker.setSubmitText(R.string.complete);
        picker.setCycleDisable(true);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTopLineColor(Color.parseColor("#ededed"));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SchTyple>() {
            @Override
            public void onItemPicked(int index, SchTyple item) {
                // Schools are fetched by type, so a new type clears the school id and label;
                // province and city are kept.
                if (!TextUtils.isEmpty(item.getSchoolTypleName())) {
                    tvSchoolTyple.setText(item.getSchoolTypleName());
                    schoolTyple = item;
                    tvSchoolName.setText(R.string.choseSchoolname);
                    schoolId = "";
                }
            }
        });
        picker.show();
    }

    //重置所有的选项
    private void resetChose() {
        // provinceId and schoolTyple are left as they are.
        tvSchoolCity.setText(R.string.choseSchoolCity);
        tvSchoolName.setText(R.string.choseSchoolname);
        cityId = "";
        schoolId = "";
    }

    //显示所有的城市
    private void showAllSchoolC() {
        // Lists cityLists as filled by the last GetSchoolCity response.
        SinglePicker<CityItem> picker = new SinglePicker<CityItem>((Activity) context, cityLists);
        picker.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = picker.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineSpaceMultiplier(2);
        picker.setDividerVisible(false);
        picker.setSubmitText(R.string.complete);
        picker.setCycleDisable(true);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTopLineColor(Color.parseColor("#ededed"));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<CityItem>() {
            @Override
            public void onItemPicked(int index, CityItem item) {
                if (!TextUtils.isEmpty(item.getRegion_name())) {
                    tvSchoolCity.setText(item.getRegion_name());
                    // A new city clears the school, since schools are fetched per city.
                    cityId = item.getRegion_id();
                    schoolId = "";
                    tvSchoolName.setText(R.string.choseSchoolname);
                }
            }
        });
        picker.show();
    }

    //显示所有的学校信息
    private void showAllSchoolNameUtitls() {
        // Lists schoolLists from the last getSchoolName response for the current city and type.
        SinglePicker<SchoolName> picker = new SinglePicker<SchoolName>((Activity) context, schoolLists);
        picker.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = picker.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineSpaceMultiplier(2);
        picker.setDividerVisible(false);
        picker.setSubmitText(R.string.complete);
        picker.setCycleDisable(true);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTopLineColor(Color.parseColor("#ededed"));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SchoolName>() {
            @Override
            public void onItemPicked(int index, SchoolName item) {
                if (!TextUtils.isEmpty(item.getSchool_fullname())) {
                    tvSchoolName.setText(item.getSchool_fullname());
                    // schoolId is the last link of the chain; province and city stay as chosen.
                    schoolId = item.getSchool_id();
                }
            }
        });
        picker.show();
    }
}
