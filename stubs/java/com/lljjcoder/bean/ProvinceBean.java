// Stand-in for the unserved com.lljjcoder citypickerview library, with only the members this app calls.
package com.lljjcoder.bean;

import java.util.Arrays;
import java.util.List;

public class ProvinceBean {

    private final String name;
    private final List<CityBean> cityList;

    public ProvinceBean(String name, CityBean... cities) {
        this.name = name;
        this.cityList = Arrays.asList(cities);
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /** The app reads the picked name through toString(). */
    @Override
    public String toString() {
        return name;
    }
}
