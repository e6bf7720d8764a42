/*
 * Shows one video comment with its paged list of replies, and lets the user reply to or delete
 * those replies. setData sends two requests: the comment details (request code 0) and the first
 * page of replies (code 1). Pull gestures request refreshes (code 3) or further pages (code 2),
 * and deletes and replies use codes 4 and 5. Every request reports back through the shared success
 * and failure callbacks, which switch on the code. The page counter and the adapter's mDatas list
 * are the state that these callbacks and the refresh listener share.
 */
package com.dordaro.xdz.zx.ac;

import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.bean.CommentInfoBean;
import com.dordaro.xdz.zx.bean.Comment_Comment_List_Bean;

import com.dordaro.xdz.zx.social.SocialApi;
import com.dordaro.xdz.zx.url.ApiUrl;
import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.HeadImage;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyPopupWindow;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class VoideCommentInfoActivity extends BaseActivity implements View.OnClickListener,
                                                                     RequestManager.RequestCallback {

  private TopSearchLayout searchLayout;
  private PullToRefreshListView listView;
  private CommonAdapter<Comment_Comment_List_Bean.BcommentsBean> commentAdapter;

  private HeadImage headImage;
  private TextView userNameView;
  private TextView contentView;
  private TextView timeView;
  private CheckBox likeBox;
  private MyEditText editText;
  private TextView publishView;
  /**
   * request
   */
  private String commentId;
  /**
   * Query fragment placed between the page number and the comment id in every reply-list URL.
   */
  private String commentIdParam = "&commentId=";
  /**
   * Page of replies last requested. It starts at 1, is raised before each load-more request and is
   * lowered again when that load fails or returns nothing.
   */
  private int page = 1;

  @Override protected int getLayoutId() {
    return R.layout.activity_voide_commen_info;
  }

  @Override protected void setStatus() {
    setStatusColor(R.color.zt);
  }

  @Override protected void initView() {
    searchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
    listView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshlistview);
    headImage = (HeadImage) findViewById(R.id.iconImage);
    userNameView = (TextView) findViewById(R.id.userName);
    contentView = (TextView) findViewById(R.id.comment_content);
    timeView = (TextView) findViewById(R.id.comment_comment_time);
    likeBox = (CheckBox) findViewById(R.id.comment_Like);
    editText = (MyEditText) findViewById(R.id.comment_item_content);
    publishView = (TextView) findViewById(R.id.Publish);
    publishView.setOnClickListener(this);
    likeBox.setVisibility(View.VISIBLE);
    setupListView();
  }

  @Override protected void setTopNavi() {
    searchLayout.setBackOnClick(this);
    searchLayout.setTitle(getString(R.string.info), R.id.top_bar_title_name, true);
  }

  /**
   * The comment id comes from the launching intent. The reply-list URL gets the user-id parameter
   * only when a user is logged in, so a logged-out user sends no key.
   */
  @Override protected void setData() {
    commentId = getIntent().getStringExtra("commentId");
    RequestManager.getInstance()
        .showDialog(this, getString(R.string.data_get))
        .get("http://203.0.113.10:8081/sanzang/rest/vcomment/details?commentId=" + commentId,
             CommentInfoBean.class, 0, this, false, null);

    RequestManager.getInstance()
        .showDialog(this, getString(R.string.data_get))
        .get("http://203.0.113.10:8081/sanzang/rest/vcomment/bcomments?page="
                 + page
                 + commentIdParam
                 + commentId
                 + (UserState.isLogin() ? ApiUrl.USERID + UserState.getKey() : ""),
             Comment_Comment_List_Bean.class, 1, this, false, null);
  }

  private void setupListView() {
    // BOTH enables pull-down refresh at the top and pull-up loading at the bottom. The labels
    // below are set on the footer proxy only, as the (false, true) arguments select.
    listView.setMode(PullToRefreshBase.Mode.BOTH);// 设置可刷新
    ILoadingLayout layout = listView.getLoadingLayoutProxy(false, true);// 底部加载布局
    layout.setPullLabel(getString(R.string.Pull_load_more));
    layout.setReleaseLabel(getString(R.string.Release_load));
    layout.setRefreshingLabel(getString(R.string.data_get));

    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A visible header means the user pulled down, so the list restarts at page 1 and asks for
        // a replace (code 3). Otherwise the next page is requested for appending (code 2). For
        // example, after page 1 a pull-up asks for page 2.
        if (listView.isHeaderShown()) {
          page = 1;
          RequestManager.getInstance()
              .get("http://203.0.113.10:8081/sanzang/rest/vcomment/bcomments?page="
                       + page
                       + commentIdParam
                       + commentId
                       + (UserState.isLogin() ? ApiUrl.USERID + UserState.getKey() : ""),
                   Comment_Comment_List_Bean.class, 3, VoideCommentInfoActivity.this, false, null);
        } else {
          page++;
          RequestManager.getInstance()
              .get("http://203.0.113.10:8081/sanzang/rest/vcomment/bcomments?page="
                       + page
                       + commentIdParam
                       + commentId
                       + (UserState.isLogin() ? ApiUrl.USERID + UserState.getKey() : ""),
                   Comment_Comment_List_Bean.class, 2, VoideCommentInfoActivity.this, false, null);
        }
        // The "last updated" label shows the current date and time, in abbreviated form, when the
        // pull happened, not when the data arrives.
        String label = DateUtils.formatDateTime(VoideCommentInfoActivity.this,
            System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
      }
    });
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position counts one row before the data, so it is shifted down by one:
        // position 1 maps to mDatas index 0. The reply box is prefilled with that reply's
        // nickname.
        showReplyPopup(commentAdapter.mDatas.get(position - 1).getNiceng());
      }
    });
  }

  private void showCommentDetails(CommentInfoBean bean) {
    /**
     * head image
     */
    ImageManager.getInstance().setCircularImage(headImage, bean.getCommentDetails().getHeadpic());
    headImage.setUserId(bean.getCommentDetails().getPlUser());
    /**
     * nick name
     */
    userNameView.setText(bean.getCommentDetails().getNiceng());
    /**
     * content
     */
    contentView.setText(bean.getCommentDetails().getPlContent());
    /**
     * time and like count
     */
    timeView.setText(String.format(getString(R.string.comment_time_format),
        TimeUtil.getData(bean.getCommentDetails().getPlTime(), "MM-dd HH:mm")));
    likeBox.setText(bean.getCommentDetails().getBlikeAmount() + "");
  }

  private void updateCommentList(Comment_Comment_List_Bean bean, int requestType) {
    // Until the first list has built the adapter, any list response is treated as the initial
    // load. This way a refresh or load-more that arrives first does not touch a null adapter.
    if (null == commentAdapter) requestType = 1;
    switch (requestType) {
      case 1:
        commentAdapter =
            new CommonAdapter<Comment_Comment_List_Bean.BcommentsBean>(VoideCommentInfoActivity.this,
                bean.getBcomments(), R.layout.adapter_video_comment_itme_comment) {
              @Override
              public void convert(CommonViewHolder holder, Comment_Comment_List_Bean.BcommentsBean itemData, int position) {
                bindItem(holder, (Comment_Comment_List_Bean.BcommentsBean) itemData, position);
              }

              public void bindItem(CommonViewHolder holder,
                  final Comment_Comment_List_Bean.BcommentsBean item, final int position) {
                HeadImage iconImage = (HeadImage) holder.getView(R.id.iconImage);
                ImageManager.getInstance().setCircularImage(iconImage, item.getHeadpic());
                iconImage.setUserId(item.getPlUser());
                holder.setText(R.id.userName, item.getNiceng());
                holder.setText(R.id.comment_content, item.getPlContent());
                holder.setText(R.id.comment_comment_time,
                    String.format(VoideCommentInfoActivity.this.getString(R.string.comment_time_format),
                        TimeUtil.getData(item.getPlTime(), "MM-dd HH:mm")));
                // The delete icon is shown only when StringUtil.compare of the item's isDelete
                // flag with "1" holds. Both branches set visibility so that a reused row view does
                // not keep an earlier item's state.
                ImageView delectView = (ImageView) holder.getView(R.id.delect_comment);
                if (StringUtil.compare(item.getIsDelete(), "1")) {
                  delectView.setVisibility(View.VISIBLE);
                } else {
                  delectView.setVisibility(View.GONE);
                }
                delectView.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // Stores the row index on the list view so that the code-4 success handler
                    // knows which entry to remove once the server confirms the delete.
                    listView.setTag(position);
                    SocialApi.getInstance()
                        .deleteReply(VoideCommentInfoActivity.this, item.getId(), 4,
                            VoideCommentInfoActivity.this);
                  }
                });
              }
            };
        listView.setAdapter(commentAdapter);
        break;
      case 2:
        // Load more: the new page is appended after the rows already shown.
        commentAdapter.mDatas.addAll(bean.getBcomments());
        commentAdapter.notifyDataSetChanged();
        break;
      case 3:
        // Refresh: the old list is emptied and then replaced by the new page's list, so only page
        // 1 remains.
        commentAdapter.mDatas.clear();
        commentAdapter.mDatas = bean.getBcomments();
        commentAdapter.notifyDataSetChanged();
        break;
    }
  }

  MyPopupWindow popupWindow;

  private void showReplyPopup(String nickName) {
    // The popup is built once and reused. Later calls only reshow it and reset its text and its
    // publish listener.
    if (null == popupWindow) {
      popupWindow =
          new MyPopupWindow(VoideCommentInfoActivity.this, R.layout.view_comment_video_item_comment,
              true);
      popupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.px98));
    }
    popupWindow.changePopupWindowState(publishView, Gravity.BOTTOM, true, 0.6f);
    final MyEditText replyContent = (MyEditText) popupWindow.getView(R.id.comment_content);
    // Prefills the reply box with a localized "reply to nickname" string and moves the cursor to
    // its end so typing continues after it.
    final String repliedStr = String.format(getString(R.string.comment_user), nickName);
    replyContent.setText(repliedStr);
    replyContent.setSelection(repliedStr.length());
    TextView publishText = (TextView) popupWindow.getView(R.id.publish);
    // The listener is replaced on each show, so publishing always uses the box as last prefilled.
    // Replies go to the main comment's id, not the clicked reply's. The box is cleared and the
    // popup dismissed right after sending, before any response.
    publishText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SocialApi.getInstance()
            .replyComment(VoideCommentInfoActivity.this, replyContent.getText().toString(),
                commentId, 5, VoideCommentInfoActivity.this);
        replyContent.setText("");
        popupWindow.dismissPop();
      }
    });
  }

  /**
   * Each failure shows a toast and stops the refresh spinner. Only a failed load-more rolls the
   * page back, so the next pull retries the same page.
   */
  @Override public void failure(String msg, int requestType) {
    MyToast.getInstance().toast(msg);
    listView.onRefreshComplete();
    switch (requestType) {
      case 2:// 加载更多失败时动作
        // The guard keeps page from going below 0 if failures repeat.
        if (page > 0) page--;
        break;
    }
  }

  @Override public <T extends BaseBean> void success(T o, int requestType) {
    switch (requestType) {
      case 0:// get comment info
        CommentInfoBean detailsBean = (CommentInfoBean) o;
        if (null != detailsBean) {
          showCommentDetails(detailsBean);
        }
        break;
      case 2:// load more
        listView.onRefreshComplete();
        Comment_Comment_List_Bean bcb = (Comment_Comment_List_Bean) o;
        // An empty or missing page is routed through failure with code 2. This toasts "no more
        // data" and undoes the page increment: after page 1, a pull-up to page 2 that comes back
        // empty leaves page at 1.
        if (null == bcb || null == bcb.getBcomments() || bcb.getBcomments().size() <= 0) {
          failure(getString(R.string.no_more_data),requestType);
        }else{
          updateCommentList(bcb, requestType);
        }
        break;
      case 3:// refresh
        listView.onRefreshComplete();
        Comment_Comment_List_Bean vclb = (Comment_Comment_List_Bean) o;
        // A null refresh result keeps the current list unchanged.
        if (null != vclb) updateCommentList(vclb, requestType);
        break;
      case 4:// delect reply
        if (null != o) {
          MyToast.getInstance().toast(o.getMessage());
          // The tag holds the index saved when the delete icon was clicked. The Integer is unboxed
          // to int so that remove(int) drops by position rather than by value.
          if (null != listView.getTag()) {
            commentAdapter.mDatas.remove((int) ((Integer) listView.getTag()));
            commentAdapter.notifyDataSetChanged();
          }
        }
        break;
      case 5:// reply comment
        if (null != o) {
          MyToast.getInstance().toast(o.getMessage());
          // After a successful reply the list is reloaded from page 1 as a refresh (code 3) so the
          // new reply appears. The time of the last comment is then recorded in UserState.
          page = 1;
          RequestManager.getInstance()
              .get("http://203.0.113.10:8081/sanzang/rest/vcomment/bcomments?page="
                       + page
                       + commentIdParam
                       + commentId
                       + (UserState.isLogin() ? ApiUrl.USERID + UserState.getKey() : ""),
                   Comment_Comment_List_Bean.class, 3, this, false, null);
          UserState.setCommentTime(System.currentTimeMillis());
        }
        break;
      // Code 1, the first reply page from setData, lands here. It builds the adapter through
      // updateCommentList.
      default:
        listView.onRefreshComplete();
        Comment_Comment_List_Bean cb = (Comment_Comment_List_Bean) o;
        if (null != cb) {
          updateCommentList(cb, requestType);
        }
        break;
    }
  }

  @Override public void onClick(View v) {
    // The bottom Publish button sends the inline editor's text as a reply to the main comment
    // (code 5). It clears the editor without waiting for the response.
    if (v.getId() == R.id.Publish) {
      SocialApi.getInstance()
          .replyComment(this, editText.getText().toString(), commentId, 5, this);
      editText.setText("");
    }
  }
}
