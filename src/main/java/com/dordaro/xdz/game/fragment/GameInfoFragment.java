/*
 * Shows one game's detail page and lets the user download the game or the games recommended beside
 * it. `setGameContent` supplies the game and the host callback, and it must be called before
 * `setData`. `setData` fills the header at once from that game and requests the full details. Its
 * answer (request code -1) fills the screenshot strip, the keyword tags and the recommended grid,
 * and a tap on `changin` asks only for new recommendations (code -3). Each download is started
 * through `DownloadApkService`, whose progress broadcasts come back to `GameInfoBroad`, which
 * finds the matching `ProgressBar` and `TextView` by id in two maps filled by `startDownLoad`.
 */
package com.dordaro.xdz.game.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.adapter.GameInfoImageItemRecyclerAdapter;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.bean.GameInfoBaseBean;
import com.dordaro.xdz.game.service.DownloadApkService;
import com.dordaro.xdz.game.url.GameServerUrl;
import com.dordaro.xdz.game.view.DownApkRelayout;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.TagCloudLayout;

public class GameInfoFragment extends BaseFragment implements View.OnClickListener, DownApkRelayout.DownLoadInterFace, RequestManager.RequestCallback {
    private RecyclerView recyclerView;
    private GridView Recommend_Game_GridView;
    private GameInfoImageItemRecyclerAdapter gameInfoImageItemRecyclerAdapter;
    private CommonAdapter<GameInfoBaseBean.RandomsBean> myBaseAdapter;
    private TextView type, current_version,
            game_brief,
            particulars_title,
            downLoadNumber,
            gameSize,
            update_date,
            collected,
            changin;
    /**
     * The game shown here, set only through `setGameContent`. When it is null, `setData` makes no
     * request and fills no header.
     */
    private APK_list_Bean.GamesBean gamesBean;
    private TagCloudLayout tagCloudLayout;
    private GameContent gameContent;
    private GameInfoBroad gameInfoBroad;
    /**
     * Whether the brief is expanded. It starts false, so the first tap on `collected` expands it.
     */
    private boolean isOpen;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gameninfo;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        game_brief = (TextView) view.findViewById(R.id.game_brief);
        collected = (TextView) view.findViewById(R.id.collected);
        downLoadNumber = (TextView) view.findViewById(R.id.downLoadNumber);
        gameSize = (TextView) view.findViewById(R.id.gameSize);
        tagCloudLayout = (TagCloudLayout) view.findViewById(R.id.tagCloudLayout);
        type = (TextView) view.findViewById(R.id.type);
        current_version = (TextView) view.findViewById(R.id.current_version);
        update_date = (TextView) view.findViewById(R.id.update_date);
        particulars_title = (TextView) view.findViewById(R.id.particulars_title);
        Recommend_Game_GridView = (GridView) view.findViewById(R.id.Recommend_Game_GridView);
        changin = (TextView) view.findViewById(R.id.changin);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        Recommend_Game_GridView.setFocusable(false);

