/*
 * Shows the signed-in user's profile, read from the "user" shared preferences, and lets the user
 * edit the nickname, sex, birthday, address, introduction and avatar. Each text field is edited in
 * a dialog or picker, then posted through OkHttpUtils to the profile endpoint together with userId
 * and version "1". The reply is parsed by Gson into ClickStudy, and the new value goes into
 * preferences only when success is "1". The avatar comes from the gallery picker, or from the
 * camera and then the crop. It is compressed and uploaded, and the image URL the server returns is
 * loaded by Glide, written to disk through FileSPUtil and shown. The flows share the form map, the
 * camera file that survives activity recreation, and the last parsed reply.
 */
package com.dalsanor.tongmanwu.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.Selection;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.Bean.ClickStudy;
import com.dalsanor.tongmanwu.Bean.MyUserImgBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.utils.FileSPUtil;
import com.dalsanor.tongmanwu.utils.ImageCompressHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.utils.Util;
import com.dalsanor.tongmanwu.view.SelectPopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;
import com.lvfq.pickerviews.TimePickerView;
import com.nanchen.compresshelper.CompressHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

// 用户管理界面
public class UserManage extends Activity {


    /**
     * The sex dialog is kept in a field so the request callbacks created inside it can dismiss it
     * once the server answers, whatever the outcome.
     */
    Dialog mDialog;
    /**
     * The last province, city and district picked in the address picker. Each selection overwrites
     * all three before they are read, so the starting values are never used to build the address
     * text.
     */
    private String province1 = "";
    private String city1 = "武汉";
    private String district1 = "江汉区";
    private String mUesrId;
    private String mName;
    private String mUserSex;
    private String mUserAdress;
    private String mUserBirthday;
    private String mIntroduction;
    /**
     * Request codes that onActivityResult routes on. PICK and PREVIEW both return a list of image
     * paths to upload. TAKE leads on to the crop, and CROP leads on to the upload.
     */
    public static final int REQUEST_PICK_PHOTO = 0x00;
    public static final int REQUEST_PREVIEW_CODE = 0x02;
    public static final int REQUEST_TAKE_PHOTO = 0x03;
    public static final int REQUEST_CROP_PHOTO = 0x04;
    /**
     * File the camera writes into; the crop then overwrites it in place because it is given the
     * same output URI. It is saved in onSaveInstanceState so the TAKE and CROP results can still
     * find it if the activity is recreated while the other app runs.
     */
    private File image_camera;
    /**
     * Cropped camera image decoded from image_camera and written to disk before the upload starts.
     */
    private Bitmap mBitmap;
    /**
     * Last profile-update reply parsed by Gson. Every text-field flow overwrites it and reads
     * success and message from it.
     */
    ClickStudy mBean;
    private ProgressDialog mProgressDialog;
    /**
     * Form parameters shared by every profile-update request. The birthday, address and
     * edit-dialog flows clear it before filling it, so only their own keys plus userId and version
     * are sent.
     */
    Map<String , String> map = new HashMap<>();
    /**
     * Path chosen in the gallery picker; amendUserPhotoS reads it to build the upload.
     */
    private String mFileName;

    @BindView(R.id.rr_head)
      RelativeLayout mRrHead;
    @BindView(R.id.tv_name)
      TextView mTvName;
    @BindView(R.id.ll_uesrName)
      LinearLayout mLlUesrName;
    @BindView(R.id.tv_userSex)
      TextView mTvUserSex;
    @BindView(R.id.ll_userSex)
      LinearLayout mLlUserSex;
    @BindView(R.id.tv_userBirthday)
      TextView mTvUserBirthday;
    @BindView(R.id.ll_userBirthday)
      LinearLayout mLlUserBirthday;
    @BindView(R.id.tv_userCity)
      TextView mTvUserCity;
    @BindView(R.id.ll_userCity)
      LinearLayout mLlUserCity;
    @BindView(R.id.tv_userIntroduce)
      TextView mTvUserIntroduce;
    @BindView(R.id.ll_userIntroduce)
      LinearLayout mLlUserIntroduce;
    @BindView(R.id.rv_user_out)
      TextView mRvUserOut;
    @BindView(R.id.ll_return)
      LinearLayout mLlReturn;
    @BindView(R.id.tv_tilte_name)
      TextView mTvTilteName;
    @BindView(R.id.iv_menu)
      ImageView mIvMenu;
    @BindView(R.id.circleImageView)
CircleImageView mCircleImageView;

