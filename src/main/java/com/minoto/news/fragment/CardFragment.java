/*
 * Shows the user's cards in a swipeable pager, with a grid of function buttons above them whose
 * slots, titles, icons and click types come from the JSON in Constant.HOME_JSON. onViewCreated
 * parses that JSON into homeInfo, fills the buttons through setHome, and then registers the pager
 * listener and the view model's card callbacks. hasCard and notCard build the pages, while
 * LiveData observers apply fetched card numbers, CVVs, list changes and freeze results to the
 * selected page. cardScrollPosition indexes both cardViews and cardInfos, currentCardView caches
 * the selected card page, and cardSensitiveInfoList caches revealed values per extCardId. A
 * freeze, an unfreeze or a "refresh_card_info" event reloads the card list for the current
 * customer id.
 */
package com.minoto.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.ocnyang.pagetransformerhelp.cardtransformer.AlphaAndScalePageTransformer;
import com.minoto.news.R;
import com.minoto.news.adapter.pageAdapter.CardPageAdapter;
import com.minoto.news.base.BaseViewModelFragment;
import com.minoto.news.config.Constant;
import com.minoto.news.config.EventType;
import com.minoto.news.dialog.FrozenDialog;
import com.minoto.news.dialog.SendPhoneCodeDialog;
import com.minoto.news.entity.CardCVVEntity;
import com.minoto.news.entity.CardInfo;
import com.minoto.news.entity.CardListEntity;
import com.minoto.news.entity.CardPlainInfo;
import com.minoto.news.entity.CardSensitiveInfo;
import com.minoto.news.entity.HomeEntity;
import com.minoto.news.entity.UserCardInfo;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DateUtil;
import com.minoto.news.util.GsonUtil;
import com.minoto.news.util.StringUtil;
import com.minoto.news.util.TextUtil;
import com.minoto.news.view.CardView;
import com.minoto.news.view.NotCardView;
import com.minoto.news.viewModel.CardFragmentViewModel;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

@org.xutils.view.annotation.ContentView(R.layout.fragment_card)
public class CardFragment extends BaseViewModelFragment<CardFragmentViewModel> {

    private static final String TAG = "CardFragment";
    @org.xutils.view.annotation.ViewInject(R.id.iv_show_balance)
    private ImageView ivShowBalance;

    @org.xutils.view.annotation.ViewInject(R.id.iv_show_num)
    private ImageView ivShowNum;

    @org.xutils.view.annotation.ViewInject(R.id.iv_show_cvv)
    private ImageView ivShowCVV;

    @org.xutils.view.annotation.ViewInject(R.id.iv_recharge)
    private ImageView ivRecharge;

    @ViewInject(R.id.iv_transfer)
    private ImageView ivTransfer;

    @org.xutils.view.annotation.ViewInject(R.id.iv_international_transfer)
    private ImageView ivInterTransfer;

    @org.xutils.view.annotation.ViewInject(R.id.iv_transaction_records)
    private ImageView ivTransactionRecords;

    @org.xutils.view.annotation.ViewInject(R.id.iv_limit_setting)
    private ImageView ivLimitSetting;

    @org.xutils.view.annotation.ViewInject(R.id.iv_temporary_freeze)
    private ImageView ivTemporaryFreeze;

    @org.xutils.view.annotation.ViewInject(R.id.tv_show_balance)
    private TextView tvShowBalance;

    @org.xutils.view.annotation.ViewInject(R.id.tv_show_num)
    private TextView tvShowNum;

    @org.xutils.view.annotation.ViewInject(R.id.tv_show_cvv)
    private TextView tvShowCVV;

    @org.xutils.view.annotation.ViewInject(R.id.tv_recharge)
    private TextView tvRecharge;

    @ViewInject(R.id.tv_transfer)
    private TextView tvTransfer;

    @ViewInject(R.id.tv_international_transfer)
    private TextView tvIntTransfer;

    @org.xutils.view.annotation.ViewInject(R.id.tv_transaction_records)
    private TextView tvTransactionRecords;

    @org.xutils.view.annotation.ViewInject(R.id.tv_limit_setting)
    private TextView tvLimitSetting;

    @org.xutils.view.annotation.ViewInject(R.id.tv_temporary_freeze)
    private TextView tvTemporaryFreeze;

    @ViewInject(R.id.tv_see_balance)
    private TextView tvSeeBalance;

    /**
     * Button configuration parsed from Constant.HOME_JSON. Entry i drives button slot i in
     * setHome, and the click handlers and title resets read fixed indexes 0 to 5, each behind its
     * own size check.
     */
    private List<HomeEntity> homeInfo;

    /**
     * Toggle states for the balance, number and CVV reveal buttons. onPageSelected resets each to
     * false, so a newly selected card always starts masked.
     */
    boolean isShowBalance = false;
    boolean isShowCardNumber = false;
    boolean isShowCvv = false;

