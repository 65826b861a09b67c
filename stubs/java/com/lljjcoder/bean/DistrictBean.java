// Stand-in for the unserved com.lljjcoder citypickerview library, with only the members this app calls.
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The app reads the picked name through toString(). */
    @Override
    public String toString() {
        return name;
    }
}
