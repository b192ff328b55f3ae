/*
 * View that fills its area with horizontal dashed lines. Its colors come from the DashedLineView
 * styleable: index 0 is the line, defaulting to opaque white, and index 1 is the shadow,
 * defaulting to half-transparent black. onDraw strokes one line per pixel row with 4dp dashes, 4dp
 * gaps and a 4dp shadow offset 1dp right and down.
 */
package com.jallabex.android.store.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.jallabex.android.store.R;

/**
 * 类描述： 虚线的实现
 */
public class DashedLineView extends View {

    private Path path;
    private Paint paint;
    private PathEffect effects;
    private int shadow_color;//阴影颜色
    private int dlv_line_color;//虚线颜色

    public DashedLineView(Context context) {
        super(context);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.DashedLineView);//获取布局里的属性值
        // Indexes 0 and 1 follow the attribute order in the styleable; recycle hands the array
        // back once both colors are read.
        dlv_line_color=typedArray.getColor(0,0xFFFFFFFF);
        shadow_color=typedArray.getColor(1,0x88000000);
        typedArray.recycle();

    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typed_array=context.obtainStyledAttributes(attrs, R.styleable.DashedLineView);
        dlv_line_color=typed_array.getColor(0,0xFFFFFFFF);
        shadow_color=typed_array.getColor(1,0x88000000);
        typed_array.recycle();
    }

    //dip 2 px
    public static int dip2px(Context context, float dip) {
        // Rounds to the nearest pixel: 1dp at density 1.5 gives 1.5 + 0.5 = 2.0, so 2.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width=getWidth();
        int height=getHeight();

        path=new Path();
        // A view 3 pixels high gets three lines, at y 0, 1 and 2, so the dashes cover the whole
        // area.
        for(int i=0;i<height;i++){
            path.moveTo(0,i);
            path.lineTo(width,i);
        }

        paint=new Paint();
        paint.setColor(dlv_line_color);
        paint.setStyle(Paint.Style.STROKE);
        // The interval array holds the dash length and then the gap length, both converted from
        // dp.
        effects=new DashPathEffect(new float[]{dip2px(getContext(),4),dip2px(getContext(),4)},0);
        paint.setPathEffect(effects);
        paint.setShadowLayer(dip2px(getContext(),4),dip2px(getContext(),1),dip2px(getContext(),1),shadow_color);
        canvas.drawPath(path,paint);


    }
}
