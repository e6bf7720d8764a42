/*
 * Shows one club in a plain RecyclerView for the userId taken from the host activity's intent.
 * setData calls UserCenterApi.getUserTheClub directly with this fragment as its RequestCallback,
 * without a presenter. success wraps the single club from the response in a list and passes it to
 * showTribes, which builds and sets the adapter only once. There is no paging: setLoadCallback
 * reports at once that nothing more loaded. Tapping the row starts another activity by class name
 * and passes the club id.
 */
package com.dorsavia.my.usercenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.OtherAddTribeBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;

/**
 * Description: 他人关注的部落
 */
public class User_TribeFragment extends User_BaseFragment implements RequestManager.RequestCallback {
    /**
     * A plain RecyclerView, so unlike the other user fragments it has no load-more or refresh
     * hooks.
     */
    private RecyclerView recyclerView;
    /**
     * Null until the first successful response; once set, it is never replaced.
     */
    private BaseRecyclerAdapter<OtherAddTribeBean.ClubBean> adapter;
    private String userId;
    private LoadCallback loadCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_tribe;
    }

    @Override
    protected void initView(View rootView) {
        // The view with this id must be a RecyclerView, or the cast throws.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.layout_swipe_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setData() {
        Intent intent = ((Activity) mContext).getIntent();
        userId = intent.getStringExtra("userId");
        // The result returns through success or failure below.
        UserCenterApi.getUserTheClub(userId, -1, this);
    }

    @Override
    public void failure(String msg, int requestTag) {

    }

    @Override
    public <T extends BaseBean> void success(T t, int requestTag) {
        // The cast assumes every response to this callback is an OtherAddTribeBean; another
        // BaseBean subtype throws ClassCastException.
        OtherAddTribeBean otherAddTribeBean = (OtherAddTribeBean) t;
        // A null response, or a response without a club, shows nothing.
        if (otherAddTribeBean != null && otherAddTribeBean.getClub() != null) {
            // The response holds one club, so the list built here always has exactly one entry.
            ArrayList<OtherAddTribeBean.ClubBean> tribeList = new ArrayList<>();
            tribeList.add(otherAddTribeBean.getClub());
            showTribes(tribeList);
        }
    }

    @Override
    public void setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
        // Reports false right away, since this fragment loads no further pages.
        loadCallback.onLoadFinished(false);
    }

    private void showTribes(ArrayList<OtherAddTribeBean.ClubBean> clubBeans) {
        // Only the first call builds and sets the adapter; a later call with a new list changes
        // nothing.
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<OtherAddTribeBean.ClubBean>(
                    clubBeans, R.layout.adapter_ohter_add_tribe) {
                @Override
                public void convert(RecyclerViewHolder holder, OtherAddTribeBean.ClubBean clubBean, int position) {
                    bindData(holder, clubBean, position);
                }

                public void bindData(RecyclerViewHolder holder, final OtherAddTribeBean.ClubBean tribe, int position) {
                    ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.tribeIcon),
                            tribe.getClubLogo(), 4);
                    holder.setText(R.id.tribeName, tribe.getClubName());
                    holder.setText(R.id.tribeDescribe, tribe.getClubNotice());
                    // Members show as total/limit; for example, 12 members with a limit of 50 give
                    // "12/50".
                    holder.setText(R.id.number_user, tribe.getMemberTotal() + "/" + tribe.getLimitAmount());
                    holder.setText(R.id.level, getString(R.string.tribe_level, tribe.getClubGrade()));
                    holder.setText(R.id.gameName, tribe.getGameName());
                    ImageView levelIcon = (ImageView) holder.getView(R.id.levelIcon);
                    // Grades 1 to 6 choose a badge; any other grade sets the white color instead.
                    switch (tribe.getClubGrade()) {
                        case 1:
                            levelIcon.setImageResource(R.drawable.grade_one);
                            break;
                        case 2:
                            levelIcon.setImageResource(R.drawable.grade_two);
                            break;
                        case 3:
                            levelIcon.setImageResource(R.drawable.grade_there);
                            break;
                        case 4:
                            levelIcon.setImageResource(R.drawable.grade_four);
                            break;
                        case 5:
                            levelIcon.setImageResource(R.drawable.grade_five);
                            break;
                        case 6:
                            levelIcon.setImageResource(R.drawable.grade_six);
                            break;
                        default:
                            levelIcon.setImageResource(R.color.color_white);
                            break;
                    }
                    // The divider is hidden only on the last row; with the single club here,
                    // position 0 equals size minus 1, so it is hidden. Both branches set
                    // visibility because recycled rows keep their old state.
                    if (position == adapter.mDatas.size() - 1) {
                        holder.getView(R.id.buttomLine).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.buttomLine).setVisibility(View.VISIBLE);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The club id goes to the started activity under the "tribeId" key.
                            bundle.putString("tribeId", tribe.getClubId());
                            startIntent("accountransaction.ac.TribeInfoActivity", bundle, false);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }
    }
}
