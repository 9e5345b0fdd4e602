/*
 * Shows institutions in a left ListView and, for the selected one, a right column of opinion rows
 * plus an optional AI read entry. onCreate calls initData, whose presenter request ends in
 * getInstitutionalPerspectiveListSuccess, which stores the list, builds a fresh left adapter and
 * calls updateRight; updateRight then sends two network requests for the selected entity's id.
 * Later the "event_left_cate" bus event re-runs updateRight for the new selection and scrolls the
 * list to it, while "login_success" repeats the whole list request. The entity list, mLeftAdapter
 * and mRightRequestSeq are shared by these paths, and updateRight may only run once the list and
 * adapter exist.
 */
package com.minoto.news.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.minoto.news.R;
import com.minoto.news.adapter.InsitutionalPerspectiveLeftAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.AiReadEntity;
import com.minoto.news.entity.InstitutionalPerspectiveEntity;
import com.minoto.news.eventbus.AnyEventType;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.InstitutionalPerspectiveActivityContract;
import com.minoto.news.mvp.presenter.InstitutionalPerspectiveActivityPresenter;
import com.minoto.news.util.BottomViewControlUtil;
import com.minoto.news.util.DateUtil;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.view.VerticalOffsetImageSpan;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.MessageFormat;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 机构观点
 */
public class InstitutionalPerspectiveActivity extends BaseMvpActivity<InstitutionalPerspectiveActivityPresenter> implements InstitutionalPerspectiveActivityContract.View {

    @ViewInject(R.id.cate_left_display)
    private ListView mLeftDisplay;
    @ViewInject(R.id.cate_right_parent)
    private LinearLayout mRightParent;
    private LayoutInflater mInflater;
    private List<InstitutionalPerspectiveEntity> mInstitutionalPerspectiveEntityList;
    private InsitutionalPerspectiveLeftAdapter mLeftAdapter;
    private String jumpValue;//跳转值
    /**
     * Incremented by every updateRight call; both response callbacks compare their captured copy
     * against it to tell whether their request is still the latest one.
     */
    private int mRightRequestSeq;

