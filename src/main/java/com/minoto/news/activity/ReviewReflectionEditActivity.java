/*
 * Lets the user write a new titled entry, or edit an existing one, with inline images, and hands
 * it to the presenter to save. The intent's JSON extra sets the mode. When it parses to an entity,
 * the fields are prefilled and saving edits that entry; otherwise saving adds a new one, dated by
 * the date_time extra or the current time. A picked image is uploaded, and on success an image
 * span holding the returned URL goes in at the caret. The body is saved as HTML converted from the
 * editor's spans.
 */
package com.minoto.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.minoto.news.http.RequestUtils;
import com.minoto.news.image.HtmlImageLoader;
import com.minoto.news.mvp.contract.ReviewReflectionEditActivityContract;
import com.minoto.news.mvp.presenter.ReviewReflectionEditActivityPresenter;
import com.minoto.news.util.BitmapUtil;
import com.minoto.news.util.DateUtil;
import com.minoto.news.util.GsonUtil;
import com.minoto.news.util.TextUtil;
import com.minoto.news.view.CustomImageSpan;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ReviewReflectionEditActivity extends BaseMvpActivity<ReviewReflectionEditActivityPresenter> implements ReviewReflectionEditActivityContract.View {
    @ViewInject(R.id.ed_title)
    private EditText edTitle;
    @ViewInject(R.id.ed_content)
    private EditText edContent;

    /**
     * Set in onActivityResult before the upload starts and read again in the upload callback to
     * decode the bitmap, so it must keep the picked image's URI for the whole upload.
     */
    private Uri imageUri;
    private String dateTime = "";
    /**
     * Null means add mode; non-null means edit mode and supplies the id and date for the edit
     * call.
     */
    private CalendarContentEntity calendarContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }


    @Override
    protected int getRootView() {
        return R.layout.activity_modify_review_reflection_info;
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // Any parse or load failure falls into the catch, which resets this to null, so the
            // screen then behaves as a new entry.
            calendarContent = GsonUtil.parseGson(getIntent().getStringExtra("calendarContent_info"), CalendarContentEntity.class);
            if (calendarContent != null) {
                edTitle.setText(calendarContent.getTitle());
                HtmlImageLoader.loadHtmlWithImages(edContent, calendarContent.getDetail());
            }
        } catch (Exception e) {
            calendarContent = null;
        }
        dateTime = getIntent().getStringExtra("date_time");
    }

    @Event(R.id.cancel_tv)
    private void cancelClick(View view) {
        finish();
    }

    @Event(R.id.next_step_tv)
    private void nextStepClick(View view) {
        Spannable sp = Spannable.Factory.getInstance().newSpannable(edContent.getText());
        // Converts the styled editor text to HTML; with this flag each line becomes its own
        // paragraph element.
        String content = Html.toHtml(sp, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
        // Each empty-field check shows that field's hint as the message and returns before any
        // save.
        if (TextUtil.isEmpty(edTitle.getText().toString())) {
            showToast(edTitle.getHint().toString());
            return;
        }
        if (TextUtil.isEmpty(content)) {
            showToast(edContent.getHint().toString());
            return;
        }
        UserInfo userInfo = UserDao.getInstance().getUser();
        // With no stored user nothing is sent and no message is shown.
        if (userInfo != null) {
            if (calendarContent != null) {
                mPresenter.editReviewReflection(calendarContent.getId(), edTitle.getText().toString(), content, calendarContent.getDate_time(), userInfo.getUser_id());
            } else {
                // A missing or empty date_time extra falls back to the current date and time.
                String dateTimeNew = (!TextUtil.isEmpty(dateTime)) ? dateTime : DateUtil.getCurrentDateTime();
                mPresenter.addReviewReflection(edTitle.getText().toString(), content, dateTimeNew, userInfo.getUser_id());
            }
        }
    }

    @Event(R.id.add_img)
    private void addImg(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 103 must match the check in onActivityResult.
        startActivityForResult(intent, 103);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The whole handler is wrapped, so a null result intent or a failing path lookup is only
        // printed instead of crashing the screen.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
                imageUri = data.getData();
                String path = BitmapUtil.getRealPathFromUri(mActivity, imageUri);
                BitmapUtil.getBitmapFromUri(mActivity, imageUri);
                uploadImg(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadImg(String path) {

        // An empty path ends here without showing the progress dialog or any message.
        if (!TextUtils.isEmpty(path)) {
            ProgressDialogHelper.get().show();
            RequestUtils.uploadImage(mActivity, path, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ProgressDialogHelper.get().dismiss();
                    try {
                        JSONObject obj = new JSONObject(result);
                        String url = obj.optString("image_url");
                        int start = edContent.getSelectionStart();
                        int end = edContent.getSelectionEnd();
                        // Replaces any selected text with a line break so the image starts on a
                        // new line. For example, a caret at 10 puts the break at 10 and the caret
                        // at 11; insertImg3 then places the image at 11 and leaves the caret at
                        // 12.
                        edContent.getEditableText().replace(start, end, "\n");
                        edContent.setSelection(start + 1);
                        // Decodes the picked image again from imageUri; its pixel size drives how
                        // the drawable is scaled.
                        Bitmap bitmap = BitmapUtil.getBitmapFromUri(mActivity, imageUri);
                        insertImg3(path, url, bitmap);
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

    @Override
    public void addSuccess() {
        showToast(getResources().getString(R.string.save_success_text));
        // finish() only requests closing, so the refresh event below is still posted and lets list
        // screens reload.
        finish();
        //刷新列表
        EventBus.getDefault().post(new EventType("refresh_review_reflection_info_list"));
    }

    /**
     * Builds an image span from the local file and inserts it at the caret, scaling it down to the
     * editor's inner width when the bitmap is wider and keeping its aspect ratio.
     */
    public void insertImg3(String imagePath, String imageUrl, Bitmap bitmap) {
        Drawable bd = Drawable.createFromPath(imagePath);
        // Width left for content inside the padding; before layout it can be 0 or less, and then
        // the image keeps its natural size.
        int edWidth = edContent.getWidth() - edContent.getPaddingLeft() - edContent.getPaddingRight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (edWidth > 0 && bitmapWidth > edWidth) {
            // Example: an inner width of 600 and a 1200x800 bitmap give percent 0.5 and bounds of
            // 600x400, while a 500-wide bitmap keeps its own size.
            float percent = edWidth / (float) bitmapWidth;
            int newHeight = (int) (bitmapHeight * percent);
            bd.setBounds(0, 0, edWidth, newHeight);
        } else {
            bd.setBounds(0, 0, bitmapWidth, bitmapHeight);
        }
        // The span carries the uploaded URL along with the drawable loaded from the local file.
        CustomImageSpan span = new CustomImageSpan(bd, imageUrl, 0);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // A single space is the placeholder character the image span covers; exclusive flags keep
        // text typed at either edge outside the span.
        ssb.append(" ");
        ssb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int selectionPosition = edContent.getSelectionStart();
        Editable edit_text = edContent.getText();
        edit_text.insert(selectionPosition, ssb);
        edContent.setSelection(selectionPosition + 1);
    }
}
