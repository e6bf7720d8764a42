/*
 * Shows a single-choice list of attribute values and returns the chosen one to the caller. The int
 * extra "result" selects the set: 100 gives the trade category, 200 the selling mode and 300 the
 * client, each with its own title, and any other code leaves the title null and the list empty. A
 * tap marks its row and stores the value in the list view's tag. Back, by key or by the top-bar
 * button, puts that value into the "result" extra and sets the same code as the activity result.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorsavia.szsy.community.R;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 属性选择
 */

public class AttributeSelectActivity extends BaseActivity {
    /**
     * Read once in setTopNavi and used both to choose the options and as the result code sent
     * back, so callers can tell the three kinds of selection apart.
     */
    private int resultCode;
    private TopSearchLayout topBar;

    private ListView listView;
    private CommonAdapter<String> adapter;
    private ArrayList<String> options = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attribute_select;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topBar = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void setTopNavi() {
        topBar.setBackOnClick(this);
        resultCode = getIntent().getIntExtra("result", 0);
        String value = null;
        switch (resultCode) {
            // 交易分类
            case 100:
                value = getString(R.string.transaction_sort_select);
                options.add(getString(R.string.phone_game_account));
                break;
            // 出售的方式
            case 200:
                value = getString(R.string.sell_mode_select);
                options.add(getString(R.string.consignment));
                break;
            // 客户端
            case 300:
                value = getString(R.string.client_select);
                options.add(getString(R.string.ios));
                options.add(getString(R.string.android));
                break;
        }
        topBar.setTitle(value, R.id.top_bar_title_name, true);
        ((ImageView) topBar.getChildView(R.id.top_bar_left_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void back() {
        Intent intent = getIntent();
        // Without a tap the tag is still null, so the screen closes without setting a result.
        if (listView.getTag() != null) {
            intent.putExtra("result", listView.getTag().toString());
            setResult(resultCode, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void setData() {
        // 加载listView
        adapter = new CommonAdapter(this, options, R.layout.adapter_attribute_select) {
            @Override
            public void convert(CommonViewHolder h, Object obj, int position) {
                bindItem(h, (String) obj, position);
            }

            public void bindItem(CommonViewHolder holder, String item, int position) {
                holder.setText(R.id.name, item);
                ImageView imageSelect = (ImageView) holder.getView(R.id.isSelect);
                // 选中显示
                if (position == adapter.selectPosstion) {
                    imageSelect.setVisibility(View.VISIBLE);
                    // 没有选中不显示
                } else {
                    imageSelect.setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the position and then calling notifyDataSetChanged redraws every row,
                // which moves the check mark to the tapped row.
                adapter.selectPosstion = position;
                // 刷新
                adapter.notifyDataSetChanged();
                // The tag keeps the chosen string until back() reads it.
                listView.setTag(adapter.getItem(position));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }
}
