/*
 * Draws a tree of LJHMindMapModel nodes as a left-to-right mind map of absolutely positioned views
 * inside a FrameLayout that scrolls both ways. reloadUI stores the root and marks it expanded;
 * doReloadUI then clears the canvas and calls resetChildrenView, which recursively places each
 * node's cell, connectors, expand icon or note and its expanded children, returning a BlockModel
 * so the parent can stack its children and center itself on them. The tree's right edge sets the
 * canvas width, and tapping an expand icon toggles that node through the root and rebuilds
 * everything.
 */
package com.minoto.news.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minoto.news.R;
import com.minoto.news.util.DisplayUtil;

import java.util.List;

public class MindMapView extends FrameLayout {

    private ScrollView verticalScrollView;
    private HorizontalScrollView horizontalScrollView;
    private FrameLayout contentView;
    private float screenWidthPx;
    private float screenHeightPx;
    /**
     * Root of the shown tree; icon clicks toggle nodes through it.
     */
    private LJHMindMapModel nowModel;
    private static final float MinWidth_Cell = DisplayUtil.dip2px(88);
    private static final float MaxWidth_Cell = DisplayUtil.dip2px(180);
    private static final float LRSpace_Content = DisplayUtil.dip2px(6);
    private static final float Height_Cell = DisplayUtil.dip2px(40);
    private static final float CELLS_HOR_GAP = DisplayUtil.dip2px(25);
    private static final float CELLS_VER_GAP = DisplayUtil.dip2px(10);
    private static final float Width_ShuLine = DisplayUtil.dip2px(1.5f);
    /**
     * Half the horizontal gap: a child's left connector starts at the parent's vertical line,
     * CELLS_HOR_GAP / 2 past where the parent's row ends, and reaches the child cell at the full
     * gap.
     */
    private static final float Width_Line_Cell = CELLS_HOR_GAP/2.0f;


    public MindMapView(Context context) {
        super(context);
        init(context);
    }

