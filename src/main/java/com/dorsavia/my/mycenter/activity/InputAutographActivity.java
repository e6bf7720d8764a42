/*
 * Lets the user type a signature and returns it to the calling activity. Confirm puts the text
 * under "autograph" with RESULT_OK and finishes. If StringUtil.compare rejects the text, a toast
 * asks for input and the screen stays open. Leaving through the top-left image or the back key
 * goes through a prompt dialog that finishes without setting a result, so the caller receives
 * Activity's default RESULT_CANCELED and keeps its old signature.
 */
package com.dorsavia.my.mycenter.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dorsavia.my.R;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Des: 个性签名编辑界面
 */

public class InputAutographActivity extends BaseActivity {

    private TopSearchLayout topSearchLayout;

    //退出弹窗
    private MyDialog exitDialog;

    //输入框
    private MyEditText autographEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_autograph;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        //签名输入框
        autographEdit = (MyEditText) findViewById(R.id.myEdittext);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setTitle(getString(R.string.editAutograph),R.id.top_bar_title_name,true);
        topSearchLayout.setTitle(getString(R.string.confirm),R.id.top_bar_right_confirm,true);

        //退出
        topSearchLayout.getChildView(R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });

        //确定
        topSearchLayout.getChildView(R.id.top_bar_right_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.compare(autographEdit.getText().toString())){
                    //保存签名
                    Intent data = new Intent();

                    // This key must match the one EditDataActivity reads in its request-code-500
                    // branch.
                    data.putExtra("autograph",autographEdit.getText().toString());

                    setResult(RESULT_OK,data);

                    finish();
                }else {
                    //提示输入签名
                    MyToast.getInstance().toast(getString(R.string.postAutographHint));
                }

            }
        });
    }

    @Override
    protected void setData() {

    }

    /**
     * Both button listeners are bound again on every call. Cancel only dismisses the dialog, while
     * confirm dismisses it and then finishes the screen.
     */
    private void showExitDialog(){
        if(exitDialog==null){
            exitDialog = new MyDialog(this,R.layout.view_prompt_operation_dialog);
            exitDialog.setText(R.id.promptContent,getString(R.string.exit_edit_autograph));
        }

        exitDialog.setOnClikc(R.id.operaCancle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.disMissFail();
            }
        });

        exitDialog.setOnClikc(R.id.operaConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.disMissFail();

                finish();
            }
        });

        exitDialog.setDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            showExitDialog();
            // The dialog decides whether to leave, so the key is consumed here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
