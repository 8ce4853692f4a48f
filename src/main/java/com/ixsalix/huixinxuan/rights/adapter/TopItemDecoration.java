/*
 * Draws section headers in a RecyclerView: getItemOffsets reserves a 100-pixel band above every
 * item but adapter position 0, onDraw fills each visible band with white and a bold label, and
 * onDrawOver pins the first visible item's label at the top. Labels come from the
 * OnTypeSelectListener by adapter position, so it must be set before drawing, and the layout
 * manager must be a LinearLayoutManager because onDrawOver casts to it.
 */
package com.ixsalix.huixinxuan.rights.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TopItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;

    private Paint mPaint;
    private Paint textPaint;

    private int mHeight = 100;

    private Rect mRound;

    private OnTypeSelectListener listener;

    public TopItemDecoration(Context context){
        this.mContext = context;

        mPaint = new Paint();
        mRound = new Rect();
        mPaint.setColor(Color.parseColor("#FFFFFF"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));
        // Text size and mHeight are raw pixels, not scaled for screen density.
        textPaint.setTextSize(42);
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Child index 0 is skipped because the first visible row's header is painted pinned by
        // onDrawOver instead.
        for (int i=1;i<childCount;i++){
            View childView = parent.getChildAt(i);
            int top = childView.getTop();

            canvas.drawRect(paddingLeft,top-mHeight,paddingRight,top,mPaint);

            String type = listener.onTypeSelect(parent.getChildAdapterPosition(childView));
            textPaint.getTextBounds(type,0,type.length(),mRound);
            // The label starts one text size (42px) right of the left padding; a baseline of top -
            // 50 + half the text height centres it in the band, e.g. top 500 and text height 30
            // give 465.
            canvas.drawText(type,paddingLeft + textPaint.getTextSize(),top - mHeight/2 + (mRound.height()/2),textPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);


        if (itemPosition != 0){
            outRect.top = mHeight;
        }else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager != null){
            int position = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();

            // No header is pinned while the first item is topmost, matching its zero offset.
            if (position == RecyclerView.NO_POSITION || position == 0){
                return;
            }

            View view = parent.findViewHolderForLayoutPosition(position).itemView;
            int top = parent.getPaddingTop();

            String type = listener.onTypeSelect(position);

            // Capping at the first visible row's bottom makes the pinned header shrink and slide
            // away as that row scrolls out: with padding top 0 and row bottom 60, the band spans 0
            // to 60.
            int bottom = Math.min(view.getBottom(),parent.getPaddingTop()+mHeight);


            canvas.drawRect(0,top,paddingRight,bottom,mPaint);

            textPaint.getTextBounds(type,0,type.length(),mRound);
            canvas.drawText(type,paddingLeft + textPaint.getTextSize(),(bottom - mHeight/2) + (mRound.height()/2),textPaint);
        }

    }

    public interface OnTypeSelectListener{
        String onTypeSelect(int position);
    }
}
