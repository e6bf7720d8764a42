/*
 * Static helpers that send user-centre requests through the shared RequestManager. Each one passes
 * the caller's request code and callback, plus the bean class the response maps to. Follow and
 * unfollow actions first go through checkLogin, which starts the login redirect and reports a
 * not_login failure through the callback. Read actions build query strings directly; several add a
 * loginUser parameter only when UserState reports a login, while the Paged variants never add it.
 * Context is used only for dialogs, string resources and the login redirect.
 */
package com.dorsavia.my.usercenter.api;

import android.content.Context;

import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.bean.FollowCardBean;
import com.dorsavia.my.usercenter.bean.FollowForumBean;
import com.dorsavia.my.usercenter.bean.FollowVideoBean;
import com.dorsavia.my.usercenter.bean.GameBean;
import com.dorsavia.my.usercenter.bean.OtherAddTribeBean;
import com.dorsavia.my.usercenter.bean.OtherFollowFansBean;
import com.dorsavia.my.usercenter.bean.OtherFollowPeople;
import com.dorsavia.my.usercenter.bean.TogetherFollowFansBean;
import com.dorsavia.my.usercenter.bean.TogetherFollowForum;
import com.dorsavia.my.usercenter.bean.TogetherFollowPeople;
import com.dorsavia.my.usercenter.bean.UserBean;
import com.dorsavia.my.usercenter.moudle.FollowForumMoudle;
import com.dorsavia.my.usercenter.moudle.FollowUserMoudle;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;

public class UserCenterApi {
	/**描述：检查登录状态，未登录时跳转到登录页 */
	private static boolean checkLogin(Context context) {
		// Precondition: when logged out, context must be a BaseActivity or the cast throws. The
		// redirect passes no extras and request code 200.
		if (UserState.isLogin())
			return true;
		else {
			((BaseActivity) context).startIntent("com.dordaro.xdzx.login", null,
					200);
			return false;
		}
	}

