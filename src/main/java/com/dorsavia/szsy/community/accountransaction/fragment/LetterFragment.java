/*
 * Shows a vertical letter index and also serves as a list of search keywords. In its normal state
 * the list holds a string-resource entry followed by A to Z. Tapping position 0 calls the search
 * listener's onStart, and any other position calls its onSearch with that letter. onKeywordsLoaded
 * switches to a second adapter of keywords and sets isSearching, after which taps go to
 * onTextChanged instead. restoreAdapter switches back, and each adapter highlights the row at its
 * own selectPosstion.
 */
package com.dorsavia.szsy.community.accountransaction.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.callback.LetterGameCallbacks;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseFragment;

/**
 * 首字母筛选
 */
public class LetterFragment extends BaseFragment implements LetterGameCallbacks.KeywordsListener {

    private ListView letterList;
    private CommonAdapter<String> letterAdapter;  //字母适配器
    /**
     * Set only by onKeywordsLoaded and cleared by restoreAdapter. It decides which adapter the
     * click handler reads from.
     */
    public boolean isSearching = false;   // 是否正在搜索讯息状态
    private ArrayList<String> letters;
    private CommonAdapter<String> searchAdapter;  // 搜索适配器
    private LetterGameCallbacks.SearchListener searchListener;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter;
    }

    @Override
    protected void initView(View view) {
        letterList = (ListView) view.findViewById(R.id.letterList);
    }

    @Override
    protected void setData() {
        // 27 entries: index 0 is the resource string and indices 1 to 26 are A to Z, so a letter's
        // position is its alphabet index plus one (C is at 3).
        letters = new ArrayList<>();
        letters.add(getString(R.string.fare_well_game));
        letters.add("A");
        letters.add("B");
        letters.add("C");
        letters.add("D");
        letters.add("E");
        letters.add("F");
        letters.add("G");
        letters.add("H");
        letters.add("I");
        letters.add("J");
        letters.add("K");
        letters.add("L");
        letters.add("M");
        letters.add("N");
        letters.add("O");
        letters.add("P");
        letters.add("Q");
        letters.add("R");
        letters.add("S");
        letters.add("T");
        letters.add("U");
        letters.add("V");
        letters.add("W");
        letters.add("X");
        letters.add("Y");
        letters.add("Z");
        letterAdapter = new CommonAdapter<String>(mContext, letters, R.layout.adapter_letter_item) {
            @Override
            public void convert(CommonViewHolder holder, String mData, int pos) {
                bindLetter(holder, mData, pos);
            }

            public void bindLetter(CommonViewHolder holder, String mData, int pos) {
                TextView letter = (TextView) holder.getView(R.id.letter);
                letter.setText(mData);
                // The highlight compares the row position with the adapter's selectPosstion, so
                // changing that field and calling notifyDataSetChanged is what moves the
                // highlight.
                if (pos == letterAdapter.selectPosstion) {
                    letter.setTextColor(getResources().getColor(R.color.letter_select));
                    letter.setBackgroundResource(R.drawable.leeter_select_bg);
                } else {
                    letter.setTextColor(getResources().getColor(R.color.letter_color));
                    letter.setBackgroundResource(R.color.lineColre);
                }
            }
        };

        letterList.setAdapter(letterAdapter);
        // Highlights the first entry at start, which matches the onStart call made when a listener
        // is attached.
        letterAdapter.selectPosstion = 0;
        letterAdapter.notifyDataSetChanged();
        letterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 处理正常/搜索状态
                if (!isSearching) {

                    // The highlight moves before the listener check, so the row shows as selected
                    // even when no listener is set.
                    letterAdapter.selectPosstion = position;
                    letterAdapter.notifyDataSetChanged();

                    // 获取选择字母
                    if (searchListener != null) {
                        if (position != 0)
                            searchListener.onSearch((String) letterAdapter.getItem(position));
                        else {
                            searchListener.onStart();
                        }
                    }

                } else {

                    // searchAdapter is non-null here, because isSearching only becomes true in
                    // onKeywordsLoaded, which creates it first.
                    if (searchListener != null) {
                        searchAdapter.selectPosstion = position;
                        searchAdapter.notifyDataSetChanged();
                        searchListener.onTextChanged((String) searchAdapter.getItem(position));
                    }
                }


            }
        });
    }

    /**
     * Builds the keyword adapter on the first call. Later calls replace its list by reference, set
     * the highlight to -1 so no row position matches, and reattach it if the letter adapter is
     * showing.
     */
    private void showSearchResults(ArrayList<String> mDatas) {
        if (searchAdapter == null) {
            searchAdapter = new CommonAdapter<String>(mContext, mDatas, R.layout.adapter_letter_item) {
                @Override
                public void convert(CommonViewHolder holder, String mData, int pos) {
                    bindLetter(holder, mData, pos);
                }

                public void bindLetter(CommonViewHolder holder, String mData, int pos) {
                    TextView letter = (TextView) holder.getView(R.id.letter);
                    letter.setText(mData);
                    if (pos == searchAdapter.selectPosstion) {
                        letter.setTextColor(getResources().getColor(R.color.letter_select));
                        letter.setBackgroundResource(R.drawable.leeter_select_bg);
                    } else {
                        letter.setTextColor(getResources().getColor(R.color.letter_color));
                        letter.setBackgroundResource(R.color.lineColre);
                    }
                }
            };
            letterList.setAdapter(searchAdapter);
        } else {
            searchAdapter.mDatas = mDatas;
            searchAdapter.notifyDataSetChanged();
            searchAdapter.selectPosstion = -1;
            if (letterList.getAdapter() != searchAdapter) {
                letterList.setAdapter(searchAdapter);
            }
        }
    }

    /**
     * 接口回调
     *
     * @param listener 搜索接口
     */
    public void setSearchListener(LetterGameCallbacks.SearchListener listener) {
        // The new listener gets onStart at once, the same call a tap on position 0 makes, which
        // fits the first row being highlighted in setData.
        searchListener = listener;
        if (listener != null) {
            // 触发主功能启动
            listener.onStart();
        }
    }

    @Override
    public void onKeywordsLoaded(ArrayList<String> keywords) {
        isSearching = true;
        // A null result becomes an empty list, so the adapter always gets a list and the view
        // shows no rows.
        showSearchResults(keywords == null ? new ArrayList<>() : keywords);
    }

    public void restoreAdapter() {
        // The letter adapter keeps its old selectPosstion, so the last tapped letter is still
        // highlighted after switching back.
        letterList.setAdapter(letterAdapter);
        isSearching = false;
    }
}
