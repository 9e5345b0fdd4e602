/*
 * Shows investment school categories in a left list and the selected category's subcategories on
 * the right, either as a three-column grid or as a single list. onCreate requests the categories.
 * getInvestmentSchoolSuccess builds the left adapter, whose item clicks pass that category's
 * subcategories to updateRight, and it shows the first category at once. updateRight builds both
 * right adapters over the same list, and bindRight attaches whichever one isGride selects, so the
 * title-bar button only has to flip isGride and rebind.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.InvestmentSchoolLeftAdapter;
import com.minoto.news.adapter.InvestmentSchoolRightAdapterGrid;
import com.minoto.news.adapter.InvestmentSchoolRightAdapterLine;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.InvestmentSchoolEntity;
import com.minoto.news.entity.SubcategoriesEntity;
import com.minoto.news.mvp.contract.InvestmentSchoolActivityContract;
import com.minoto.news.mvp.presenter.InvestmentSchoolActivityPresenter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class InvestmentSchoolActivity extends BaseMvpActivity<InvestmentSchoolActivityPresenter> implements InvestmentSchoolActivityContract.View {

    @ViewInject(R.id.cate_left_display)
    private RecyclerView rvLeft;

    @ViewInject(R.id.rv_right)
    private RecyclerView rvRight;

    private boolean isGride = true;

    InvestmentSchoolRightAdapterGrid rightAdapterGrid;
    InvestmentSchoolRightAdapterLine rightAdapterLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.investment_school_title));
        getTitleDelegate().setRightDrawable(R.drawable.icon_line);
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first response both right adapters are still null, so rebinding
                // leaves the right pane empty.
                isGride = !isGride;
                bindRight();
            }
        });
        mPresenter.getInvestmentSchool();
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_investment_school;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void getInvestmentSchoolSuccess(List<InvestmentSchoolEntity> entities) {
        InvestmentSchoolLeftAdapter leftAdapter = new InvestmentSchoolLeftAdapter(entities, new InvestmentSchoolLeftAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                updateRight(entities.get(position).getSubcategories());
            }
        });
        rvLeft.setLayoutManager(new LinearLayoutManager(mActivity));
        rvLeft.setAdapter(leftAdapter);

        // A null or empty list leaves the right pane unbound.
        if (entities != null && entities.size() > 0)
            updateRight(entities.get(0).getSubcategories());
    }

    private void updateRight(List<SubcategoriesEntity> entities) {
        rightAdapterGrid = new InvestmentSchoolRightAdapterGrid(entities);
        rightAdapterLine = new InvestmentSchoolRightAdapterLine(entities);
        bindRight();
    }

    private void bindRight() {
        if (isGride) {
            // Each rebind sets a new layout manager together with the adapter, since grid and list
            // mode need different managers.
            rvRight.setLayoutManager(new GridLayoutManager(mActivity, 3));
            rvRight.setAdapter(rightAdapterGrid);
            // The title icon shows the mode a tap switches to: the line icon while in grid mode,
            // the grid icon while in list mode.
            getTitleDelegate().setRightDrawable(R.drawable.icon_line);
        } else {
            rvRight.setLayoutManager(new LinearLayoutManager(mActivity));
            rvRight.setAdapter(rightAdapterLine);
            getTitleDelegate().setRightDrawable(R.drawable.icon_gride_mode);
        }
    }

}
