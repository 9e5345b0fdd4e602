// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): only the members this app calls.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The auth page settings: each setter stores its arguments under the setter's name; custom views are
 * kept with their click handlers.
 */
public class ShanYanUIConfig {
    private final Map<String, Object[]> values;
    private final List<Object[]> customViews;

    private ShanYanUIConfig(Builder builder) {
        this.values = new HashMap<>(builder.values);
        this.customViews = new ArrayList<>(builder.customViews);
    }

    public static class Builder {
        private final Map<String, Object[]> values = new HashMap<>();
        private final List<Object[]> customViews = new ArrayList<>();

        private Builder put(String name, Object... args) {
            values.put(name, args);
            return this;
        }

        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) {
            return put("setActivityTranslateAnim", enterAnim, exitAnim);
        }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return put("setDialogTheme", isDialog, width, height, offsetX, offsetY, isBottom);
        }

        public Builder setAuthBGImgPath(Drawable bgImg) {
            return put("setAuthBGImgPath", bgImg);
        }

        public Builder setBackPressedAvailable(boolean available) {
            return put("setBackPressedAvailable", available);
        }

        public Builder setFitsSystemWindows(boolean fitsSystemWindows) {
            return put("setFitsSystemWindows", fitsSystemWindows);
        }

        public Builder setNavText(String navText) {
            return put("setNavText", navText);
        }

        public Builder setNavReturnImgPath(Drawable returnImg) {
            return put("setNavReturnImgPath", returnImg);
        }

        public Builder setNavReturnBtnOffsetRightX(int offsetRightX) {
            return put("setNavReturnBtnOffsetRightX", offsetRightX);
        }

        public Builder setNavReturnBtnWidth(int width) {
            return put("setNavReturnBtnWidth", width);
        }

        public Builder setNavReturnBtnHeight(int height) {
            return put("setNavReturnBtnHeight", height);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("setLogoHidden", hidden);
        }

        public Builder setLogoWidth(int width) {
            return put("setLogoWidth", width);
        }

        public Builder setLogoImgPath(Drawable logoImg) {
            return put("setLogoImgPath", logoImg);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("setNumFieldOffsetY", offsetY);
        }

        public Builder setNumberBold(boolean bold) {
            return put("setNumberBold", bold);
        }

        public Builder setNumberSize(int size) {
            return put("setNumberSize", size);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return put("setSloganOffsetY", offsetY);
        }

        public Builder setSloganTextSize(int size) {
            return put("setSloganTextSize", size);
        }

        public Builder setLogBtnHeight(int height) {
            return put("setLogBtnHeight", height);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("setLogBtnOffsetY", offsetY);
        }

        public Builder setLogBtnWidth(int width) {
            return put("setLogBtnWidth", width);
        }

        public Builder setLogBtnText(String text) {
            return put("setLogBtnText", text);
        }

        public Builder setLogBtnTextSize(int size) {
            return put("setLogBtnTextSize", size);
        }

        public Builder setLogBtnImgPath(Drawable btnImg) {
            return put("setLogBtnImgPath", btnImg);
        }

        public Builder setCheckedImgPath(Drawable checkedImg) {
            return put("setCheckedImgPath", checkedImg);
        }

        public Builder setUncheckedImgPath(Drawable uncheckedImg) {
            return put("setUncheckedImgPath", uncheckedImg);
        }

        public Builder setCheckBoxWH(int width, int height) {
            return put("setCheckBoxWH", width, height);
        }

        public Builder setcheckBoxOffsetXY(int offsetX, int offsetY) {
            return put("setcheckBoxOffsetXY", offsetX, offsetY);
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return put("setPrivacyOffsetX", offsetX);
        }

        public Builder setPrivacyOffsetBottomY(int offsetBottomY) {
            return put("setPrivacyOffsetBottomY", offsetBottomY);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean gravityLeft) {
            return put("setPrivacyOffsetGravityLeft", gravityLeft);
        }

        public Builder setPrivacyTextSize(int size) {
            return put("setPrivacyTextSize", size);
        }

        public Builder setPrivacySmhHidden(boolean hidden) {
            return put("setPrivacySmhHidden", hidden);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("setPrivacyState", checked);
        }

        public Builder setOperatorPrivacyAtLast(boolean atLast) {
            return put("setOperatorPrivacyAtLast", atLast);
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return put("setAppPrivacyColor", baseColor, privacyColor);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("setAppPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("setAppPrivacyTwo", name, url);
        }

        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) {
            return put("setPrivacyText", text1, text2, text3, text4, text5);
        }

        public Builder addCustomView(View view, boolean finishAuthPage, boolean inTitleBar, ShanYanCustomInterface listener) {
            customViews.add(new Object[]{view, finishAuthPage, inTitleBar, listener});
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
