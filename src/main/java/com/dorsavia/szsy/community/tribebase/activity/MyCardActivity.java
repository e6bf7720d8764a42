/*
 * Shows the current user's own card in a tribe, reusing the member card layout. setData reads the
 * tribe id and requests the card keyed by the user key from UserState. success keeps the returned
 * card in myCard. showCard then copies its picture, name, join date, contribution total and role
 * into the views.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.api.AppConfig;
import com.dorsavia.szsy.community.tribebase.bean.MyCardBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class MyCardActivity extends BaseActivity implements RequestManager.RequestCallback{

    private TopSearchLayout topSearchLayout;
    private ImageView icon;
    private TextView nameText, timeText, contributionText, dutiesText;
    /**
     * Holds the last card from the server. It is null until a reply arrives, and also when the
     * reply carries no card.
     */
    private MyCardBean.MyClubCardBean myCard;
    private String tribeId;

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
        topSearchLayout.setTitle(getString(R.string.myCard),R.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        // The same endpoint MemberCardActivity uses for other members; here the current user's key
        // fills the member id slot.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getMyClubCard"
                +"?clubId="+tribeId+AppConfig.USERID+UserState.getKey(), MyCardBean.class, -1, this, false,null);
    }

    private void showCard(){
        // This guard covers a reply whose body has no card, which success still stores.
        if(myCard != null){
            ImageManager.getInstance().setRectangleImage(icon,myCard.getHeadpic(),3);
            nameText.setText(myCard.getNiceng());
            timeText.setText(TimeUtil.getData(myCard.getAddTime(),"yyyy.MM.dd"));
            contributionText.setText(myCard.getContributeTotal()+"");
            // Role 1 is minister, 2 is vice minister and 3 is ordinary member. Any other number
            // leaves the duties text as it is in the layout.
            switch (myCard.getMemberPower()){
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
                // Null data changes nothing. Non-null data replaces myCard even when its card is
                // null, and in that case showCard draws nothing.
                if(bean != null){
                    myCard = bean.getMyClubCard();
                    showCard();
                }
                break;
        }
    }
}
