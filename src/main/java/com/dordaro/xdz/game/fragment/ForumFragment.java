/*
 * Fetches the recommended forums for one game over HTTP and lists them, each row with a button
 * that opens that forum's post list. Call setGamesBean before setData runs: setData reads the game
 * id from that bean to build the request. The response arrives in success, which passes it to
 * setContent to build the list adapter.
 */
package com.dordaro.xdz.game.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.bean.ForunmRecommentBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardListActivity;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;

/**
 * 贴吧展示介绍界面
 */
public class ForumFragment extends BaseFragment implements RequestManager.RequestCallback {


    private APK_list_Bean.GamesBean gamesBean;
    private ListView listView;
    private CommonAdapter<ForunmRecommentBean.RecommendsBean> myBaseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    protected void initView(View view) {
        listView=(ListView) view.findViewById(R.id.listView);
        listView.setFocusable(false);
    }

    @Override
    protected void setData() {

        // Uses getId when it is non-null and falls back to getGameId otherwise. A bean with id
        // null and gameId 7 queries gameId=7. The request code -1 is echoed back to success and
        // failure, and neither one reads it.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getRecommend?gameId=" + (gamesBean.getId()==null?gamesBean.getGameId():gamesBean.getId()),ForunmRecommentBean.class,-1, this,false,null);
    }



    /**
     * The adapter is built only while it is null. A second successful response is therefore
     * dropped, and the list keeps its first data.
     */
    private void setContent(ForunmRecommentBean forunmRecommentBean){
        if(myBaseAdapter==null)
        {
            myBaseAdapter=new CommonAdapter<ForunmRecommentBean.RecommendsBean>(mContext,forunmRecommentBean.getRecommends(), R.layout.adapter_forumrecomment_item) {
                @Override
                public void convert(CommonViewHolder holder, final ForunmRecommentBean.RecommendsBean item, int position) {
                    ImageView  icon = (ImageView) holder.getView(R.id.icon);
                     ImageManager.getInstance().setImage(icon,item.getForumLogo());
                     holder.setText(R.id.forumName,item.getForumName());
                     holder.setText(R.id.forumContent,item.getForumIntroduction());
                    // Both counters are turned into strings and inserted into string resources
                    // with format placeholders. For example, a follow count of 12 fills the
                    // follow_number template with "12".
                    holder.setText(R.id.follow,String.format(ForumFragment.this.getString(R.string.follow_number),""+item.getFollowAmount()));
                    holder.setText(R.id.post, String.format(ForumFragment.this.getString(R.string.Post_number),""+item.getPostAmount()));
                    holder.getView(R.id.go_forunm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Bundle bundle=new Bundle();
                            // The whole recommend item is passed under the key "forum", so
                            // CardListActivity receives the forum without another request.
                            bundle.putSerializable("forum",item);
                            startActivity(CardListActivity.class,bundle,false);


                        }
                    });

                }
            };
            listView.setAdapter(myBaseAdapter);
        }

    }

    @Override
    public <T extends BaseBean> void success(T t, int requestCode) {
        // Assumes the callback only delivers the class requested in setData. The null check skips
        // responses that arrive as null.
        ForunmRecommentBean forunmRecommentBean= (ForunmRecommentBean) t;
        if(forunmRecommentBean!=null)
        {
            setContent(forunmRecommentBean);
        }


    }

    @Override
    public void failure(String error, int requestCode) {


    }

    /**
     * Returns this so it can be chained onto the constructor when the fragment is created.
     */
    public ForumFragment setGamesBean(APK_list_Bean.GamesBean bean) {
        gamesBean=bean;
        return  this;
    }
}
