// Stand-in for the unserved com.lljjcoder citypickerview library, with only the members this app calls.
package com.lljjcoder.citywheel;

import android.content.Context;

/** Settings for CityPickerView. Styling options of the library's wheel picker are accepted and ignored. */
public class CityConfig {

    public enum CityInfoType {
        BASE
    }

    public enum WheelType {
        PRO_CITY_DIS
    }

    final Context context;
    final String title;
    final String province;
    final String city;
    final String district;

    private CityConfig(Builder b) {
        context = b.context;
        title = b.title;
        province = b.province;
        city = b.city;
        district = b.district;
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String province;
        private String city;
        private String district;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Default choices, pre-checked in the lists. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        /** Always province, city and district here. */
        public Builder setCityWheelType(WheelType wheelType) {
            return this;
        }

        public Builder setCityInfoType(CityInfoType type) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder textColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        public Builder textSize(int size) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder showBackground(boolean show) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