    /**
     * After login the bottom bar is rebuilt and page "1" of size "20" is requested again. That
     * response rebuilds the adapter and the right pane.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType eventType) {
        LogUtil.d("#onUserEvent ->" + eventType.getEventType());
        // Any other event type falls through the switch and is ignored.
        switch (eventType.getEventType()) {
            case "login_success":
                BottomViewControlUtil.initBottomView(mActivity, bottomBarView);
                mPresenter.getInstitutionalPerspectiveList("1", "20");
                break;
        }
    }

    @ViewInject(R.id.ai_read)
    private View AiRead;

    @ViewInject(R.id.bottom_bar_view)
    private View bottomBarView;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_insitutional_perspecctive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.institutional_perspective_title));
        // initView must run before any list response arrives, because the opinion callback in
        // updateRight inflates its rows with mInflater.
        initView();
        initData();
        BottomViewControlUtil.initBottomView(mActivity, bottomBarView);
    }

    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    protected void initData() {
        mPresenter.getInstitutionalPerspectiveList("1", "20");
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(AnyEventType eventType) {
        LogUtil.d(eventType.getEventType());
        switch (eventType.getEventType()) {
            case "event_left_cate":
                // updateRight reads the position from mLeftAdapter.getSelectPosition(), so the
                // adapter's selection has to change before this event is posted.
                updateRight();
                // Scrolling is skipped while no adapter has been built yet.
                if (mLeftAdapter != null)
                    mLeftDisplay.smoothScrollToPosition(mLeftAdapter.getSelectPosition());
                break;
        }
    }

    /**
     * 更新右边
     */
    private void updateRight() {
        // Two independent requests for the selected entry's id: the AI read for today's date and
        // the opinion list. They may complete in either order, and each callback touches only its
        // own views. Needs the entity list and mLeftAdapter to be set. The AI read entry stays
        // hidden unless this entry has one.
        AiRead.setVisibility(View.GONE);
        // Each callback drops its reply unless seq still equals the field, so only the latest
        // selection writes the right pane. Example: selecting entry A sets the counter to 1 and
        // selecting B sets it to 2; A's late reply carries 1, fails 1 != 2 and returns without
        // touching any view.
        final int seq = ++mRightRequestSeq;
        // Only success is overridden for the AI read request, unlike the opinion request below,
        // which shows its failure message as a toast.
        RequestUtils.getAiReadForInstitutionalPerspective(mInstitutionalPerspectiveEntityList.get(mLeftAdapter.getSelectPosition()).getId(), DateUtil.getTodayDateWithYYYYMMDD(), new HttpCallBack<AiReadEntity>() {
            @Override
            public void success(AiReadEntity result, String message) {
                if (seq != mRightRequestSeq)
                    return;
                // A null result also clears the click listener, so a tap cannot reopen the AI read
                // of a previously selected entry.
                if (result != null) {
                    AiRead.setVisibility(View.VISIBLE);
                    AiRead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // result is captured by the listener, so a tap opens the content,
                            // title and date from the reply that set this listener.
                            NavigationHelper.getInstance().startAiReadWebActivity(result.getContent(), result.getTitle(), result.getDate());
                        }
                    });
                } else {
                    AiRead.setVisibility(View.GONE);
                    AiRead.setOnClickListener(null);
                }
            }
        });

        RequestUtils.getInstitutionalPerspectiveRight(mInstitutionalPerspectiveEntityList.get(mLeftAdapter.getSelectPosition()).getId(), new HttpCallBack<List<InstitutionalPerspectiveEntity.OpinionTypeDTO>>() {
            @Override
            public void success(List<InstitutionalPerspectiveEntity.OpinionTypeDTO> opinionTypeDTOList, String message) {
                if (seq != mRightRequestSeq)
                    return;
                // The list and ListView must exist and the reply must carry a list; otherwise the
                // right pane keeps its current rows.
                if (mInstitutionalPerspectiveEntityList == null || mLeftDisplay == null || opinionTypeDTOList == null)
                    return;
                // Old rows are removed first, so switching entries replaces the opinions instead
                // of appending to them.
                mRightParent.removeAllViews();

                for (int i = 0; i < opinionTypeDTOList.size(); i++) {
                    //设置标题 实时内容
                    final View convertView = mInflater.inflate(R.layout.item_logic_right, null);
                    final View parentView = convertView.findViewById(R.id.view_content_parent);
                    final TextView tvTitle = convertView.findViewById(R.id.tv_logic_title);
                    TextView tvTime = convertView.findViewById(R.id.tv_logic_time);
                    TextView tvReadTime = convertView.findViewById(R.id.tv_logic_read_time);
                    tvTitle.setText(opinionTypeDTOList.get(i).getTitle());

                    // The check is posted so that it runs after the title has been laid out, since
                    // getLayout() is null until then and no line count is known.
                    tvTitle.post(new Runnable() {
                        @Override
                        public void run() {
                            // 检查是否大于一行
                            if (tvTitle.getLayout() == null)
                                return;
                            int lineCount = tvTitle.getLayout().getLineCount();
                            if (lineCount > 1) {
                                int start = tvTitle.getLayout().getLineStart(1);
                                int end = tvTitle.getLayout().getLineEnd(1);
                                String row2 = tvTitle.getText().toString().substring(start, end);
                            }
                            // A title that fits on one line gets 8dp of top and bottom padding on
                            // its content parent; longer titles keep the layout's own padding.
                            if (tvTitle.getLayout() != null && tvTitle.getLayout().getLineCount() <= 1) {
                                LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
                                parentView.setPadding(0, DisplayUtil.dip2px(8), 0, DisplayUtil.dip2px(8));
                            }
                        }
                    });

                    // Entries without detail access get the VIP icon appended to their title; this
                    // happens before the posted line check, so that check measures the title with
                    // the icon included.
                    if (!opinionTypeDTOList.get(i).isCan_view_detail()) {
                        setImgSpan(tvTitle);
                    }

                    // Date and source are joined with a single space.
                    tvTime.setText(opinionTypeDTOList.get(i).getDate() + " " + opinionTypeDTOList.get(i).getSource());
                    tvReadTime.setText(MessageFormat.format(getString(R.string.logic_read_count), opinionTypeDTOList.get(i).getViews()));
                    // finalI copies the loop index so that the anonymous click listener can use
                    // it.
                    final int finalI = i;
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows without detail access still get a listener, but a tap on them
                            // does nothing.
                            if (opinionTypeDTOList.get(finalI).isCan_view_detail()) {
                                NavigationHelper.getInstance().startInstitutionalDetail(opinionTypeDTOList.get(finalI).getId(), opinionTypeDTOList.get(finalI).getTitle(), opinionTypeDTOList.get(finalI).getDate(), opinionTypeDTOList.get(finalI).getSource());
                            }
                        }
                    });
                    mRightParent.addView(convertView);
                }
            }

            @Override
            public void failure(String code, String message) {
                // A failed opinion request leaves the previous rows in place and only shows the
                // server message.
                showToast(message);
            }
        });


    }

    /**
     * Every response recreates the adapter with the new list and reloads the right pane.
     */
    @Override
    public void getInstitutionalPerspectiveListSuccess(List<InstitutionalPerspectiveEntity> entities) {
        mInstitutionalPerspectiveEntityList = entities;
        mLeftAdapter = new InsitutionalPerspectiveLeftAdapter(mActivity, mInstitutionalPerspectiveEntityList);
        mLeftDisplay.setAdapter(mLeftAdapter);
        updateRight();
    }

    /**
     * Appends the VIP icon after the title text and limits the title to two lines. The icon is
     * attached to an added zero-width space, U+200B, so it occupies one extra character at the
     * very end without replacing any visible letter. The drawable is sized 46 by 18 dp and drawn
     * by VerticalOffsetImageSpan with a 4dp offset.
     */
    private void setImgSpan(TextView textView) {
        CharSequence charSequence = textView.getText();

        // 创建一个包含文本和图标的SpannableStringBuilder
        SpannableStringBuilder builder = new SpannableStringBuilder(charSequence + "\u200B");

// 生成Drawable对象，设置大小
        Drawable vipIcon = ContextCompat.getDrawable(mActivity, R.drawable.icon_vip_cover);
        if (vipIcon != null) {

            // Height in dp; with the width fixed at 46 dp, the icon keeps its 46:18 shape whatever
            // the title's font size.
            int itemHeight = 18;

            // 设置Drawable的显示大小（绝对像素）
            vipIcon.setBounds(0, 0, DisplayUtil.dip2px(46), DisplayUtil.dip2px(itemHeight));
        }

        // 创建自定义的ImageSpan
        VerticalOffsetImageSpan vipIconSpan = new VerticalOffsetImageSpan(vipIcon, DisplayUtil.dip2px(4));
// 设置位置插入到末尾
        builder.setSpan(vipIconSpan, builder.length() - 1, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

// 将SpannableStringBuilder设置到TextView上
        textView.setText(builder);

        // A title longer than two lines is cut at the end of the second line and ends in an
        // ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(2);
    }

    @Override
    public void toast(String message) {

    }

    private void updateSelectPosition() {

    }

    /**
     * 当 TextView 达到两行时，检查第二行空间是否足够容纳 “...”，
     * 如果不够，就截断第二行文本到预留出 reserveDp 的位置，然后再加上省略号。
     *
     * @param textView  要检测的 TextView
     * @param reserveDp 预留给 “...” 的宽度，单位 dp
     */
    public static void truncateSecondLineWithReserve(final TextView textView,
                                                     final float reserveDp) {
        // The listener is one-shot: it removes itself on its first call, so the setText below does
        // not trigger it again.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Layout layout = textView.getLayout();
                if (layout == null) return;

                // 只有行数 >= 2 时才处理
                if (layout.getLineCount() >= 2) {
                    int line1Start = layout.getLineStart(1);
                    int line1End = layout.getLineEnd(1);
                    // 拿到第二行原始文本
                    CharSequence originalLine1 = textView.getText().subSequence(line1Start, line1End);
                    // 把 dp 转成 px
                    float reservePx = DisplayUtil.dip2px(textView.getContext(), reserveDp);
                    // 计算“第二行真实可用宽度” ＝ 原始行宽 − 预留宽度
                    float lineWidth = layout.getLineWidth(1);
                    // Example: if the second line measures 300 px and reservePx is 40, ellipsize
                    // gets 260 px to fit that line into.
                    float availableWidth = lineWidth - reservePx;
                    if (availableWidth <= 0) {
                        // 如果预留就超过了整行宽度，至少给它 0
                        availableWidth = 0;
                    }
                    // 用 TextUtils 对第二行文本进行截断，只保证不超过 availableWidth
                    CharSequence truncatedLine1 = TextUtils.ellipsize(
                            originalLine1,
                            textView.getPaint(),
                            availableWidth,
                            TextUtils.TruncateAt.END
                    );

                    // 重新拼接：第一行完整 + "\n" + 截断后再加省略号
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    // 第一行
                    CharSequence line0 = textView.getText().subSequence(0, layout.getLineEnd(0));
                    // The rebuilt text holds only the first two lines, so any text that followed
                    // the second line is dropped.
                    sb.append(line0);
                    sb.append("\n");
                    sb.append(truncatedLine1); // 这里已经是省略号版本

                    textView.setText(sb);
                }
            }
        });
    }


}
