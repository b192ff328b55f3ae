/*
 * Builds the points-shop home screen: a banner, a category grid, two swipeable goods lists, and
 * entry points to point history, point orders and search. onCreate inflates the layout, then
 * initView finds the widgets and builds the two-page ViewPager, with one list adapter per page,
 * before any listeners are attached. The overridden write methods receive the banner images, the
 * categories and the point balance, and push them into those views. notifyList and page switches
 * set each ListView to the summed height of its rows and copy that height to the ViewPager.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AppendableAutoSpaceShopMainGoodsListAdapter;
import com.jallabex.android.store.adapter.AutoSpaceShopGoodsDetailViewPagerAdapter;
import com.jallabex.android.store.adapter.AutoSpaceShopMainPopolarCategoryGridviewAdapter;
import com.jallabex.android.store.controller.PointShopController;
import com.jallabex.android.store.customview.ExpandableHeightGridView;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.integralshop.activity.MyPointActivity;
import com.jallabex.android.store.integralshop.activity.PointSearchGoodsActivity;
import com.jallabex.android.store.model.bean.MainGoods;
import com.jallabex.android.store.model.bean.ShopMainBean;
import com.jallabex.android.store.model.holder.AutoSpaceShopMainNetworkImageViewHolder;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PointShopActivity extends
		PointShopController
		implements
		View.OnClickListener {

	private ConvenientBanner mConvenientBanner;

	private ExpandableHeightGridView popularCategoryGridview;
	private AutoSpaceShopMainPopolarCategoryGridviewAdapter mAutoSpaceShopMainPopolarCategoryGridviewAdapter ;
	private MyAutoCompleteTextView searchTextView;
	// 跳转
	private LinearLayout llMyPoint,llPointExchange;

	public ViewPager mViewPager;
	private ListView mNewGoodsList;
	private ListView mHotGoodsList;

	private AppendableAutoSpaceShopMainGoodsListAdapter mNewGoodsAdapter;
	private AppendableAutoSpaceShopMainGoodsListAdapter mHotGoodsAdapter;

	private TextView tvPoint;
	private boolean isLeft = true;

	/**
	 * Order matters: initListener attaches click handlers to views that initView looks up, so
	 * initView must run first.
	 */
	@Override protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_autospace_shop_main );

		initView() ;
		initData() ;
		initListener() ;

	}

	@Override protected void onPostCreate( Bundle savedInstanceState ) {
		super.onPostCreate( savedInstanceState );
		// Uses the fixed default shop title when _TOOLBAR_TITLE is blank; otherwise shows that
		// title with a suffix marking the full listing.
		setToolbarTitle( StringUtil.isBlank( _TOOLBAR_TITLE ) ? "车空间商城" : ( _TOOLBAR_TITLE + "：全部" ) );

		// The toolbar's back arrow behaves like the hardware back key.
		final Toolbar mToolbar = getActionBarToolbar();
		mToolbar.setNavigationIcon( R.drawable.nav_back_ic );
		mToolbar.setNavigationOnClickListener( v -> onBackPressed() );
	}


	/**
	 * Inflates one page per goods list, gives each page's ListView its own adapter and click
	 * handler, and binds the pages and titles to the tab strip. viewList order must match the
	 * title array: index 0 is new goods and index 1 is hot goods.
	 */
	public void initViewPager() {
		SmartTabLayout mTabLayout = (SmartTabLayout) findViewById(R.id.tl);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		String[] title = {  "上架新品", "热销商品"};
		List<View> viewList = new ArrayList<View>();
		View newGoodsPage = getLayoutInflater().inflate(R.layout.fragment_newgood, null);
		mNewGoodsList = (ListView) newGoodsPage.findViewById(R.id.lv_pull_actual);
		viewList.add(newGoodsPage);

		View hotGoodsPage = getLayoutInflater().inflate(R.layout.fragment_hotgood, null);
		mHotGoodsList = (ListView) hotGoodsPage.findViewById(R.id.lv_pull_actual2);
		viewList.add(hotGoodsPage);


		mNewGoodsAdapter = new AppendableAutoSpaceShopMainGoodsListAdapter( this , this);
		mNewGoodsAdapter.setTag( 6 );
		mNewGoodsList.setAdapter( mNewGoodsAdapter );

		mHotGoodsAdapter = new AppendableAutoSpaceShopMainGoodsListAdapter( this , this);
		mHotGoodsAdapter.setTag( 5 );
		mHotGoodsList.setAdapter( mHotGoodsAdapter );

		// 新品
		mNewGoodsList.setOnItemClickListener( (arg0, arg1, position, arg3) -> {
			final int _index = position;
			// The adapter may return null for a position, in which case the tap does nothing.
			// Otherwise the product id is passed as a long under the key held in the string
			// resource.
			MainGoods.GsonGoodsListActivityGoodsListItem goodsItem = mNewGoodsAdapter.getItem( _index );
			if( goodsItem != null ) {
				Intent mIntent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putLong( getResources().getString( R.string._intent_key_product_id ) , goodsItem.id );
				mIntent.putExtras( mBundle );
				mIntent.setClass( PointShopActivity.this, AutospaceShopGoodsDetailActivity.class );
				startActivity( mIntent );
			}
		} );


        // 热销
		mHotGoodsList.setOnItemClickListener( (arg0, arg1, position, arg3) -> {
			final int _index = position;
			// Same flow as the new-goods handler, but it reads from the hot-goods adapter, so each
			// list opens details for its own rows.
			MainGoods.GsonGoodsListActivityGoodsListItem goodsItem = mHotGoodsAdapter.getItem( _index );
			if( goodsItem != null ) {
				Intent mIntent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putLong( getResources().getString( R.string._intent_key_product_id ) , goodsItem.id );
				mIntent.putExtras( mBundle );
				mIntent.setClass( PointShopActivity.this, AutospaceShopGoodsDetailActivity.class );
				startActivity( mIntent );
			}
		} );

		AutoSpaceShopGoodsDetailViewPagerAdapter adapter = new AutoSpaceShopGoodsDetailViewPagerAdapter(viewList, title);
		mViewPager.setOffscreenPageLimit(2);//设置ViewPager的缓存界面数,默认缓存数为1
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(1);//设置ViewPager的默认界面为第二个界面
		mTabLayout.setViewPager(mViewPager);
		mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled( int position , float positionOffset , int positionOffsetPixels ) {

			}

			@Override public void onPageSelected( int position ) {
				LogUtils.e( "onPageSelected:"+position);
				// Position 0 is the new-goods page, following viewList order; any other position
				// is the hot-goods page. The list just shown is measured again and the pager is
				// resized to it.
				if (position == 0){
					setListViewHeightBasedOnChildren(mNewGoodsList);
				}else{
					setListViewHeightBasedOnChildren(mHotGoodsList);
				}
			}

			@Override public void onPageScrollStateChanged( int state ) {

			}
		});
	}



	@Override protected void initView( ) {
		mConvenientBanner = (ConvenientBanner) findViewById( R.id.convenientBanner );

		popularCategoryGridview = (ExpandableHeightGridView) findViewById( R.id.gv_popular_category ) ;
		popularCategoryGridview.setExpanded( true );

		searchTextView = ( MyAutoCompleteTextView ) findViewById( R.id.et_search_customer );

		llMyPoint = ( LinearLayout ) findViewById( R.id.ll_mypoint );
		// Each of the two entry panels gets half the window width, e.g. 540 px each on a 1080 px
		// window, so they split the row evenly.
		llMyPoint.setLayoutParams( new LinearLayout.LayoutParams(getWinWidth()/2,LinearLayout.LayoutParams.WRAP_CONTENT ) );

		llPointExchange = ( LinearLayout ) findViewById( R.id.ll_mypointorder );
		llPointExchange.setLayoutParams( new LinearLayout.LayoutParams(getWinWidth()/2,LinearLayout.LayoutParams.WRAP_CONTENT ) );


		tvPoint  = (TextView) findViewById(R.id.tvPoint);
		// Builds the pager, lists and adapters inside initView, so they exist before initListener
		// runs and before notifyList can touch mNewGoodsList or mHotGoodsList.
		initViewPager();

	}

	// 写入数据到轮播条当中
	@Override public void writeDataToBanner(List<String> networkImages, final List<String> networkUrls) {
		// 设置滚动图片(填充页面)
		// 网络图片
		mConvenientBanner.setPages(
				() -> new AutoSpaceShopMainNetworkImageViewHolder(PointShopActivity.this, networkImages , networkUrls , ImageView.ScaleType.FIT_XY)  ,
				networkImages
		)
				// 圆点指示器
				.setPageIndicator( new int[]{R.drawable.mall_product_details_banner_nor, R.drawable.mall_product_details_banner_sel} )
				// 手动翻页时的动画效果
				.setPageTransformer( ConvenientBanner.Transformer.DefaultTransformer )
				// 设置广告自动切换,并设置时间间隔
				.startTurning( 5000 );
	}

	/**
	 * Replaces the grid adapter on each call. A tap reads the name and id straight from json at
	 * the tapped index, so grid positions must line up with that list; the numeric id is sent as a
	 * string.
	 */
	@Override protected void writeDataToCategoryGridView(final List<ShopMainBean.ProductCategorys> json ){
		mAutoSpaceShopMainPopolarCategoryGridviewAdapter = new AutoSpaceShopMainPopolarCategoryGridviewAdapter( this , json ) ;
		popularCategoryGridview.setAdapter( mAutoSpaceShopMainPopolarCategoryGridviewAdapter );

		popularCategoryGridview.setOnItemClickListener( (arg0, arg1, position, arg3) -> {
			final int _index = position;
			mAutoSpaceShopMainPopolarCategoryGridviewAdapter.getItem( _index );

			// 跳到商品列表页面
			Intent mIntent = new Intent();
			mIntent.setClass( PointShopActivity.this , AutoSpaceShopGoodsListActivity.class );
			Bundle mBundle = new Bundle();
			mBundle.putString( getResources().getString( R.string._intent_key_category_name ) , json.get( _index ).name); // 参数1：分类名称
			mBundle.putString( getResources().getString( R.string._intent_key_category_id ) , String.valueOf( json.get( _index ).id ) ); // 参数2：分类编号

			mIntent.putExtras( mBundle );
			startActivity( mIntent );
		} );
	}

	@Override
	public void writePoint(int point) {
		// Shows the balance after a fixed label, e.g. a point value of 120 appears as 积分120.
		tvPoint.setText("积分"+point);
	}

	protected void initData() {
	}

	protected void initListener() {
		// All three views share this activity as their listener, and onClick tells them apart by
		// identity.
		llMyPoint.setOnClickListener( this );
		llPointExchange.setOnClickListener( this );
		searchTextView.setOnClickListener( this );
	}

	@Override public void onClick(final View v) {
		// Views are compared with equals, so only the three registered views start an activity;
		// any other click is ignored.
		if(v.equals( llMyPoint )){
			startActivity( new Intent(PointShopActivity.this,MyPointActivity.class));
		}else if(v.equals( llPointExchange )){
			startActivity( new Intent(PointShopActivity.this,PointOrdersActivity.class));
		}else if(v.equals( searchTextView )){
			startActivity( new Intent(PointShopActivity.this,PointSearchGoodsActivity.class));
		}
	}

	/**
	 * Sums each row's measured height plus the dividers between rows and sets the result as the
	 * ListView's fixed height. Example: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 =
	 * 304 px. An empty adapter gives 0 thanks to the Math.max guard, and a null adapter leaves the
	 * height untouched.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
			// No recycled view is passed, so every row is built afresh just to be measured, on
			// every call.
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes an UNSPECIFIED spec, so each row reports its natural height
			// whatever the list width.
			listItem.measure(0, 0);  //计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		//listView.getDividerHeight()获取子项间分隔符占用的高度
		//params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
		// The ViewPager receives the very same params object, so its height follows whichever list
		// was measured last.
		mViewPager.setLayoutParams( params );
	}


	@Override
	public void notifyList() {
		// New goods is measured first and hot goods second, so after this call the ViewPager takes
		// the hot list's height, which matches the page shown by default.
		setListViewHeightBasedOnChildren(mNewGoodsList);
		setListViewHeightBasedOnChildren(mHotGoodsList);
	}

	@Override
	public void isShowNoOrder(boolean isShow) {
	}
}