    @org.xutils.view.annotation.ViewInject(R.id.card_show_balance)
    private View showBalanceView;

    @org.xutils.view.annotation.ViewInject(R.id.card_show_num)
    private View showNumView;

    @org.xutils.view.annotation.ViewInject(R.id.card_show_cvv)
    private View showCvv;

    @org.xutils.view.annotation.ViewInject(R.id.card_recharge)
    private View cardRecharge;

    @ViewInject(R.id.card_transfer)
    private View cardTransferView;

    @org.xutils.view.annotation.ViewInject(R.id.card_international_transfer)
    private View cardInterNationView;

    @org.xutils.view.annotation.ViewInject(R.id.card_transaction_records)
    private View cardTransactionView;


    @org.xutils.view.annotation.ViewInject(R.id.card_limit_setting)
    private View cardLimit;


    @org.xutils.view.annotation.ViewInject(R.id.card_temporary_freeze)
    private View temporaryView;

    @org.xutils.view.annotation.ViewInject(R.id.card_father_view)
    private View cardFateherView;

    @ViewInject(R.id.vp_card)
    private ViewPager vpCard;

    @ViewInject(R.id.iv_show_balance_top)
    private ImageView ivShowBalanceIcon;

    /**
     * Visible for status "0" and "2" cards and for the no-card page. It is swapped with
     * frozenLayout when the current card's status is "1".
     */
    @ViewInject(R.id.nine_layout)
    private View nineLayout;

    @ViewInject(R.id.frozen_parent_layout)
    private View frozenLayout;


    private CardPageAdapter pageAdapter;
    /**
     * Pager pages: one CardView per entry of cardInfos, in the same order, followed by a single
     * NotCardView. With two cards it holds three views, positions 0 and 1 are cards, and index 2
     * (cardInfos.size()) is the no-card page.
     */
    List<View> cardViews = new ArrayList<>();

    /**
     * The card page at cardScrollPosition. Several callbacks re-resolve it lazily when it is null,
     * and selecting the no-card page leaves it pointing at the last card page shown.
     */
    private CardView currentCardView;
    private List<CardInfo> cardInfos = new ArrayList<>();
    /**
     * Index of the selected pager page, used for both cardViews and cardInfos. It is kept across
     * list reloads, so hasCard reopens the same position.
     */
    private int cardScrollPosition = 0;
    /**
     * Per-card cache of revealed plain numbers and CVVs keyed by extCardId. saveCardSensitiveInfo
     * fills it and getCardSensitiveInfo reads it. Nothing in this class clears it, so cached
     * values outlive list reloads.
     */
    private List<CardSensitiveInfo> cardSensitiveInfoList = new ArrayList<>();
    /**
     * extCardId of the card whose plain number was last requested in showCardNum. The plain-info
     * observer uses it to cache the reply under the right card even if the user has swiped to
     * another page.
     */
    private String cardNoRequestExtCardId;

