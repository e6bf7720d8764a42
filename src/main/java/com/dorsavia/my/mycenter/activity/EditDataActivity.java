/*
 * Shows a user's profile in editable fields and sends the edits through a ProfileEditPresenter,
 * built in setData with this activity as both arguments. The presenter fills the screen through
 * the UserDataView methods. Taps on the avatar, gender, birthday and signature rows are handed
 * back to the presenter. Results from the gallery pick, the crop step and the signature editor
 * arrive in onActivityResult, where they update the avatar bitmap, the photoChanged flag or the
 * signature text. The confirm button reads all of these fields and chooses which form of avatar to
 * pass to saveProfile.
 */
package com.dorsavia.my.mycenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.bean.UserDataBean;
import com.dorsavia.my.mycenter.callback.UserDataCallback;
import com.dorsavia.my.mycenter.presenter.ProfileEditPresenter;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.BitMapUtil;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Des:编辑用户信息界面
 */

public class EditDataActivity extends BaseActivity implements View.OnClickListener,UserDataCallback.UserDataView {

    private TopSearchLayout topSearchLayout;

    /********************/
    //头像
    private LinearLayout editUserIconLayout;
    private ImageView userIcon;
    //昵称
    private EditText aliasEdit;
    //性别
    private LinearLayout sexLayout;
    private TextView  sexText;
    //生日
    private LinearLayout birthdayLayout;
    private TextView birthdayText;
    //手机号
    private TextView  phoneText;
    //签名
    private LinearLayout signatoryLayout;
    private TextView signatoryText;

    //头像的网络地址
    private String headPicUrl;
    //头像的bitmap
    private Bitmap headBitmap;
    //头像是否改动
    private boolean photoChanged = false;

    /**
     * Created in setData. The row clicks and the confirm listener dereference it, so it must exist
     * before the first tap.
     */
    private ProfileEditPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editdata;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        //用户头像
        editUserIconLayout = (LinearLayout) findViewById(R.id.editUserIcon);
        userIcon = (ImageView) findViewById(R.id.userIcon);
        //昵称
        aliasEdit = (EditText) findViewById(R.id.inputAlias);
        //性别
        sexLayout = (LinearLayout) findViewById(R.id.sexLayout);
        sexText = (TextView) findViewById(R.id.sexText);
        //生日
        birthdayLayout = (LinearLayout) findViewById(R.id.birthdayLayout);
        birthdayText = (TextView) findViewById(R.id.birthdayText);
        //手机号
        phoneText = (TextView) findViewById(R.id.phone_number_Text);
        //签名
        signatoryLayout = (LinearLayout) findViewById(R.id.signatoryLayout);
        signatoryText = (TextView) findViewById(R.id.signatory_Text);

        editUserIconLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        signatoryLayout.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.editData),R.id.top_bar_title_name,true);
        topSearchLayout.setTitle(getString(R.string.confirm),R.id.top_bar_right_confirm,true);

        // Every branch sends the current text of the alias, sex, birthday and signature views;
        // only the two avatar arguments change. If photoChanged is set, it sends (null,
        // headBitmap). If the avatar is unchanged and StringUtil.compare(headPicUrl) holds, it
        // sends (headPicUrl, null). Otherwise it sends (null, null). The phone number is shown on
        // screen but never sent.
        topSearchLayout.getChildView(R.id.top_bar_right_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoChanged){
                    //头像改变了，上传新的头像
                    presenter.saveProfile(null,headBitmap,aliasEdit.getText().toString(),sexText.getText().toString(),
                            birthdayText.getText().toString(),signatoryText.getText().toString());
                }else {
                    //头像没有改变
                    if (StringUtil.compare(headPicUrl)){
                        //仍然使用原先的头像
                        presenter.saveProfile(headPicUrl,null,aliasEdit.getText().toString(),sexText.getText().toString(),
                                birthdayText.getText().toString(),signatoryText.getText().toString());
                    }else {
                        //不需要保存头像
                        presenter.saveProfile(null,null,aliasEdit.getText().toString(),sexText.getText().toString(),
                                birthdayText.getText().toString(),signatoryText.getText().toString());
                    }
                }
            }
        });
    }

    @Override
    protected void setData() {
        presenter  = new ProfileEditPresenter(this,this);
    }

    //显示用户信息
    @Override
    public void showUserDetails(UserDataBean.UserDetailsBean model) {
        // The URL is kept before it is displayed, so confirm can resend it even if the avatar row
        // is never touched.
        headPicUrl = model.getHeadpic();
        //头像
        ImageManager.getInstance().setCircularImage(userIcon,model.getHeadpic());
        //昵称
        if (model.getNiceng()!=null){
            aliasEdit.setText(model.getNiceng());
            //移动光标到末尾
            aliasEdit.setSelection(model.getNiceng().length());
        }
        //性别
        if(StringUtil.compare(model.getSex(),"1")){
            sexText.setText(getString(R.string.man));
        }else if (StringUtil.compare(model.getSex(),"0")){
            sexText.setText(getString(R.string.girl));
        }
        //生日
        if (model.getBirthday()!=null){
            birthdayText.setText(model.getBirthday());
        }
        //电话号码
        phoneText.setText(model.getTelephone()==null?"":model.getTelephone());
        //签名
        if (model.getIntroduce()!=null){
            signatoryText.setText(model.getIntroduce());
        }
    }

    //显示性别
    @Override
    public void showSex(String value) {
        sexText.setText(value);
    }

    //显示生日
    @Override
    public void showBirthday(String value) {
        birthdayText.setText(value);
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to one presenter action, and ids that match no row are ignored.
        int id = view.getId();
        if (id == R.id.editUserIcon){//更改图像
            presenter.pickAvatar();
        }else if (id == R.id.sexLayout){//性别
            // The gender dialog is given the text currently shown, not a stored value.
            presenter.showGenderDialog(sexText.getText().toString());
        }else if (id == R.id.signatoryLayout){//签名
            presenter.startSignatureEdit();
        }else if (id == R.id.birthdayLayout){//生日
            presenter.showBirthdayPicker();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick, crop or signature edit leaves every
        // field as it was.
        if (resultCode==RESULT_OK){
            if (requestCode==1023){//相册回调
                Uri originalUri = data.getData();//获得图片的uri
                // After the presenter gets the picked Uri, the crop screen is started with request
                // code 3, which is the code the crop branch below matches.
                presenter.getPathFromUri(originalUri);

                // 启动裁剪图片的方法
                new BitMapUtil().startPhotoZoom(this,originalUri, 3);

                //头像改动了
                photoChanged = true;
            }else if (requestCode==3){//裁剪回调
                // 读取裁剪后的图片
                if (data!=null){
                    Bundle extras = data.getExtras();
                    if (extras!=null){
                        // The cropped image is read from the "data" parcelable extra. If the
                        // intent, the extras or the bitmap is null, the branch does nothing and
                        // the previous avatar stays.
                        Bitmap bm = extras.getParcelable("data");

                        if (bm!=null){
                            //刷新当前图片状态
                            userIcon.refreshDrawableState();
                            //圆形头像
                            headBitmap = new BitMapUtil().toRoundBitmap(bm);
                            userIcon.setImageBitmap(headBitmap);
                        }
                    }
                }
            }else if (requestCode==500){
                //个人签名修改回调
                if (data!=null){
                    // The signature editor's result arrives under code 500 with the "autograph"
                    // key, which InputAutographActivity sets on confirm.
                    String autograph = data.getStringExtra("autograph");

                    if (StringUtil.compare(autograph)){
                        signatoryText.setText(autograph);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled after super.onDestroy and then set to null, so it cannot be
        // recycled twice.
        if (headBitmap!=null){
            headBitmap.recycle();
            headBitmap = null;
        }
    }
}
