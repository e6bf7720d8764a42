/*
 * Builds a grid menu of tribe management functions and opens the matching screen on tap. setData
 * fills titles and icons side by side, adding two extra entries only when the "isMinister" extra
 * equals "1". The grid adapter draws item i from titles[i] and icons[i]. openFunction chooses the
 * target by comparing the tapped title with string resources rather than by position, so the
 * shifting layout does not change which screen opens. It passes on the tribeId, memberPower,
 * memberTotal and adminMembers extras it received.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorsavia.szsy.community.R;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

public class TribeManagerActivity extends BaseActivity {
    private TopSearchLayout topBar;
    private GridView managerGrid;
    private String memberPower;
    /**
     * Kept parallel with icons: each add to one list is matched by an add to the other, because
     * bindItem looks up the icon by the title's position.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Integer> icons = new ArrayList<>();
    private CommonAdapter<String> adapter;
    private boolean isMinister;
    private String tribeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tribe_manager;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topSearchLayout);
        managerGrid = findViewById(R.id.managerGrid);
        managerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openFunction(i);
            }
        });
    }

    @Override
    protected void setTopNavi() {
        topBar.setBackOnClick(this);
        topBar.setTitle("部落管理", R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        memberPower = getIntent().getStringExtra("memberPower");
        // True only when the extra compares equal to "1". It decides whether the setting and
        // gameSettled entries appear.
        isMinister = StringUtil.compare(getIntent().getStringExtra("isMinister"), "1");

        // Order is member manager, [setting], notice, [gameSettled], apply list. A non-minister
        // gets 3 items (the apply list at position 2), and a minister gets 5 (the apply list at
        // position 4).
        titles.add(getString(R.string.member_manager));
        icons.add(R.drawable.member_manager_icon);
        if (isMinister) {
            titles.add(getString(R.string.setting));
            icons.add(R.drawable.tribe_setting);
        }
        titles.add(getString(R.string.notice));
        icons.add(R.drawable.tribe_notice);
        if (isMinister) {
            titles.add(getString(R.string.gameSettled));
            icons.add(R.drawable.game_settled_cion);
        }
        titles.add(getString(R.string.member_Apply_list));
        icons.add(R.drawable.member_apply_list);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<String>(this, titles, R.layout.adapter_tribe_manager) {
            @Override
            public void convert(CommonViewHolder h, String item, int position) {
                bindItem(h, item, position);
            }

            public void bindItem(CommonViewHolder h, String item, int position) {
                ImageView icon = (ImageView) h.getView(R.id.icon);
                // Works only because titles and icons hold the same number of entries in the same
                // order.
                icon.setImageResource(icons.get(position));
                h.setText(R.id.title, item);
            }
        };
        managerGrid.setAdapter(adapter);
    }

    /**
     * The tapped title is matched against each resource string in turn. A title that matches no
     * branch opens nothing.
     */
    private void openFunction(int position) {
        String title = titles.get(position);
        if (StringUtil.compare(title, getString(R.string.member_manager))) {
            Bundle bundle = new Bundle();
            bundle.putString("tribeId", tribeId);
            bundle.putString("memberPower", memberPower);
            // Defaults to 0 when the caller passed no total. The value is passed straight through
            // to the member screen, which displays it.
            bundle.putInt("memberTotal", getIntent().getIntExtra("memberTotal", 0));
            // The admin list is forwarded as received, and the member screen uses it as a fallback
            // source.
            bundle.putSerializable("adminMembers", getIntent().getSerializableExtra("adminMembers"));
            startActivity(TribeManagerMemberActivity.class, bundle, false);
        } else if (StringUtil.compare(title, getString(R.string.member_Apply_list))) {
            Bundle bundle = new Bundle();
            bundle.putString("tribeId", tribeId);
            startActivity(ApplyMemberActivity.class, bundle, false);
        } else if (StringUtil.compare(title, getString(R.string.notice))) {
            Bundle bundle = new Bundle();
            bundle.putString("tribeId", tribeId);
            startActivity(NoticeManagerActivity.class, bundle, false);
        } else if (StringUtil.compare(title, getString(R.string.setting))) {
            Bundle bundle = new Bundle();
            bundle.putString("tribeId", tribeId);
            startActivity(TribeSettingActivity.class, bundle, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying both lists together keeps them the same length.
        titles.clear();
        icons.clear();
    }
}