    /**
     * Runs on the main thread, so the view updates triggered by the reload may touch views. Only
     * "refresh_card_info" is handled, and the list is reloaded only when the current user info has
     * a non-empty customer id.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType eventType) {
        switch (eventType.getEventType()) {
            case "refresh_card_info":
                if (!TextUtil.isEmpty(viewModel.getUserCardInfo().getValue().getCustId()))
                    viewModel.getCardList(viewModel.getUserCardInfo().getValue().getCustId());
                break;
        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // homeInfo must be parsed before setHome reads it. initCardView then registers the
        // callbacks that later fill the pager.
        homeInfo = GsonUtil.fromJsonToList(Constant.HOME_JSON, HomeEntity.class);
        setHome();
        initCardView();

    }

    @Override
    protected void initDataListener() {
        // Delivers the plain card number requested in showCardNum. It is cached for the requested
        // card so the next reveal needs no request, and shown only while that card is on screen.
        viewModel.getCardPlainInfo().observe(this, new Observer<CardPlainInfo>() {
            @Override
            public void onChanged(CardPlainInfo cardPlainInfo) {
                // Resolves the selected card page if none is cached. The position check covers a
                // reply that arrives before any pages exist.
                if (currentCardView == null) {
                    if (cardScrollPosition >= cardViews.size()) {
                        return;
                    }
                    if (cardViews.get(cardScrollPosition) instanceof CardView) {
                        currentCardView = (CardView) cardViews.get(cardScrollPosition);
                    }
                }

                // Without a remembered request id the reply cannot be matched to a card, so it is
                // dropped.
                if (cardNoRequestExtCardId == null) {
                    return;
                }
                saveCardSensitiveInfo(cardNoRequestExtCardId, cardPlainInfo.getCardIdPlain(), "");
                if (currentCardView != null && isShowCardNumber && cardScrollPosition < cardInfos.size()
                        && cardNoRequestExtCardId.equals(cardInfos.get(cardScrollPosition).getExtCardId())) {
                    currentCardView.setCardNo(StringUtil.formatCardNumber(cardPlainInfo.getCardIdPlain()));
                    setCardStatus(currentCardView, cardInfos);
                }
            }
        });
        viewModel.getCardCvvInfo().observe(this, new Observer<CardCVVEntity>() {
            @Override
            public void onChanged(CardCVVEntity cardCVVEntity) {
                // Same lazy resolution of the selected card page as in the card-number observer.
                if (currentCardView == null) {
                    if (cardScrollPosition >= cardViews.size()) {
                        return;
                    }
                    if (cardViews.get(cardScrollPosition) instanceof CardView) {
                        currentCardView = (CardView) cardViews.get(cardScrollPosition);
                    }
                }
                // The CVV is saved with an empty number, and saveCardSensitiveInfo skips empty
                // fields, so a cached number for that card is kept.
                if (currentCardView != null && currentCardView instanceof CardView && cardScrollPosition < cardInfos.size()) {
                    saveCardSensitiveInfo(cardInfos.get(cardScrollPosition).getExtCardId(), "", cardCVVEntity.getCvn2Enc());
                    currentCardView.setCardCvv("CVV " + cardCVVEntity.getCvn2Enc());
                    setCardStatus(currentCardView, cardInfos);
                }
            }
        });
        // Reapplies expiry, label and status decoration to the selected page when a new list
        // arrives. This observer does not rebuild pages.
        viewModel.getCardListEntity().observe(this, new Observer<CardListEntity>() {
            @Override
            public void onChanged(CardListEntity cardListEntity) {
                if (currentCardView == null) {
                    if (cardScrollPosition >= cardViews.size()) {
                        return;
                    }
                    if (cardViews.get(cardScrollPosition) instanceof CardView) {
                        currentCardView = (CardView) cardViews.get(cardScrollPosition);
                    }
                }
                if (currentCardView != null) {
                    setCardStatus(currentCardView, cardInfos);
                }
            }
        });
        // Reloads the list when a freeze result arrives, so the card status returned by the server
        // drives setCardStatus. The result string itself is ignored.
        viewModel.getCardFrozen().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.getCardList(viewModel.getUserCardInfo().getValue().getCustId());
            }
        });
        // Same list reload after an unfreeze result.
        viewModel.getCardUnFrozen().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.getCardList(viewModel.getUserCardInfo().getValue().getCustId());

            }
        });
    }

    private void initCardView() {


        // Page changes drive the masking of revealed data and the switching of the status panels.
        vpCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                cardScrollPosition = position;
                tvSeeBalance.setText("****");
                if (homeInfo != null && homeInfo.size() > 1) {
                    isShowBalance = false;
                    ivShowBalanceIcon.setImageResource(R.drawable.icon_see);
                    tvShowBalance.setText(homeInfo.get(0).getTitle());
                }
                if (homeInfo != null && homeInfo.size() > 2) {
                    isShowCardNumber = false;
                    tvShowNum.setText(homeInfo.get(1).getTitle());
                }
                if (homeInfo != null && homeInfo.size() > 3) {
                    isShowCvv = false;
                    tvShowCVV.setText(homeInfo.get(2).getTitle());
                }
                // A page index past cardViews is ignored here, for example before any pages exist.
                if (cardScrollPosition >= cardViews.size()) {
                    return;
                }
                // On the no-card page, currentCardView still holds the last card page, so
                // setCardStatus below still runs. Its lookup at position cardInfos.size() throws
                // inside its own try, so the layouts set here stay as they are.
                if (cardViews.get(cardScrollPosition) instanceof CardView) {
                    currentCardView = (CardView) cardViews.get(cardScrollPosition);

                } else if (cardViews.get(cardScrollPosition) instanceof NotCardView) {
                    nineLayout.setVisibility(View.VISIBLE);
                    frozenLayout.setVisibility(View.GONE);
                }

                if (currentCardView != null) {
                    setCardStatus(currentCardView, cardInfos);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (currentCardView == null) {
                    if (cardScrollPosition >= cardViews.size()) {
                        return;
                    }
                    if (cardViews.get(cardScrollPosition) instanceof CardView) {
                        currentCardView = (CardView) cardViews.get(cardScrollPosition);
                    }
                }
                if (currentCardView != null && cardScrollPosition < cardInfos.size()) {
                    currentCardView.setCardNo(StringUtil.formatCardNumber(cardInfos.get(cardScrollPosition).getCardIdSecret()));
                    currentCardView.setCardCvv("CVV ***");
                }
            }
        });

        viewModel.setCardViewListener(new CardFragmentViewModel.CardViewListener() {
            @Override
            public void hasCard(CardListEntity cardListEntity) {

                if (cardListEntity != null) {
                    cardInfos = cardListEntity.getCardBatchQueryInfoModelList();
                }
                // Old pages are cleared first so that cardViews stays aligned index for index with
                // the new cardInfos.
                cardViews.clear();
                for (int i = 0; i < cardListEntity.getCardBatchQueryInfoModelList().size(); i++) {
                    // The flag passed to CardView is true for brand id "0211". setCardStatus
                    // labels the same brand with physical_card_text.
                    CardView cardView = new CardView(getActivity(), "0211".equals(cardListEntity.getCardBatchQueryInfoModelList().get(i).getBrandId()));
                    cardView.setCardViewClick();
                    // index is captured per card, so a tap reads the card at that page's own
                    // position, not the selected one. Only status "2" starts activation, which is
                    // passed the card's extCardId and the customer id.
                    final int index = i;
                    cardView.setCardClick(new CardView.OnCardClick() {
                        @Override
                        public void onCardClick() {
                            if ("2".equals(cardInfos.get(index).getCardSta())) {
                                // 激活
                                NavigationHelper.getInstance().startActivationCard(cardInfos.get(index).getExtCardId(), viewModel.getUserCardInfo().getValue().getCustId());
                            }
                        }
                    });
                    cardViews.add(cardView);
                }
                // 最后一个view实始化
                NotCardView notCardView = new NotCardView(getActivity());
                notCardView.setCardViewClick();
                cardViews.add(notCardView);
                // A new adapter is created for every list delivery instead of updating the
                // previous one.
                pageAdapter = new CardPageAdapter(cardViews);
                vpCard.setAdapter(pageAdapter);
                // The offscreen limit equals the page count, size + 1, so the pager can keep every
                // page attached. For 3 cards the limit is 4.
                vpCard.setOffscreenPageLimit(cardListEntity.getCardBatchQueryInfoModelList().size() + 1);
                vpCard.setPageMargin(40);
                //Set transformer and enjoy it!
                vpCard.setPageTransformer(true, new AlphaAndScalePageTransformer());
                // Restores the page index from before the reload, so after a freeze the same
                // position stays selected.
                vpCard.setCurrentItem(cardScrollPosition);
                // When cards exist and the restored page is a card, it is decorated and redrawn
                // with its secret number, and the balance and number toggles are reset. An
                // exception while formatting the number is swallowed.
                if (cardInfos != null && cardInfos.size() > 0) {
                    if (cardViews.get(cardScrollPosition) instanceof CardView) {
                        currentCardView = (CardView) cardViews.get(cardScrollPosition);
                        if (currentCardView != null) {
                            setCardStatus(currentCardView, cardInfos);
                            isShowBalance = false;
                            isShowCardNumber = false;
                            try {
                                currentCardView.setCardNo(StringUtil.formatCardNumber(cardInfos.get(cardScrollPosition).getCardIdSecret()));
                                if (homeInfo != null && homeInfo.size() > 2) {
                                    tvShowNum.setText(homeInfo.get(1).getTitle());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // Button icons follow the new list, coloured because this path has a list.
                setBtnColor();
            }

            @Override
            public void notCard() {
                // A single no-card page is built only when the pager has never had an adapter. If
                // cards were shown before, their pages are left in place.
                if (vpCard.getAdapter() == null) {
                    cardViews.clear();
                    NotCardView view = new NotCardView(getActivity());
                    view.setCardViewClick();
                    cardViews.add(view);
                    pageAdapter = new CardPageAdapter(cardViews);
                    vpCard.setOffscreenPageLimit(1);
                    vpCard.setPageMargin(40);
                    //Set transformer and enjoy it!
                    vpCard.setPageTransformer(true, new AlphaAndScalePageTransformer());
                    vpCard.setAdapter(pageAdapter);
                }
                setBtnColor();
            }
        });
    }

    /**
     * Switches the first six button icons between coloured and grey depending on whether cardInfos
     * has entries. When cardInfos is null, no icon changes. Slots 3 to 5 get fixed drawables here,
     * regardless of the types configured in homeInfo.
     */
    private void setBtnColor() {
        if (cardInfos != null) {
            if (cardInfos.size() > 0) {
                ivShowBalance.setImageResource(R.drawable.icon_show_balance);
                ivShowNum.setImageResource(R.drawable.icon_show_card_number);
                ivShowCVV.setImageResource(R.drawable.icon_show_cvv);
                ivRecharge.setImageResource(R.drawable.icon_trading_check);
                ivTransfer.setImageResource(R.drawable.icon_trading_limit);
                ivInterTransfer.setImageResource(R.drawable.icon_frozen);
            } else {
                ivShowBalance.setImageResource(R.drawable.icon_show_balance_gray);
                ivShowNum.setImageResource(R.drawable.icon_show_card_number_gray);
                ivShowCVV.setImageResource(R.drawable.icon_show_cvv_gray);
                ivRecharge.setImageResource(R.drawable.icon_transaction_record_gray);
                ivTransfer.setImageResource(R.drawable.icon_set_limit_gray);
                ivInterTransfer.setImageResource(R.drawable.icon_frozen_gray);
            }
        }
    }

