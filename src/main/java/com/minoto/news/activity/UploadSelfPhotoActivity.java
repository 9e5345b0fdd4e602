/*
 * Collects the applicant's self-photo for a card application, uploads it as Base64, and then
 * submits the application together with its KYC items. initData reads the card bean and the KYC
 * list from the intent, then fetches photo example entries; addView builds one tappable slot per
 * entry. Tapping a slot records imgPosition and opens the camera/gallery sheet, and
 * onActivityResult encodes the chosen file and calls viewModel.uploadImage. The upload observer
 * stores pictureId, writes it into commitKycList and shows imagePath in the slot at imgPosition.
 * nextClick requires pictureId, adds the fee amount and calls applyCard, whose observer starts
 * payment.
 */
package com.minoto.news.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.minoto.news.viewModel.UploadSelfPhotoActivityViewModel;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UploadSelfPhotoActivity extends BaseViewModelActivity<UploadSelfPhotoActivityViewModel> {

    @ViewInject(R.id.upload_parent_view)
    private LinearLayout uploadView;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_upload_hint)
    private TextView tvUploadHint;

    /**
     * Example entries from getSelfPhotoExample, replaced whole on success; entry 0 also supplies
     * the screen title and hint text.
     */
    private List<PhotoExampleEntity> photoViews = new ArrayList<>();
    /**
     * KYC items decoded from the intent JSON in initData; setKyaValue adds values to it before it
     * is sent with applyCard.
     */
    private List<ApplyCardKYCItem> commitKycList = new ArrayList<>();
    /**
     * Request code for the camera capture, distinct from PictureConfig.CHOOSE_REQUEST so
     * onActivityResult can tell the camera result from the gallery result.
     */
    private static final int REQ_CODE = 1;
    private ActionSheetDialog dialogAvatar;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Index of the slot last tapped; the upload observer reads it to pick the child of uploadView
     * that shows the new image.
     */
    private int imgPosition = 0;
    /**
     * Image to show once the upload returns: the camera target file (set before capture) or the
     * real path of the gallery pick.
     */
    private String imagePath = "";
    /**
     * One request object reused for every upload; each result replaces its image before
     * uploadImage is called.
     */
    private UploadImageBean uploadImageBean = new UploadImageBean();
    /**
     * Id of the most recent successful upload; while empty, nextClick refuses to submit.
     */
    private String pictureId;

    //赋值申请开卡使用的实体类
    private ApplyCardBean applyCardBean;

    @Override
    protected void initDataListener() {
        // A non-null result's id becomes pictureId and is written under "headPhotos"; the slot is
        // updated even for a null result, loading imagePath and hiding the plus and shadow
        // overlays.
        viewModel.getUploadString().observe(this, uploadEntity -> {
            if(uploadEntity != null) {
                pictureId = uploadEntity.getId();
                KYCUtil.setKyaValue(pictureId, "headPhotos", commitKycList);
            }

            // addView adds one child per entry in list order, so the tapped index maps directly to
            // the same child here.
            View view = uploadView.getChildAt(imgPosition);

            GlideUtils.loadImage(view.findViewById(R.id.img_photo), imagePath);
            view.findViewById(R.id.ll_plus).setVisibility(View.GONE);
            view.findViewById(R.id.img_photo_shadow).setVisibility(View.GONE);
        });

        viewModel.getApplySuccessEntity().observe(this, entity -> {
            // The returned book id is set on the bean before it is handed to the payment screen.
            applyCardBean.setOpenCardBookId(entity.getBookId());
            NavigationHelper.getInstance().startPaymentActivity(applyCardBean);
        });
    }

    @Event(R.id.next_btn)
    private void nextClick(View v){
        // Only the id from the latest upload is held, so one successful upload is enough to pass
        // this check.
        if(TextUtils.isEmpty(pictureId)) {
            showToast(getResources().getString(R.string.please_upload_hint));
            return;
        }

        // The fee amount from the intent's bean is added as "tranAmount" immediately before
        // submission.
        KYCUtil.setKyaValue(applyCardBean.getFeeListDTO().getAmount(), "tranAmount", commitKycList);

        viewModel.applyCard(applyCardBean, commitKycList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.apply_card_text));

        // The sheet is created before initData starts the asynchronous fetch, so it already exists
        // when addView's slot handlers call show().
        initUploadDialog();
        initData();
    }

    /**
     * Clears and rebuilds the slots; a null or empty list leaves uploadView empty and does not
     * touch the title or hint.
     */
    private void addView() {
        uploadView.removeAllViews();

        if(photoViews == null || photoViews.size() <= 0)
            return;

        tvTitle.setText(photoViews.get(0).getTitle());

        // Joins the hint titles of entry 0 with newlines, choosing getTitleKh when isKmLan,
        // getTitleEn when isEnglish, otherwise getTitleCn; for two hints "A" and "B" the text is
        // "A\nB", with no newline before the first.
        if((photoViews.get(0).getHint() != null) && (photoViews.get(0).getHint().size() > 0)) {
            String hint = "";
            for (int j = 0; j < photoViews.get(0).getHint().size(); j++) {
                if(j > 0) {
                    if(LanguageUtil.isKmLan()) {
                        hint  += "\n"+(photoViews.get(0).getHint().get(j).getTitleKh());
                    } else if(LanguageUtil.isEnglish()) {
                        hint  += "\n"+(photoViews.get(0).getHint().get(j).getTitleEn());
                    } else {
                        hint  += "\n"+(photoViews.get(0).getHint().get(j).getTitleCn());
                    }
                } else {
                    if(LanguageUtil.isKmLan()) {
                        hint  += photoViews.get(0).getHint().get(j).getTitleKh();
                    } else if(LanguageUtil.isEnglish()) {
                        hint  += photoViews.get(0).getHint().get(j).getTitleEn();
                    } else {
                        hint  += photoViews.get(0).getHint().get(j).getTitleCn();
                    }
                }


            }
            tvUploadHint.setText(hint);
        }
        for (int i = 0; i < photoViews.size(); i++) {
            PhotoExampleEntity entity = photoViews.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_upload_vertical_photo, null);

            ImageView imageView = view.findViewById(R.id.img_photo);
            // The corner radius is 10dp converted to pixels, and the rectangle uses the view's
            // size at the time the outline is queried.
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0,0, view.getWidth(), view.getHeight(), DisplayUtil.dip2px(mActivity, 10));
                }
            });
            // Clipping to the outline is applied only from Lollipop on, so on older devices the
            // photo keeps square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setClipToOutline(true);
            }
            GlideUtils.loadImage(view.findViewById(R.id.img_photo), entity.getBaseImageUrl());

            view.findViewById(R.id.photo_example).setOnClickListener(v -> {
                showExample(entity.getSampleImageUrl());
            });
            // A per-iteration copy of i, because the click lambda can only capture an effectively
            // final value.
            int index = i;

            view.findViewById(R.id.img_photo).setOnClickListener(v -> {
                imgPosition = index;
                dialogAvatar.show();
            });
            uploadView.addView(view);
        }
    }

    @Override
    protected void initData() {
        // getExtras() must be non-null and hold the serialized bean, otherwise this line throws.
        applyCardBean = (ApplyCardBean) getIntent().getExtras().getSerializable(Constant.KEY_APPLY_CARD_BEAN);
        commitKycList = GsonUtil.fromJsonToList(getIntent().getStringExtra(Constant.KEY_APPLY_CARD_KYC_JSON), ApplyCardKYCItem.class);

        // Slots appear only when this callback succeeds; a failure shows the server message and
        // leaves the screen without slots.
        RequestUtils.getSelfPhotoExample(new HttpCallBack<List<PhotoExampleEntity>>() {
            @Override
            public void success(List<PhotoExampleEntity> responseData, String total) {
                photoViews = responseData;
                addView();
            }

            @Override
            public void failure(String errorCode, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Finishes this screen when a "close_apply_card" event arrives on the main thread, and ignores
     * every other event type.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType eventType) {
        String event = eventType.getEventType();
        switch (event) {
            case "close_apply_card":
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result: only the first selected item is used. The encoded copy comes from
        // saveBitmap2's local path, while imagePath keeps the picked file for display. Any
        // exception shows the upload hint toast.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            try {
                String filePath = "";
                if (selectList.size() > 0) {
                    selectList.clear();
                }

                selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() != 0) {
                    File file = new File(selectList.get(0).getRealPath());

                    Uri pictureUri = Uri.parse(selectList.get(0).getRealPath());
                    System.out.println(pictureUri + "----" + file.getPath());

                    filePath = selectList.get(0).getRealPath();

                    String localPath = ImageUtil.saveBitmap2(mActivity, filePath);

                    imagePath = selectList.get(0).getRealPath();

                    UploadImageChildBean bean = new UploadImageChildBean(StringUtil.getFileName(localPath), ImageUtil.bitmapToBase64(BitmapFactory.decodeFile(localPath)));
                    uploadImageBean.setImage(bean);
                    viewModel.uploadImage(uploadImageBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.please_upload_hint));
            }
        } else if (requestCode == REQ_CODE && resultCode == RESULT_OK) {
            // The camera wrote the photo to imagePath; it is uploaded the same way.
            try {
                // The camera wrote to imagePath before this result; it goes through the same
                // saveBitmap2 and Base64 encoding as a gallery pick.
                String localPath = ImageUtil.saveBitmap2(mActivity, imagePath);
                uploadImageBean.setImage(new UploadImageChildBean(StringUtil.getFileName(localPath), ImageUtil.bitmapToBase64(BitmapFactory.decodeFile(localPath))));
                viewModel.uploadImage(uploadImageBean);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.please_upload_hint));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Menu positions follow the order of addMenuItem: 0 is the camera and 1 is the gallery.
     */
    private void initUploadDialog() {
        dialogAvatar = new ActionSheetDialog(mActivity);
        dialogAvatar.addMenuItem(getString(R.string.mine_camera));
        dialogAvatar.addMenuItem(getString(R.string.mine_photo));
        dialogAvatar.setMenuListener(new ActionSheetDialog.MenuListener() {
            @Override
            public void onItemSelected(int position, String menuItem) {
                if (position == 0) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {

                        @Override
                        public void onGranted() {
                            String filePath = "";
                            File path = null;
                            // The file name is the current time in milliseconds plus ".jpg", so
                            // each capture gets a new file.
                            String name = System.currentTimeMillis() + ".jpg";
                            // From Android 11 on, the photo goes to the app's external Pictures
                            // directory; earlier versions use the external storage root. imagePath
                            // is set before capture so the REQ_CODE branch can read it.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                path = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                                filePath = path.getAbsolutePath() + "/" + name;
                            } else {
                                path = Environment.getExternalStorageDirectory();
                                filePath = path + "/" + name;
                            }

                            File localFile = new File(filePath);
                            imagePath = filePath;
                            CaptureUtil.startFrontActionCapture(mActivity, localFile, REQ_CODE);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                        }
                    });
                } else if (position == 1) {
                    // On Android 13 and later the gallery opens only after the media read
                    // permissions are granted; earlier versions open it directly. Both configure a
                    // single-image pick with no camera tile and no preview.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                PictureSelector.create(mActivity)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(1)
                                        .setMinSelectNum(1)
                                        .setImageSpanCount(3)
                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .isDisplayCamera(false)
                                        .isPreviewImage(false)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {

                            }
                        });
                    } else {
                        PictureSelector.create(mActivity)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .setMinSelectNum(1)
                                .setImageSpanCount(3)
                                .setSelectionMode(SelectModeConfig.SINGLE)
                                .isDisplayCamera(false)
                                .isPreviewImage(false)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected int getRootView() {
        // Uses the activity_upload_id_card layout, which must contain upload_parent_view,
        // tv_title, tv_upload_hint and next_btn.
        return R.layout.activity_upload_id_card;
    }

    private void showExample(String url){
        CommonDialogView.showBongloyExample(url);
    }

    /**
     * Returning true registers this screen for events, which onUserEvent relies on.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
