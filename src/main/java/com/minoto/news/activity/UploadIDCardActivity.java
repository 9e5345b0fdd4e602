/*
 * Walks the user through uploading an ID card photo during a card application, then forwards to
 * the self-photo step. onCreate builds the camera/gallery action sheet and fetches photo examples;
 * each returned entry becomes one tappable row in uploadView. Tapping a row stores its index in
 * imgPosition and opens the sheet. onActivityResult encodes the chosen or captured image as Base64
 * and hands it to the view model. The observer in initDataListener then stores the returned id in
 * pictureId and the KYC items, and refreshes the row at imgPosition. The Next button proceeds only
 * once pictureId is set.
 */
package com.minoto.news.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.minoto.news.R;
import com.minoto.news.base.App;
import com.minoto.news.base.BaseViewModelActivity;
import com.minoto.news.config.Constant;
import com.minoto.news.config.EventType;
import com.minoto.news.dialog.ActionSheetDialog;
import com.minoto.news.dialog.CommonDialogView;
import com.minoto.news.entity.ApplyCardBean;
import com.minoto.news.entity.ApplyCardKYCItem;
import com.minoto.news.entity.PhotoExampleEntity;
import com.minoto.news.entity.UploadEntity;
import com.minoto.news.entity.UploadImageBean;
import com.minoto.news.entity.UploadImageChildBean;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.listener.PermissionListener;
import com.minoto.news.util.CaptureUtil;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.util.GlideEngine;
import com.minoto.news.util.GlideUtils;
import com.minoto.news.util.GsonUtil;
import com.minoto.news.util.ImageUtil;
import com.minoto.news.util.KYCUtil;
import com.minoto.news.util.LanguageUtil;
import com.minoto.news.util.StringUtil;
import com.minoto.news.viewModel.UploadIDCardActivityViewModel;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 上傳第一張图片
 */

public class UploadIDCardActivity extends BaseViewModelActivity<UploadIDCardActivityViewModel> {

