/*
 * Loads the members of the user's tribe group and makes their nickname and avatar available to
 * EaseUI. getInstance then enterGroup starts a GET request with request code -1, and the reply
 * comes back through success or failure on this same object. On a filled reply, the
 * GroupUserBeanDao table is emptied and rewritten, and the in-memory groupUsers list is rebuilt
 * from it. On a failed or empty reply, groupUsers falls back to the rows already stored. In every
 * case an EaseUI profile provider is registered only when there is member data. The provider reads
 * groupUsers at each lookup, so later rebuilds reach it without registering again.
 */
package com.dorsavia.szsy.community.tribebase;

import android.content.Context;
import android.database.DatabaseUtils;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.dorsavia.szsy.community.greendao.bean.GroupUserBean;
import com.dorsavia.szsy.community.greendao.util.SQL_operation;
import com.dorsavia.szsy.community.greendao.util.SqlManager;
import com.dorsavia.szsy.community.tribebase.bean.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.app.MyApplication;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;

/**
 * 部落群组成员的管理类
 * 1：获取群成员数据并存数据库
 * 2：关联头像、昵称数据
 */

public class TribeGroupManager implements RequestManager.RequestCallback {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TribeGroupManager instance;
    /**
     * Application-level context from MyApplication, used for every SqlManager lookup.
     */
    private Context context;
    /**
     * Member list the profile provider reads on each lookup. It stays null until a success or
     * failure callback fills it.
     */
    private List<GroupUserBean> groupUsers;
    private TribeGroupManager() {
        context = MyApplication.getInstance().getAppContext();
    }
    public static TribeGroupManager getInstance(){
        if(instance == null){
            instance = new TribeGroupManager();
        }
        return instance;
    }
    //进入部落群，获取群成员数据
    public void enterGroup(){
        // The clubId query value comes from UserState.getFamily().
        String url = "http://203.0.113.54:8081/app/rest/clubGroup/enterGroup?clubId=" + UserState.getFamily();
        // Request code -1 is the only case that success and failure handle. Passing this makes
        // this manager receive the reply.
        RequestManager.getInstance().get(url, GroupMemberBean.class, -1,
                this,false,null);
    }

    /**
     * 注册头像昵称提供者
     */
    private void registerProfileProvider() {
        // The anonymous provider reads the groupUsers field on every getUser call rather than
        // keeping a copy of the list.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {

                return buildEaseUser(username,groupUsers);
            }
        });
    }


    @Override
    public void failure(String error, int requestCode) {
        // When the request fails, members cached in the database stand in for the server reply.
        switch (requestCode){
            case -1:
                groupUsers = SQL_operation.getInstances(SqlManager.getInstances(context)
                        .getDaoSession().getGroupUserBeanDao()).query();
                // With no cached rows, no provider is registered, but groupUsers still takes the
                // query result.
                if(groupUsers != null && groupUsers.size() > 0){
                    registerProfileProvider();
                }
                break;
        }
    }
    /**
     * 构建用户昵称和头像，自己的取当前登录信息，其他的从群成员列表获取
     */
    private EaseUser buildEaseUser(String userId,List<GroupUserBean> groupMembers) {

        // Starts with only the id, so an unmatched id gets no nickname or avatar.
        EaseUser easeUser = new EaseUser(userId);
        // The logged-in user's own id takes its name and icon from UserState instead of the member
        // list.
        if(StringUtil.compare(userId, UserState.getKey())){
            easeUser.setNickname(UserState.getName());
            easeUser.setAvatar(UserState.getIcon());
        }else{
            // The loop does not stop at the first hit, so if an id appears twice the last matching
            // member wins.
            for(GroupUserBean member:groupMembers){
                if(StringUtil.compare(member.getMemberUser(),userId)){
                    easeUser.setNickname(member.getNiceng());
                    easeUser.setAvatar(member.getHeadpic());
                }
            }
        }

        return easeUser;
    }
    @Override
    public <T extends BaseBean> void success(T result, int requestCode) {
        switch (requestCode){
            case -1:
                GroupMemberBean p = (GroupMemberBean) result;
                // With no member data in the reply, the stored rows are used, but only if there
                // are any. Otherwise groupUsers keeps its earlier value.
                if(p == null || p.getMembers() == null){
                    List<GroupUserBean> noMemberBean = SQL_operation.getInstances(SqlManager.getInstances(context)
                            .getDaoSession().getGroupUserBeanDao()).query();
                    if(noMemberBean != null && noMemberBean.size() > 0){
                        groupUsers = noMemberBean;
                        registerProfileProvider();
                    }
                    return ;
                }
                //更新数据库
                SQL_operation.getInstances(SqlManager.getInstances(context)
                        .getDaoSession().getGroupUserBeanDao()).deleteAllNote();
                //准备群组的成员信息
                if(groupUsers == null ){
                    // An existing list is cleared in place rather than replaced, so it stays the
                    // same object the registered provider reads.
                    groupUsers = new ArrayList<>();
                }else{
                    groupUsers.clear();
                }
                //存数据库并往groupUsers存储数据
                for(GroupMemberBean.MembersBean group:p.getMembers()) {
                    // Each value is quoted by sqlEscapeString, and a null nickname or headpic is
                    // written as SQL NULL. The table was emptied just before, so it ends up
                    // holding exactly this reply's members.
                    String sqlSetence2 = "INSERT INTO GROUP_USER_BEAN(MEMBER_USER,MEMBER_POWER,NICENG,HEADPIC) VALUES("
                            + DatabaseUtils.sqlEscapeString(String.valueOf(group.getMemberUser())) + ","
                            + DatabaseUtils.sqlEscapeString(String.valueOf(group.getMemberPower())) + ","
                            + (group.getNiceng() == null ? "NULL" : DatabaseUtils.sqlEscapeString(String.valueOf(group.getNiceng()))) + ","
                            + (group.getHeadpic() == null ? "NULL" : DatabaseUtils.sqlEscapeString(String.valueOf(group.getHeadpic()))) + ")";
                    SqlManager.getInstances(context).getDaoSession().getGroupUserBeanDao().getDatabase().execSQL(sqlSetence2);
                    // The in-memory copy mirrors the inserted row, so profile lookups never query
                    // the database.
                    GroupUserBean user = new GroupUserBean();
                    user.setHeadpic(group.getHeadpic());
                    user.setMemberPower(group.getMemberPower());
                    user.setMemberUser(group.getMemberUser());
                    user.setNiceng(group.getNiceng());
                    groupUsers.add(user);
                }
                // Registered only after the list is fully rebuilt.
                registerProfileProvider();
                break;
        }
    }
}