	/**
	 * 描述：获取其他用户的个人信息
	 * @param context
     */
	public static void getOtherUserInfo(Context context,String otherUserId,int requestCode,RequestManager.RequestCallback callBack) {
		// When logged in, the URL also carries ApiUrls.USERID followed by the user key, and no
		// dialog is shown. When logged out, only otherUserId is sent, and a dialog with the
		// data_post_In string is shown first.
		boolean isLogin = UserState.isLogin();
		if (isLogin) {
			RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getOtherUserInfo?otherUserId="
					+ otherUserId + ApiUrls.USERID
					+ UserState.getKey(), UserBean.class, requestCode,
					callBack, false, null);
		} else {
			RequestManager
					.getInstance()
					.showDialog(
							context,
							context.getString(R.string.data_post_In))
					.get("http://203.0.113.10:8081/sanzang/rest/my/getOtherUserInfo?otherUserId="
							+ otherUserId, UserBean.class, requestCode,
							callBack, false, null);
		}
	}

	/**
	 * 描述：关注用户
	 * @param context
	 * @param userId 用户id
	 * @param requestCode
	 * @param callBack
     */
	public static void followUser(Context context,String userId,int requestCode,RequestManager.RequestCallback callBack) {
		boolean isLogin = checkLogin(context);
		if (isLogin) {
			// Following yourself is refused locally: when userId matches the logged-in key, the
			// callback gets a failure and no request is sent.
			if (StringUtil.compare(userId, UserState.getKey()))
				callBack.failure("本人无法关注本人", requestCode);
			else
				RequestManager.getInstance().postModule("http://203.0.113.10:8081/sanzang/rest/szuser/doFollow",
					new FollowUserMoudle(UserState.getKey(), userId),
					BaseBean.class, requestCode, callBack, false, null);
		} else {
			// checkLogin has already started the login screen by now; the callback still receives
			// the not_login message.
			callBack.failure(context
					.getString(R.string.not_login), requestCode);
		}
	}

	/**
	 * 描述：取消关注用户
	 * @param context
	 * @param userId 用户id
	 * @param requestCode
	 * @param callBack
     */
	public static void unfollowUser(Context context,String userId,int requestCode,RequestManager.RequestCallback callBack) {
		boolean isLogin = checkLogin(context);
		if (isLogin) {
			// Posts the same FollowUserMoudle body as followUser, with the key first and the
			// target second, but to deleteFollow. There is no self check here, and a dialog with
			// the request_ing string is shown while posting.
			RequestManager
					.getInstance()
					.showDialog(
							context,
							context.getString(R.string.request_ing))
					.postModule("http://203.0.113.10:8081/sanzang/rest/szuser/deleteFollow",
							new FollowUserMoudle(UserState.getKey(), userId),
							BaseBean.class, requestCode, callBack, false,
							null);
		} else {
			// As in followUser, this failure follows the login redirect that checkLogin already
			// started.
			callBack.failure(context
					.getString(R.string.not_login), requestCode);
		}
	}

	/**
	 * 描述：获取用户收藏的游戏列表
	 * @param context
	 * @param userId 用户id
	 * @param page 页码
	 * @param requestCode
	 * @param callBack
     */
	public static void getCollectionGame(Context context,String userId,int page,int requestCode,RequestManager.RequestCallback callBack){
		// No login check, and context is unused. For example, page 2 and userId "9" give
		// "?page=2", then ApiUrls.USERID, then "9".
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getCollectionGame?page=" + page + ApiUrls.USERID
						+ userId, GameBean.class, requestCode,
						callBack, false, null);
	}

	/**
	 * 描述：获取用户发布的视频列表
	 * @param context
	 * @param userId 用户id
	 * @param page 页码
	 * @param requestCode
	 * @param callBack
     */
	public static void getPublishVideo(Context context,String userId,int page,int requestCode,RequestManager.RequestCallback callBack){
		// Same shape as getCollectionGame, with the response mapped to FollowVideoBean.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getPublishVideo?page=" + page + ApiUrls.USERID
				+ userId, FollowVideoBean.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取用户的卡片列表
	 * @param context
	 * @param userId 用户id
	 * @param page 页码
	 * @param requestCode
	 * @param callBack
     */
	public static void getCards(Context context,String userId,int page,int requestCode,RequestManager.RequestCallback callBack){
		// Same shape as getCollectionGame, with the response mapped to FollowCardBean.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getCards?page=" + page + ApiUrls.USERID
				+ userId, FollowCardBean.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取用户的俱乐部列表
	 * @param userId 用户id
	 * @param requestCode
	 * @param callBack
	 */
	public static void getUserTheClub(String userId,int requestCode,RequestManager.RequestCallback callBack){
		// No page and no login check; userId goes straight into the query.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getUserTheClub?userId="
				+ userId, OtherAddTribeBean.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取和主人共同的圈子列表
	 * @param otherUserId 其他用户id
	 * @param requestCode
	 * @param callBack
     */
	public static void getTogetherFollowForums(String otherUserId,int requestCode,RequestManager.RequestCallback callBack){
		// For example, otherUserId "42" with logged-in key "7" gives "otherUserId=42&loginUser=7".
		// When logged out, the query is just "otherUserId=42".
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getTogetherFollowForums?otherUserId="
				+ otherUserId + (UserState.isLogin() ? "&loginUser=" + UserState.getKey() : ""), TogetherFollowForum.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取TA关注的圈子列表
	 * @param otherUserId 其他用户id
	 * @param page 页码
	 * @param requestCode
	 * @param callBack
	 */
	public static void getOtherFollowForums(String otherUserId,int page,int requestCode,RequestManager.RequestCallback callBack){
		// Parameter order is otherUserId, then the optional loginUser, then page. For example,
		// "otherUserId=42&loginUser=7&page=3", or "otherUserId=42&page=3" when logged out.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getOtherFollowForums?otherUserId="
				+ otherUserId + (UserState.isLogin() ? "&loginUser=" + UserState.getKey() : "") + "&page=" + page, FollowForumBean.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取TA关注的圈子列表（分页）
	 * @param otherUserId 其他用户id
	 * @param page 页码
	 * @param requestCode
	 * @param callBack
	 */
	public static void getOtherFollowForumsPaged(String otherUserId,int page,int requestCode,RequestManager.RequestCallback callBack){
		// Same endpoint as getOtherFollowForums, but it never sends loginUser, even when logged
		// in.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getOtherFollowForums?otherUserId="
				+ otherUserId + "&page=" + page, FollowForumBean.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：关注圈子
	 * @param context
	 * @param forumId 圈子id
	 * @param requestCode
	 * @param callBack
     */
	public static void followForum(Context context,String forumId,int requestCode,RequestManager.RequestCallback callBack) {
		boolean isLogin = checkLogin(context);
		if (isLogin) {
			// Posts FollowForumMoudle with the user key and forumId, without a dialog. A
			// logged-out caller gets the redirect plus a not_login failure.
			RequestManager.getInstance().postModule("http://203.0.113.10:8081/sanzang/rest/forum/doFollowForum",
					new FollowForumMoudle(UserState.getKey(), forumId),
					BaseBean.class, requestCode, callBack, false, null);
		} else {
			callBack.failure(context
					.getString(R.string.not_login), requestCode);
		}
	}

	/**
	 * 描述：获取和主人共同的粉丝列表
	 * @param otherUserId 其他人id
	 * @param requestCode
	 * @param callBack
     */
	public static void getTogetherFans(String otherUserId,int requestCode,RequestManager.RequestCallback callBack){
		// Uses the same loginUser rule as getTogetherFollowForums; no page is sent.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getTogetherFans?otherUserId="
				+ otherUserId + (UserState.isLogin() ? "&loginUser=" + UserState.getKey() : ""), TogetherFollowFansBean.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取他的粉丝列表
	 * @param otherUserId 其他人id
	 * @param page 页码
	 * @param requestCode
	 * @param callBack
     */
	public static void getOtherFans(String otherUserId,int page,int requestCode,RequestManager.RequestCallback callBack){
		// Same query layout as getOtherFollowForums, mapped to OtherFollowFansBean.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getOtherFans?otherUserId="
				+ otherUserId + (UserState.isLogin() ? "&loginUser=" + UserState.getKey() : "") + "&page=" + page, OtherFollowFansBean.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取他的粉丝列表（分页）
	 * @param otherUserId 其他人id
	 * @param page 页码
	 * @param requestCode
	 * @param callBack
	 */
	public static void getOtherFansPaged(String otherUserId,int page,int requestCode,RequestManager.RequestCallback callBack){
		// Never sends loginUser, so the query is only otherUserId and page.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getOtherFans?otherUserId="
				+ otherUserId + "&page=" + page, OtherFollowFansBean.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取和主人共同关注的人列表
	 * @param otherUserId 其他用户id
	 * @param requestCode
	 * @param callBack
	 */
	public static void getTogetherFollows(String otherUserId,int requestCode,RequestManager.RequestCallback callBack){
		// loginUser is appended only when logged in; no page is sent.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getTogetherFollows?otherUserId="
				+ otherUserId + (UserState.isLogin() ? "&loginUser=" + UserState.getKey() : ""), TogetherFollowPeople.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取他关注的人列表
	 * @param otherUserId 其他人id
	 * @param page 页码
	 * @param requestCode
	 * @param callBack
	 */
	public static void getOtherFollows(String otherUserId,int page,int requestCode,RequestManager.RequestCallback callBack){
		// Same query layout as getOtherFans, mapped to OtherFollowPeople.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getOtherFollows?otherUserId="
				+ otherUserId + (UserState.isLogin() ? "&loginUser=" + UserState.getKey() : "") + "&page=" + page, OtherFollowPeople.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取他关注的人列表（分页）
	 * @param otherUserId 其他人id
	 * @param page 页码
	 * @param requestCode
	 * @param callBack
	 */
	public static void getOtherFollowsPaged(String otherUserId,int page,int requestCode,RequestManager.RequestCallback callBack){
		// Like the other Paged variants, it omits loginUser whatever the login state.
		RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getOtherFollows?otherUserId="
				+ otherUserId + "&page=" + page, OtherFollowPeople.class, requestCode,
				callBack, false, null);
	}

	/**
	 * 描述：获取自己的个人信息
	 * @param context
	 * @param requestCode
	 * @param callBack
     */
	public static void getSelfUserInfo(Context context,int requestCode,RequestManager.RequestCallback callBack) {
		// Reuses the getOtherUserInfo endpoint with the user's own key as otherUserId. When logged
		// out, nothing is sent and the callback is never invoked.
		boolean isLogin = UserState.isLogin();
		if (isLogin) {
			RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getOtherUserInfo?otherUserId="
							+ UserState.getKey(),
					UserBean.class, requestCode,
					callBack, false, null);
		}
	}
}