        Recommend_Game_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myBaseAdapter != null) {
                }
            }
        });
        changin.setOnClickListener(this);
        collected.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // The receiver is registered here, before the null check, and `onDestroyView` unregisters
        // it. Download progress is therefore heard for as long as the view lives.
        IntentFilter filter = new IntentFilter();
        filter.addAction(G_INFO_B);
        gameInfoBroad = new GameInfoBroad();
        mContext.registerReceiver(gameInfoBroad, filter);
        if (gamesBean != null) {
            // Uses `getId()` when it is non-null and falls back to `getGameId()`. The user key is
            // appended only for a logged-in user. Request code -1 sends the answer to the first
            // case in `success`.
            RequestManager.getInstance().showDialog(mContext, getString(R.string.get_info))
                    .get("http://203.0.113.10:8081/sanzang/rest/game/details?gameId=" + (gamesBean.getId() == null ? gamesBean.getGameId() : gamesBean.getId()) + (UserState.isLogin() ? GameServerUrl.USERID + UserState.getKey() : ""), GameInfoBaseBean.class, -1, this, false, null);
            // The header fields come from `gamesBean` straight away and do not wait for the
            // server's answer.
            setinitView();
        }
    }

    /**
     * Screenshots come from the server's answer, but the keyword tags come from `gamesBean`.
     */
    private void setChildContent(GameInfoBaseBean specialHeadBackEntity1) {
        gameInfoImageItemRecyclerAdapter = new GameInfoImageItemRecyclerAdapter(specialHeadBackEntity1.getImgs());
        recyclerView.setAdapter(gameInfoImageItemRecyclerAdapter);

        String s = gamesBean.getKeyWord();
        ArrayList<RadioButton> radioButtons = new ArrayList<>();
        // Keywords are split on the full-width comma. For example, "RPG，Action" becomes two tag
        // buttons, and a string without that comma becomes one tag holding the whole text.
        String[] keywords = s.split("，");
        if (keywords != null && keywords.length > 0) {
            for (int i = 0; i < keywords.length; i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_tag_radiobutton, null);
                radioButton.setText(keywords[i]);
                radioButtons.add(radioButton);
            }
            tagCloudLayout.addTags((Activity) mContext, radioButtons);
        } else {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_tag_radiobutton, null);
            radioButton.setText(s);
            radioButtons.add(radioButton);
            tagCloudLayout.addTags((Activity) mContext, radioButtons);
        }
    }

    /**
     * The first call creates the adapter and attaches it to the grid. Later calls, such as the
     * refresh for code -3, reuse that adapter, swap in the new list and redraw.
     */
    private void setRecommend_Game_GridView(final ArrayList<GameInfoBaseBean.RandomsBean> mDatas1) {
        if (myBaseAdapter == null) {
            myBaseAdapter = new CommonAdapter<GameInfoBaseBean.RandomsBean>(mContext, mDatas1, R.layout.adapter_recommend_apk_item) {
                @Override
                public void convert(CommonViewHolder holder, GameInfoBaseBean.RandomsBean item, int position) {
                    final ImageView apk_icon = (ImageView) holder.getView(R.id.apk_icon);
                    apk_icon.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.apk_list_cion_width));
                    apk_icon.setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.apk_list_cion_width));
                    ImageManager.getInstance().setRectangleImage(apk_icon, item.getGameLogo(), mContext.getResources().getDimensionPixelSize(R.dimen.px26));
                    holder.setText(R.id.gameName, item.getGameName());
                    holder.setText(R.id.type, item.getGameType());
                    holder.setText(R.id.apkSize, item.getGameSize());
                    DownApkRelayout downApkRelayout = (DownApkRelayout) holder.getView(R.id.downApkRelayout);
                    // This fragment is the row's download callback, so the row's button reaches
                    // `startDownLoad`, `stopDownLoad` and `setAnimition` here, with the row
                    // position as the tag.
                    downApkRelayout.setData(mContext, apk_icon, item.getId(), item.getGameSize(), GameInfoFragment.this, position, R.drawable.textview_button_normal, item.getAppName());
                }
            };
            Recommend_Game_GridView.setAdapter(myBaseAdapter);
        } else {
            myBaseAdapter.mDatas = mDatas1;
            myBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An `isCollect` of "1" marks the game collected and "0" marks it not collected. Any other
     * value, or a null `gameContent`, leaves the host's state unchanged.
     */
    private void setContent(GameInfoBaseBean specialHeadBackEntity) {
        if (specialHeadBackEntity != null) {
            if (gameContent != null) {
                if (StringUtil.compare(specialHeadBackEntity.getIsCollect(), "1")) {
                    gameContent.setcollection(true);
                } else if (StringUtil.compare(specialHeadBackEntity.getIsCollect(), "0")) {
                    gameContent.setcollection(false);
                }
            }
            setChildContent(specialHeadBackEntity);
            setRecommend_Game_GridView(specialHeadBackEntity.getRandoms());
        }
    }

    /**
     * Returns this fragment so the call can be chained while the fragment is created.
     */
    public BaseFragment setGameContent(GameContent gameContent, APK_list_Bean.GamesBean gamesBean) {
        this.gameContent = gameContent;
        this.gamesBean = gamesBean;
        return this;
    }

    private void setinitView() {
        game_brief.setText(gamesBean.getGameIntroduce());
        downLoadNumber.setText(String.format(getString(R.string.download_number), Integer.valueOf(gamesBean.getDownloadAmount())));
        gameSize.setText(gamesBean.getGameSize());
        type.setText(gamesBean.getGameType());
        current_version.setText(gamesBean.getGameVersion());
        // The publish time is shown as a year-month-day date.
        update_date.setText(TimeUtil.getData(gamesBean.getPublishTime(), "yyyy-MM-dd"));
        // The game name is put into the title string, which is then read as HTML, so any markup in
        // the string resource is rendered.
        particulars_title.setText(Html.fromHtml(String.format(getString(R.string.downLoadPromptTitle), gamesBean.getGameName())));
    }

    @Override
    public void failure(String arg0, int arg1) {
        // Every failed request, whatever its code, is shown to the user as a toast of the error
        // text.
        MyToast.getInstance().toast(arg0);
    }

    @Override
    public <T extends BaseBean> void success(T arg0, int arg1) {
        // The request code picks the handler: -1 is the full detail load and -3 is a refresh of
        // recommendations only.
        switch (arg1) {
            case -1:
                GameInfoBaseBean specialHeadBackEntity = (GameInfoBaseBean) arg0;
                if (specialHeadBackEntity != null) {
                    setContent(specialHeadBackEntity);
                }
                break;
            case -3:
                GameInfoBaseBean specialHeadBackEntity1 = (GameInfoBaseBean) arg0;
                // An empty or missing recommendation list is ignored, so the grid keeps its
                // earlier entries.
                if (specialHeadBackEntity1 != null && specialHeadBackEntity1.getRandoms() != null && specialHeadBackEntity1.getRandoms().size() > 0) {
                    setRecommend_Game_GridView(specialHeadBackEntity1.getRandoms());
                }
                break;
        }
    }

    @Override
    public void setAnimition(ImageView view) {
        // The icon's position on screen. Each call gets its own ImageView, sized from the icon.
        int[] ints = new int[2];
        view.getLocationOnScreen(ints);

        ImageView animotionImage = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
        animotionImage.setLayoutParams(layoutParams);
        animotionImage.setImageDrawable(view.getDrawable());
        animotionImage.setX(ints[0]);
        animotionImage.setY(ints[1]);
        // The copy is placed at the icon's screen position, and the host animates it.
        // `gameContent` must already be set.
        gameContent.setAnimition(animotionImage);
    }


    /**
     * Both maps are keyed by the id given to `startDownLoad`. The same id is sent to the service
     * as the "id" extra, and the receiver uses it to find these views again.
     */
    private ArrayMap<String, View> sparseArrayPro = new ArrayMap<>(), sparseArrayBm = new ArrayMap<>();
    private Intent serviceIntent;


    @Override
    public boolean startDownLoad(String sdCardUrl, String appPackName, ProgressBar pro, TextView bm, int tag) {
        // The download starts only when `startGave(1000, WRITE_EXTERNAL_STORAGE)` returns false.
        // Otherwise this method returns false and nothing is started.
        if (!startGave(1000, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RequestManager.getInstance().showDialog(mContext, getString(R.string.get_info));
            serviceIntent = new Intent(getContext(), DownloadApkService.class);
            serviceIntent.setAction(G_INFO_B);
            // Start and stop use the same action, and the service tells them apart by this flag:
            // false here, true in `stopDownLoad`.
            serviceIntent.putExtra("isDownLoad", false);
            serviceIntent.putExtra("id", sdCardUrl);
            serviceIntent.putExtra("Tag", tag);
            mContext.startService(serviceIntent);
            // A max of 100 lets the broadcast "current" value be shown as a percentage. The
            // receiver treats any value above 100 as finished.
            pro.setMax(100);
            sparseArrayBm.put(sdCardUrl, bm);
            sparseArrayPro.put(sdCardUrl, pro);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void stopDownLoad(int tag) {
        // Stopping sends only the tag, so the views for that id stay in the maps.
        serviceIntent = new Intent(getContext(), DownloadApkService.class);
        serviceIntent.setAction(G_INFO_B);
        serviceIntent.putExtra("isDownLoad", true);
        serviceIntent.putExtra("Tag", tag);
        mContext.startService(serviceIntent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.changin) {
            // Asks only for new recommendations, under code -3, and without the user key.
            RequestManager.getInstance().showDialog(mContext, getString(R.string.get_info))
                    .get("http://203.0.113.10:8081/sanzang/rest/game/randoms?gameId=" + (gamesBean.getId() == null ? gamesBean.getGameId() : gamesBean.getId()), GameInfoBaseBean.class, -3, this, false, null);
        } else if (v.getId() == R.id.collected) {
            // Expanding allows up to 10 lines. Collapsing goes back to 3 lines with an ellipsis at
            // the end. The button label swaps between the `collected` and `open` strings.
            if (!isOpen) {
                game_brief.setMaxLines(10);
                collected.setText(getString(R.string.collected));
                isOpen = true;
            } else {
                game_brief.setMaxLines(3);
                game_brief.setEllipsize(TextUtils.TruncateAt.END);
                collected.setText(getString(R.string.open));
                isOpen = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(gameInfoBroad);
        sparseArrayPro.clear();
        sparseArrayBm.clear();
    }

    /**
     * Callbacks to the screen that hosts this fragment. They share the download count and
     * collection state, and they run the icon animation.
     */
    public interface GameContent {
        void setAnimition(ImageView animotionImage);

        void setDownLoadNumber(int downLoadNumber);

        int getDownLoadNumber();

        void setcollection(boolean isCollection);
    }

    /**
     * One action string serves both the receiver's filter and every service intent sent from here.
     */
    private final String G_INFO_B = "gameInfoBroad";

    public class GameInfoBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A broadcast whose id was not started from this fragment finds no `ProgressBar`
                // and is ignored.
                ProgressBar pro = (ProgressBar) sparseArrayPro.get(intent.getStringExtra("id"));
                TextView tv = (TextView) sparseArrayBm.get(intent.getStringExtra("id"));
                if (pro != null) {
                    int current = intent.getIntExtra("current", 0);
                    // For example, a current of 45 sets the bar to 45 and the label to "45%". A
                    // current of 101 is above the max of 100 and counts as finished: the label is
                    // re-enabled and shows "open", the bar resets, and the host's download count
                    // drops by one.
                    if (pro.getMax() >= current) {
                        pro.setProgress(current);
                        tv.setText(current + "%");
                    } else {
                        tv.setEnabled(true);
                        tv.setText(getString(R.string.open));
                        pro.setProgress(0);
                        int size = Integer.valueOf(gameContent.getDownLoadNumber() - 1);
                        // The count is kept from going below zero. For example, a count of 1 gives
                        // size 0, which is stored as 0.
                        if (size <= 0) {
                            gameContent.setDownLoadNumber(0);
                        } else {
                            gameContent.setDownLoadNumber(size);
                        }
                    }
                }
            }
        }
    }
}
