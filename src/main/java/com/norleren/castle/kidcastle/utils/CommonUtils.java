/*
 * Static helpers shared across the app cover form input limits and format checks, and handling of
 * server error strings. They also build request parameter maps from the stored token, member id
 * and language style, style label views, clear play highlights, and manage downloaded media files.
 * The file helpers follow the same naming rule as CollectionlaodInfo and CompressDownload: a
 * file's name is the URL text between its last ':' and its last '.', with '/' removed.
 * requestBackLogShow is the common error path for request callbacks, and it can clear the session
 * and restart at LoginActivity.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.LoginActivity;
import com.norleren.castle.kidcastle.activity.MyApplication;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.nex3z.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {


    /**
     * Replaces any existing filters on the EditText with this single filter, which rejects an edit
     * that would pass MAX_LENGTH and shows err_msg.
     */
    public static void lengthFilter(final Context context, EditText mEditText, final int MAX_LENGTH, final String err_msg){
        InputFilter[] filters = { new InputFilter.LengthFilter(MAX_LENGTH) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // dest.subSequence(dstart, dend) is the text being overwritten, so destLen is what
                // will remain after the edit.
                int destLen = getCharacterNum(dest.toString()) - getCharacterNum(dest.subSequence(dstart, dend).toString());
                int sourceLen = getCharacterNum(source.toString());
                // Counts the current text less the replaced range, plus the entire source, using
                // getCharacterNum.
                if (destLen + sourceLen > MAX_LENGTH) {
                    // Example: with MAX_LENGTH 5 and text abcd, pasting ef counts 4 + 2 = 6, so
                    // the toast shows and nothing is inserted.
                    Toast.makeText(context, err_msg, Toast.LENGTH_SHORT)
                            .show();
                    // Returning empty discards the whole source instead of the truncation
                    // LengthFilter's own filter would apply.
                    return "";
                }
                return source;
            }
        } };
        mEditText.setFilters(filters);

    }

    /**
     * 返回字符个数（加上getChineseNum的计数）
     * @param content
     * @return
     */
    public static int getCharacterNum(final String content) {
        // Because getChineseNum returns 0, this equals content.length(), and both null and empty
        // give 0.
        return (null == content || "".equals(content)) ? 0
                : content.length() + getChineseNum(content);
    }

    /**
     * 中文字符计数，当前不计入任何字符，始终返回0
     * @param s
     * @return
     */
    public static int getChineseNum(final String s) {
        int num = 0;
        char[] myChar = s.toCharArray();
        for (int i = 0; i < myChar.length; i++) {
            if ((char) (byte) myChar[i] != myChar[i]) {
            }
        }
        return num;
    }

    /**
     * 判断输入格式，有误时显示提示并返回true
     * @param tvError
     * @param input
     * @param checkType 1-账号 2-密码 其他-验证码
     */
    public static boolean judgmentFormat(TextView tvError, String input, int checkType){
        // true means an error message was shown and false means the input passed. This method only
        // ever makes tvError visible, so hiding it again is left to the caller.
        boolean judgmenttorF=true;
        if(checkType==1){
            if(TextUtils.isEmpty(input)){
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(R.string.phonenotempty);
                return judgmenttorF;
            }
        }else if(checkType==2){
            if(TextUtils.isEmpty(input)){
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(R.string.passwordnorisempy);
                return judgmenttorF;
            }
            // Checked only after the emptiness test, so a five-character password shows
            // passwordsix.
            if(input.length()<6){
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(R.string.passwordsix);
                return judgmenttorF;
            }
        }else{
            if(TextUtils.isEmpty(input)){
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(R.string.codenoempty);
                return judgmenttorF;
            }
        }
        return false;
    }

    /**
     * 接口返回的报错提示
     * @param requestBackLog
     */
    public static void requestBackLogShow(Context context,String requestBackLog){
        // The requestResultTimeOut key shows the timeout toast and tokenfailure logs the user out.
        // Any other string is shown as the toast text itself.
        if(requestBackLog.equals("requestResultTimeOut")){
            ToastUtils.showShort(context,R.string.request_timeout);
        }else {
            if(requestBackLog.equals("tokenfailure")){
                /** 清空token==then，清空IsRegistNoAddBook标识 */
                CommSharedUtil.getInstance(context).putString("app_token","");
                CommSharedUtil.getInstance(context).putString("IsRegistNoAddBook","");
                Intent tokenOut =new Intent(context.getApplicationContext(), LoginActivity.class);
                // NEW_TASK is required to start an activity from the application context, and
                // CLEAR_TASK drops the existing back stack so only the login screen remains.
                tokenOut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.getApplicationContext().startActivity(tokenOut);

            }else{
                ToastUtils.showShort(context,requestBackLog);
            }
        }
    }

    /**
     * 封装请求参数(不带token)
     * @param lenth 对象需要设置的个数
     * @return
     */
    public static Map<String,String> requestParameters(int lenth,Context context){
        // The capacity lenth+1 leaves room for traditional plus the caller's own entries.
        // traditional is the stored UpdataLanguageStyle int written as text.
        Map<String, String> params = new HashMap<>(lenth+1);
        params.put("traditional", String.valueOf(CommSharedUtil.getInstance(context).getInt("UpdataLanguageStyle")));
        return params;
    }

    public static Map<String,String> requestParametersWithToken(int lenth,Context context){
        // member_id and token are copied as stored, and lenth+3 leaves room for these three plus
        // the caller's entries.
        Map<String, String> params = new HashMap<>(lenth+3);
        String token = CommSharedUtil.getInstance(context).getString("app_token");
        String member_id = CommSharedUtil.getInstance(context).getString("member_id");
        params.put("traditional", String.valueOf(CommSharedUtil.getInstance(context).getInt("UpdataLanguageStyle")));
        params.put("member_id", member_id);
        params.put("token",token);
        return params;
    }

    /**
     * 封装请求参数(不带traditional参数)
     * @param lenth 对象需要设置的个数
     * @return
     */
    public static Map<String,String> requestParametersWithOutTraditional(int lenth,Context context){
        Map<String, String> params = new HashMap<>(lenth+2);
        String token = CommSharedUtil.getInstance(context).getString("app_token");
        String member_id = CommSharedUtil.getInstance(context).getString("member_id");
        params.put("member_id", member_id);
        params.put("token",token);
        return params;
    }

    /**
     * 我的课本窗内标签的原色和背景
     */
    public static void MyBookTipsStyple(TextView tv, Context context, int position){
        int drawable;
        int color;
        // Styles cycle by position: 0 green, 1 light pink, 2 pink, 3 green again. The last branch
        // is reached only by negative positions whose remainder is -1 or -2.
        if(position%3==0){
            drawable=R.drawable.tips_bg_green;
            color= Color.parseColor("#119349");
        }else if(position%3==1){
            drawable=R.drawable.tips_bg_lightpink;
            color= Color.parseColor("#c5880e");
        }else if(position%3==2){
            drawable=R.drawable.tips_bg_pink;
            color= Color.parseColor("#f24a70");
        }else{
            drawable=R.drawable.tips_bg_green;
            color= Color.parseColor("#119349");
        }
        tv.setTextColor(color);
        tv.setBackground(context.getResources().getDrawable(drawable));
    }


    /**
     * 我的课本标签的创建
     */
    public static void creatTips(Context context, FlowLayout currentContainer,String[] textbook_label){
        // Appends one TextView per label without clearing the container, so repeated calls add
        // duplicates.
        for(int i = 0; i< textbook_label.length; i++){
           TextView tv = new TextView(context);

           LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
           tv.setLayoutParams(params);
           // Padding is in raw pixels, while setTextSize(12) is in scaled pixels.
           tv.setPadding(20, 12, 20, 12);
           tv.setTextSize(12);
           MyBookTipsStyple(tv , context, i);
           tv.setText(textbook_label[i]);
           currentContainer.addView(tv);
        }
    }

    /**
     * 清除可播放歌单中的播放标示，防止高亮显示
     */
    public static void clearMusicListTips(MyApplication mApp){
        // Clears the playing flag on every list item, then sets it on getCurrentMusic(). An empty
        // list is left untouched.
        int musicListSize=mApp.getMusicList().size();
        if(musicListSize!=0){
            for(int i=0;i<musicListSize;i++){
                mApp.getMusicList().get(i).setIsplaying(false);
            }
            mApp.getCurrentMusic().setIsplaying(true);
        }
    }

    /**
     * 遍历指定文件夹下的文件
     */
    public static List<File> getFile(File f){
        List<File> mFileList = new ArrayList<File>();
        // listFiles returns null for a missing path or a non-directory, and that gives an empty
        // list.
        File[] files = f.listFiles();// 列出所有文件
        if (files != null)
            for (File file : files) {
                if (file.isFile()) {
                    mFileList.add(file);
                } else {
                    // Subfolders are walked recursively into one flat list, and folders themselves
                    // are never added.
                    mFileList.addAll(getFile(file));
                }
            }
        return mFileList;
    }

    /**
     * 比较获取下载完成对象的地址，去掉链接上的%字符
     */
    public static String deleteCharString(String sourceString, char chElemData) {
        String deleteString=""; // 删除指定字符后的字符串
        // Example: a/b/c with '/' gives abc. An empty source gives an empty string.
        for (int i = 0; i < sourceString.length(); i++) {
            if (sourceString.charAt(i) != chElemData) // 判断该字符串中制定字符串与指定字符是否相等
            {
                deleteString += sourceString.charAt(i); // 把不是指定字符的字符加入结果
            }
        }

        return deleteString;
    }

    /**
     * 数组转字符串
     * @param needChange 需要转换的数组
     * @return
     */
    public static String arrayToStrWithComma(String[] needChange){
        StringBuffer sb = new StringBuffer();
        // Example: {a, b, c} gives a,b,c, and an empty array gives an empty string.
        for(int i=0; i<needChange.length; i++){
            sb.append(needChange[i]);
            if((i+1) != needChange.length){ //判断是否为字符串末尾，如果不是则添加逗号
                sb.append(",");
            }
        }

        return sb.toString();
    }

    /** 判断当前网络是否为Wifi */
    public static boolean isWifi(Context context) {

        /** 获取手机运行环境当前使用的网络活动管理（连接/断开/不可用） */
        ConnectivityManager connManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        /** 获取与连接/断开/不可用等相对应的网络状态的信息 */
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        // False when there is no active network, or when it is mobile or any non-Wi-Fi type.
        if (networkInfo != null && networkInfo.getType() == ( ConnectivityManager.TYPE_WIFI))  /** 判断当前网络是否为Wifi */
            return true;

        return false;
    }

    /**
     * 下载失败，删除失败多媒体文件
     */
    public static boolean DeleteDownloadErrorFile(Context context, String MediaUrl, String Path/*存储多媒体的文件路径（如：mpthree）*/){
        boolean deleted=false;
        String Mediapath =CacheUtils.mediaPath(context);
        // The name DownloadManager gives the file: the URL after its last ':' up to its last '.',
        // without '/'.
        String MediaName =MediaUrl.substring(MediaUrl.lastIndexOf(":") + 1, MediaUrl.lastIndexOf("."));
        String MediaFileName =CommonUtils.deleteCharString(MediaName, '/');
        // Path is a subfolder such as mpthree, under the same per-member base that the matching
        // code scans. MediaUrl needs a '.' after its last ':', or the substring above throws.
        Mediapath=Mediapath + "/" + Path;
        File filePtah=new File(Mediapath);
        if(filePtah.exists()){
            File file=new File(filePtah,MediaFileName);
            if (file.exists()){
                // deleted stays false when the folder or file is absent, and otherwise holds
                // deleteFile's result.
                deleted=DeleteFileUtils.deleteFile(file.getAbsolutePath());
            }
        }
        return deleted;
    }

}
