// Stand-in for the unserved com.lljjcoder citypickerview library, with only the members this app calls.
package com.lljjcoder.bean;

import java.util.Arrays;
import java.util.List;

public class CityBean {

    private final String name;
    private final List<DistrictBean> districtList;

    public CityBean(String name, DistrictBean... districts) {
        this.name = name;
        this.districtList = Arrays.asList(districts);
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    /** The app reads the picked name through toString(). */
    @Override
    public String toString() {
        return name;
    }
}
