/*
 * Edits a tribe's notice: the tribe id comes from the launching intent, a text watcher keeps a
 * live character count under the editor, and the confirm button in the top bar posts the tribe id,
 * the current user key and the typed text in one request. The reply comes back through the
 * RequestCallback methods. A non-null success shows the server message, sets result code 200 and
 * closes the screen. A failure only shows a toast and leaves the editor open for another try.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.postMoudle.PostNoticeMoudle;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class EditNoticeActivity extends BaseActivity implements RequestManager.RequestCallback{

    private TopSearchLayout topSearchLayout;
    /**
     * Set in setData. The confirm click sends whatever value this holds at the moment of the tap.
     */
    private String tribeId;//部落ID
    private MyEditText noticeEditText;
    private TextView numberText;//输入字体字数显示
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_notice;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        noticeEditText = (MyEditText) findViewById(R.id.noticeContent);
        numberText = (TextView) findViewById(R.id.number);
    }

    @Override
    protected void setTopNavi() {
        // Uses topSearchLayout, so this must run after initView has found the views.
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.post_notice), R.id.top_bar_title_name,true);
        topSearchLayout.setTitle(getString(R.string.post), R.id.top_bar_right_confirm,true);
        // The listener reads the editor only when it is tapped, so the posted notice is exactly
        // what is on screen then. The -1 passed as the request type is the case that success
        // switches on.
        topSearchLayout.getChildView(R.id.top_bar_right_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestManager.getInstance().postModule("http://203.0.113.10:8081/app/rest/club/doUpdateNotice", new PostNoticeMoudle(tribeId, UserState.getKey()
                        , noticeEditText.getText().toString()), BaseBean.class, -1, EditNoticeActivity.this, false, null);
            }
        });
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        noticeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires after every edit, including deletes and pastes, so the
                // counter always shows the full current length; typing "abc" shows 3. Until the
                // first edit, the number view keeps its text from the layout.
                updateNumber(s.length());
            }
        });
    }

    private void updateNumber(int len){
        numberText.setText(getString(R.string.input_number,len));
    }

    @Override
    public void failure(String msg, int Type) {
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T data, int Type) {
        switch (Type) {
            case -1:
                // A null reply is ignored, so the screen stays open without a message.
                if(data != null){
                    MyToast.getInstance().toast(data.getMessage());
                    // The launching screen receives code 200 through onActivityResult as the sign
                    // that the post went through.
                    setResult(200);
                    finish();
                }
                break;
        }
    }
}
