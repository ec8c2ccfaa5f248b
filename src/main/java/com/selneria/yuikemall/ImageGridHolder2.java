/*
 * Inflates or recycles a grid item of four rows, each holding seven image cells, and caches the
 * container, the four row layouts and all twenty-eight cells in one holder stored as the view's
 * tag. getView creates and binds a holder only for a fresh inflation; a recycled view keeps the
 * holder it received the first time. bindViews walks from the outer container to each row and then
 * to the cells inside that row. Callers read the holder back with getTag and set images on the
 * cells.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;

/**
 * Each row field is the row's layout, and rowCellN is the Nth image in that row, with N from 1 to
 * 7.
 */
public final class ImageGridHolder2 {
    public YkLinearLayout gridContainer;
    public YkLinearLayout firstRow;
    public YkImageView firstRowCell1;
    public YkImageView firstRowCell2;
    public YkImageView firstRowCell3;
    public YkImageView firstRowCell4;
    public YkImageView firstRowCell5;
    public YkImageView firstRowCell6;
    public YkImageView firstRowCell7;
    public YkLinearLayout secondRow;
    public YkImageView secondRowCell1;
    public YkImageView secondRowCell2;
    public YkImageView secondRowCell3;
    public YkImageView secondRowCell4;
    public YkImageView secondRowCell5;
    public YkImageView secondRowCell6;
    public YkImageView secondRowCell7;
    public YkLinearLayout thirdRow;
    public YkImageView thirdRowCell1;
    public YkImageView thirdRowCell2;
    public YkImageView thirdRowCell3;
    public YkImageView thirdRowCell4;
    public YkImageView thirdRowCell5;
    public YkImageView thirdRowCell6;
    public YkImageView thirdRowCell7;
    public YkLinearLayout fourthRow;
    public YkImageView fourthRowCell1;
    public YkImageView fourthRowCell2;
    public YkImageView fourthRowCell3;
    public YkImageView fourthRowCell4;
    public YkImageView fourthRowCell5;
    public YkImageView fourthRowCell6;
    public YkImageView fourthRowCell7;
    
    /**
     * 获取视图
     * @param inflater
     * @param convertView
     * @param parent
     * @return
     */
    public static final View getView(LayoutInflater inflater, View convertView, ViewGroup parent){
        View view = convertView;
        // Only a null convertView leads to inflation and binding; a recycled view skips both, so
        // the 33 lookups here (1 container + 4 rows + 28 cells) run once per inflated item rather
        // than once per display.
        if (view == null){
            view = inflater.inflate(R.layout.image_grid2, parent, false);
            ImageGridHolder2 holder = new ImageGridHolder2();
            holder.bindViews(view);
            // Keeping the holder in the tag lets the caller retrieve it the same way for new and
            // recycled views.
            view.setTag(holder);
        }
        return view;
    }
    
    /**
     * 绑定视图到成员view元素变量
     * @param view
     */
    public void bindViews(View view){
        this.gridContainer = (YkLinearLayout)view.findViewById(R.id.gridContainer);
        // Rows are searched inside gridContainer and cells inside their own row, so each container
        // has to resolve before its children.
        this.firstRow = (YkLinearLayout)this.gridContainer.findViewById(R.id.firstRow);
        this.firstRowCell1 = (YkImageView)this.firstRow.findViewById(R.id.firstRowCell1);
        this.firstRowCell2 = (YkImageView)this.firstRow.findViewById(R.id.firstRowCell2);
        this.firstRowCell3 = (YkImageView)this.firstRow.findViewById(R.id.firstRowCell3);
        this.firstRowCell4 = (YkImageView)this.firstRow.findViewById(R.id.firstRowCell4);
        this.firstRowCell5 = (YkImageView)this.firstRow.findViewById(R.id.firstRowCell5);
        this.firstRowCell6 = (YkImageView)this.firstRow.findViewById(R.id.firstRowCell6);
        this.firstRowCell7 = (YkImageView)this.firstRow.findViewById(R.id.firstRowCell7);
        this.secondRow = (YkLinearLayout)this.gridContainer.findViewById(R.id.secondRow);
        // The second row reuses the firstRowCell ids; because the search starts at secondRow, each
        // id resolves to the cell inside that row. A search from the root would instead return the
        // first row's cell, since findViewById returns the first match it reaches.
        this.secondRowCell1 = (YkImageView)this.secondRow.findViewById(R.id.firstRowCell1);
        this.secondRowCell2 = (YkImageView)this.secondRow.findViewById(R.id.firstRowCell2);
        this.secondRowCell3 = (YkImageView)this.secondRow.findViewById(R.id.firstRowCell3);
        this.secondRowCell4 = (YkImageView)this.secondRow.findViewById(R.id.firstRowCell4);
        this.secondRowCell5 = (YkImageView)this.secondRow.findViewById(R.id.firstRowCell5);
        this.secondRowCell6 = (YkImageView)this.secondRow.findViewById(R.id.firstRowCell6);
        this.secondRowCell7 = (YkImageView)this.secondRow.findViewById(R.id.firstRowCell7);
        this.thirdRow = (YkLinearLayout)this.gridContainer.findViewById(R.id.thirdRow);
        // The same scoping applies here: the firstRowCell ids resolve to the third row's own
        // cells.
        this.thirdRowCell1 = (YkImageView)this.thirdRow.findViewById(R.id.firstRowCell1);
        this.thirdRowCell2 = (YkImageView)this.thirdRow.findViewById(R.id.firstRowCell2);
        this.thirdRowCell3 = (YkImageView)this.thirdRow.findViewById(R.id.firstRowCell3);
        this.thirdRowCell4 = (YkImageView)this.thirdRow.findViewById(R.id.firstRowCell4);
        this.thirdRowCell5 = (YkImageView)this.thirdRow.findViewById(R.id.firstRowCell5);
        this.thirdRowCell6 = (YkImageView)this.thirdRow.findViewById(R.id.firstRowCell6);
        this.thirdRowCell7 = (YkImageView)this.thirdRow.findViewById(R.id.firstRowCell7);
        this.fourthRow = (YkLinearLayout)this.gridContainer.findViewById(R.id.fourthRow);
        // Each row layout must contain its own firstRowCell1 to firstRowCell7; a row lacking one
        // leaves the matching field null.
        this.fourthRowCell1 = (YkImageView)this.fourthRow.findViewById(R.id.firstRowCell1);
        this.fourthRowCell2 = (YkImageView)this.fourthRow.findViewById(R.id.firstRowCell2);
        this.fourthRowCell3 = (YkImageView)this.fourthRow.findViewById(R.id.firstRowCell3);
        this.fourthRowCell4 = (YkImageView)this.fourthRow.findViewById(R.id.firstRowCell4);
        this.fourthRowCell5 = (YkImageView)this.fourthRow.findViewById(R.id.firstRowCell5);
        this.fourthRowCell6 = (YkImageView)this.fourthRow.findViewById(R.id.firstRowCell6);
        this.fourthRowCell7 = (YkImageView)this.fourthRow.findViewById(R.id.firstRowCell7);
    }
}
