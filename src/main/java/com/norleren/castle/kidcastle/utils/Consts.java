/*
 * Holds the app-wide string constants: server endpoint URLs, request result codes,
 * SharedPreferences and cache keys, broadcast action names for the music player, play-mode keys,
 * and one shared time formatter. Every endpoint URL is built by plain string concatenation onto
 * API_HOST when the class is first loaded. The system property therefore has to be set before any
 * code touches Consts, and changing it afterwards does not alter URLs already computed. The result
 * codes are the strings handed to CommonUtils.requestBackLogShow when a request fails or times
 * out.
 */
package com.norleren.castle.kidcastle.utils;

import java.text.SimpleDateFormat;

public class Consts {
    // API server address; the system property kidcastle.api.host (ending in "/") replaces it.
    public static final String API_HOST = System.getProperty("kidcastle.api.host", "https://api.example/");
    /**
     * Two base paths split the endpoints: ThirdPartyApi serves login, registration, school lookup
     * and media lists, and Blh serves the personal-centre, history and collection calls. With a
     * host H ending in a slash, LOGIN becomes H followed by ThirdPartyApi/login.
     */
    public static final String PUBLIC_THIEDPARTY_API = API_HOST + "ThirdPartyApi/";                                //包含地址
    public static final String PUBLIC_BLH_API = API_HOST + "Blh/";                                //包含地址

    public static final String VERSION = "V3.2.0.20191118";//app版本
    public static final String product_number = "BLH2018";//产品编号
    public static final String machineId = "machineId";// 设备id
    public static final String app_token = "app_token";// api 中app_token的值
    public static final String member_id = "member_id"; // 保存服务端member_id
    /**
     * These are fixed status tokens, not server paths. GetCodeCommonRequest and GetMediaItem pass
     * RESULTTIMEOUT to CommonUtils.requestBackLogShow when a request fails with an exception.
     */
    public static final String RESULTSUCCESS = "requestResultSuccess";//请求成功
    public static final String RESULTERROR = "requestResultError";//请求失败
    public static final String RESULTTIMEOUT = "requestResultTimeOut";//请求超时
    public static final String NOADDBOOK = "IsRegistNoAddBook";//未注册书本
    public static final String FORBIDDEN = "requestResultForbidden";//禁止访问


    public static final String NOCOMPLETEINFO = "NoComplterInformation";

    /**
     * Unlike the neighbouring keys these two fields are not final, so any assignment to them
     * changes the key that every later reader uses.
     */
    public static  String app_user_phone= "app_user_phone";

    public static  String app_user_photoUrl= "app_user_photoUrl";
    //注册
    public static final String GET_CODE_REGIST = PUBLIC_THIEDPARTY_API + "getAuthCode";//获取注册验证码
    public static final String GET_CODE_LOGIN = PUBLIC_THIEDPARTY_API + "getLoginAuthCode";//获取登录验证码
    public static final String GET_CODE_CHANGEPWD = PUBLIC_THIEDPARTY_API + "getChangePwdCode";//获取修改密码的验证码
    public static final String REGIST = PUBLIC_THIEDPARTY_API + "register";//注册
    public static final String LOGIN = PUBLIC_THIEDPARTY_API + "login";//登录接口
    public static final String REGIST_ARGMENT = PUBLIC_THIEDPARTY_API + "getStatement";//获取注册条款
    public static final String CHANGEPWD = PUBLIC_THIEDPARTY_API + "changePwd";//修改密码
    public static final String ERRORLOG = PUBLIC_THIEDPARTY_API + "getErrorLog";//错误日志
    public static final String GET_SCHOOLNAME = PUBLIC_THIEDPARTY_API + "getJdbSchool";//获取学校名称
    public static final String GET_SCHOOLCITY = PUBLIC_THIEDPARTY_API + "getCity";//获取学校所在城市
    public static final String GET_SCHOOLREGION = PUBLIC_THIEDPARTY_API + "getProvince";//获取学校所在省份
    public static final String GET_EDITION = PUBLIC_THIEDPARTY_API + "getEdition";//获取版本
    public static final String GET_MEDIA_TEXTBOOK = PUBLIC_THIEDPARTY_API + "getMediaTextbook";//获取教材
    //个人中心
    public static final String GET_USERINFO = PUBLIC_BLH_API + "getJdbChildinfo";//获取个人信息
    public static final String UPLOAD_EDITINFO = PUBLIC_BLH_API + "buildJdbChildinfo";//编辑修改个人资料
    public static final String GETCHANGPHONECODE = PUBLIC_BLH_API +"getChangeMobileCode";//获取更换电话的原来手机号
    public static final String GETCHANGPHONECHANGEDCODE = PUBLIC_BLH_API + "getMobileCode";//获取更换电话的新手机号
    public static final String CHANGEPWDBYMINE= PUBLIC_BLH_API +"changePsd";//我的中修改密码
    public static final String UPLOAD_PRIMARYPHONE = PUBLIC_BLH_API + "ChangeMobile";//更换电话的原来手机号
    public static final String UPLOAD_NEWPHONE =  PUBLIC_BLH_API + "Mobile";//更换电话的新手机号
    public static final String UPLOAD_IMAGE_PATH =  PUBLIC_BLH_API + "updata";//上传头像

