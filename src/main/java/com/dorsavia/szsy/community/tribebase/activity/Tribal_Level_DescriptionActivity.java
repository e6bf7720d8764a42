/*
 * Shows a static help page on tribe levels: a formatted description and a two-column grid pairing
 * each level name with its point value. setData renders the description resource as HTML and
 * builds one flat list from the two parallel arrays, which initTabs hands to a plain text adapter.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.vo.TopSearchLayout;

public class Tribal_Level_DescriptionActivity extends BaseActivity {


    private TopSearchLayout topSearchLayout;

    private TextView contentText;

    private RecyclerView tabRecycler;
    private BaseRecyclerAdapter<String> tabAdapter;

    /**
     * The two arrays are read by the same index, so levelPoints[i] belongs to levelNames[i]; a
     * shorter levelPoints would throw in setData.
     */
    private String[] levelNames = {"Lv.1", "Lv.2", "Lv.3", "Lv.4", "Lv.5", "Lv.6"};
    private String[] levelPoints = {"50", "80", "120", "170", "230", "300"};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tribal_level_description;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {

        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        contentText = (TextView) findViewById(R.id.content);
        tabRecycler = (RecyclerView) findViewById(R.id.tabRecycler);


        // A span count of 2 makes each grid row one level: the flat list Lv.1, 50, Lv.2, 80 and so
        // on fills left, then right.
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        tabRecycler.setLayoutManager(manager);


    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.tribal_level_description), R.id.top_bar_title_name, true);

    }

    @Override
    protected void setData() {


        contentText.setText(Html.fromHtml(getString(R.string.tribal_level_description_content)));

        ArrayList<String> textList = new ArrayList<>();

        // level name and its points alternate, filling the two grid columns
        int size = levelNames.length;
        for (int i = 0; i < size; i++) {

            textList.add(levelNames[i]);
            textList.add(levelPoints[i]);
        }

        // The six pairs give twelve strings, so the grid shows six rows.
        initTabs(textList);

    }


    private void initTabs(ArrayList< String> mDatas) {


        tabAdapter = new BaseRecyclerAdapter<String>(mDatas, R.layout.adapter_tab_tribe) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {

                bindItem(holder, item, position);
            }

            public void bindItem(RecyclerViewHolder holder, String item, int position) {

                // Every cell, name or points, uses the same layout and just shows its string.
                holder.setText(R.id.text, item);

            }
        };

        tabRecycler.setAdapter(tabAdapter);

    }


}