    public MindMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MindMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Nests a HorizontalScrollView inside a ScrollView so the map scrolls both ways; contentView
     * starts at screen width and doReloadUI widens it to fit the tree.
     */
    private void init(Context context) {
        // 获取屏幕宽度（像素）
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidthPx = displayMetrics.widthPixels;
        screenHeightPx = displayMetrics.heightPixels;

        // 创建垂直滚动容器
        verticalScrollView = new ScrollView(context);

        // 创建水平滚动容器
        horizontalScrollView = new HorizontalScrollView(context);
        LayoutParams layoutParams = new LayoutParams((int) screenWidthPx, LayoutParams.MATCH_PARENT);
        horizontalScrollView.setLayoutParams(layoutParams);

        // 创建内容视图
        contentView = new FrameLayout(context);
        // 设置宽度为屏幕宽度
        LayoutParams frameLayoutParams = new LayoutParams((int) screenWidthPx, LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(frameLayoutParams);

        // 将内容视图添加到水平滚动视图中
        horizontalScrollView.addView(contentView);
        verticalScrollView.addView(horizontalScrollView);
        addView(verticalScrollView);
    }

    /**
     * Returns a bordered box of height Height_Cell with the title centered; its width takes just
     * two values, chosen by the title's unbounded measured width (measure(0, 0) uses UNSPECIFIED
     * specs). E.g. if MinWidth_Cell were 88 px and LRSpace_Content 6 px, a 60 px title gets 88 +
     * 12 = 100 px, while a 90 px one gets MaxWidth_Cell + 12.
     */
    private View createCellView(String title, @Nullable List<LJHMindMapModel> modelList) {
        TextView textView1 = new TextView(getContext());
        if (modelList != null) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i).getTitle().length() > textView1.getText().toString().length()) {
                    textView1.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView1.setText(String.valueOf(modelList.get(i).getTitle()));

                    // 测量前一个TextView的宽度
                    textView1.measure(0, 0);
                }
            }
        }

        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(title);
        float width = 0.0f;
        // 测量标题TextView的宽度
        textView.measure(0, 0);
        if (textView.getMeasuredWidth() < MinWidth_Cell) {
            width = MinWidth_Cell + LRSpace_Content * 2;
        } else {
            width = MaxWidth_Cell + LRSpace_Content * 2;
        }

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams((int) (width), (int) Height_Cell));

        linearLayout.setBackgroundResource(R.drawable.cell_border);
        linearLayout.setGravity(Gravity.CENTER); // 设置内容居中
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) LRSpace_Content, 0, (int) LRSpace_Content, 0); // 设置内边距
        linearLayout.addView(textView);
        return linearLayout;
    }

    public void reloadUI(LJHMindMapModel nowModel) {
        this.nowModel = nowModel;
        nowModel.setExpanded(true);
        doReloadUI();
    }

    /**
     * Rebuilds every view from scratch, with the root 10 dp from the top-left; the canvas width
     * becomes the larger of the screen width and the tree's right edge so the horizontal scroller
     * reaches every cell.
     */
    private void doReloadUI() {
        contentView.removeAllViews();
        BlockModel block = resetChildrenView(nowModel, DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), true, null);

        ViewGroup.LayoutParams fLayoutParams = contentView.getLayoutParams();
        FrameLayout.LayoutParams fLayoutParams1 = (FrameLayout.LayoutParams) fLayoutParams;
        fLayoutParams1.width = (int) Math.max(screenWidthPx, block.maxX);
        contentView.setLayoutParams(fLayoutParams1);
        contentView.requestLayout();
        contentView.invalidate();
    }

    /**
     * Lays out one node and its expanded children and returns a BlockModel. nowX moves right
     * across the cell, its connector, then the expand icon or the note; children start one
     * CELLS_HOR_GAP further right, each CELLS_VER_GAP below where the previous child's block
     * ended. Only the root call passes isLast true.
     */
    private BlockModel resetChildrenView(LJHMindMapModel nowModel, float nowX, float nowY, boolean isLast, List<LJHMindMapModel> brotherModelList) {
        BlockModel blockModel = new BlockModel(0, nowY, nowY, nowY);

        View cellView = createCellView(nowModel.getTitle(), brotherModelList);
        ((LayoutParams) cellView.getLayoutParams()).leftMargin = (int) nowX;
        ((LayoutParams) cellView.getLayoutParams()).topMargin = (int) nowY;
        contentView.addView(cellView);
        float cellX = nowX;
        nowX += cellView.getLayoutParams().width;

        View leftLineView = createLineView(Width_Line_Cell, DisplayUtil.dip2px(1));
        View rightLineView = createLineView(Width_Line_Cell, DisplayUtil.dip2px(1));
        // The root's connector goes right of its cell; every other node's goes left of it to meet
        // the parent's vertical line. Half the cell height minus dip2px(0.5) centers the 1 dp line
        // on the cell's middle.
        if (isLast) {
            rightLineView = createLineView(Width_Line_Cell, DisplayUtil.dip2px(1));
            ((LayoutParams) rightLineView.getLayoutParams()).leftMargin = (int) nowX;
            ((LayoutParams) rightLineView.getLayoutParams()).topMargin = (int) ((int) nowY + (Height_Cell / 2.0f) - (DisplayUtil.dip2px(0.5)));
            contentView.addView(rightLineView);
            nowX += Width_Line_Cell;
        } else {
            leftLineView = createLineView(Width_Line_Cell, DisplayUtil.dip2px(1));
            ((LayoutParams) leftLineView.getLayoutParams()).leftMargin = (int) (cellX - Width_Line_Cell);
            ((LayoutParams) leftLineView.getLayoutParams()).topMargin = (int) ((int) nowY + (Height_Cell / 2.0f) - (DisplayUtil.dip2px(0.5)));
            contentView.addView(leftLineView);
        }

        ImageView imageView = createExpandIcon(nowModel.isExpanded());
        // Nodes without a note get a square expand icon CELLS_HOR_GAP wide, vertically centered
        // and tagged with the node id the click handler toggles.
        if (!nowModel.getIsNeedShowNote()) {
            imageView = createExpandIcon(nowModel.isExpanded());
            imageView.setTag(nowModel.getId());
            ((LayoutParams) imageView.getLayoutParams()).leftMargin = (int) nowX;
            ((LayoutParams) imageView.getLayoutParams()).topMargin = (int) ((int) nowY + (Height_Cell - CELLS_HOR_GAP) / 2.0f);
            contentView.addView(imageView);
            nowX += CELLS_HOR_GAP;
        }

        View lineView = createLineView(Width_Line_Cell, DisplayUtil.dip2px(1));
        // Nodes with a note get a connector and a content box instead, plus 20 dp after the box;
        // nowX moves by Width_ShuLine on both paths.
        if (nowModel.getIsNeedShowNote()) {
            nowX += Width_ShuLine;
            lineView = createLineView(Width_Line_Cell, DisplayUtil.dip2px(1));
            ((LayoutParams) lineView.getLayoutParams()).leftMargin = (int) nowX;
            ((LayoutParams) lineView.getLayoutParams()).topMargin = (int) ((int) nowY + (Height_Cell / 2.0f) - (DisplayUtil.dip2px(0.5)));
            contentView.addView(lineView);
            nowX += Width_Line_Cell;

            // This local shadows the contentView field, so the note is added through
            // this.contentView.
            TextView contentView = createContentView(nowModel.getContent());
            ((LayoutParams) contentView.getLayoutParams()).leftMargin = (int) nowX;
            ((LayoutParams) contentView.getLayoutParams()).topMargin = (int) nowY;
            this.contentView.addView(contentView);
            nowX += contentView.getLayoutParams().width + DisplayUtil.dip2px(20);
        } else {
            nowX += Width_ShuLine;
        }

        BlockModel lastChildModel = null;
        LJHMindMapModel lastModel = null;
        BlockModel fisrtChildModel = new BlockModel(0, nowY, nowY, nowY);
        float childNowY = nowY;
        boolean isAdd = false;
        if (nowModel.getChildren() != null && !nowModel.getChildren().isEmpty() && nowModel.isExpanded()) {
            isAdd = true;
            for (int i = 0; i < nowModel.getChildren().size(); i++) {
                LJHMindMapModel childModel = nowModel.getChildren().get(i);
                // Children get this node's list as their brother list; each starts CELLS_VER_GAP
                // below the previous child's returned nowY, so sibling subtrees stack instead of
                // overlapping.
                lastChildModel = resetChildrenView(childModel, nowX + CELLS_HOR_GAP, childNowY + CELLS_VER_GAP, false, nowModel.getChildren());
                blockModel.maxX = Math.max(lastChildModel.maxX, blockModel.maxX);
                blockModel.minY = Math.min(lastChildModel.minY, blockModel.minY);
                blockModel.maxY = Math.max(lastChildModel.maxY, blockModel.maxY);
                childNowY = lastChildModel.nowY;
                if (i == 0) {
                    lastModel = nowModel.getChildren().get(0);
                    fisrtChildModel = lastChildModel;
                }
            }
        }

        // With children drawn, the cell, its connectors and icon move so the cell's middle sits
        // halfway through the span the children used, and the next sibling starts where the
        // children ended. Example: nowY 10, gap 10, cell height 40 and two leaf children occupy 20
        // to 60 and 80 to 120 and return childNowY 130, so the cell top becomes (130 - 10 - 40) /
        // 2 + 10 = 50, centering it at 70 between the children's centers 40 and 100.
        if (isAdd) {
            if (childNowY - nowY > CELLS_VER_GAP) {
                ((LayoutParams) cellView.getLayoutParams()).topMargin = (int) ((childNowY - nowY - Height_Cell) / 2 + nowY);
                ((LayoutParams) leftLineView.getLayoutParams()).topMargin = (int) (((childNowY - nowY - Height_Cell) / 2 + nowY + (Height_Cell / 2.0f)));
                ((LayoutParams) rightLineView.getLayoutParams()).topMargin = (int) (((childNowY - nowY - Height_Cell) / 2 + nowY + (Height_Cell / 2.0f)));
                ((LayoutParams) imageView.getLayoutParams()).topMargin = (int) ((int) (((childNowY - nowY - Height_Cell) / 2 + nowY + (Height_Cell / 2.0f))) - (CELLS_HOR_GAP / 2.0f));
                blockModel.nowY = childNowY;
            } else {
                blockModel.nowY = nowY + Height_Cell + CELLS_VER_GAP;
            }
        } else {
            blockModel.nowY = nowY + Height_Cell + CELLS_VER_GAP;
        }

        View shuLineView = null;
        int moreTopY = 0;
        // For drawn children, this line runs from the first child's cell center to the last
        // child's, at x = nowX + CELLS_HOR_GAP / 2; moreTopY moves its top down when the first
        // child was re-centered over its own children. In the example above it spans 40 to 100,
        // height 120 - 10 - 40 - 10 = 60.
        if (nowModel.getChildren() != null && nowModel.getChildren().size() > 1) {
            if (lastModel != null && lastModel.isExpanded()) {
                moreTopY = (int) (fisrtChildModel.minY - nowY - CELLS_VER_GAP);
            }
            shuLineView = createLineView(Width_ShuLine, blockModel.maxY - blockModel.minY - Height_Cell - CELLS_VER_GAP - moreTopY);
        }
        if (shuLineView != null) {
            ((LayoutParams) shuLineView.getLayoutParams()).leftMargin = (int) ((int) nowX + (CELLS_HOR_GAP / 2.0f));
            ((LayoutParams) shuLineView.getLayoutParams()).topMargin = (int) ((CELLS_VER_GAP + nowY + (Height_Cell / 2.0f))) + moreTopY;
            contentView.addView(shuLineView);
        }

        // maxX keeps the whole subtree's right edge, but minY and maxY are reset to this cell's
        // final box, so a parent's vertical line ends at child cell centers, not at grandchildren.
        blockModel.maxX = Math.max(nowX, blockModel.maxX);
        blockModel.minY = ((LayoutParams) cellView.getLayoutParams()).topMargin;
        blockModel.maxY = ((LayoutParams) cellView.getLayoutParams()).topMargin + Height_Cell;

        return blockModel;
    }

    private View createLineView(float width, float height) {
        View lineView = new View(getContext());
        lineView.setLayoutParams(new LayoutParams((int) width, (int) height));
        lineView.setBackgroundColor(Color.GRAY);
        return lineView;
    }

    /**
     * Shows icon_reduce when expanded, icon_add otherwise. The click casts the view's tag to
     * String, has the root toggle that id and rebuilds the whole map, so only icons tagged in
     * resetChildrenView name a node.
     */
    private ImageView createExpandIcon(boolean isExpend) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LayoutParams((int) CELLS_HOR_GAP, (int) CELLS_HOR_GAP));
        imageView.setImageResource(isExpend ? R.drawable.icon_reduce : R.drawable.icon_add);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = (String) view.getTag();
                nowModel.toggleExpansion(tag);
                doReloadUI();
            }
        });
        return imageView;
    }

    /**
     * maxX is the subtree's right edge, nowY where the next sibling may begin, and minY/maxY the
     * node cell's top and bottom once resetChildrenView returns.
     */
    private static class BlockModel {
        float maxX, nowY, minY, maxY;

        BlockModel(float max_x, float now_y, float min_y, float max_y) {
            maxX = max_x;
            nowY = now_y;
            minY = min_y;
            maxY = max_y;
        }
    }

    /**
     * Note box in 14 sp text, at most two lines; its width is the text's natural width capped at
     * the screen width and its height Height_Cell, matching the cell beside it.
     */
    private TextView createContentView(String content) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxWidth((int) screenWidthPx);
        textView.setMaxLines(2);
        textView.setBackgroundResource(R.drawable.cell_border);
        textView.setPadding(DisplayUtil.dip2px(3), 0, DisplayUtil.dip2px(3), 0);
        // 测量textView的宽度
        textView.measure(0, 0);
        int width = Math.min(textView.getMeasuredWidth(), (int) screenWidthPx);
        textView.setLayoutParams(new LayoutParams(width, (int) Height_Cell));
        return textView;
    }
}
