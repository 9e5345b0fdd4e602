/*
 * Shows one article detail screen with a title bar and share button, header text views, an
 * optional AI summary panel and a WebView body. initData reads the intent extras and uses the
 * first non-empty source in a fixed order: the inline "html" extra first, then each kind of id,
 * which is fetched through RequestUtils. Each success callback wraps the body in startHtml and
 * endHtml to build changeHtml, which the share button hands on, and loads the body into the
 * WebView. Each failure callback shows a toast and, for type "403", reveals the upgrade image,
 * whose click reaches upgradeClick through the @Event annotation. onCreate runs initView before
 * initData, so the JavaScript bridge is registered before any content loads.
 */
package com.minoto.news.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.config.Constant;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.entity.DrivenChildListEntity;
import com.minoto.news.entity.LogicEntity;
import com.minoto.news.entity.MarketOpinionsEntity;
import com.minoto.news.entity.PerformanceChildList2Entity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.TextUtil;
import com.minoto.news.util.WebViewLoadUtil;
import com.minoto.news.webview.WebAppInterface;
import com.zzhoujay.richtext.RichText;

import io.noties.markwon.Markwon;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.glide.GlideImagesPlugin;

import java.text.MessageFormat;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class WebViewActivityWithImg extends BaseActivity {

    /**
     * Article body; initView exposes appInterface to its pages under the name AndroidInterface.
     */
    @ViewInject(R.id.webview)
    private WebView webView;

    @ViewInject(R.id.tv_time)
    private TextView tvTime;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    /**
     * Receives HTML parsed by Html.fromHtml: the AI summary in the logic and institutional
     * branches, and the full content in the home-news branch.
     */
    @ViewInject(R.id.rich_tv)
    private TextView tvRich;

    /**
     * Filled by formatting the logic_read_count string pattern with the views value, and only when
     * that value is non-empty.
     */
    @ViewInject(R.id.tv_read_count)
    private TextView tvReadCount;

    /**
     * 提示
     */
    @ViewInject(R.id.tv_note)
    private TextView tvNote;

    /**
     * Hidden panel that is shown only when a response carries a non-empty AI summary; its click
     * listener is set in the same branch.
     */
    @ViewInject(R.id.ai_view)
    private View aiView;

    /**
     * Made visible only when a request fails with type "403"; clicking it runs upgradeClick.
     */
    @ViewInject(R.id.iv_vip_upgrade)
    private ImageView ivUpgrade;

    /**
     * Set to a fixed heading only in the home-news branch, and only when a summary is present.
     */
    @ViewInject(R.id.ai_title_view)
    private TextView tvAITitle;

    /**
     * Made visible in the home-news branch before its request is sent, so it shows even if the
     * request fails.
     */
    @ViewInject(R.id.ai_title_view_2)
    private TextView tvWebAiTitle;

    /**
     * Inline body taken from the "html" extra; when it is non-empty it is shown directly and no
     * request is made.
     */
    private String html;

    /**
     * Page prefix: a fixed device-width viewport with zoom turned off, and images scaled to full
     * width with auto height. The body tag is left open so that content can be appended and
     * endHtml can close it.
     */
    private String startHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
            "    <style>\n" +
            "        img {\n" +
            "            width: 100%;\n" +
            "            height: auto;\n" +
            "            cursor: pointer;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body> ";

    /**
     * Page suffix that defines handleImageClick, which forwards an image id to the Java bridge.
     * The name AndroidInterface must match the name passed to addJavascriptInterface in initView.
     * Nothing in this class attaches the function to img elements, so the content markup has to
     * call it.
     */
    private String endHtml = "<script>\n" +
            "   function handleImageClick(imageId) {\n" +
            "        AndroidInterface.onGetImg(imageId);\n" +
            "        }\n" +
            "    </script>\n" +
            "</body>\n" +
            "</html>";
    /**
     * Bridge object that receives calls from the page script; it is created once in initView
     * against this WebView and activity.
     */
    public WebAppInterface appInterface;

    /**
     * Most recent full page, built as startHtml plus body plus endHtml. It stays null until the
     * html extra is used or a request succeeds, so tapping share before then passes null.
     */
    String changeHtml;

    /**
     * Taken from the intent extras and passed to the share screen; the request branches update the
     * header views but never these fields.
     */
    String title;
    String time;
    String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first so the base class can set up the activity before any title or view calls.
        super.onCreate(savedInstanceState);
        // Enables the title delegate; the getTitleDelegate calls below depend on this step. The
        // title starts blank and is filled later from response fields.
        enableTitleDelegate();
        getTitleDelegate().setTitle("");
        getTitleDelegate().setRightDrawable(R.drawable.icon_share);
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads changeHtml, title, time and source at the moment of the click, so it
                // shares whatever a request has produced by then.
                NavigationHelper.getInstance().startShareActivity(changeHtml,title,time,source);
            }
        });
        // Order matters: initView registers the bridge that the loaded pages call, so it must run
        // before initData starts loading content.
        initView();
        initData();
    }

    @Override
    protected int getRootView() {
        // Layout that holds the WebView, the header text views, the AI panel and the upgrade
        // image.
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        // Turns on JavaScript, which handleImageClick in endHtml needs, and turns on DOM storage.
        // Network images are left unblocked so pictures inside the content load.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);

        // The empty override ignores page titles; the bar title comes only from response fields.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });

        // The null check keeps a single bridge instance if initView runs again.
        if(appInterface == null){
            appInterface = new WebAppInterface(webView,mActivity);
        }
        // Exposed name must equal the object that endHtml's script calls.
        webView.addJavascriptInterface(appInterface, "AndroidInterface");

    }

    @Override
    protected void initData() {

        // Every extra below is read up front, but the if/else chain further down uses only the
        // first non-empty one.
        html = getIntent().getStringExtra("html");

        //经济日历id
        String economicId = getIntent().getStringExtra(Constant.ECONOMIC_ID);
        //快讯ID
        String plateInfoId = getIntent().getStringExtra(Constant.PLATE_INFO_ID);
        //逻辑ID
        String selectedLogicId = getIntent().getStringExtra(Constant.SELECTED_LOGIC_ID);
        //机构观点
        String institutionalId = getIntent().getStringExtra(Constant.INSTITUTIONAL_ID);
        //运营咨询
        String operationalId = getIntent().getStringExtra(Constant.OPERATIONAL_ID);
        //复盘详情
        String reviewReflectionId = getIntent().getStringExtra(Constant.REVIEW_REFLECTION_ID);
        //价值驱动
        String valueDrivenChildListId = getIntent().getStringExtra(Constant.VALUE_DRIVEN_CHILD_LIST_ID);
        //周期驱动
        String cycleDrivenChildListId = getIntent().getStringExtra(Constant.CYCLE_DRIVEN_CHILD_LIST_ID);
        //时局点评
        String homeNewsId = getIntent().getStringExtra(Constant.HOME_NEWS_ID);
        //业绩驱动列表2
        String perforMancechildlist2id = getIntent().getStringExtra(Constant.PERFORMANCE_CHILE_LIST_2_ID);
        //个股驱动
        String eventMarketOpinionsDetail = getIntent().getStringExtra(Constant.EVENT_MARKET_OPINIONS_DETAIL);
        //市场观点
        String marketPointId = getIntent().getStringExtra(Constant.MARKET_POINT_ID);

        // These three values fill the header now and are also kept for sharing.
        title = getIntent().getStringExtra("title");
        time = getIntent().getStringExtra("time");
        source = getIntent().getStringExtra("source");

        if(!TextUtil.isEmpty(title)){
            tvTitle.setText(title);
        }

        if(!TextUtil.isEmpty(time)){
            // With time "09:30" and source "X" this shows "09:30 X"; with an empty source it shows
            // just "09:30". When time is empty the source is not shown at all.
            tvTime.setText(time+ (TextUtil.isEmpty(source)?"": (" "+source)));
        }


        // Checked in order, and the first match wins: for example, with both html and economicId
        // set, the inline html is shown and no calendar request is sent.
        if (!TextUtil.isEmpty(html)) {
            changeHtml = startHtml + html + endHtml;
            WebViewLoadUtil.loadUrl(webView, html);
        } else if (!TextUtil.isEmpty(economicId)) {
            // The calendar entry's related_influence field is markdown. CommonMark parses it and
            // renders it to HTML before the page is wrapped into changeHtml, and the bar title
            // comes from the event field.
            RequestUtils.getEconomicCalendarForDetail(economicId, new HttpCallBack<CalendarContentEntity>() {
                @Override
                public void success(CalendarContentEntity entity, String msg) {
                    if (entity != null) {
                        Parser parser = Parser.builder().build();
                        Node document = parser.parse(entity.getRelated_influence());
                        HtmlRenderer renderer = HtmlRenderer.builder().build();
                        String html = renderer.render(document);
                        changeHtml = startHtml + html + endHtml;
                        WebViewLoadUtil.loadUrl(webView, entity.getRelated_influence());
                        getTitleDelegate().setTitle(entity.getEvent());
                    }
                }

                // The failure type is compared as a string. "403" toasts and also reveals the
                // upgrade image, while any other type only toasts. Every branch below handles
                // failure the same way.
                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else if (!TextUtil.isEmpty(plateInfoId)) {

            // Body comes from detail_event and the bar title from event; the entity is the same
            // type as the calendar one, with different fields read.
            RequestUtils.getAiPlateDetail(plateInfoId, new HttpCallBack<CalendarContentEntity>() {
                @Override
                public void success(CalendarContentEntity entity, String msg) {
                    if (entity != null) {
                        changeHtml = startHtml + entity.getDetail_event() + endHtml;
                        WebViewLoadUtil.loadUrl(webView, entity.getDetail_event());
                        getTitleDelegate().setTitle(entity.getEvent());
                    }
                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });


        } else if (!TextUtil.isEmpty(selectedLogicId)) {
            //精选逻辑
            RequestUtils.getSelectedLogicDetailInfo(selectedLogicId, new HttpCallBack<LogicEntity>() {
                // Selected-logic detail: fills the AI panel, the header views and the body from
                // one LogicEntity.
                @Override
                public void success(LogicEntity result, String msg) {
                    if (result != null) {


                        // The summary panel is shown only for a non-empty ai_summary; otherwise it
                        // stays hidden.
                        if (!TextUtil.isEmpty(result.getAi_summary())) {
                            aiView.setVisibility(View.VISIBLE);
                            final Markwon markwon = Markwon.builder(WebViewActivityWithImg.this)
                                    .usePlugin(GlideImagesPlugin.create(mActivity))
                                    .usePlugin(GlideImagesPlugin.create(Glide.with(mActivity)))
                                    .usePlugin(GlideImagesPlugin.create(new GlideImagesPlugin.GlideStore() {
                                        @Override
                                        public RequestBuilder<Drawable> load(AsyncDrawable drawable) {
                                            return Glide.with(mActivity).load(drawable.getDestination());
                                        }

                                        @Override
                                        public void cancel(Target<?> target) {
                                            Glide.with(mActivity).clear(target);
                                        }
                                    }))
                                    .build();
                            // The summary is treated as HTML markup for the text view.
                            tvRich.setText(Html.fromHtml(result.getAi_summary()));
                            aiView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the raw summary string, not the parsed text, to the
                                    // summary reader screen.
                                    NavigationHelper.getInstance().startAIReadForDetail(result.getAi_summary());
                                }
                            });
                        }

                        if (!TextUtil.isEmpty(result.getTitle())) {
                            tvTitle.setText(result.getTitle());
                        }
                        if (!TextUtil.isEmpty(result.getViews())) {
                            tvReadCount.setText(MessageFormat.format(getString(R.string.logic_read_count), result.getViews()));
                        }
                        if (!TextUtil.isEmpty(result.getDate_time())) {
                            // Shown only when date_time is non-empty, but the text is getYMD()
                            // followed by a space and the author when there is one.
                            tvTime.setText(result.getYMD() + (TextUtil.isEmpty(result.getAuthor()) ? "" : (" " + result.getAuthor())));
                        }

                        // changeHtml holds the wrapped page while the loader receives only the raw
                        // content.
                        changeHtml = startHtml + result.getContent() + endHtml;
                        WebViewLoadUtil.loadUrl(webView, result.getContent());
                        getTitleDelegate().setTitle(result.getTitle());
                    }
                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (!TextUtil.isEmpty(institutionalId)) {
            //机构观点
            RequestUtils.getInstitutionalPerspectiveDetail(institutionalId, new HttpCallBack<CalendarContentEntity>() {
                @Override
                public void success(CalendarContentEntity result, String msg) {
                    // Summary handling is gated separately, so the views count, body and title
                    // below still load when there is no summary.
                    if (result != null && !TextUtil.isEmpty(result.getAi_summary())) {
                        aiView.setVisibility(View.VISIBLE);
                        tvRich.setText(Html.fromHtml(result.getAi_summary()));
                        aiView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NavigationHelper.getInstance().startAIReadForDetail(result.getAi_summary());
                            }
                        });
                    }
                    if (result != null) {

                        if (!TextUtil.isEmpty(result.getViews())) {
                            tvReadCount.setText(MessageFormat.format(getString(R.string.logic_read_count), result.getViews()));
                        }

                        changeHtml = startHtml + result.getContent() + endHtml;
                        // Loads the wrapped page itself with a null base URL, so handleImageClick
                        // is defined in this page.
                        webView.loadDataWithBaseURL(null, changeHtml, "text/html", "utf-8", null);
                        getTitleDelegate().setTitle(result.getTitle());
                    }
                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });


        } else if (!TextUtil.isEmpty(operationalId)) {
            // The note is hidden before the request and stays hidden even if the request fails.
            tvNote.setVisibility(View.GONE);
            RequestUtils.getOperationalDetail(operationalId, new HttpCallBack<CalendarContentEntity>() {
                @Override
                public void success(CalendarContentEntity entity, String msg) {
                    Log.d(TAG, "success: ");
                    if (entity != null) {
                        // Body comes from the status field and the bar title from abduct.
                        changeHtml = startHtml + entity.getStatus() + endHtml;
                        WebViewLoadUtil.loadUrl(webView, entity.getStatus());
                        getTitleDelegate().setTitle(entity.getAbduct());
                    }
                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else if (!TextUtil.isEmpty(reviewReflectionId)) {
            //复盘逻辑
            RequestUtils.getReviewReflectionDetail(reviewReflectionId, new HttpCallBack<CalendarContentEntity>() {
                @Override
                public void success(CalendarContentEntity entity, String msg) {
                    Log.d(TAG, "success: ");
                    if (entity != null) {
                        // Review detail: body from detail, bar title from title.
                        changeHtml = startHtml + entity.getDetail() + endHtml;
                        WebViewLoadUtil.loadUrl(webView, entity.getDetail());
                        getTitleDelegate().setTitle(entity.getTitle());
                    }
                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else if (!TextUtil.isEmpty(valueDrivenChildListId)) {
            // Value-driven and cycle-driven details share DrivenChildListEntity and read the same
            // content and title fields.
            RequestUtils.getValueDrivenChildListDetail(valueDrivenChildListId, new HttpCallBack<DrivenChildListEntity>() {
                @Override
                public void success(DrivenChildListEntity entity, String msg) {
                    if (entity != null) {
                        changeHtml = startHtml + entity.getContent() + endHtml;
                        WebViewLoadUtil.loadUrl(webView, entity.getContent());
                        getTitleDelegate().setTitle(entity.getTitle());
                    }

                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (!TextUtil.isEmpty(cycleDrivenChildListId)) {
            //周期驱动
            RequestUtils.getCycleDrivenChildListDetail(cycleDrivenChildListId, new HttpCallBack<DrivenChildListEntity>() {
                @Override
                public void success(DrivenChildListEntity entity, String msg) {
                    if (entity != null) {
                        changeHtml = startHtml + entity.getContent() + endHtml;
                        WebViewLoadUtil.loadUrl(webView, entity.getContent());
                        getTitleDelegate().setTitle(entity.getTitle());
                    }
                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (!TextUtil.isEmpty(homeNewsId)) {
            // Home-news detail: the WebView shows the summary, and the text view below it shows
            // the full content.
            tvWebAiTitle.setVisibility(View.VISIBLE);
            RequestUtils.getHomeInfoDetail(homeNewsId, new HttpCallBack<CalendarContentEntity>() {
                @Override
                public void success(CalendarContentEntity result, String msg) {
                    if (result != null) {
                        // Only when a summary exists does anything reach the WebView or the bar
                        // title. Without one, the WebView stays empty and the title stays blank,
                        // though the views count and content below still apply.
                        if (!TextUtil.isEmpty(result.getAi_summary())) {
                            tvAITitle.setText("事件详情");
                            aiView.setVisibility(View.VISIBLE);
                            Parser parser = Parser.builder().build();
                            Node document = parser.parse(result.getAi_summary());
                            HtmlRenderer renderer = HtmlRenderer.builder().build();
                            // The summary is markdown and is rendered to HTML the same way as in
                            // the calendar branch, then loaded as a complete page.
                            String summaryHtml = renderer.render(document);
                            changeHtml = startHtml + summaryHtml + endHtml;
                            webView.loadDataWithBaseURL(null, changeHtml, "text/html", "utf-8", null);
                            getTitleDelegate().setTitle(result.getTitle());

                            aiView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the full content, not the summary, under the same
                                    // fixed heading used for tvAITitle.
                                    NavigationHelper.getInstance().startHtmlHasTitle(result.getContent(), "事件详情");
                                }
                            });

                        }

                        if (!TextUtil.isEmpty(result.getViews())) {
                            tvReadCount.setText(MessageFormat.format(getString(R.string.logic_read_count), result.getViews()));
                        }
                        // Runs whether or not a summary exists, and parses the content as HTML
                        // into the text view.
                        tvRich.setText(Html.fromHtml(result.getContent()));


                    }

                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (!TextUtil.isEmpty(perforMancechildlist2id)) {
            /**
             * 业绩驱动列表2
             */
            RequestUtils.getPerformanceDrivenList2Detail(perforMancechildlist2id, new HttpCallBack<PerformanceChildList2Entity>() {
                @Override
                public void success(PerformanceChildList2Entity entity, String msg) {
                    if (entity != null) {
                        changeHtml = startHtml + entity.getContent() + endHtml;
                        WebViewLoadUtil.loadUrl(webView, entity.getContent());
                        getTitleDelegate().setTitle(entity.getTitle());

                        if (!TextUtil.isEmpty(entity.getTitle())) {
                            tvTitle.setText(entity.getTitle());
                        }
                        if (!TextUtil.isEmpty(entity.getViews())) {
                            tvReadCount.setText(MessageFormat.format(getString(R.string.logic_read_count), entity.getViews()));
                        }

                        // Replaces the whole time line, including any source appended from the
                        // intent extras.
                        if (!TextUtil.isEmpty(entity.getDate())) {
                            tvTime.setText(entity.getDate());
                        }
                    }

                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (!TextUtil.isEmpty(eventMarketOpinionsDetail)) {
            /**
             * 个股驱动的详情
             */
            RequestUtils.getEventDrivenMarketOpinionsDetail(eventMarketOpinionsDetail, new HttpCallBack<PerformanceChildList2Entity>() {
                @Override
                public void success(PerformanceChildList2Entity entity, String msg) {
                    if (entity != null) {
                        changeHtml = startHtml + entity.getContent() + endHtml;
                        WebViewLoadUtil.loadUrl(webView, entity.getContent());
                        getTitleDelegate().setTitle(entity.getTitle());

                        if (!TextUtil.isEmpty(entity.getTitle())) {
                            tvTitle.setText(entity.getTitle());
                        }
                        if (!TextUtil.isEmpty(entity.getViews())) {
                            tvReadCount.setText(MessageFormat.format(getString(R.string.logic_read_count), entity.getViews()));
                        }
                        if (!TextUtil.isEmpty(entity.getDate())) {
                            tvTime.setText(entity.getDate());
                        }
                    }

                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (!TextUtil.isEmpty(marketPointId)) {
            /**
             * 市场观点的详情
             */
            RequestUtils.getMarketPointDetail(marketPointId, new HttpCallBack<MarketOpinionsEntity>() {
                @Override
                public void success(MarketOpinionsEntity entity, String msg) {
                    if (entity != null) {
                        changeHtml = startHtml + entity.getContent() + endHtml;
                        WebViewLoadUtil.loadUrl(webView, entity.getContent());
                        getTitleDelegate().setTitle(entity.getTitle());

                        if (!TextUtil.isEmpty(entity.getTitle())) {
                            tvTitle.setText(entity.getTitle());
                        }
                        if (!TextUtil.isEmpty(entity.getViews())) {
                            tvReadCount.setText(MessageFormat.format(getString(R.string.logic_read_count), entity.getViews()));
                        }

                        if (!TextUtil.isEmpty(entity.getDate())) {
                            tvTime.setText(entity.getDate());
                        }
                    }

                }

                @Override
                public void failure(String type, String msg) {
                    showToast(msg);
                    //403 升级VIP
                    if ("403".equals(type)) {
                        ivUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears RichText state registered under this activity once the screen is torn down.
        RichText.clear(this);
    }

    /**
     * vip升级
     *
     * @param view
     */
    @Event(R.id.iv_vip_upgrade)
    private void upgradeClick(View view) {
        // Bound to iv_vip_upgrade through the @Event annotation, so the handler stays private and
        // has no direct caller in this class.
        NavigationHelper.getInstance().startUpgradeVipActivity();
    }
}