    /**
     * Decorates a card page from cardInfos at cardScrollPosition, not from the passed view's own
     * position, so callers pass the view at that position. It sets the expiry through
     * DateUtil.convertToMMYY and a physical or virtual label by brand. Status "0" shows the
     * function grid without a cover, "1" swaps in the frozen panel and cover, and "2" shows
     * activation and replaces the label with activate_text. Other statuses leave the layouts
     * unchanged, and any exception is swallowed.
     */
    private void setCardStatus(CardView cardView, List<CardInfo> cardInfos) {
        try {
            if (cardInfos != null && cardInfos.size() > 0) {
                CardInfo cardInfo = cardInfos.get(cardScrollPosition);
                cardView.setCardExpireDate((DateUtil.convertToMMYY(cardInfo.getEndDt())));
                if (cardInfo != null) {
                    // 实体卡
                    if ("0211".equals(cardInfo.getBrandId())) {
                        cardView.setTopRightText(getResources().getString(R.string.physical_card_text));
                    } else {
                        cardView.setTopRightText(getResources().getString(R.string.virtual_card_text));
                    }
                    switch (cardInfo.getCardSta()) {
                        case "0":// 正常
                            nineLayout.setVisibility(View.VISIBLE);
                            frozenLayout.setVisibility(View.GONE);
                            cardView.setFrozenCoverHide();
                            break;
                        case "1":// 冻结
                            nineLayout.setVisibility(View.GONE);
                            frozenLayout.setVisibility(View.VISIBLE);
                            cardView.setFrozenCoverShow();
                            break;
                        case "2":// 未激活
                            nineLayout.setVisibility(View.VISIBLE);
                            frozenLayout.setVisibility(View.GONE);
                            cardView.showActivation();
                            cardView.setTopRightText(getResources().getString(R.string.activate_text));
                            cardView.setFrozenCoverHide();
                            break;
                    }
                }
            }
        } catch (Exception e) {

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        viewModel.getUserInfo();
    }

    /**
     * 设置首页信息
     */
    private void setHome() {
        // 首页功能设置
        if (homeInfo.size() > 0) {
            // Entry i makes button slot i visible and fills it, for up to nine slots. Entries
            // beyond index 8 are ignored, and slots without an entry keep the visibility set in
            // the layout.
            for (int i = 0; i < homeInfo.size(); i++) {
                HomeEntity homeEntity = homeInfo.get(i);
                switch (i) {
                    case 0:// 显示余额
                        showBalanceView.setVisibility(View.VISIBLE);
                        setHomeData(tvShowBalance, ivShowBalance, homeEntity);
                        break;
                    case 1:// 显示卡号
                        showNumView.setVisibility(View.VISIBLE);
                        setHomeData(tvShowNum, ivShowNum, homeEntity);
                        break;
                    case 2:// 显示cvv
                        showCvv.setVisibility(View.VISIBLE);
                        setHomeData(tvShowCVV, ivShowCVV, homeEntity);
                        break;
                    case 3:// 交易查询
                        cardRecharge.setVisibility(View.VISIBLE);
                        setHomeData(tvRecharge, ivRecharge, homeEntity);
                        break;
                    case 4:// 设置额度
                        cardTransferView.setVisibility(View.VISIBLE);
                        setHomeData(tvTransfer, ivTransfer, homeEntity);
                        break;
                    case 5:// 冻结
                        cardInterNationView.setVisibility(View.VISIBLE);
                        setHomeData(tvIntTransfer, ivInterTransfer, homeEntity);
                        break;
                    case 6:// 交易记录
                        cardTransactionView.setVisibility(View.VISIBLE);
                        setHomeData(tvTransactionRecords, ivTransactionRecords, homeEntity);
                        break;
                    case 7:
                        cardLimit.setVisibility(View.VISIBLE);
                        setHomeData(tvLimitSetting, ivLimitSetting, homeEntity);
                        break;
                    case 8:
                        temporaryView.setVisibility(View.VISIBLE);
                        setHomeData(tvTemporaryFreeze, ivTemporaryFreeze, homeEntity);
                        break;
                }
            }
        }
    }

    /**
     * 设置首页展示文字图片
     */
    private void setHomeData(TextView textView, ImageView imageView, HomeEntity entity) {
        // 设置图片
        loadHomeIcon(imageView, entity);
        // 设置文字
        textView.setText(entity.getTitle());
        // 设置颜色
        textView.setTextColor(Color.parseColor(entity.getTextColor()));
    }

    /**
     * 设置首页图片
     */
    private void loadHomeIcon(ImageView iv, HomeEntity entity) {
        // Only the six listed types map to a drawable. Any other type leaves the icon defined in
        // the layout.
        switch (entity.getType()) {
            case "showBalance":
                iv.setImageResource(R.drawable.icon_show_balance);
                break;
            case "showCardNumber":
                iv.setImageResource(R.drawable.icon_show_card_number);
                break;
            case "showCVV":
                iv.setImageResource(R.drawable.icon_show_cvv);
                break;
            case "tradingCheck":
                iv.setImageResource(R.drawable.icon_trading_check);
                break;
            case "tradingLimit":
                iv.setImageResource(R.drawable.icon_trading_limit);
                break;
            case "frozen":// 冻结
                iv.setImageResource(R.drawable.icon_frozen);
                break;
        }
    }

    /**
     * The click action comes from the type configured for entry 5, not from the view id. Any type
     * is routed through clickEvent.
     */
    @org.xutils.view.annotation.Event(R.id.card_international_transfer)
    private void btn6Click(View view) {
        if (homeInfo.size() >= 6) {
            HomeEntity entity = homeInfo.get(5);
            clickEvent(entity.getType());
        }
    }

    /**
     * Reads entry 2 but requires more than 3 entries, so with exactly 3 entries this button does
     * nothing.
     */
    @org.xutils.view.annotation.Event(R.id.card_show_cvv)
    private void btn3Click(View view) {
        if (homeInfo.size() > 3) {
            HomeEntity entity = homeInfo.get(2);
            clickEvent(entity.getType());
        }
    }

    /**
     * Uses entry 4's configured type. A size of at least 5 makes index 4 valid.
     */
    @org.xutils.view.annotation.Event(R.id.card_transfer)
    private void btn5Click(View view) {
        if (homeInfo.size() >= 5) {
            HomeEntity entity = homeInfo.get(4);
            clickEvent(entity.getType());
        }
    }

    /**
     * Uses entry 3's configured type. A size of at least 4 makes index 3 valid.
     */
    @org.xutils.view.annotation.Event(R.id.card_recharge)
    private void btn4Click(View view) {
        if (homeInfo.size() >= 4) {
            HomeEntity entity = homeInfo.get(3);
            clickEvent(entity.getType());
        }
    }

    /**
     * Toggles the plain card number for the selected card. When turning on, a cached number is
     * shown at once; otherwise the card id is remembered in cardNoRequestExtCardId and fetched,
     * and the plain-info observer shows the reply. Turning off restores the secret number from
     * cardInfos. On the no-card page, or before a list arrives, nothing changes, including the
     * toggle.
     */
    @org.xutils.view.annotation.Event({R.id.card_show_num})
    private void showCardNum(View v) {
        if (cardScrollPosition >= cardViews.size()) {
            return;
        }
        if (cardViews.get(cardScrollPosition) instanceof NotCardView) {
            return;
        }
        if (viewModel.getCardListEntity().getValue() == null || viewModel.getCardListEntity().getValue().getCardBatchQueryInfoModelList().get(cardScrollPosition) == null) {
            return;
        }
        // The flag flips before the request. If the user taps again while waiting, the flag turns
        // off, and the observer then caches the number without showing it.
        isShowCardNumber = !isShowCardNumber;
        if (isShowCardNumber) {
            CardInfo cardInfo = viewModel.getCardListEntity().getValue().getCardBatchQueryInfoModelList().get(cardScrollPosition);
            if (getCardSensitiveInfo(cardInfo.getExtCardId()) == null || TextUtil.isEmpty(getCardSensitiveInfo(cardInfo.getExtCardId()).getCardNumber())) {
                cardNoRequestExtCardId = cardInfo.getExtCardId();
                viewModel.getCardInfo(viewModel.getUserCardInfo().getValue().getCustId(), cardInfo.getExtCardId());
            } else {
                CardSensitiveInfo cardSensitiveInfo = getCardSensitiveInfo(cardInfo.getExtCardId());
                if (currentCardView == null) {
                    if (cardScrollPosition >= cardViews.size()) {
                        return;
                    }
                    if (cardViews.get(cardScrollPosition) instanceof CardView) {
                        currentCardView = (CardView) cardViews.get(cardScrollPosition);
                    }
                }
                if (currentCardView != null && currentCardView instanceof CardView) {
                    currentCardView.setCardNo(StringUtil.formatCardNumber(cardSensitiveInfo.getCardNumber()));
                    setCardStatus(currentCardView, cardInfos);
                }
            }
            // While revealed, the button shows the entry's click title. This needs at least 3
            // entries, although index 1 is read.
            if (homeInfo.size() > 2) {
                tvShowNum.setText(homeInfo.get(1).getTitle_click());
            }
        } else {
            if (homeInfo.size() > 2) {
                tvShowNum.setText(homeInfo.get(1).getTitle());
            }
            // Masking happens only when the position belongs to a card, so the cast to CardView
            // holds.
            if (cardScrollPosition < cardInfos.size())
                ((CardView) cardViews.get(cardScrollPosition)).setCardNo(StringUtil.formatCardNumber(cardInfos.get(cardScrollPosition).getCardIdSecret()));
        }
    }

    /**
     * Toggles the balance of the selected card, read from the view model's list as getCurrBalAt
     * and parsed as a Double. A parse or format failure keeps the previous text. With two or fewer
     * homeInfo entries the flag still flips but nothing on screen changes. Both the grid button
     * and the top eye icon lead here.
     */
    @org.xutils.view.annotation.Event({R.id.card_show_balance, R.id.iv_show_balance_top})
    private void showBalance(View v) {
        if (cardScrollPosition >= cardViews.size()) {
            return;
        }
        if (cardViews.get(cardScrollPosition) instanceof NotCardView) {
            return;
        }
        if (viewModel.getCardListEntity().getValue() == null) {
            return;
        }
        isShowBalance = !isShowBalance;
        if (homeInfo.size() > 1) {
            if (isShowBalance) {
                ivShowBalanceIcon.setImageResource(R.drawable.icon_eye_close);
                tvShowBalance.setText(homeInfo.get(0).getTitle_click());
                try {
                    tvSeeBalance.setText(StringUtil.formatNumberWithMarkSplit(Double.valueOf(viewModel.getCardListEntity().getValue().getCardBatchQueryInfoModelList().get(cardScrollPosition).getCurrBalAt()), ",", 3, 2));
                } catch (Exception e) {
                }
            } else {
                ivShowBalanceIcon.setImageResource(R.drawable.icon_see);
                tvShowBalance.setText(homeInfo.get(0).getTitle());
                try {
                    tvSeeBalance.setText("****");
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * The unfreeze button on the frozen panel reuses the "frozen" branch, which unfreezes directly
     * when the selected card's status is "1".
     */
    @org.xutils.view.annotation.Event(R.id.tv_unfrozen)
    private void unFrozenClick(View v) {
        clickEvent("frozen");
    }

    /**
     * 首页功能点击
     */
    private void clickEvent(String type) {
        // Dispatches a button's configured type. "showCVV" toggles the CVV, asking for a phone
        // code before the first fetch for each card. "frozen" unfreezes a status "1" card directly
        // and otherwise asks for confirmation in FrozenDialog before freezing. "tradingLimit"
        // opens the quota screen. Any other type shows not_jump_hint.
        switch (type) {
            case "showCVV":
                if (cardScrollPosition >= cardViews.size()) {
                    return;
                }
                if (cardViews.get(cardScrollPosition) instanceof NotCardView) {
                    return;
                }
                if (viewModel.getCardListEntity().getValue() == null || viewModel.getCardListEntity().getValue().getCardBatchQueryInfoModelList().get(cardScrollPosition) == null) {
                    return;
                }
                isShowCvv = !isShowCvv;
                if (isShowCvv) {
                    final CardInfo cardInfo = viewModel.getCardListEntity().getValue().getCardBatchQueryInfoModelList().get(cardScrollPosition);
                    // With no cached CVV, a phone-code dialog opens for the user's mobile number.
                    // The confirmed code goes to getCardCVV, and the CVV observer shows and caches
                    // the reply. A cached CVV is shown immediately without a dialog.
                    if (getCardSensitiveInfo(cardInfo.getExtCardId()) == null || TextUtil.isEmpty(getCardSensitiveInfo(cardInfo.getExtCardId()).getCardCvv())) {
                        SendPhoneCodeDialog mbiDialog = new SendPhoneCodeDialog(getActivity(), viewModel.getUserCardInfo().getValue().getMobile(), new SendPhoneCodeDialog.OnClickListener() {
                            @Override
                            public void onConfirmClick(String code) {
                                viewModel.getCardCVV(viewModel.getUserCardInfo().getValue().getCustId(), cardInfo.getExtCardId(), code);
                            }
                        });
                        mbiDialog.show();
                    } else {
                        CardSensitiveInfo cardSensitiveInfo = getCardSensitiveInfo(cardInfo.getExtCardId());
                        if (currentCardView == null) {
                            if (cardScrollPosition >= cardViews.size()) {
                                return;
                            }
                            if (cardViews.get(cardScrollPosition) instanceof CardView) {
                                currentCardView = (CardView) cardViews.get(cardScrollPosition);
                            }
                        }


                        if (currentCardView != null && currentCardView instanceof CardView) {
                            currentCardView.setCardCvv("CVV " + cardSensitiveInfo.getCardCvv());
                            setCardStatus(currentCardView, cardInfos);
                        }
                    }
                    // While revealed, the button shows entry 2's click title, guarded by a size
                    // above 3 as in btn3Click.
                    if (homeInfo.size() > 3) {
                        tvShowCVV.setText(homeInfo.get(2).getTitle_click());
                    }
                } else {
                    if (homeInfo.size() > 3) {
                        tvShowCVV.setText(homeInfo.get(2).getTitle());
                    }
                    // Turning off masks the CVV only on a card page. The cached CVV is kept for
                    // the next reveal.
                    if (cardScrollPosition < cardInfos.size())
                        ((CardView) cardViews.get(cardScrollPosition)).setCardCvv("CVV ***");

                }
                break;
            case "frozen":// 冻结
                // The position check excludes the no-card page. Status "1" triggers an immediate
                // unfreeze; any other status goes through the confirmation dialog. Either way, the
                // observers reload the list afterwards.
                if (cardInfos != null && cardScrollPosition < cardInfos.size()) {
                    final CardInfo cardInfo = cardInfos.get(cardScrollPosition);
                    if (cardInfo == null)
                        return;
                    if ("1".equals(cardInfo.getCardSta())) {
                        // 解冻
                        viewModel.unFrozenCard(viewModel.getUserCardInfo().getValue().getCustId(), cardInfo.getExtCardId());
                        return;
                    }
                    // 冻结
                    FrozenDialog frozenDialog = new FrozenDialog(getActivity(), R.style.dialog_custom, new FrozenDialog.MenuListener() {
                        @Override
                        public void onFrozenClick() {
                            viewModel.frozenCard(viewModel.getUserCardInfo().getValue().getCustId(), cardInfo.getExtCardId());
                        }
                    });
                    frozenDialog.show();
                }
                break;
            case "tradingLimit":// 设置额度
                if (cardInfos != null && cardScrollPosition < cardInfos.size()) {
                    CardInfo cardInfo = cardInfos.get(cardScrollPosition);
                    if (cardInfo == null)
                        return;
                    // Opening the quota screen needs a non-empty customer id; otherwise the tap
                    // does nothing.
                    if (TextUtil.isEmpty(viewModel.getUserCardInfo().getValue().getCustId()))
                        return;
                    NavigationHelper.getInstance().startCardQuotaSetActivity(viewModel.getUserCardInfo().getValue().getCustId(), cardInfo.getExtCardId());
                }
                break;
            default:
                // && binds tighter than ||, so this returns when cardInfos is an empty list or
                // when the no-card page is selected. When cardInfos is null, only the page check
                // applies.
                if (cardInfos != null && cardInfos.size() < 1 || (cardViews.get(cardScrollPosition) instanceof NotCardView)) {
                    return;
                }
                showToast(getResources().getString(R.string.not_jump_hint));
                break;

        }
    }

    /**
     * Merges values into the cached entry for extCardId, overwriting only non-empty fields. Saving
     * a number therefore keeps a cached CVV, and the reverse. If no entry matches, a new entry is
     * added with both values as given, empty ones included.
     */
    private void saveCardSensitiveInfo(String extCardId, String cardNo, String cvv) {
        boolean existsFlag = false;
        for (int i = 0; i < cardSensitiveInfoList.size(); i++) {
            if (cardSensitiveInfoList.get(i).getExtCardId().equals(extCardId)) {
                if (!TextUtil.isEmpty(cardNo)) {
                    cardSensitiveInfoList.get(i).setCardNumber(cardNo);
                }
                if (!TextUtil.isEmpty(cvv)) {
                    cardSensitiveInfoList.get(i).setCardCvv(cvv);
                }
                existsFlag = true;
            }
        }

        if (!existsFlag) {
            CardSensitiveInfo cardSensitiveInfo = new CardSensitiveInfo(extCardId, cardNo, cvv);
            cardSensitiveInfoList.add(cardSensitiveInfo);

        }
    }


    /**
     * Linear search that returns the first entry with a matching extCardId, or null when nothing
     * has been cached for that card. Callers treat null and an empty field alike as needing a
     * fetch.
     */
    private CardSensitiveInfo getCardSensitiveInfo(String extCardId) {
        for (int i = 0; i < cardSensitiveInfoList.size(); i++) {
            if (cardSensitiveInfoList.get(i).getExtCardId().equals(extCardId)) {
                return cardSensitiveInfoList.get(i);
            }
        }
        return null;
    }

}
