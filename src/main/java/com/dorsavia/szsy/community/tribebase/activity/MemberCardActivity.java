/*
 * Displays one tribe member's card from one of two sources. If the launching intent carries a
 * serialized member under "ptmembersBean", showMember renders it straight away. Otherwise setData
 * requests the card from the server using the "tribeId" and "memberId" extras, and success renders
 * the reply through showMyClubCard. Both renderers fill the same views. The preloaded member holds
 * its role as a string, while the fetched card holds it as a number.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.api.AppConfig;
import com.dorsavia.szsy.community.tribebase.bean.MyCardBean;
import com.dorsavia.szsy.community.tribebase.bean.TribeMemberBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class MemberCardActivity extends BaseActivity implements RequestManager.RequestCallback{

    private TopSearchLayout topSearchLayout;
    private ImageView icon;
    private TextView nameText, timeText, contributionText, dutiesText;
    /**
     * Set only when the intent supplies a member; it stays null on the request path.
     */
    private TribeMemberBean.PtmembersBean member;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_card;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        icon = (ImageView) findViewById(R.id.icon);
        nameText = (TextView) findViewById(R.id.name);
        timeText = (TextView) findViewById(R.id.time);
        contributionText = (TextView) findViewById(R.id.contribution_altogether_number);
        dutiesText = (TextView) findViewById(R.id.duties);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.member_card),R.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {
        member = (TribeMemberBean.PtmembersBean) getIntent().getSerializableExtra("ptmembersBean");
        if(member != null){
            showMember();
        }else {
            // The query is the tribe id as clubId, then AppConfig.USERID, then the target member
            // id. Java string concatenation turns a missing extra into the text "null".
            RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getMyClubCard"
                    +"?clubId="+getIntent().getStringExtra("tribeId")+ AppConfig.USERID +getIntent().getStringExtra("memberId")
                    , MyCardBean.class, -1, this, false,null);
        }
    }

    private void showMember(){
        ImageManager.getInstance().setRectangleImage(icon,member.getHeadpic(),3);
        nameText.setText(member.getNiceng());
        timeText.setText(TimeUtil.getData(member.getAddTime(),"yyyy.MM.dd"));
        contributionText.setText(member.getContributeTotal()+"");
        // Role "1" is minister, "2" is vice minister and "3" is ordinary member. Any other value
        // leaves the duties text as it is in the layout.
        if(StringUtil.compare(member.getMemberPower(),"1")){
            dutiesText.setText(getString(R.string.minister));
        }else if(StringUtil.compare(member.getMemberPower(),"2")){
            dutiesText.setText(getString(R.string.vice_minister));
        }else if(StringUtil.compare(member.getMemberPower(),"3")){
            dutiesText.setText(getString(R.string.ordinary_member));
        }
    }

    private void showMyClubCard(MyCardBean.MyClubCardBean clubCard){
        ImageManager.getInstance().setRectangleImage(icon,clubCard.getHeadpic(),3);
        nameText.setText(clubCard.getNiceng());
        timeText.setText(TimeUtil.getData(clubCard.getAddTime(),"yyyy.MM.dd"));
        contributionText.setText(clubCard.getContributeTotal()+"");
        // The same role mapping as showMember, but on an int. Values outside 1 to 3 leave the
        // duties text untouched.
        switch (clubCard.getMemberPower()){
            case 1:
                dutiesText.setText(getString(R.string.minister));
                break;
            case 2:
                dutiesText.setText(getString(R.string.vice_minister));
                break;
            case 3:
                dutiesText.setText(getString(R.string.ordinary_member));
                break;
        }
    }

    @Override
    public void failure(String msg, int Type) {
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T data, int Type) {
        switch (Type) {
            case -1:
                MyCardBean bean = (MyCardBean) data;
                // A reply without a card body is ignored, so the views keep their layout defaults.
                if(bean != null && bean.getMyClubCard() != null){
                    showMyClubCard(bean.getMyClubCard());
                }
                break;
        }
    }
}
