// Stand-in for Umeng one-key login's UMAuthUIConfig (com.umeng.umverify.view, not served): the look of the login
// page, each option kept by its name (an option of two values as an Object[]).
package com.umeng.umverify.view;

import java.util.HashMap;
import java.util.Map;

public class UMAuthUIConfig {
    private final Map<String, Object> options;

    private UMAuthUIConfig(Map<String, Object> options) {
        this.options = options;
    }

    /** The value set by the named setter (e.g. "setNavHidden"), or null. */
    public Object get(String setter) {
        // Looking an option up by its setter name exists only in this stub. The SDK's config gives
        // its values through typed getters instead. A two-value option comes back as the Object[]
        // that its setter stored.
        return options.get(setter);
    }

    public static class Builder {
        private final Map<String, Object> options = new HashMap<>();

        private Builder put(String name, Object value) {
            options.put(name, value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            return put("setStatusBarColor", value);
        }

        public Builder setNavColor(int value) {
            return put("setNavColor", value);
        }

        public Builder setNavHidden(boolean value) {
            return put("setNavHidden", value);
        }

        public Builder setStatusBarUIFlag(int value) {
            return put("setStatusBarUIFlag", value);
        }

        public Builder setBottomNavColor(int value) {
            return put("setBottomNavColor", value);
        }

        public Builder setLightColor(boolean value) {
            return put("setLightColor", value);
        }

        public Builder setSloganText(String value) {
            return put("setSloganText", value);
        }

        public Builder setSloganTextColor(int value) {
            return put("setSloganTextColor", value);
        }

        public Builder setNumberColor(int value) {
            return put("setNumberColor", value);
        }

        public Builder setNumberSizeDp(int value) {
            return put("setNumberSizeDp", value);
        }

        public Builder setNumFieldOffsetY_B(int value) {
            return put("setNumFieldOffsetY_B", value);
        }

        public Builder setLogBtnText(String value) {
            return put("setLogBtnText", value);
        }

        public Builder setLogBtnTextSizeDp(int value) {
            return put("setLogBtnTextSizeDp", value);
        }

        public Builder setLogBtnBackgroundPath(String value) {
            return put("setLogBtnBackgroundPath", value);
        }

        public Builder setLogBtnWidth(int value) {
            return put("setLogBtnWidth", value);
        }

        public Builder setLogBtnHeight(int value) {
            return put("setLogBtnHeight", value);
        }

        public Builder setLogBtnOffsetY_B(int value) {
            return put("setLogBtnOffsetY_B", value);
        }

        public Builder setPrivacyMargin(int value) {
            return put("setPrivacyMargin", value);
        }

        public Builder setPrivacyBefore(String value) {
            return put("setPrivacyBefore", value);
        }

        public Builder setAppPrivacyOne(String first, String second) {
            return put("setAppPrivacyOne", new Object[]{first, second});
        }

        public Builder setAppPrivacyTwo(String first, String second) {
            return put("setAppPrivacyTwo", new Object[]{first, second});
        }

        public Builder setAppPrivacyColor(int first, int second) {
            return put("setAppPrivacyColor", new Object[]{first, second});
        }

        public Builder setPrivacyOffsetY_B(int value) {
            return put("setPrivacyOffsetY_B", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("setPrivacyState", value);
        }

        public Builder setUncheckedImgPath(String value) {
            return put("setUncheckedImgPath", value);
        }

        public Builder setCheckedImgPath(String value) {
            return put("setCheckedImgPath", value);
        }

        public Builder setCheckBoxWidth(int value) {
            return put("setCheckBoxWidth", value);
        }

        public Builder setCheckBoxHeight(int value) {
            return put("setCheckBoxHeight", value);
        }

        public Builder setSwitchAccHidden(boolean value) {
            return put("setSwitchAccHidden", value);
        }

        public Builder setSwitchAccText(String value) {
            return put("setSwitchAccText", value);
        }

        public Builder setSwitchAccTextSizeDp(int value) {
            return put("setSwitchAccTextSizeDp", value);
        }

        public Builder setSwitchOffsetY_B(int value) {
            return put("setSwitchOffsetY_B", value);
        }

        public Builder setSwitchAccTextColor(int value) {
            return put("setSwitchAccTextColor", value);
        }

        public Builder setVendorPrivacyPrefix(String value) {
            return put("setVendorPrivacyPrefix", value);
        }

        public Builder setVendorPrivacySuffix(String value) {
            return put("setVendorPrivacySuffix", value);
        }

        public Builder setPrivacyTextSizeDp(int value) {
            return put("setPrivacyTextSizeDp", value);
        }

        public Builder setLogBtnToastHidden(boolean value) {
            return put("setLogBtnToastHidden", value);
        }

        public Builder setAuthPageActIn(String first, String second) {
            return put("setAuthPageActIn", new Object[]{first, second});
        }

        public Builder setAuthPageActOut(String first, String second) {
            return put("setAuthPageActOut", new Object[]{first, second});
        }

        public Builder setScreenOrientation(int value) {
            return put("setScreenOrientation", value);
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(new HashMap<>(options));
        }
    }
}
