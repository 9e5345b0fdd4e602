/*
 * Lets the user pick a country from a list grouped by first letter and sends the chosen entry back
 * to the caller as a Serializable extra under COUNTRY_RESULT. The data comes from a JSON string
 * cached in preferences, or from a network request when that string is empty. Either way it goes
 * through initLetterStr to build the side bar and through initRecyclerViewData to build the list.
 * mCountrys, letterPositionMap and letterList are shared by list building, search filtering and
 * the side bar, so each rebuild clears them first. Typing in the search box filters by name
 * prefix, and clearing the box restores the full list.
 */
package com.minoto.news.activity;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.CountryListAdapter;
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

public class CountrySelectActivity extends BaseActivity {
    /**
     * Key under which the picked CountryAreaEntity is put in the result Intent's extras.
     */
    public static final String COUNTRY_RESULT = "country_result";
    private WaveSideBarView2 waveSideBarView;
    /**
     * Letter of the first visible row, recorded only when the list can no longer scroll down.
     */
    private String bottomShowLetter;
    private CountryListAdapter mAdapter;
    private List<String> letterList = new ArrayList<>();
    /**
     * Maps a side bar letter to the adapter position of its header row in mCountrys; after
     * addNormalData, "*" maps to 0.
     */
    private Map<String, Integer> letterPositionMap = new HashMap<String, Integer>();
    /**
     * Flat list that backs the adapter, holding header rows and country rows in display order;
     * click and scroll positions index into it.
     */
    private List<CountryListBean.CountryAreaEntity> mCountrys = new ArrayList<>();
    /**
     * The full data set is kept so that clearing the search can rebuild the whole list and
     * updateList can filter from it.
     */
    private CountryListBean mCountryResult = new CountryListBean();
    @ViewInject(R.id.wave_side_layout)
    private RelativeLayout waveSideLayout;
    @ViewInject(R.id.rv_country_list)
    private RecyclerView mRvCountry;
    