    /**
     * Holds one inflated row per PhotoExampleEntity, in list order, so a child index equals the
     * matching photoViews index and imgPosition can address it.
     */
    @ViewInject(R.id.upload_parent_view)
    private LinearLayout uploadView;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_upload_hint)
    private TextView tvUploadHint;


    /**
     * Read from the intent extras and passed on unchanged to the next screen.
     */
    private ApplyCardBean applyCardBean;
    /**
     * Parsed from JSON in the intent. The only change made here is the idPhotos value written
     * after an upload, before the list is serialised again for the next screen.
     */
    private List<ApplyCardKYCItem> applyCardKYCItems;

    private List<PhotoExampleEntity> photoViews = new ArrayList<>();
    private ActionSheetDialog dialogAvatar;

    /**
     * Index of the row last tapped, 0 until a tap. The upload observer uses it to choose which row
     * shows the new preview.
     */
    private int imgPosition = 0; //当前上传图片位置
    /**
     * Set only when an upload returns a non-null entity; clickNext refuses to continue while it is
     * empty.
     */
    private String pictureId; //上传图片Id
    /**
     * Holds the camera output path or the gallery file's real path. It is set before the upload
     * and used afterwards for the preview, so the two must stay in step.
     */
    private String imagePath = "";

    /**
     * Replaced by a new list on each gallery result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Reused for every upload; only its image field is replaced each time.
     */
    private UploadImageBean uploadImageBean = new UploadImageBean();
    /**
     * Marks camera results in onActivityResult, apart from the gallery's
     * PictureConfig.CHOOSE_REQUEST.
     */
    private static final int REQ_CODE = 1;


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType eventType) {
        // Only "close_apply_card" is handled; any other event type is ignored.
        switch (eventType.getEventType()) {
            case "close_apply_card":
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.apply_card_text));
        // The sheet is built before initData because the row click handlers created in addView
        // call dialogAvatar.show().
        initUploadDialog();
        initData();
    }

    @Override
    protected void initData() {
        // The intent must carry extras; getExtras() returns null otherwise and this line throws.
        applyCardBean = (ApplyCardBean) getIntent().getExtras().getSerializable(Constant.KEY_APPLY_CARD_BEAN);
        applyCardKYCItems = GsonUtil.fromJsonToList(getIntent().getStringExtra(Constant.KEY_APPLY_CARD_KYC_JSON),ApplyCardKYCItem.class);
        // The request is asynchronous and rows are built only on success. On failure the server
        // message is shown and uploadView stays as it is.
        RequestUtils.getPhotoExample(new HttpCallBack<List<PhotoExampleEntity>>() {

            @Override
            public void success(List<PhotoExampleEntity> list, String msg) {
                photoViews = list;
                addView();
            }

            @Override
            public void failure(String code, String msg) {
                showToast(msg);
            }
        });
    }


    private void addView() {
        // Clearing first keeps a repeated call from duplicating rows. Null or empty data then
        // returns with the container empty.
        uploadView.removeAllViews();
        if (photoViews == null || photoViews.size() <= 0) {
            return;
        }
        // The title and hint text come from the first entry only.
        tvTitle.setText(photoViews.get(0).getTitle());
        if (null != photoViews.get(0).getHint() && photoViews.get(0).getHint().size() > 0) {
            // Hints are joined with a newline between them and none at the start, in Khmer,
            // English or else Chinese depending on the language. For example, three hints A, B, C
            // give "A\nB\nC".
            String textHint = "";
            for (int i = 0; i < photoViews.get(0).getHint().size(); i++) {
                if (i > 0) {
                    if (LanguageUtil.isKmLan()) {
                        // Each hint element is read as a TitleEntity. An element of another type
                        // throws ClassCastException.
                        textHint += "\n" + photoViews.get(0).getHint().get(i).getTitleKh();
                    } else if (LanguageUtil.isEnglish()) {
                        textHint += "\n" + photoViews.get(0).getHint().get(i).getTitleEn();
                    } else {
                        textHint += "\n" + photoViews.get(0).getHint().get(i).getTitleCn();
                    }
                } else {
                    if (LanguageUtil.isKmLan()) {
                        textHint += photoViews.get(0).getHint().get(i).getTitleKh();
                    } else if (LanguageUtil.isEnglish()) {
                        textHint += photoViews.get(0).getHint().get(i).getTitleEn();
                    } else {
                        textHint += photoViews.get(0).getHint().get(i).getTitleCn();
                    }
                }
            }
            // Set only when the hint list is non-empty; otherwise the layout's own text remains.
            tvUploadHint.setText(textHint);
        }

        for (int i = 0; i < photoViews.size(); i++) {
            PhotoExampleEntity photoItem = photoViews.get(i);
            // Inflated without a parent; the row is attached by addView at the end of the loop.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_upload_photo, null);
            ImageView imageView = itemView.findViewById(R.id.img_photo);
            // Rounds the photo's corners with a 10dp radius; clipping to that outline is turned on
            // only from Lollipop up.
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            DisplayUtil.dip2px(UploadIDCardActivity.this.mActivity, 10.0F));
                }
            });
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                imageView.setClipToOutline(true);
            }
            // Shows the entry's base image until an upload replaces it in the observer.
            GlideUtils.loadImage(itemView.findViewById(R.id.img_photo), photoItem.getBaseImageUrl());
            itemView.findViewById(R.id.photo_example).setOnClickListener(
                    v -> showExample(photoItem.getSampleImageUrl()));
            // The lambda needs an effectively final copy of i, so the tapped row's index is
            // recorded before the sheet opens.
            int finalI = i;
            itemView.findViewById(R.id.img_photo).setOnClickListener(view -> {
                imgPosition = finalI;
                dialogAvatar.show();
            });
            uploadView.addView(itemView);
        }
    }

    private void initUploadDialog() {
        // Menu items are added in the order camera, then gallery, matching positions 0 and 1 in
        // the switch below.
        dialogAvatar = new ActionSheetDialog(mActivity);
        dialogAvatar.addMenuItem(getString(R.string.mine_camera));
        dialogAvatar.addMenuItem(getString(R.string.mine_photo));
        dialogAvatar.setMenuListener(new ActionSheetDialog.MenuListener() {
            @Override
            public void onItemSelected(int position, String title) {
                switch (position) {
                    case 0:
                        requestPermissions(new String[]{"android.permission.CAMERA"},
                                new PermissionListener() {

                                    @Override
                                    public void onGranted() {
                                        // The file name is the current time in milliseconds plus
                                        // ".jpg". imagePath is set before capture starts because
                                        // the REQ_CODE result reads it back.
                                        String imageName = System.currentTimeMillis() + ".jpg";
                                        // From Android R the photo goes in the app's external
                                        // pictures directory; earlier versions use the root of
                                        // external storage.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //适配android R
                                            imagePath = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + imageName;
                                        } else {
                                            imagePath = Environment.getExternalStorageDirectory() + "/" + imageName;
                                        }
                                        File outPutImage = new File(imagePath);
                                        CaptureUtil.startFrontActionCapture(mActivity, outPutImage, REQ_CODE);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermission) {
                                        // A denied camera permission is only logged; nothing is
                                        // shown to the user.
                                        Log.d(TAG, "onDenied: ");
                                    }
                                });
                        break;
                    case 1:

                        // From Tiramisu the media read permissions must be granted before the
                        // gallery opens, and a denial does nothing. Older versions open the
                        // gallery directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestPermissions(new String[]{"android.permission.READ_MEDIA_AUDIO",
                                    "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}, new PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // Allows exactly one image, with min and max both 1, no camera
                                    // tile and no preview; the result comes back under
                                    // PictureConfig.CHOOSE_REQUEST.
                                    PictureSelector.create(mActivity)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                            .setMaxSelectNum(1)
                                            .setMinSelectNum(1)
                                            .setImageSpanCount(3)// 每行显示个数
                                            .setSelectionMode(SelectModeConfig.SINGLE)// 多选 or 单选
                                            .isDisplayCamera(false)
                                            .isPreviewImage(false)// 是否可预览图片
                                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

                                }

                                @Override
                                public void onDenied(List<String> deniedPermission) {

                                }
                            });
                        } else {

                            PictureSelector.create(mActivity)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                    .setMaxSelectNum(1)
                                    .setMinSelectNum(1)
                                    .setImageSpanCount(3)// 每行显示个数
                                    .setSelectionMode(SelectModeConfig.SINGLE)// 多选 or 单选
                                    .isDisplayCamera(false)
                                    .isPreviewImage(false)// 是否可预览图片
                                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        }

                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            try {
                // The old selection is cleared and then replaced by the list parsed from the
                // result intent.
                if (selectList.size() > 0) {
                    selectList.clear();
                }
                selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() != 0) {
                    File file = new File(selectList.get(0).getRealPath());
                    Uri uri = Uri.parse(selectList.get(0).getRealPath());
                    System.out.println(uri + "----" + file.getPath());
                    String path = selectList.get(0).getRealPath();
                    // The file at the path returned by saveBitmap2 is decoded and Base64-encoded,
                    // and its file name is sent along. imagePath keeps the original real path,
                    // which is used for the preview.
                    String imgSavePath = ImageUtil.saveBitmap2(mActivity, path);
                    imagePath = selectList.get(0).getRealPath();
                    UploadImageChildBean uploadImageChildBean = new UploadImageChildBean(StringUtil.getFileName(imgSavePath), ImageUtil.bitmapToBase64(BitmapFactory.decodeFile(imgSavePath)));
                    uploadImageBean.setImage(uploadImageChildBean);
                    viewModel.uploadImage(uploadImageBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while reading, encoding or uploading shows the upload hint toast
                // and stops the upload.
                showToast(getResources().getString(R.string.upload_info_hint));
            }
        } else if (requestCode == REQ_CODE && resultCode == RESULT_OK) {
            // The camera wrote the photo to imagePath; it is uploaded the same way.
            try {
                // Reads the path chosen in the camera onGranted callback.
                String imgSavePath = ImageUtil.saveBitmap2(mActivity, imagePath);
                uploadImageBean.setImage(new UploadImageChildBean(StringUtil.getFileName(imgSavePath), ImageUtil.bitmapToBase64(BitmapFactory.decodeFile(imgSavePath))));
                viewModel.uploadImage(uploadImageBean);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getResources().getString(R.string.upload_info_hint));
            }
        }
        // Every result is still passed on to super.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Bound to the Next button through the xUtils Event annotation.
     */
    @Event(R.id.btn_next)
    private void clickNext(View view) {
        if (TextUtils.isEmpty(pictureId)) {
            showToast(getResources().getString(R.string.upload_info_hint));
            return;
        }

        // Passes the KYC items back as JSON, now including the idPhotos value set by the upload
        // observer.
        NavigationHelper.getInstance().startUploadSelfPhotoActivity(applyCardBean, GsonUtil.toJson(applyCardKYCItems));
    }


    private void showExample(String imageUrl) {
        // Opens the sample image for the tapped row in a dialog.
        CommonDialogView.showBongloyExample(imageUrl);
    }

    @Override
    protected void initDataListener() {
        // Runs for each emitted upload result.
        viewModel.getUploadString().observe(this, new Observer<UploadEntity>() {
            @Override
            public void onChanged(UploadEntity uploadEntity) {
                if (uploadEntity != null) {
                    pictureId = uploadEntity.getId();
                    // Records the returned id under the "idPhotos" key in the KYC item list.
                    KYCUtil.setKyaValue(pictureId, "idPhotos", applyCardKYCItems);
                }
                // The row at imgPosition gets the new preview. This relies on addView having
                // inflated that row; getChildAt returns null otherwise.
                View view = uploadView.getChildAt(imgPosition);
                // The preview refresh runs whether or not uploadEntity was null.
                GlideUtils.loadImage(view.findViewById(R.id.img_photo), imagePath);
                // Hides the plus icon and the shadow overlay so the uploaded photo shows fully.
                view.findViewById(R.id.ll_plus).setVisibility(View.GONE);
                view.findViewById(R.id.img_photo_shadow).setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected int getRootView() {
        // Layout that contains upload_parent_view, tv_title, tv_upload_hint and btn_next.
        return R.layout.activity_upload_id_card;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // onUserEvent is a @Subscribe method and only receives events while this activity is
        // registered with the event bus.
        return true;
    }


}
