/*
 * Hosts two tab pages, NewsFragment then GameViodeFragment, in a NoslideViewpage whose page
 * follows the selection in MyRadioGroup, and opens SearchVideoActivity from the top-bar button.
 * Activity results and hidden-state hints are passed on to the child pages.
 */
package com.dordaro.xdz.zx.Fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.ac.SearchVideoActivity;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.adapter.FragmentPageAdapter;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.view.MyRadioGroup;
import mibeTro.Util.view.NoslideViewpage;

public class ZXFragment extends BaseFragment implements View.OnClickListener, MyRadioGroup.OnItem {

    private NoslideViewpage zx_NoslideViewpage;
    private MyRadioGroup myRadioGroup;
    private FragmentPageAdapter zxAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    private Context mContext;
    private ImageButton top_bar_right_image;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zx;
    }

    @Override
    protected void initView(View view) {
        zx_NoslideViewpage = view.findViewById(R.id.zx_NoslideViewpage);
        myRadioGroup = view.findViewById(R.id.myRadioGroup);
        top_bar_right_image = view.findViewById(R.id.top_bar_right_image);
        myRadioGroup.setOnItemCheck(this);
        top_bar_right_image.setOnClickListener(this);
        // Selects the first item, which onItem maps to the news page.
        myRadioGroup.setmyinitial(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void setData() {
        fragments.add(new NewsFragment());//新闻+集锦
        fragments.add(new GameViodeFragment());
        // Casts the attached context, so the host must be a FragmentActivity; its fragment manager
        // holds both pages.
        zxAdapter = new FragmentPageAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragments);
        // A limit of 2 keeps both pages alive while the other one is shown.
        zx_NoslideViewpage.setOffscreenPageLimit(2);
        zx_NoslideViewpage.setAdapter(zxAdapter);
    }

    @Override
    public void onItem(int i) {
        // Radio item 0 shows page 0 and item 2 shows page 1; any other index leaves the page as it
        // is.
        switch (i) {
            case 0:
                zx_NoslideViewpage.setCurrentItem(0);//一级Fragment
                break;
            case 2:
                zx_NoslideViewpage.setCurrentItem(1);//二级Fragment
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding is passed down: when this page is hidden each child is told it is not
        // visible, and showing it again does not mark the children visible.
        if (!isVisibleToUser) {//如果不显示数据
            if (fragments != null) {
                for (Fragment fragment : fragments) {//循环EachFragment
                    fragment.setUserVisibleHint(false);//循环给其下面Fragment赋值false展示
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult", "onActivityResult");
        // Forwards the result to the child at the pager's current position, so that position must
        // be a valid index into fragments.
        fragments.get(zx_NoslideViewpage.getPosition()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the page list; only setData fills it again.
        fragments.clear();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_bar_right_image) {
            startActivity(SearchVideoActivity.class, null, false);
        }
    }
}