    @ViewInject(R.id.country_search)
    private  EditText mSearchContent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the search
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        enableTitleDelegate();
        getTitleDelegate().setTitle(R.string.country_select);
        initView();
        initData();
    }
    
    @Override
    protected int getRootView() {
        return R.layout.activity_country_select;
    }
    
    @Override
    protected void initData() {
        // The cached JSON is used when present; an empty string means nothing was stored, and the
        // list is fetched instead.
        String string =  PreferencesHelper.find("country_list_content", "");
        if (!TextUtils.isEmpty(string)){
            mCountryResult = GsonUtil.parseGson(string,CountryListBean.class);
            initLetterStr(mCountryResult.getCountry());
            initRecyclerViewData(mCountryResult);
        }else {
            RequestUtils.getCountryList(new HttpCallBack<CountryListBean>(){
                
                @Override
                public void success(CountryListBean result, String responseStr) {
                    // The result replaces mCountryResult before the side bar and list are built,
                    // so a later search filters this data.
                    mCountryResult = result;
                    initLetterStr(mCountryResult.getCountry());
                    initRecyclerViewData(result);
                }
                
                @Override
                public void failure(String message, String code) {
                    // Only the error code, not the message, is shown to the user.
                    showToast(code);
                }
            });
        }
    }
    
    @Override
    public void initView() {
        super.initView();
        // Removing the watcher before adding it keeps a single watcher attached if initView runs
        // more than once.
        mSearchContent.removeTextChangedListener(watcher);
        mSearchContent.addTextChangedListener(watcher);
    }
    
    private void initLetterStr(List<CountryListBean.CountryAreaEntity> dataList) {
        // Side bar letters: "*" for the common group, then each first letter
        letterList.clear();
        // "*" always comes first so the common group has its own side bar entry.
        letterList.add("*");
        for (int i = 0; i < dataList.size(); i++) {
            CountryListBean.CountryAreaEntity item = dataList.get(i);
            // Entries with an empty English name contribute no letter.
            if(!TextUtil.isEmpty(item.getEn()) && !letterList.contains(item.getEn().substring(0, 1))){
                letterList.add(item.getEn().substring(0, 1).toUpperCase(Locale.ROOT));
            }
        }
        Log.d(TAG, "letterList: "+letterList.size());
        // The side bar is inflated into waveSideLayout on the first call only; View.inflate with a
        // root attaches the views and returns the root, so the bar is then looked up by id inside
        // it.
        if (waveSideBarView == null){
            View waveSideBarView = View.inflate(this, R.layout.brand_list_wave_side_bar,waveSideLayout);
            this.waveSideBarView = waveSideBarView.findViewById(R.id.wave_side_bar);
        }
        this.waveSideBarView.setLetters(letterList);
        initWaveSideBarView();
    }
    
    private void initWaveSideBarView() {
        // The static field now refers to the same list object, so later clear and add calls in
        // initLetterStr are visible through it.
        WaveSideBarView2.mLetters = letterList;
        waveSideBarView.setOnTouchLetterChangeListener(letter -> {
            // A letter with no header in the current list, for example after a search narrowed it,
            // gives null and the touch is ignored.
            Integer currentSelectPosition = letterPositionMap.get(letter);
            if (currentSelectPosition != null && currentSelectPosition >= 0){
                ((LinearLayoutManager) mRvCountry.getLayoutManager()).scrollToPositionWithOffset(currentSelectPosition, 0);
                waveSideBarView.setChoose(letterList.indexOf(letter));
            }
        });
        // Keep the side bar selection in sync with the list position
        mRvCountry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int currentPosition = ((LinearLayoutManager) mRvCountry.getLayoutManager()).findFirstVisibleItemPosition();
                Log.d("\u6ed1\u52a8\u6570\u636e", "onScrollStateChanged: "+currentPosition);
                // findFirstVisibleItemPosition returns -1 when nothing is visible, so the position
                // is range-checked before indexing.
                if (currentPosition >= 0 && currentPosition < mCountrys.size()){
                    CountryListBean.CountryAreaEntity item = mCountrys.get(currentPosition);
                    Log.d("\u6ed1\u52a8\u6570\u636e","getItemType: "+item.getItemType());
                    String currentLetter = item.getLetterStr();
                    // indexOf gives -1 when the row's letter is not in letterList.
                    waveSideBarView.setChoose(letterList.indexOf(currentLetter));
                    if (!mRvCountry.canScrollVertically(1)){
                        bottomShowLetter = currentLetter;
                    }
                }
                
            }
        });
    }
    
    private void initRecyclerViewData(CountryListBean result) {
        // addNormalData clears mCountrys and the map, so calling this again rebuilds from scratch,
        // as the watcher does when the search box is emptied.
        addNormalData(result.getCommonlyUsed());
        addCountryData(result.getCountry());
        mAdapter = new CountryListAdapter(mCountrys);
        mAdapter.setOnItemClick(position -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The click position is used directly as an index into mCountrys, so adapter positions
            // must match mCountrys order, header rows included.
            bundle.putSerializable(COUNTRY_RESULT, mCountrys.get(position));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
        mRvCountry.setAdapter(mAdapter);
        // The layout manager is set only here; updateList swaps the adapter and reuses this layout
        // manager.
        mRvCountry.setLayoutManager(new LinearLayoutManager(this));
    }
    
    private void addNormalData(List<CountryListBean.CountryAreaEntity> normal) {
        letterPositionMap.clear();
        mCountrys.clear();
        // The common group gets its own header row at position 0, built with constructor argument
        // 2 like the letter headers and labelled with the country_list_normal string.
        CountryListBean.CountryAreaEntity normalBean =new CountryListBean.CountryAreaEntity(2);
        normalBean.setEn(getString(R.string.country_list_normal));
        letterPositionMap.put("*",0);
        normalBean.setLetterStr("*");
        mCountrys.add(normalBean);
        
        // The list itself must be non-null, while null elements are skipped; tagging the common
        // entries with "*" makes scrolling through them highlight the "*" letter.
        for (CountryListBean.CountryAreaEntity item : normal) {
            if (item != null) {
                item.setNormal(true);
                item.setLetterStr("*");
                mCountrys.add(item);
            }
        }
    }
    
    
    /**
     * Expects the list sorted by English name, so equal first letters are adjacent. An entry with
     * an empty English name gets no header and is not compared. With 2 common entries,
     * "Albania", "Algeria", "Brazil" give: 0 "*", 1-2 common, 3 "A", 4-5, 6 "B", 7. The map is
     * then {*:0, A:3, B:6}.
     */
    private void addCountryData(List<CountryListBean.CountryAreaEntity> allCountries) {
        CountryListBean.CountryAreaEntity lastItem = null;
        for (int i = 0; i < allCountries.size(); i++) {
            CountryListBean.CountryAreaEntity item = allCountries.get(i);
            // An entry with no name is appended without a header and does not update lastItem, so
            // the next named entry is compared with the last named one.
            if (TextUtil.isEmpty(item.getEn())) {
                mCountrys.add(item);
                continue;
            }
            if (lastItem == null) {
                addLetterHeader(item);
            } else {
                if (!lastItem.getEn().substring(0, 1).toUpperCase(Locale.ROOT)
                        .equals(item.getEn().substring(0, 1).toUpperCase(Locale.ROOT))) {
                    // First letter changed: start a new group
                    addLetterHeader(item);
                }
            }
            item.setLetterStr(item.getEn().substring(0, 1).toUpperCase(Locale.ROOT));
            mCountrys.add(item);
            lastItem = item;
        }
    }
    
    private void addLetterHeader(CountryListBean.CountryAreaEntity item) {
        CountryListBean.CountryAreaEntity header = new CountryListBean.CountryAreaEntity(2);
        header.setEn(item.getEn().substring(0, 1).toUpperCase(Locale.ROOT));
        // mCountrys.size() before the add is the index the header will occupy; a repeated letter
        // overwrites the earlier position in the map.
        letterPositionMap.put(header.getEn(), mCountrys.size());
        header.setLetterStr( item.getEn().substring(0, 1).toUpperCase(Locale.ROOT));
        mCountrys.add(header);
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
            // Non-empty text filters the list; empty text rebuilds the full list, including the
            // common group.
            if (!TextUtils.isEmpty(s.toString())){
                letterPositionMap.clear();
                mCountrys.clear();
                updateList(s.toString());
            }else {
                initRecyclerViewData(mCountryResult);
            }
        }
    };
    
    private void updateList(String key) {
        if (mCountryResult == null)return;
        if (mCountryResult.getCountry() !=null){
            boolean hasLetter = false;
            for (int i = 0; i < mCountryResult.getCountry().size(); i++) {
                CountryListBean.CountryAreaEntity item = mCountryResult.getCountry().get(i);
                // Only entries of item type 1 are searched, so results never include the common
                // group or its "*" header.
                if (item.getItemType() == 1){
                    if (isAccord(key,item)){
                        if (!hasLetter){
                            addLetterHeader(item);
                        }else {
                            // The last row always carries a letter, because headers and matched
                            // items both set letterStr. For example, key "a" over Albania, Algeria
                            // and Brazil gives 0 header "A", 1 Albania, 2 Algeria, and the map
                            // {A:0}.
                            if (!mCountrys.get(mCountrys.size() - 1).getLetterStr()
                                    .equals(item.getEn().substring(0, 1).toUpperCase(Locale.ROOT))) {
                                addLetterHeader(item);
                            }
                        }
                        // This sets letterStr on the entry held inside mCountryResult itself, not
                        // on a copy.
                        mCountryResult.getCountry().get(i).setLetterStr(mCountryResult.getCountry().get(i).getEn().substring(0, 1).toUpperCase(Locale.ROOT));
                        mCountrys.add(mCountryResult.getCountry().get(i));
                        hasLetter = true;
                    }
                }
            }
        }
    
        // Only the list is replaced here; the side bar keeps its full letter set, and letters with
        // no match are ignored on touch.
        mAdapter = new CountryListAdapter(mCountrys);
        mAdapter.setOnItemClick(position -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(COUNTRY_RESULT, mCountrys.get(position));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
        mRvCountry.setAdapter(mAdapter);
    }
    
    // True when the key is a prefix of the English or Chinese name, compared character by character
    private boolean isAccord(String key, CountryListBean.CountryAreaEntity item) {
        // Example: key "ch" against "China": position 0 'C'=='C' and position 1 'H'=='H' give
        // true. Key "cx" fails at position 1, because 'X' matches neither name.
        char[] beSearchedChar = key.toUpperCase(Locale.ROOT).toCharArray();
        char[] countryEnToChar = item.getEn().trim().toUpperCase(Locale.ROOT).toCharArray();
        char[] countryCnToChar = item.getCn().trim().toUpperCase(Locale.ROOT).toCharArray();
        boolean result = false;
        for (int i = 0; i < beSearchedChar.length; i++) {
            // An entry with an empty English name never matches, even when its Chinese name would.
            if (!TextUtils.isEmpty(item.getEn())){
                // Each position may match either name, so a key can match partly the English and
                // partly the Chinese name; a key longer than both names fails at the first
                // position past their ends.
                if (i<countryEnToChar.length && beSearchedChar[i] == countryEnToChar[i]){
                    result = true;
                }else if (i<countryCnToChar.length && beSearchedChar[i] == countryCnToChar[i]){
                    result = true;
                }else {
                    result = false;
                    break;
                }
            }else {
                result = false;
                break;
            }
        }
        
        return result;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher is detached so that text events after destruction do not rebuild the list.
        mSearchContent.removeTextChangedListener(watcher);
    }
}
