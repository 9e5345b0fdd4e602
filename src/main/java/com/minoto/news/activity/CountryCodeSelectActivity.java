/*
 * Lets the user pick a country code from a list and returns the chosen entry to the caller as the
 * activity result. The list is parsed from a JSON copy cached in preferences, or fetched from the
 * network when no copy exists. onCreate also starts a request whose result only rewrites that
 * cache. Rows in mCountrys mix entries with type-2 header rows: a "*" header for commonly used
 * entries, then one header per initial letter. letterPositionMap maps each letter to its header's
 * index so the side letter bar can jump there. Typing in the search box rebuilds mCountrys from
 * matching entries only, and clearing the box restores the full list.
 */
package com.minoto.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.CountryCodeListAdapter;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.entity.CountryListBean;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.GsonUtil;
import com.minoto.news.util.TextUtil;
import com.minoto.news.view.WaveSideBarView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择区号.
 */
public class CountryCodeSelectActivity extends BaseActivity {

    /**
     * Extra key under which the chosen entry is put, as a Serializable, in the result Intent.
     */
    public static final String COUNTRY_RESULT = "country_result";

    @ViewInject(R.id.rv_country_list)
    private RecyclerView mRvCountry;
    @ViewInject(R.id.country_search)
    private EditText mSearchContent;
    @ViewInject(R.id.wave_side_layout)
    private RelativeLayout waveSideLayout;

    private CountryCodeListAdapter mAdapter;

    private WaveSideBarView2 waveSideBarView;
    private List<String> letterList = new ArrayList<>();
    /**
     * Holds the top row's letter whenever a scroll leaves the list unable to move further down.
     */
    private String bottomShowLetter;
    /**
     * Maps each letter to the index of its header row in mCountrys; after addNormalData, "*" maps
     * to 0. It is cleared whenever mCountrys is rebuilt.
     */
    private Map<String, Integer> letterPositionMap = new HashMap<>();

