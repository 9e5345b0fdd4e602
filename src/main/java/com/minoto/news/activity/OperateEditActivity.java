/*
 * Lets the user write a new item or edit an existing one, with a title and a rich-text body that
 * can hold uploaded images, and submits it through the presenter. onCreate calls initView, which
 * wraps the body field in a RichTextEditor, and then initData, which reads an "operate_id" extra
 * and, when it is present, fetches the existing entity to fill both fields. An image goes through
 * the gallery result and an upload, and is then inserted at the cursor as a span that carries the
 * URL from the server reply. nextStepClick converts the body to HTML and calls edit when an entity
 * was loaded, or add otherwise. addSuccess closes the screen and posts a refresh event.
 */
package com.minoto.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.minoto.news.R;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.dao.UserDao;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.helper.ProgressDialogHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.image.HtmlImageLoader;
import com.minoto.news.mvp.contract.OperateEditActivityContract;
import com.minoto.news.mvp.presenter.OperateEditActivityPresenter;
import com.minoto.news.util.BitmapUtil;
import com.minoto.news.util.DateUtil;
import com.minoto.news.util.TextUtil;
import com.minoto.news.view.CenteredImageSpan;
import com.minoto.news.view.CustomImageSpan;
import com.minoto.news.view.RichTextEditor;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OperateEditActivity extends BaseMvpActivity<OperateEditActivityPresenter> implements OperateEditActivityContract.View {
    @ViewInject(R.id.ed_title)
    private EditText edTitle;
    @ViewInject(R.id.ed_content)
    private EditText edContent;

    /**
     * Set only when the detail request returns a non-null entity, and reset to null if starting
     * that request throws. Whether it is null decides between edit and add in nextStepClick.
     */
    private CalendarContentEntity calendarContent;
    /**
     * Holds the "date_time" extra. When it is null or empty, adding falls back to the current
     * date-time.
     */
    private String dateTime = "";
    private RichTextEditor richTextEditor;
    /**
     * The last picked image. The upload success callback reads it again to build the bitmap, so it
     * must still refer to that image when the reply arrives.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first, so the body field is wrapped before any loaded text arrives.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            String id = getIntent().getStringExtra("operate_id");
            if (!TextUtil.isEmpty(id)) {
                // The request is asynchronous, so the title and body are filled only when it
                // succeeds. Before that, calendarContent stays null.
                RequestUtils.getOperationalDetail(id, new HttpCallBack<CalendarContentEntity>() {
                    @Override
                    public void success(CalendarContentEntity entity, String hint) {
                        Log.d(TAG, "success: ");
                        if (entity != null) {
                            calendarContent = entity;
                            if (calendarContent != null) {
                                edTitle.setText(calendarContent.getAbduct());
                                // The entity's getStatus value is passed as the HTML body, and
                                // HtmlImageLoader renders it together with its images.
                                HtmlImageLoader.loadHtmlWithImages(edContent, calendarContent.getStatus());
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            calendarContent = null;
        }
        // Read whether or not an id was supplied. It is used only on the add path.
        dateTime = getIntent().getStringExtra("date_time");
    }

    @Override
    protected void initView() {
        super.initView();
        richTextEditor = new RichTextEditor(edContent);
    }

    @Event(value = {R.id.cancel_text})
    private void cancelClick(View v) {
        finish();
    }

    //添加图片
    @Event(value = {R.id.add_img})
    private void addImg(View v) {
        // Opens a picker for any image type. Request code 103 must match the check in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 103);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception here, such as from a missing result intent, is only printed. super is
        // still called afterwards.
        try {
            if (requestCode == 103 && resultCode == RESULT_OK) {
                //选择相册
                imageUri = data.getData();
                // This file path is used both for the upload and later by Drawable.createFromPath
                // in insertImg3.
                String path = BitmapUtil.getRealPathFromUri(mActivity, imageUri);
                BitmapUtil.getBitmapFromUri(mActivity, imageUri);
                uploadImg(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void uploadImg(String filePath) {
        // An empty or null path means nothing is uploaded and no dialog is shown.
        if (!TextUtils.isEmpty(filePath)) {
            // Each callback below dismisses the dialog, so it closes on success, error, cancel or
            // finish.
            ProgressDialogHelper.get().show();
            RequestUtils.uploadImage(mActivity, filePath, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ProgressDialogHelper.get().dismiss();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Replaces the current selection with a newline and puts the cursor after
                        // it, so the image starts on a new line. For example, with text selected
                        // from 5 to 8, those characters become "\n", the cursor moves to 6 and the
                        // image is inserted at 6.
                        int cursor = edContent.getSelectionStart();
                        int end = edContent.getSelectionEnd();
                        edContent.getEditableText().replace(cursor, end, "\n");
                        edContent.setSelection(cursor + 1);
                        // The server's image_url is stored in the span, and optString gives ""
                        // when the key is absent. If the JSON fails to parse, the exception is
                        // logged and nothing is inserted.
                        insertImg3(filePath, object.optString("image_url"), BitmapUtil.getBitmapFromUri(mActivity, imageUri));
                    } catch (Exception e) {
                        Log.e(TAG, "onSuccess: ", e);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e(TAG, "onError: ");
                    ProgressDialogHelper.get().dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ProgressDialogHelper.get().dismiss();
                    Log.e(TAG, "onCancelled: ");
                }

                @Override
                public void onFinished() {
                    ProgressDialogHelper.get().dismiss();
                    Log.e(TAG, "onFinished: ");
                }
            });
        }
    }

    @Event(value = {R.id.next_step})
    private void nextStepClick(View v) {
        // Copies the field's text into a Spannable so that Html.toHtml can convert its spans along
        // with the text.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(edContent.getText());
        // With this flag, each newline-separated line becomes its own paragraph element.
        String content = Html.toHtml(spannable, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
        // Both checks show the field's own hint as the toast message.
        if (TextUtil.isEmpty(edTitle.getText().toString())) {
            showToast(edTitle.getHint().toString());
            return;
        }
        // This check looks at the generated HTML, not at the raw text.
        if (TextUtil.isEmpty(content)) {
            showToast(edContent.getHint().toString());
            return;
        }
        UserInfo userInfo = UserDao.getInstance().getUser();
        // With no stored user, nothing is submitted and no message is shown.
        if (userInfo != null) {
            if (calendarContent != null) {
                // Editing keeps the original entity's date_time. Adding uses the extra, or the
                // current time when the extra is empty.
                mPresenter.editOperational(calendarContent.getId(), edTitle.getText().toString(), content, calendarContent.getDate_time(), userInfo.getUser_id());
            } else {
                mPresenter.addOperational(edTitle.getText().toString(), content, TextUtil.isEmpty(dateTime) ? DateUtil.getCurrentDateTime() : dateTime, userInfo.getUser_id());
            }
        }
    }

    @Override
    public void addSuccess() {
        showToast(getResources().getString(R.string.save_success_text));
        finish();
        // The event is posted after finish(), which does not stop this method. Listeners for
        // "refresh_operate_info_list" can then reload their lists.
        EventBus.getDefault().post(new EventType("refresh_operate_info_list"));
    }

    /**
     * Inserts the bitmap at the cursor as a CenteredImageSpan laid over the placeholder text
     * "[img]". A null bitmap inserts nothing.
     */
    public static void insertImage2(EditText editText, Bitmap bitmap) {
        Context context = editText.getContext();
        if (bitmap == null) {
            return;
        }
        SpannableString spannableString = new SpannableString("[img]");
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

        spannableString.setSpan(
                new CenteredImageSpan(context, bitmap),
                0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = editText.getSelectionStart();
        Editable editable = editText.getText(); //获取EditText的文字

        editable.insert(index, spannableString); //光标所在位置插入文字
    }

    /**
     * Scales the image to fit the body field's inner width and inserts it at the cursor as a
     * one-character CustomImageSpan that carries the uploaded URL. The drawable comes from the
     * file, but its bounds come from the bitmap's size.
     */
    public void insertImg3(String filePath, String url, Bitmap bitmap) {
        Drawable drawable = Drawable.createFromPath(filePath);

        // 图片宽度缩放
        int dw = edContent.getWidth() - edContent.getPaddingLeft() - edContent.getPaddingRight();
        int dh = bitmap.getHeight();
        int bw = bitmap.getWidth();
        float scale = dw > 0 ? (float) dw / bw : 1;
        // When the field has not been laid out yet, dw is 0 or less, and the image keeps its
        // natural size.
        if (dw > 0 && bw > dw) {
            drawable.setBounds(0, 0, dw, (int) (dh * scale));
        } else {
            drawable.setBounds(0, 0, bw, dh);
        }

        CustomImageSpan span = new CustomImageSpan(drawable, url, 0);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // A single space carries the span, so the image takes up exactly one character. The cursor
        // then moves past it.
        ssb.append(" ");
        ssb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int cursor = edContent.getSelectionStart();
        edContent.getText().insert(cursor, ssb);
        edContent.setSelection(cursor + 1);
    }

    private void insertImage(String bitmap) {
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_modify_operate_info;
    }
}
