/*
 * Guide dialog that pages through five drawable images in a Gallery. As the selection moves, it
 * highlights the matching indicator dot in pointLayout. The bitmaps come from the ImgCache
 * singleton in onCreate. The cache is cleared both in onStop and in cancel. The cancel button
 * dismisses the dialog.
 */
package com.jallabex.android.store.rescue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.ImgCache;

import java.util.ArrayList;
import java.util.List;

public class RescueLayerDialog extends Dialog {

    @BindView(R.id.gallery)
    Gallery gallery;
    @BindView(R.id.pointLayout)
    LinearLayout pointLayout;
    /**
     * Assigned only in the one-argument constructor. onCreate and the adapter pass it to ImgCache
     * and View.inflate.
     */
    private Context mContext;

    /**
     * Filled in onCreate with one bitmap per entry of ids. Its size is the adapter's count.
     */
    private List<Bitmap> mGuidePic = new ArrayList<Bitmap>();
    /**
     * Sets the page order: gallery position i shows ids[i].
     */
    private int[] ids = {R.drawable.rescue_guide_05_icon, R.drawable.rescue_guide_01_icon, R.drawable.rescue_guide_02_icon, R.drawable.rescue_guide_04_icon, R.drawable.rescue_guide_03_icon};
    private ImgCache imgCache;

    public RescueLayerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RescueLayerDialog(Context context) {
        this(context, R.style.rescuedialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rescue_layer_layout);
        imgCache = ImgCache.getInstance();
        ButterKnife.bind(this);
        this.setCancelable(true);
        for (int i = 0; i < ids.length; i++) {
            mGuidePic.add(imgCache.getBitmap(ids[i], mContext, 1));
        }
        // A zero duration makes page changes immediate, with no transition.
        gallery.setAnimationDuration(0);
        gallery.setAdapter(new MyAdapter());
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Gives the dot at the selected position the selected background and every other
                // dot the normal one. With five dots and position 2, dot 2 is highlighted and dots
                // 0, 1, 3 and 4 are reset.
                for (int i = 0; i < pointLayout.getChildCount(); i++) {
                    if (position == i) {
                        pointLayout.getChildAt(i).setBackgroundResource(R.drawable.point_galley_select_icon);
                    } else {
                        pointLayout.getChildAt(i).setBackgroundResource(R.drawable.point_galley_normal_icon);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @OnClick(R.id.cancelBtn)
    public void onClick() {
        dismiss();
    }


    /**
     * The count comes from mGuidePic, but getView fetches each bitmap again from imgCache by
     * ids[position] rather than reading mGuidePic.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mGuidePic.size();
        }

        @Override
        public Object getItem(int position) {
            return mGuidePic.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row reuses the ViewHolder stored in its tag. A new row inflates the item
            // layout and stores a fresh holder in its tag.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.show_large_pic_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mImg = (ImageView) convertView.findViewById(R.id.item_iv);
                convertView.setTag(viewHolder);
            }
            viewHolder.mImg.setImageBitmap(imgCache.getBitmap(ids[position], mContext, 1));
            return convertView;
        }
    }

    class ViewHolder {
        ImageView mImg;
    }

    @Override
    protected void onStop() {
        super.onStop();
        imgCache.clearCache();
    }

    @Override
    public void cancel() {
        super.cancel();
        imgCache.clearCache();
    }
}