    /**
     * Rows currently shown. Adapter positions index this list directly, so click and scroll
     * positions are looked up here.
     */
    private List<CountryListBean.CountryAreaEntity> mCountrys = new ArrayList<>();
    /**
     * Parsed list kept for searching; the search reads its country list, not mCountrys.
     */
    private CountryListBean mCountryResult = new CountryListBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        enableTitleDelegate();
        getTitleDelegate().setTitle(R.string.country_select);
        // This callback only writes the cache and never touches the list, so its data is displayed
        // only when a later opening builds the screen from the cache. When the cache is empty,
        // initData starts a second request that does build the list.
        RequestUtils.getCountryCodeList(new HttpCallBack<CountryListBean>() {
            @Override
            public void success(CountryListBean postData, String msg) {
                //缓存国家列表数据
                PreferencesHelper.save("country_NationalityCode_list_content", GsonUtil.toJson(postData));

            }

            @Override
            public void failure(String returnCode, String msg) {
                showToast(msg);
            }
        });
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        //请求国家码列表
        String countryResult = PreferencesHelper.find("country_NationalityCode_list_content", "");
        // With a cached copy, the list is built at once without waiting for the network.
        if (!TextUtils.isEmpty(countryResult)) {
            mCountryResult = GsonUtil.parseGson(countryResult, CountryListBean.class);
            initLetterStr(mCountryResult.getCountry());
            initRecyclerViewData(mCountryResult);
        } else {
            RequestUtils.getCountryCodeList(new HttpCallBack<CountryListBean>() {
                @Override
                public void success(CountryListBean postData, String msg) {
                    //缓存国家列表数据
                    PreferencesHelper.save("country_NationalityCode_list_content", GsonUtil.toJson(postData));
                    mCountryResult = postData;
                    initLetterStr(mCountryResult.getCountry());
                    initRecyclerViewData(mCountryResult);
                }

                @Override
                public void failure(String returnCode, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * 初始化组件
     */
    @Override
    public void initView() {
        super.initView();
        // Removing first keeps the watcher attached only once even if initView runs again.
        mSearchContent.removeTextChangedListener(watcher);
        mSearchContent.addTextChangedListener(watcher);
    }

    /**
     * 字母设置
     *
     * @param areaList
     */
    private void initLetterStr(List<CountryListBean.CountryAreaEntity> areaList) {
        letterList.clear();
        // "*" always comes first, matching the commonly used header that addNormalData puts at
        // index 0. Example: names Albania, Algeria and Belgium give *, A, B.
        letterList.add("*");
        for (int i = 0; i < areaList.size(); i++) {
            CountryListBean.CountryAreaEntity entity = areaList.get(i);
            if (!TextUtil.isEmpty(entity.getEn())) {
                if (!letterList.contains(entity.getEn().substring(0, 1))) {
                    letterList.add(entity.getEn().substring(0, 1).toUpperCase(Locale.ROOT));
                }
            }
        }
        Log.d(TAG, "letterList: " + letterList.size());
        // View.inflate with a root attaches the bar to waveSideLayout and returns that root, so
        // the bar is found inside it. The null check stops a second call from inflating another
        // bar.
        if (null == waveSideBarView) {
            View view = View.inflate(this, R.layout.brand_list_wave_side_bar, waveSideLayout);
            waveSideBarView = view.findViewById(R.id.wave_side_bar);
        }
        waveSideBarView.setLetters(letterList);
        initWaveSideBarView();
    }

    /**
     * WaveSideBarView2 右侧字母栏目
     */
    private void initWaveSideBarView() {
        // Also written to the static field on WaveSideBarView2, which the class itself shares, not
        // one bar instance.
        WaveSideBarView2.mLetters = letterList;
        waveSideBarView.setOnTouchLetterChangeListener(letter -> {
            // During a search the map holds only the letters of matched entries, so touching any
            // other letter is ignored.
            Integer position = letterPositionMap.get(letter);
            if (position != null && position >= 0) {
                ((LinearLayoutManager) mRvCountry.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                waveSideBarView.setChoose(letterList.indexOf(letter));
            }
        });
        mRvCountry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible row's letterStr picks the highlighted bar letter. Header rows
                // carry their own letter, so the highlight changes as soon as a new section
                // reaches the top. indexOf returns -1 when the letter is not in letterList.
                int firstPosition = ((LinearLayoutManager) mRvCountry.getLayoutManager()).findFirstVisibleItemPosition();
                Log.d("滑动数据", "onScrollStateChanged: " + firstPosition);
                // The position is -1 when nothing is laid out, hence the bounds check.
                if (firstPosition >= 0 && firstPosition < mCountrys.size()) {
                    CountryListBean.CountryAreaEntity countryAreaEntity = mCountrys.get(firstPosition);
                    Log.d("滑动数据", "getItemType: " + countryAreaEntity.getItemType());
                    String country = countryAreaEntity.getLetterStr();
                    waveSideBarView.setChoose(letterList.indexOf(country));
                    if (!mRvCountry.canScrollVertically(1)) {
                        bottomShowLetter = country;
                    }
                }

            }
        });
    }

    /**
     * 构建国家列表item.
     *
     * @param countryListEntity
     */
    private void initRecyclerViewData(CountryListBean countryListEntity) {
        //初始化处理常用数据
        addNormalData(countryListEntity.getCommonlyUsed());
        //构建国家列表数据
        addCountryData(countryListEntity.getCountry());
        // The click position indexes mCountrys, header rows included. The row at that position is
        // returned with RESULT_OK before the screen closes.
        mAdapter = new CountryCodeListAdapter(mCountrys);
        mAdapter.setOnItemClick((position) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(COUNTRY_RESULT, mCountrys.get(position));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        mRvCountry.setAdapter(mAdapter);
        mRvCountry.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 构建常用数据列表.
     *
     * @param commonlyUsed
     */
    private void addNormalData(List<CountryListBean.CountryAreaEntity> commonlyUsed) {
        // Clears both shared structures, so it must run before addCountryData, which appends to
        // them.
        letterPositionMap.clear();
        mCountrys.clear();
        // Type 2 marks a header row. Its en holds the section title, and the letter "*" ties it to
        // the bar's first letter.
        CountryListBean.CountryAreaEntity countryAreaEntity = new CountryListBean.CountryAreaEntity(2);
        countryAreaEntity.setEn(getString(R.string.country_list_normal));
        letterPositionMap.put("*", 0);
        countryAreaEntity.setLetterStr("*");
        mCountrys.add(countryAreaEntity);
        for (CountryListBean.CountryAreaEntity normalEntity : commonlyUsed) {
            // Commonly used entries are flagged as normal and share the "*" letter, so scrolling
            // through them keeps "*" highlighted.
            normalEntity.setNormal(true);
            normalEntity.setLetterStr("*");
            mCountrys.add(normalEntity);
        }
    }

    /**
     * 构建国家列表数据.
     *
     * @param country
     */
    private void addCountryData(List<CountryListBean.CountryAreaEntity> country) {
        CountryListBean.CountryAreaEntity lastEntity = null;
        for (int i = 0; i < country.size(); i++) {
            CountryListBean.CountryAreaEntity countryAreaEntity = country.get(i);
            // Entries with an empty English name get no header and are not compared.
            if (TextUtil.isEmpty(countryAreaEntity.getEn())) {
                mCountrys.add(countryAreaEntity);
                continue;
            }
            // A header is inserted whenever the first letter differs from the previous named entry. For
            // example, Albania, Algeria, Belgium gives A, Albania, Algeria, B, Belgium. If a
            // letter reappears later, a second header is added and the map points to that later
            // one.
            if (lastEntity == null) {
                //添加的是第0个
                addLetterHeader(countryAreaEntity);
            } else {
                //添加上一个进行判断
                if (!lastEntity.getEn().substring(0, 1).toUpperCase(Locale.ROOT)
                        .equals(countryAreaEntity.getEn().substring(0, 1).toUpperCase(Locale.ROOT))) {
                    addLetterHeader(countryAreaEntity);
                }
            }
            // The uppercased initial that the scroll listener reads to choose the bar letter.
            countryAreaEntity.setLetterStr(countryAreaEntity.getEn().substring(0, 1).toUpperCase(Locale.ROOT));
            mCountrys.add(countryAreaEntity);
            lastEntity = countryAreaEntity;
        }
    }

    /**
     * 添加首字母头布局
     *
     * @param countryAreaEntity
     */
    private void addLetterHeader(CountryListBean.CountryAreaEntity countryAreaEntity) {
        CountryListBean.CountryAreaEntity letterHeader = new CountryListBean.CountryAreaEntity(2);
        letterHeader.setEn(countryAreaEntity.getEn().substring(0, 1).toUpperCase(Locale.ROOT));
        // The map is written before the add, so size() is exactly the index the header takes.
        // Example: with 5 rows present, the header goes to index 5 and the map stores 5.
        letterPositionMap.put(letterHeader.getEn(), mCountrys.size());
        letterHeader.setLetterStr(countryAreaEntity.getEn().substring(0, 1).toUpperCase(Locale.ROOT));
        mCountrys.add(letterHeader);
    }


    /**
     * Prefix test, one character at a time: the uppercased typed character at index i must equal
     * the character at the same index of either the trimmed getEn() value or the getCn() value.
     * Any miss returns false. Example: "AL" matches Albania, but "AX" fails at index 1. Empty
     * input, or an entry whose English name is empty, returns false.
     */
    private boolean isAccord(String str, CountryListBean.CountryAreaEntity item) {
        boolean isAccord = false;
        char[] chars = str.toUpperCase(Locale.ROOT).toCharArray();
        char[] enChars = item.getEn().trim().toUpperCase(Locale.ROOT).toCharArray();
        char[] cnChars = item.getCn().trim().toUpperCase(Locale.ROOT).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (TextUtils.isEmpty(item.getEn()))
                break;
            if (i < enChars.length && chars[i] == enChars[i]) {
                isAccord = true;
            } else if (i < cnChars.length && chars[i] == cnChars[i]) {
                isAccord = true;
            } else {
                isAccord = false;
                break;
            }
        }
        return isAccord;
    }

    /**
     * 搜索关键词变化监听.
     *
     * @param s
     */
    private void updateList(String s) {
        boolean isChange = false;
        CountryListBean.CountryAreaEntity lastMatch = null;
        // Expects the caller to have cleared mCountrys and letterPositionMap; the watcher does
        // this before calling.
        if (mCountryResult == null) return;
        if (mCountryResult.getCountry() != null) {
            for (int i = 0; i < mCountryResult.getCountry().size(); i++) {
                CountryListBean.CountryAreaEntity item = mCountryResult.getCountry().get(i);
                // Only type-1 entries are searched, and the commonly used section is left out of
                // the results.
                if (item.getItemType() != 1) continue;
                if (isAccord(s, item)) {
                    //第一个匹配的条目
                    if (!isChange) {
                        addLetterHeader(item);
                    } else {
                        //与上一个进行判断
                        CountryListBean.CountryAreaEntity lastEntity = lastMatch;
                        //不相等的时候才添加头部。
                        if (!lastEntity.getEn().substring(0, 1).toUpperCase(Locale.ROOT)
                                .equals(item.getEn().substring(0, 1).toUpperCase(Locale.ROOT))) {
                            addLetterHeader(item);
                        }
                    }
                    // Sets letterStr on the parsed entry object itself, which is then added to the
                    // shown rows as is.
                    mCountryResult.getCountry().get(i)
                            .setLetterStr(mCountryResult.getCountry().get(i).getEn().substring(0, 1).toUpperCase(Locale.ROOT));
                    mCountrys.add(mCountryResult.getCountry().get(i));
                    isChange = true;
                    lastMatch = item;
                }
            }
        }
        // A new adapter replaces the old one, and the layout manager set in initRecyclerViewData
        // is kept.
        mAdapter = new CountryCodeListAdapter(mCountrys);
        mAdapter.setOnItemClick((position) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(COUNTRY_RESULT, mCountrys.get(position));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        mRvCountry.setAdapter(mAdapter);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text filters the parsed list from scratch. Empty text rebuilds the full
            // list through initRecyclerViewData, which clears the shared structures itself.
            if (!TextUtils.isEmpty(s.toString())) {
                letterPositionMap.clear();
                mCountrys.clear();
                updateList(s.toString());
            } else {
                initRecyclerViewData(mCountryResult);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher when the screen is destroyed.
        mSearchContent.removeTextChangedListener(watcher);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_country_select;
    }
}
