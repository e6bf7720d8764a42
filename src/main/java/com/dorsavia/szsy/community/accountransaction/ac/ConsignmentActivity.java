/*
 * Shows the user's consigned goods in a paged, pull-to-refresh list and sends every row action to
 * MySellPresenter, which answers through the SellCallbacks methods below. setData creates the
 * presenter and asks for the first page. onSellGoodsLoaded, onSellGoodsAppended and
 * onSellGoodsRefreshed either feed setupAdapter or swap the adapter's list. The row adapter and
 * its LRecyclerViewAdapter wrapper are built once, on the first non-empty list, and the click,
 * load-more and refresh listeners are attached only then. A 300 result from the detail screen
 * removes the row whose position was kept in the RecyclerView's tag, and 400 or 500 results reload
 * the first page.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.callback.SellCallbacks;
import com.dorsavia.szsy.community.accountransaction.bean.SellBean;
import com.dorsavia.szsy.community.accountransaction.presenter.MySellPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 寄卖界面
 */
public class ConsignmentActivity extends BaseActivity implements SellCallbacks, SellCallbacks.SellListener {

	private LinearLayout emptyLayout;
	private TextView emptyText;
	/**
	 * Stays null until the first non-empty page arrives; its mDatas list is what row positions
	 * index into.
	 */
	private BaseRecyclerAdapter<SellBean.MySellGoodsBean> goodsAdapter;
	/**
	 * Wraps goodsAdapter so LRecyclerView can drive it; created in the same setupAdapter call as
	 * goodsAdapter.
	 */
	private LRecyclerViewAdapter recyclerAdapter;
	private MySellPresenter presenter;
	private TopSearchLayout topSearch;
	private LRecyclerView recyclerView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_consignment;
	}

	@Override
	protected void setStatus() {
		setStatusColor(R.color.zt);
	}

	@Override
	protected void initView() {
		emptyLayout = findViewById(R.id.viewShowNotData);
		topSearch = findViewById(R.id.topSearchLayout);

		recyclerView = findViewById(R.id.recyclerView);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);

		emptyText = findViewById(R.id.notDataShowContent);
		emptyText.setText("你还没有相关的商品");
	}

	@Override
	protected void setTopNavi() {
		topSearch.setBackOnClick(this);
		topSearch.setTitle(getString(R.string.consignment_ing_goods), com.dorsavia.szsy.community.R.id.top_bar_title_name, true);
	}

	@Override
	protected void setData() {
		presenter = new MySellPresenter(this, this);
		presenter.loadSellList();
	}

	/**
	 * Called only from setupAdapter after recyclerAdapter exists, so it runs once; calling it
	 * earlier would dereference a null recyclerAdapter.
	 */
	private void setListeners() {
		//条目点击事件
		recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
                SellBean.MySellGoodsBean bean = goodsAdapter.mDatas.get(position);
                // The bean is marked with type tag 1 before being sent serialized under
                // "newGoodsBean", with request code 300.
                bean.setTypeTag(1);
				Bundle bundle = new Bundle();
                bundle.putSerializable("newGoodsBean", bean);
				startActivityForResul(GoodsInfoActivity.class, bundle, false, 300);
				// Keeps the tapped position on the list view so onActivityResult can remove that
				// row when the detail screen returns 300.
				recyclerView.setTag(position);
			}
		});
		//加载更多
		recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
                presenter.loadNextPage();
			}
		});
		//下拉刷新
		recyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
                presenter.reloadFirstPage();
			}
		});
	}

	/**
	 * The first call builds the adapter over goodsList and swaps the empty view for the list;
	 * every later call appends to mDatas instead. For example, a first page of 10 builds 10 rows
	 * and a next page of 10 makes 20.
	 */
	private void setupAdapter(final ArrayList<SellBean.MySellGoodsBean> goodsList) {
		if(goodsAdapter == null){
			recyclerView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			goodsAdapter = new BaseRecyclerAdapter<SellBean.MySellGoodsBean>(goodsList, R.layout.adapter_consignment_item) {
				@Override
				public void convert(RecyclerViewHolder holder, SellBean.MySellGoodsBean item, int position) {
					bindItem(holder, item, position);
				}

				public void bindItem(RecyclerViewHolder holder, final SellBean.MySellGoodsBean goods, final int position) {
					holder.setText(com.dorsavia.szsy.community.R.id.goodsNumber, String.format(getString(R.string.goodsNumber), goods.getGoodsNumber()));
					final TextView postOrEditView = (TextView) holder.getView(R.id.postOrEdit);
					// The tag records whether the row is editable: true by default and false for
					// state 2, and the click listener below reads it again. State 1 shows
					// "againEdit" and opens the editor, state 2 shows "againPost" and republishes,
					// and any other state keeps true without setting the state text.
					postOrEditView.setTag(true);
					if(goods.getGoodsState()==1){
						holder.setText(R.id.state, getString(R.string.consignment_ing));
					}else if(goods.getGoodsState()==2){
						holder.setText(R.id.state, getString(R.string.state_false));
						postOrEditView.setTag(false);
					}
					if((boolean) postOrEditView.getTag()){
						holder.setText(R.id.postOrEdit, getString(R.string.againEdit));
					}else {
						holder.setText(R.id.postOrEdit, getString(R.string.againPost));
					}
					// A null screenshot field becomes "" so the split below has a string to work
					// on.
					String goodsPrintscreen=goods.getGoodsPrintscreen() == null ? "" : goods.getGoodsPrintscreen();

					ImageView orderImageView = (ImageView) holder.getView(R.id.orderIcon);
					final ArrayList<String> imageUrls = new ArrayList<>();
					// The field holds comma-separated image URLs: the first is the thumbnail, and
					// all of them go to the viewer. For example, "a,b" shows a and passes [a, b].
					String[] images = goodsPrintscreen.split(",");;
					if (images != null && images.length > 0) {
						ImageManager.getInstance().setImage(((ImageView)holder.getView(R.id.orderIcon)), images[0]);
						for (String image : images) {
							imageUrls.add(image);
						}
					} else {
						imageUrls.add(goodsPrintscreen);
						ImageManager.getInstance().setImage(((ImageView)holder.getView(R.id.orderIcon)), goodsPrintscreen);
					}

					// Stays empty for client types other than "1" and "2", and is passed as an
					// empty string into the title format.
					String phoneType = "";
					if (StringUtil.compare(goods.getClientType(), "1")) {
						phoneType = getString(com.dorsavia.szsy.community.R.string.android);
					} else if (StringUtil.compare(goods.getClientType(), "2")) {
						phoneType = getString(com.dorsavia.szsy.community.R.string.ios);
					}
					holder.setText(com.dorsavia.szsy.community.R.id.orderTitle, getString(com.dorsavia.szsy.community.R.string.news_goods_title, goods.getGameName(), phoneType, goods.getGoodsTitle()));
					holder.setText(com.dorsavia.szsy.community.R.id.orderservice, goods.getGameNumber() + "");
					holder.setText(com.dorsavia.szsy.community.R.id.price, "¥" + goods.getGoodsPrice());

					// Tapping the thumbnail opens ImageShowActivity with the full URL list,
					// starting at index 0 under the key "posstion".
					orderImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Bundle bundle = new Bundle();
							bundle.putStringArrayList("imageUrl", imageUrls);
                            bundle.putInt("posstion", 0);
							startActivity(ImageShowActivity.class, bundle, false);
						}
					});

					//重新发布或编辑
					holder.getView(R.id.postOrEdit).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if ((boolean) postOrEditView.getTag()) {
                                presenter.openEditGoods(goods);
                            } else {
                                presenter.publishAgain(goods.getGoodsId());
                            }
						}
					});

					//撤销或删除
					holder.getView(R.id.delectGoods).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
                            // The position captured at bind time goes to the presenter together
                            // with the goods id.
                            presenter.updateGoodsState(goods.getGoodsId(), position);
						}
					});

				}
			};

			recyclerAdapter = new LRecyclerViewAdapter(goodsAdapter);
			recyclerView.setAdapter(recyclerAdapter);
			recyclerView.setFooterViewColor(com.dorsavia.szsy.community.R.color.zt, com.dorsavia.szsy.community.R.color.c51, com.dorsavia.szsy.community.R.color.color_white);
			setListeners();
		}else {
			goodsAdapter.mDatas.addAll(goodsList);
			goodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSellGoodsLoaded(final ArrayList<SellBean.MySellGoodsBean> goodsList) {
		// An empty first result only reveals the empty layout, so no adapter or listeners are set
		// up.
		if (goodsList != null && goodsList.size() > 0) {
			setupAdapter(goodsList);
		}else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void removeSellGoods(int position) {
		// Removes by adapter index and redraws the whole list.
		goodsAdapter.mDatas.remove(position);
		goodsAdapter.notifyDataSetChanged();
	}

	@Override
	public void reloadSellGoods() {
		presenter.reloadFirstPage();
	}

	@Override
	public void onSellGoodsAppended(ArrayList<SellBean.MySellGoodsBean> goodsList) {
		if (goodsList != null && goodsList.size() > 0) {
			// Ends the load-more state with the page size before the rows are appended; an empty
			// page switches the list to its no-more state instead.
			recyclerView.refreshComplete(goodsList.size());
			setupAdapter(goodsList);
		}else {
			recyclerView.setNoMore(true);
		}
	}

	@Override
	public void onSellGoodsRefreshed(final ArrayList<SellBean.MySellGoodsBean> goodsList) {
		// Ends the refresh first. An existing adapter gets the new list in place of its old rows,
		// so earlier appended pages are dropped. A null list leaves the rows as they were.
		recyclerView.refreshComplete(0);
		if (goodsList != null) {
			if(goodsAdapter != null){//刷新后第一次重新设置数据
				goodsAdapter.mDatas = goodsList;
				goodsAdapter.notifyDataSetChanged();
			}else {
				setupAdapter(goodsList);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 300/300 pair removes a row, using the position stored by onItemClick.
		if(resultCode==300&&requestCode==300){
			removeSellGoods((int)recyclerView.getTag());
		}else if(resultCode==400&&requestCode==400){
			reloadSellGoods();
		}else if(resultCode==500&&resultCode==500){
			reloadSellGoods();
		}
	}
	
}