    /**
     * Binding must come before initData, because initData writes straight into the
     * ButterKnife-bound views. A call before bind() would find them still null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        mTvTilteName.setText("编辑资料");
        mIvMenu.setVisibility(View.GONE);
        initData();
        // The camera's file, when the activity was killed while the camera or the crop ran.
        if (savedInstanceState != null) {
            image_camera = (File) savedInstanceState.getSerializable("image_camera");
        }
    }

    /**
     * Every preference key defaults to "", so a logged-out or fresh install shows empty rows
     * rather than failing.
     */
    private void initData() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        mUesrId = sharedPreferences.getString("userId", "");
        mName = sharedPreferences.getString("userName", "");
        mUserSex = sharedPreferences.getString("userSex", "");
        mIntroduction = sharedPreferences.getString("introduction", "");
        mUserBirthday = sharedPreferences.getString("userBirthday", "");
        mUserAdress = sharedPreferences.getString("userAdress", "");

        mTvName.setText(mName);
        mTvUserSex.setText(mUserSex);
        mTvUserBirthday.setText(mUserBirthday);
        mTvUserIntroduce.setText(mIntroduction);
        mTvUserCity.setText(mUserAdress);
        // The avatar is read from a fixed file under external storage. Logout deletes this same
        // path, so after logout the default drawable below is shown instead.
        String path = Environment.getExternalStorageDirectory()+"/com.dalsanor.tongmanwu/icon_bitmap/"+"myicon"+".png";
        File f = new File(path);
        Bitmap d = FileSPUtil.getDiskBitmap(f.toString());
        if(null != d) {
            mCircleImageView.setImageBitmap(d);
        }
        else{
            mCircleImageView.setImageResource(R.drawable.img_circle_avatar_weodenglu);}

    }


    /**
     * The rows that open a text dialog or a picker hide the soft keyboard first, so it does not
     * stay over the dialog. The return row simply finishes.
     */
    @OnClick({R.id.ll_return, R.id.ll_uesrName, R.id.rr_head, R.id.ll_userSex, R.id.ll_userBirthday, R.id.ll_userCity, R.id.ll_userIntroduce, R.id.rv_user_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_uesrName:
                hintKbTwo();
                mLlUesrNameClick();
                break;
            case R.id.rr_head:

                mRrHeadClick();
                break;
            case R.id.ll_userSex:
                mLlUserSexClick();
                break;
            case R.id.ll_userBirthday:
                hintKbTwo();
                mLlUserBirthdayClick();
                break;
            case R.id.ll_userCity:
                hintKbTwo();
                etClassSiteClick();
                break;
            case R.id.ll_userIntroduce:
                hintKbTwo();
                mLlUserIntroduceClick();
                break;
            case R.id.rv_user_out:
                // Logout sets isLogin to false and removes every profile key, including userAge,
                // which the birthday flow writes. commit() writes synchronously, so the data is
                // gone before the activity finishes.
                getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("isLogin", false)
                        .remove("userName").remove("userSex").remove("userAge").remove("userId")
                        .remove("introduction").remove("userAdress").remove("userBirthday").commit();
                new File(Environment.getExternalStorageDirectory() + "/com.dalsanor.tongmanwu/icon_bitmap/myicon.png").delete();
                finish();
                break;

        }
    }
    /**
     * 设置性别点击操作
     */
    private void mLlUserSexClick() {
        // The request is sent from the check-change listener, so each tap on a radio button posts
        // at once; there is no confirm button. The button's label text is what gets sent as
        // userSex and stored.
        mDialog = new Dialog(this, R.style.dialog_style);
        mDialog.setContentView(R.layout.dialog_sex);
        mDialog.setCancelable(true);
        TextView tv_score = (TextView) mDialog.findViewById(R.id.tv_score);
        tv_score.setText("选择性别");
        RadioGroup radioGroup = (RadioGroup) mDialog.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int radioButtonId = group.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) mDialog.findViewById(radioButtonId);
            CharSequence text = rb.getText();
            map.put("userId",mUesrId);
            map.put("userSex",""+text);
            map.put("version","1");
            final String sex = text + "";
            OkHttpUtils.post().url("http://api.example/server/amendMyInfo").params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showShort(UserManage.this,"提交失败");
                    mDialog.dismiss();
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.e("response",response);
                    mBean = new Gson().fromJson(response,ClickStudy.class);
                    // Success is a string compare against "1". Only on success are the label and
                    // the userSex preference updated. The dialog is dismissed on success, on
                    // failure and on a network error alike.
                    if(mBean.success.equals("1")){
                    mTvUserSex.setText(sex);
                    SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("userSex",""+sex);
                    editor.commit();
                    mDialog.dismiss();
                    }else{
                        mDialog.dismiss();
                        ToastUtils.showShort(UserManage.this,mBean.message);
                    }
                }
            });
        });

        mDialog.show();
    }
    /**
     * 设置生日点击操作
     */
    private void mLlUserBirthdayClick() {
        // The date comes back as text formatted "yyyy-MM-dd". The label is set before the request,
        // so it shows the new date even when the server reply is not a success.
        map.clear();
        Util.alertTimerPicker(UserManage.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", time -> {
            mTvUserBirthday.setText(time);
            map.put("userId",mUesrId);
            map.put("birthDay",time);
            map.put("version","1");
            OkHttpUtils.post().url("http://api.example/server/amendMyInfo").params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showShort(UserManage.this,"提交失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("response",response);
                    mBean = new Gson().fromJson(response,ClickStudy.class);
                    if(mBean.success.equals("1")){
                        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // The date is read back from the label and parsed with the same
                        // "yyyy-MM-dd" pattern, so parse() accepts it. From it the age is stored
                        // as the number followed by "岁" under userAge, together with userBirthday.
                        // If parsing fails, or getAge throws for a date after today, neither key
                        // is written.
                        CharSequence text = mTvUserBirthday.getText();
                        try {
                            Date date = parse("" + text);
                            int userAge = getAge(date);
                            edit.putString("userAge",""+userAge+"岁");
                            edit.putString("userBirthday", ""+text);
                            edit.commit();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtils.showShort(UserManage.this, mBean.message);
                    }
                }
            });

        });
    }

    /**
     * 个人介绍点击操作
     */
    private void mLlUserIntroduceClick() {
        // Passes the current introduction as the unchanged baseline. showEditDialog compares the
        // edited text against it to skip requests that change nothing.
        String title = "个人介绍";
        String content = mTvUserIntroduce.getText().toString();
        showEditDialog(title, content);
    }
    /**
     * Hides the keyboard only when the input method is active and some view holds focus with a
     * window token. Otherwise there is nothing to hide, and getWindowToken would have no view to
     * come from.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 用户名点击操作
     */
    private void mLlUesrNameClick() {
        // The title string passed here is also what showEditDialog compares to choose the nickname
        // branch, with its length filter and its userName key. Changing the text in one place
        // means changing it in the other.
        String title = "请设置昵称";
        String content = mTvName.getText().toString();
        showEditDialog(title, content);
    }

    private void etClassSiteClick() {
        map.clear();
        // The province, city and district set on the builder are only where the wheels start. They
        // are not defaults written anywhere if the user cancels.
        CityConfig cityConfig = new CityConfig.Builder(this)
                .title("选择地址")//标题
                .titleBackgroundColor("#eeeeee")//标题背景颜色
                .textSize(18)//文字大小
                .titleTextColor("#333333")//标题文字颜色
                .textColor("#999999")//条目文字颜色
                .confirTextColor("#3cd6f2")//确定按钮文字颜色
                .cancelTextColor("#3cd6f2")//取消按钮文字颜色
                .province("湖北")
                .city("武汉")
                .district("江汉区")
                .visibleItemsCount(5)//显示item的数量
                .provinceCyclic(true)//省级是否循环滚动
                .cityCyclic(false)//市级是否循环滚动
                .districtCyclic(false)//区级是否循环滚动
                .showBackground(false)//是否显示半透明背景
                .itemPadding(5)
                .setCityInfoType(CityConfig.CityInfoType.BASE)//设置JSON数据格式类型
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示省市区三级
                .build();

        CityPickerView cityPickerView;
        cityPickerView = new CityPickerView(cityConfig);
        cityPickerView.show();
        // The listener is attached right after show(); that is enough because a selection only
        // arrives later, from a user tap.
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The names are taken from each bean's toString() and trimmed, then kept in the
                // fields for building the label.
                province1 = province.toString().trim();
                city1 = city.toString().trim();
                district1 = district.toString().trim();
                // When the province equals the literal checked here, it is left out of the label.
                // Province P, city C and district D otherwise give "P C市 D". In the first case the
                // label is "C市 D".
                if (province1.equals("直辖市")) {
                    mTvUserCity.setText(city1 + "市 " + district1);
                } else {
                    mTvUserCity.setText(province1 + " " + city1 + "市 " + district1);
                }
                    // The posted address is the label text itself, so what the server stores
                    // matches what is displayed. The label is already updated before the reply
                    // arrives, and the preference only on success.
                    CharSequence text = mTvUserCity.getText();
                    map.put("userId",mUesrId);
                    map.put("userAdress",""+text);
                    map.put("version","1");
                    OkHttpUtils.post().url("http://api.example/server/amendMyInfo").params(map).build().execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response",response);
                            mBean = new Gson().fromJson(response,ClickStudy.class);
                            if(mBean.success.equals("1")){
                                SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("userAdress",""+text);
                                editor.commit();
                            }else {
                                ToastUtils.showShort(UserManage.this, mBean.message);
                            }
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showShort(UserManage.this,"提交失败");
                        }
                    });
                }

            @Override
            public void onCancel() {

            }
        });
    }

        /**
         * The popup is anchored at the avatar. The gallery branch asks the picker for a single
         * image with no camera tile, because the camera has its own branch here.
         */
        private void mRrHeadClick() {
            SelectPopupWindow selectPopupWindow = new SelectPopupWindow(this);
            selectPopupWindow.setOnItemClickListener(new SelectPopupWindow.OnItemClickListener() {
                @Override
                public void onGallery() {
                    PhotoPickerIntent intent = new PhotoPickerIntent(UserManage.this);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setShowCarema(false); // 不显示拍照
                    startActivityForResult(intent, REQUEST_PICK_PHOTO);
                }

                @Override
                public void onCamera() {
                     // The returned file is kept in image_camera; both the TAKE and CROP results
                     // depend on it.
                     image_camera = openCamera();
                }
            });
            selectPopupWindow.show(mCircleImageView,Gravity.BOTTOM,0,0);
        }
    public File openCamera() {
        // A new UUID name under the external cache gives each capture its own file, so no earlier
        // capture is overwritten.
        File file = new File(getExternalCacheDir(), UUID.randomUUID().toString() + ".png");
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(UserManage.this,"com.dalsanor.tongmanwu.fileprovider", file) : Uri.fromFile(file);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // With EXTRA_OUTPUT set, the camera writes the full image into the file instead of
        // returning a thumbnail in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result does nothing, so a cancelled camera leaves an unused file
        // in the cache and the avatar unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    uploadPickedPhoto(data.getStringArrayListExtra("select_result"));
                    break;

                case REQUEST_PREVIEW_CODE:
                    uploadPickedPhoto(data.getStringArrayListExtra("preview_result"));
                    break;

                case REQUEST_TAKE_PHOTO:
                    // The URI is rebuilt from image_camera rather than kept from openCamera, so it
                    // also works after image_camera was restored from the saved state.
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(UserManage.this,"com.dalsanor.tongmanwu.fileprovider", image_camera) : Uri.fromFile(image_camera);
                    cropImage(uri);
                    break;
                case REQUEST_CROP_PHOTO:
                    // The crop wrote its output back into image_camera, so the file's path is the
                    // cropped result to upload.
                    amendUserPhoto(image_camera.getAbsolutePath());
                    break;
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File implements Serializable, which is what lets onCreate restore it with
        // getSerializable.
        outState.putSerializable("image_camera", image_camera);
    }
    private void uploadPickedPhoto(ArrayList<String> lists){
        // The picker runs in single-select mode, so only the first path is used.
        mFileName = lists.get(0);
        amendUserPhotoS();
    }

    /**
     * 修改用户头像
     * */
    private void amendUserPhotoS() {
        // The guard covers a null path. The existence check below runs only after the compressor
        // has been called on the file.
        if (mFileName == null){
            Toast.makeText(UserManage.this,"请选择头像不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(mFileName);
        // The compressed copy is the one uploaded; the original picked file is left untouched.
        File compressed = CompressHelper.getDefault(UserManage.this).compressToFile(file);
        if (!file.exists()) {
            Toast.makeText(UserManage.this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        mProgressDialog = new ProgressDialog(UserManage.this);
        mProgressDialog.setMessage("正在上传。。。");
        mProgressDialog.show();

        // The upload part is named after the original path with ".jpg" appended, while its content
        // is the compressed file. userId and version go as plain form fields next to it.
        OkHttpUtils.post().url("http://api.example/server/upIcon")
                .addParams("userId",mUesrId)
                .addFile("icon",mFileName + ".jpg",compressed)
                .addParams("version","1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(UserManage.this, "上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                mProgressDialog.dismiss();
                MyUserImgBean myUserImgBean = new Gson().fromJson(response, MyUserImgBean.class);
                // On success, object is treated as the URL of the stored avatar. Glide loads it as
                // a Bitmap, which is saved through FileSPUtil and shown in the circle view. The
                // progress dialog has already been dismissed in every outcome.
                if (myUserImgBean.success.equals("1")) {
                    ToastUtils.showShort(UserManage.this, "上传成功");
                    String object = myUserImgBean.object;
                    Glide.with(UserManage.this)
                            .load(object)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    try {
                                        FileSPUtil.saveFile(bitmap);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    mCircleImageView.setImageBitmap(bitmap);
                                }
                            });
                }else {
                    ToastUtils.showShort(UserManage.this, myUserImgBean.message);
                }
            }
        });
    }

    /**
     * 修改用户头像拍摄
     * */
    private void amendUserPhoto(String imagePath){
           // The cropped image is decoded and saved to disk first, so the local avatar file
           // changes before the server has accepted the upload.
           mBitmap = BitmapFactory.decodeFile(imagePath);
        try {
            FileSPUtil.saveFile(mBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File temporaryPhoto = new File(getExternalCacheDir(), UUID.randomUUID().toString() + ".png");
        // The cropped file is compressed into a fresh UUID-named cache file, and only onSuccess
        // uploads it. onFail is empty, so when compression fails no request is made and no message
        // is shown.
        ImageCompressHelper.compress(new File(imagePath), temporaryPhoto, new ImageCompressHelper.OnCompletionListener() {
            @Override
            public void onSuccess() {

                mProgressDialog = new ProgressDialog(UserManage.this);
                mProgressDialog.setMessage("正在上传。。。");
                mProgressDialog.show();
                OkHttpUtils.post().url("http://api.example/server/upIcon")
                        .addParams("userId", mUesrId)
                        .addFile("icon", imagePath + "", temporaryPhoto)
                        .addParams("version", "1")
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(UserManage.this, "上传失败");
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mProgressDialog.dismiss();
                        Log.e("response", response);
                        MyUserImgBean myUserImgBean = new Gson().fromJson(response, MyUserImgBean.class);
                        // Same success handling as the gallery upload: the returned URL is loaded
                        // by Glide, saved to disk and shown. Any other reply shows the server's
                        // message.
                        if (myUserImgBean.success.equals("1")) {
                            ToastUtils.showShort(UserManage.this, "上传成功");
                            String object = myUserImgBean.object;

                            Glide.with(UserManage.this)
                                    .load(object)
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                            try {
                                                FileSPUtil.saveFile(bitmap);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            mCircleImageView.setImageBitmap(bitmap);
                                        }
                                    });
                        } else {

                            ToastUtils.showShort(UserManage.this, myUserImgBean.message);
                        }
                    }
                    });

            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * 裁剪图片
     * */
    private void cropImage(Uri uri) {
        // The grant flags are needed because on Android N and later the URI is a FileProvider
        // content URI. Without read and write permission the crop app could neither read the photo
        // nor write back into it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 80:80 forces a square crop, and the result is scaled to 800×800 pixels.
        intent.putExtra("aspectX", 80);
        intent.putExtra("aspectY", 80);
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        // The output goes to the same URI as the input, so the cropped image replaces the captured
        // photo in image_camera.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * One dialog serves both the nickname and the introduction; the title decides which field is
     * filled in, filtered and posted. content is the baseline used to detect an unchanged value.
     */
    private void showEditDialog(String title, String content) {
        map.clear();
        Dialog alertDialog = new Dialog(this, R.style.dialog_style);
        alertDialog.setContentView(R.layout.me_dialog);
        alertDialog.setCancelable(true);
        TextView tv_score = (TextView) alertDialog.findViewById(R.id.tv_score);
        EditText tv = (EditText) alertDialog.findViewById(R.id.tv);
        // The filter limits the nickname to 14 units, where a char below 128 counts 1 and any
        // other char counts 2. It first counts what is already in the field, then adds the
        // incoming chars one by one and keeps only as many as fit.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            int dindex = 0;
            int count = 0;
            /**
             * 得到已有内容长度
             */
            while (count <= 14 && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > 14) {

                // already over the limit: nothing more goes in (a deletion still goes through)
                return "";
            }
            /**
             * 本次传入的content长度
             */
            int sindex = 0;
            // Example: the field already counts 12 and the input is "ab你". 'a' brings the count to
            // 13 and 'b' to 14. '你' brings it to 16, so the loop stops with sindex at 3.
            while (count <= 14 && sindex < source.length()) {


                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > 14) {

                // The last char read is the one that pushed the count past 14, so it is dropped.
                // In the example sindex becomes 2, and only "ab" is inserted.
                sindex--;
            }
            return source.subSequence(0, sindex);
        };
        TextView no = (TextView) alertDialog.findViewById(R.id.no);
        TextView yes = (TextView) alertDialog.findViewById(R.id.yes);
        tv_score.setText(title);
        // Both current texts are read here; the branch below picks which one to prefill, and the
        // cursor is placed at its end.
        CharSequence text = mTvUserIntroduce.getText();
        CharSequence text1 = mTvName.getText();
        if (title.equals("请设置昵称")) {
            tv.setText(text1);
            // Only the nickname gets the length filter; the introduction has no limit in this
            // dialog.
            tv.setFilters(new InputFilter[]{inputFilter});
            Selection.setSelection(tv.getText(), text1.length());
        } else {
            tv.setText(text);
            Selection.setSelection(tv.getText(), text.length());
        }
        no.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        yes.setOnClickListener(v -> {
            CharSequence text2 = tv.getText();
            // When the text equals the value the dialog opened with, no request is made and only a
            // short notice is shown.
            if (text2.toString().equals(content)) {
                ToastUtils.showShort(UserManage.this, "未修改");
                alertDialog.dismiss();
            } else {
                alertDialog.dismiss();
                // The map was cleared when the dialog opened, so this request carries only userId,
                // version and the one edited field.
                map.put("userId",""+mUesrId);
                map.put("version","1");
                if (title.equals("请设置昵称")) {
                    map.put("userName",""+text2);
                    OkHttpUtils.post().url("http://api.example/server/amendMyInfo").params(map).build().execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", response);
                            mBean = new Gson().fromJson(response, ClickStudy.class);
                            // On success the label is updated and the value stored under userName,
                            // the key initData reads at startup.
                            if (mBean.success.equals("1")) {
                                mTvName.setText(text2);
                                SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putString("userName",""+text2);
                                edit.commit();

                            } else {
                                ToastUtils.showShort(UserManage.this, mBean.message);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showShort(UserManage.this,"提交失败");
                        }
                    });
                } else {
                    map.put("introduction",""+text2);
                    OkHttpUtils.post().url("http://api.example/server/amendMyInfo").params(map).build().execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", response);
                            mBean = new Gson().fromJson(response, ClickStudy.class);
                            // The introduction follows the same pattern: the label and the
                            // introduction preference change only on success, and any other reply
                            // shows the server's message.
                            if (mBean.success.equals("1")) {
                                mTvUserIntroduce.setText(text2);
                                SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor  edit= sharedPreferences.edit();
                                edit.putString("introduction",""+text2);
                                edit.commit();
                            } else {
                                ToastUtils.showShort(UserManage.this, mBean.message);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showShort(UserManage.this,"提交失败");
                        }
                    });
                }
            }
        });
        alertDialog.show();
    }

    public  Date parse(String dateStr) throws ParseException {
        // The pattern matches the "yyyy-MM-dd" format the birthday picker produces. A new
        // SimpleDateFormat is built per call because instances are not thread-safe.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(dateStr);
    }
    public   int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        // A birthday later than now is rejected with an exception; the birthday callback catches
        // it and stores nothing.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to both months. The compare below only needs
        // them to be consistent.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirthday = cal.get(Calendar.YEAR);
        int monthBirthday = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirthday = cal.get(Calendar.DAY_OF_MONTH);

        // The age starts as the plain year difference and is reduced by one if this year's
        // birthday has not come yet. For example, a year difference of 30 with the birthday on the
        // 20th of month 5 and today the 10th of month 5 gives 29. With today the 20th or later, or
        // any later month, it stays 30.
        int age = yearNow - yearBirthday;

        if (monthNow <= monthBirthday) {
            if (monthNow == monthBirthday) {

                if (dayOfMonthNow < dayOfMonthBirthday) {
                    age--;
                }
            } else {

                age--;
            }
        }
        return age;
    }
}
