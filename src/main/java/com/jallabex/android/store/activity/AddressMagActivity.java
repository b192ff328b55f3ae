/*
 * Lists the user's saved addresses in a swipe-menu list, reloads them from the server on every
 * resume, and lets the user add, edit, delete or (in picking mode) choose one. onCreate calls
 * initView, initData and initListener in that order. initView reads the intent extras and prepares
 * the list, initData builds the adapter over that list, and initListener wires the clicks.
 * mListData is shared by the adapter and both HTTP callbacks, which change it in place and then
 * call notifyDataSetChanged. Swipe buttons 0 and 1 map to edit and delete.
 */
package com.jallabex.android.store.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AddressListAdapter;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.AddressDelAction;
import com.jallabex.android.store.httpaction.AddressSeriesAction;
import com.jallabex.android.store.model.response.rsAddress;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理
 */

public class AddressMagActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddressMagActivity";

    //title
    private TextView mTvBack;
    private TextView mTvTitle;
    //中间内容
    private SwipeMenuListView mLvAddress;
    //底部
    private DrawableCenterTextView mTvAdd;
    /**
     * Rows shown by mAdapter; getData refills it and delAddress removes from it, each followed by
     * notifyDataSetChanged so the list view matches.
     */
    private List<rsAddress> mListData;
    private AddressListAdapter mAdapter;
    /**
     * Taken from the "AddressFrom" extra, default 0; the value 3002 switches the title and makes a
     * row tap return that address to the caller.
     */
    private int INGERSS;
    /**
     * Taken from the "AddressId" extra, default 0, and only handed to the adapter.
     */
    private int SELECTID;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_address_manage );
        // Must be set before initData, which passes mContext to the adapter, and before any
        // request action is built.
        mContext = this;

        // Order matters: initData needs the views and mListData from initView, and initListener
        // needs the views to exist.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start, so mAdapter already exists; it also runs when
        // returning from the add or edit screen, which is how those changes appear.
        getData();
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById( R.id.tv_head_back );
        mTvTitle = (TextView) findViewById( R.id.tv_head_title );
        mLvAddress = (SwipeMenuListView) findViewById( R.id.smlv_address_list );
        mTvAdd = (DrawableCenterTextView) findViewById( R.id.tv_add_address );
        INGERSS = getIntent().getIntExtra( "AddressFrom", 0 );
        SELECTID = getIntent().getIntExtra( "AddressId", 0 );
        // The menu creator is registered here, before initData sets the adapter.
        addMenu();
        // The list is null on first creation; the clear branch empties it if initView runs again.
        if (mListData == null) {
            mListData = new ArrayList<>();
        } else {
            mListData.clear();
        }
    }

    @Override
    protected void initData() {
        mTvTitle.setVisibility( View.VISIBLE );
        if (INGERSS==3002) {
            mTvTitle.setText( "选择地址" );
        } else {
            mTvTitle.setText( "地址管理" );
        }
        // The adapter receives the same list object that the callbacks later change.
        mAdapter = new AddressListAdapter( mContext, mListData, SELECTID );
        mLvAddress.setAdapter( mAdapter );
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener( this );
        mTvAdd.setOnClickListener( this );
        mLvAddress.setOnMenuItemClickListener( new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick( int position, SwipeMenu menu, int index ) {
                // index is the button's position in the menu, following the order addMenu adds
                // them: 0 is edit, 1 is delete.
                switch (index) {
                    case 0:
                        Intent mInAdd = new Intent( mContext, AddressAddOrUpActivity.class );
                        mInAdd.putExtra( "AddressId", mListData.get( position ).getAddressId() );
                        mInAdd.putExtra( "AddressName", mListData.get( position ).getAddressContact() );
                        mInAdd.putExtra( "AddressPhone", mListData.get( position ).getAddressPhone() );
                        mInAdd.putExtra( "AddressAdd", mListData.get( position ).getAddress() );
                        // The row's id, contact, phone and address go to the editor as extras; the
                        // list is refetched in onResume once the editor closes.
                        startActivityForResult( mInAdd, 3003 );
                        break;

                    case 1:
                        delAddress( mListData.get( position ).getAddressId(), position );
                        break;
                }
                // Returning false lets the swipe menu close after a button is handled.
                return false;
            }
        } );
        mLvAddress.setOnItemClick( new SwipeMenuListView.LWItemClick() {
            @Override
            public void onItemClick(int position) {
                // Taps do nothing unless the screen was opened with AddressFrom 3002; the position
                // check skips negative positions.
                if (INGERSS==3002&&position>=0) {
                    Intent data = new Intent();
                    data.putExtra( "AddressId", mListData.get( position ).getAddressId() );
                    data.putExtra( "AddressName", mListData.get( position ).getAddressContact() );
                    data.putExtra( "AddressPhone", mListData.get( position ).getAddressPhone() );
                    data.putExtra( "AddressAdd", mListData.get( position ).getAddress() );
                    // The result carries the same four extras as the edit intent, so the caller
                    // reads the chosen address under those keys.
                    setResult( RESULT_OK, data );
                    finish();
                }

            }
        } );

    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_add_address:
                // Opens the editor with no extras, so it starts blank; the new address appears
                // through onResume.
                Intent mInAdd = new Intent(mContext, AddressAddOrUpActivity.class);
                startActivity( mInAdd );
                break;
        }
    }


    /**
     * 创建左滑的编辑和删除按钮
     *
     */@SuppressLint("ResourceAsColor")
 private void addMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {


            @Override
            public void create( SwipeMenu menu ) {
                // Built with the application context, once per menu that the list view creates.
                SwipeMenuItem editorItem = new SwipeMenuItem( getApplicationContext() );
                editorItem.setId( 0 );
                editorItem.setBackground(R.color.back_gray_enabled );
                // Both buttons use a width of 180, and editorItem is added first, so it gets index
                // 0.
                editorItem.setWidth( 180 );
                editorItem.setIcon( R.drawable.compile );
                editorItem.setTitle( "编辑" );
                editorItem.setTitleColor( getResources().getColor( R.color.white ) );
                menu.addMenuItem( editorItem );

                SwipeMenuItem deleteItem = new SwipeMenuItem( getApplicationContext() );
                deleteItem.setId( 1 );
                deleteItem.setBackground( R.color.dot_orange );
                deleteItem.setWidth( 180 );
                deleteItem.setIcon( R.drawable.delete );
                // The delete button has only an icon and no title.
                menu.addMenuItem( deleteItem );
            }
        };
        mLvAddress.setMenuCreator( creator );
    }


    /**
     * 请求地址列表
     *
     */
    private void getData() {
        // Clearing first stops entries from repeating on every resume; notifying at once empties
        // the view while the request runs.
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        AddressSeriesAction mSearchAction = new AddressSeriesAction( mContext, getLoginPreferences().getString( "LOGIN_TOKEN", "" ), "http://shop.example//web/storeAddress/search" );

        mSearchAction.setHttpCallBack( new HttpCallBack() {
            @Override
            public void httpStateListener( int httpCode, Object o ) {
                // Case 1 shows the progress dialog, case 3 handles a response body, case 4 handles
                // a failure, and any other code only hides the dialog.
                switch (httpCode) {
                    case 1:
                        showProgressdialog();
                        break;
                    case 2:
                        break;
                    case 3:
                        if (o != null) {
                            Gson mGson = new Gson();
                            // The body is parsed as a wrapper around a list of rsAddress; only the
                            // code "ACK" fills the list, and any other code goes to handleRsCode
                            // with the server message.
                            rsBaseModel<List<rsAddress>> obj = mGson.fromJson( o.toString(), new TypeToken<rsBaseModel<List<rsAddress>>>() {
                            }.getType() );
                            if (obj.getCode().equals( "ACK" ))
                            {
                                mListData.addAll( obj.getData() );
                                mAdapter.notifyDataSetChanged();
                            } else
                                {
                                handleRsCode( obj.getCode(), obj.getMessage() );
                            }

                        }
                        // The dialog is hidden even when the body is null, so a failed parse of
                        // nothing still ends the spinner.
                        dismissProgressDialog();
                        break;
                    case 4:
                        dismissProgressDialog();
                        // A failure whose text is "401" goes to handleRsCode with an empty
                        // message; every other failure text goes to cluesHttpFail.
                        String String = o.toString();
                        if (String.equals( "401" )) {
                            handleRsCode( String,"" );
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        } );
        mSearchAction.sendJsonPost();
    }


    private void delAddress( int id,final int pos ) {
        // pos is final so the callback can remove the swiped row once the server answers.
        final AddressDelAction delAction=new AddressDelAction( mContext, getLoginPreferences().getString( "LOGIN_TOKEN", "" ),id,"0"  );
        delAction.setHttpCallBack( new HttpCallBack() {
            @Override
            public void httpStateListener( int httpCode, Object o ) {
                switch (httpCode) {
                    case 1:
                        showProgressdialog();
                        break;
                    case 2:
                        break;
                    case 3:
                        if (o != null) {
                            // Parsed with MyGson rather than a plain Gson; the result is checked
                            // for null before its code is read.
                            rsBaseModel<String> obj = MyGson.fromJson(new TypeToken<rsBaseModel<String>>() {}.getType(), o.toString(), mContext);
                            if (obj != null) {
                                if (obj.getCode().equals( "ACK" ))
                                {
                                    // On "ACK" the row is removed locally by the position captured
                                    // at swipe time, with no refetch of the list.
                                    mListData.remove( pos );
                                    mAdapter.notifyDataSetChanged();
                                } else
                                {
                                    handleRsCode( obj.getCode(), obj.getMessage() );
                                }

                            }
                    }
                    // Reached on every case 3 path, including a null body or a null parse result,
                    // so the dialog is always hidden after a response.
                    dismissProgressDialog();
                    break;
                    case 4:
                        dismissProgressDialog();
                        // As in getData, the text "401" goes to handleRsCode and anything else
                        // goes to cluesHttpFail.
                        String String = o.toString();
                        if (String.equals( "401" )) {
                            handleRsCode( String,"" );
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        } );
        delAction.sendJsonPost();
    }
}
