package com.dordaro.xdz.game.contract;

import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.bean.PopularityCardBean;
import com.dordaro.xdz.game.greendao.bean.HomeRecommendGreendaoBean;

import java.util.ArrayList;

/**
 * 首页 view 与 presenter 的约定
 */
public interface HomeContract {

    interface HomeView {
        /** 首次加载的热门游戏 */
        void initHotGame(ArrayList<APK_list_Bean.GamesBean> hotGame);

        /** 下拉刷新后的热门游戏 */
        void updateHotGame(ArrayList<APK_list_Bean.GamesBean> hotGame);

        /** 轮播推荐 */
        void homeRecommend(ArrayList<HomeRecommendGreendaoBean> homeRecommend);

        /** 首次加载的热门帖子 */
        void initsetView(ArrayList<PopularityCardBean.HotCardsBean> hotCards);

        /** 下拉刷新后的热门帖子, null when the request failed */
        void downUpdate(ArrayList<PopularityCardBean.HotCardsBean> hotCards);

        /** 上拉加载的下一页热门帖子, null when the request failed */
        void addMore(ArrayList<PopularityCardBean.HotCardsBean> hotCards);
    }
}
