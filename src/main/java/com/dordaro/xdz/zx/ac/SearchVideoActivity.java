/*
 * setTopNavi turns the top bar into a search field, and both the keyboard's search action and the
 * confirm button call searchVideos with its text. searchVideos rejects blank input, URL-encodes
 * the words and requests the first result page behind a progress dialog; success passes the bean
 * to showVideos. showVideos creates the list adapter on the first non-empty result, swaps its data
 * on later ones, and toggles the not-found text. setData loads nothing, so the screen stays empty
 * until a search.
 */
package com.dordaro.xdz.zx.ac;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.bean.SearchVideoBean;
import com.dordaro.xdz.zx.bean.VoideListBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Video search, opened from the search button of the ZX tab. The typed words are sent to the
 * video search and the matching videos are listed; a tap opens the video like a tap in the feed.
 */
public class SearchVideoActivity extends BaseActivity implements RequestManager.RequestCallback {
    /**
     * Request code for the search; success ignores any other code.
     */
    private static final int SEARCH = 1;
    private TopSearchLayout topSearchLayout;
    private MyEditText searchEdit;
    private ListView resultList;
    private TextView notFindText;
    /**
     * Stays null until a search returns videos; showVideos creates it then and reuses it
     * afterwards.
     */
    private CommonAdapter<VoideListBean.VideosBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_video;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        resultList = (ListView) findViewById(R.id.searchSuccess);
        notFindText = (TextView) findViewById(R.id.notFindDataView);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's current list, and the tapped VideosBean is passed
                // whole as a Serializable under "voideitem".
                bundle.putSerializable("voideitem", adapter.getItem(position));
                startActivity(VoideInfoActivity.class, bundle, false);
            }
        });
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.search), R.id.top_bar_right_confirm, true);
        searchEdit = (MyEditText) topSearchLayout.getChildView(R.id.top_bar_search_name);
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.setHint(getString(R.string.search_video_hint));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchVideos(searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        topSearchLayout.getChildView(R.id.top_bar_right_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchVideos(searchEdit.getText().toString());
            }
        });
    }

    @Override
    protected void setData() {
    }

    private void searchVideos(String keyWord) {
        // Both the check and the request use the trimmed text.
        if (!StringUtil.compare(keyWord.trim())) {
            MyToast.getInstance().toast(getString(R.string.search_content_not_null));
            return;
        }
        String word;
        try {
            // Encoding keeps spaces and non-ASCII words intact in the query string, so "a b"
            // becomes "a+b". UTF-8 is always supported, so the catch branch is not expected to
            // run.
            word = URLEncoder.encode(keyWord.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            word = keyWord.trim();
        }
        // Only page 1 is requested; search results are not paged.
        RequestManager.getInstance().showDialog(this, getString(R.string.data_get))
                .get("http://203.0.113.10:8081/app/rest/video/getSearch?page=1&keyWord=" + word, SearchVideoBean.class, SEARCH, this, false, null);
    }

    private void showVideos(SearchVideoBean bean) {
        // A null bean, a missing list or an empty list all mean no match: any earlier results are
        // cleared and the not-found text is shown.
        if (bean == null || bean.getVideos() == null || bean.getVideos().size() == 0) {
            if (adapter != null) {
                adapter.mDatas.clear();
                adapter.notifyDataSetChanged();
            }
            notFindText.setVisibility(View.VISIBLE);
            return;
        }
        notFindText.setVisibility(View.GONE);
        if (adapter == null) {
            // The adapter is built around the first result list, and convert fills each row,
            // formatting the label, elapsed time and play count with string resources.
            adapter = new CommonAdapter<VoideListBean.VideosBean>(this, bean.getVideos(), R.layout.adapter_search_video_item) {
                @Override
                public void convert(CommonViewHolder holder, VoideListBean.VideosBean item, int position) {
                    ImageManager.getInstance().setImage((ImageView) holder.getView(R.id.videoCover), item.getVideoCover(), R.drawable.live_loader_image);
                    holder.setText(R.id.gameVoideUserTitle, item.getVideoTitle());
                    holder.setText(R.id.gameVoideUserName, String.format(getString(R.string.voide_Tag), item.getVideoLabel()));
                    holder.setText(R.id.userName, item.getNiceng());
                    holder.setText(R.id.time, String.format(getString(R.string.time_Front), TimeUtil.compareTime(item.getPassTime())));
                    holder.setText(R.id.browseNumber, String.format(getString(R.string.play_number), "" + item.getPlayAmount()));
                }
            };
            resultList.setAdapter(adapter);
        } else {
            // Later searches swap in the new list and redraw, reusing the same adapter and click
            // listener.
            adapter.mDatas = bean.getVideos();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        if (requestCode == SEARCH) {
            showVideos((SearchVideoBean) bean);
        }
    }

    @Override
    public void failure(String msg, int requestCode) {
        // A failed search only toasts, so the previous results stay on screen.
        MyToast.getInstance().toast(msg);
    }
}