    //历史收藏
    public static final String GET_BROWSE_MUSIC = PUBLIC_BLH_API + "getHistory";//获取浏览历史
    public static final String UPLOAD_HISTORY = PUBLIC_BLH_API + "History";//上传浏览历史
    public static final String GET_DELETE_BROWSE_MUSIC = PUBLIC_BLH_API + "delHistory";//删除浏览历史
    public static final String GET_COLLECTION_MUSIC = PUBLIC_BLH_API + "getCollection";//获取收藏历史
    public static final String UPLOAD_COLLECTION = PUBLIC_BLH_API + "Collection";//上传收藏历史
    public static final String UPLOAD_CANCLECOLLECTION = PUBLIC_BLH_API + "cancelCollection";//取消收藏历史
    public static final String CANCLEALLCOLLECTION = PUBLIC_BLH_API + "delCollection";//清空收藏
    public static final String UPLOAD_THUMBS = PUBLIC_BLH_API + "getThumbs";//点赞上传
    public static final String UPLOAD_CANCLETHUMBS = PUBLIC_BLH_API + "cancelThumbs";//取消点赞上传
    /**
     * Although listed with history and collection, these two media endpoints sit under
     * ThirdPartyApi, not Blh; GetMediaItem.getMedia queries GET_MEDIA_MUSIC.
     */
    public static final String GET_MUSICORVIDEO = PUBLIC_THIEDPARTY_API + "getMediaClass"; //获取音频/视频分类
    public static final String GET_MEDIA_MUSIC = PUBLIC_THIEDPARTY_API + "getMedia";//获取音频/视频列表

    //关于我们
    public static final String GETABOUTUS = PUBLIC_BLH_API +"getAbout";//获取关于我们

    //开通会员
    public static final String GET_BANNER = PUBLIC_THIEDPARTY_API + "getBanner";//获取横幅
    public static final String MEMBERLIMIT = PUBLIC_THIEDPARTY_API + "memberLimit";//获取会员控制
    // 缓存键
    public static final String musiclist_cache = "MusicListFragmentList";//缓存音乐列表
    public static final String videolist_cache = "VideoListActivityList";//缓存视频列表

    // Activity传值变量
    public static final String ACTION_CONTSTA_MUSIC = "ACTION_CONTSTA_MUSIC";//通知更换标题
    public static final String ACTION_MUSIC_PLAY = "ACTION_MUSIC_PLAY";
    public static final String ACTION_MUSIC_PAUSE = "ACTION_MUSIC_PAUSE";
    public static final String ACTION_MUSIC_STOPN = "ACTION_MUSIC_STOPN";//正常停止
    public static final String ACTION_STOP_PLAY = "ACTION_MUSIC_STOP_PLAY";

    public static final String ACTION_PRE_SONG = "NOTIFACTION_PRE";//通知上一首
    public static final String ACTION_NEXT_SONG = "NOTIFACTION_Next";//通知下一首
    public static final String ACTION_PLAY_AND_PAUSE = "NOTIFACTION_PLAYORPAUSE";//通知播放或开始切换
    public static final String ACTION_EXIT = "NOTIFACTION_EXIT";//通知退出
    public static final String ACTION_UPDATE_MUSIC_NEXT = "ACTION_UPDATE_MUSIC_NEXT";//通知更新催点播放界面下一首
    public static final String ACTION_STOP_SERVICE = "action_stop_service";
    public static final String ACTION_UPDATE_MUSIC_PROGRESS = "ACTION_UPDATE_MUSIC_PROGRESS";
    public static final String CHANGE_PLAYTYPLE = "CHANGE_PLAYTYPLE";
    //缓存音乐状态
    public static final String playmode_order = "playing.music.mode.order";//顺序播放
    public static final String playmode_random = "playing.music.mode.random";//随机播放
    public static final String playmode_orderOne = "playing.music.mode.orderOne";//单曲播放


    //SharedPreferences缓存密码字段
    public static final String remeberPassword = "RemeberPassword";//缓存密码字段

    //SharedPreferences缓存用户名字段
    public static final String remeberUser = "RemeberUser";//缓存用户名字段

    /**
     * This is a single shared formatter for playback times that prints only minutes and seconds,
     * so a value of an hour or more wraps back to 00 minutes.
     */
    public static final SimpleDateFormat Format = new SimpleDateFormat("mm:ss");


}
