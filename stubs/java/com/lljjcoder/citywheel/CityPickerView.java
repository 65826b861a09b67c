// Stand-in for the unserved com.lljjcoder citypickerview library, with only the members this app calls.
package com.lljjcoder.citywheel;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.Arrays;
import java.util.List;

/**
 * Province / city / district choice shown as up to three successive single-choice dialogs over a
 * small built-in table. The listener is read when a choice is made, so it may be set after show().
 */
public class CityPickerView {

    /**
     * Only three top-level entries with two cities each are listed, unlike the library, which
     * loads its full table of Chinese provinces, cities and districts.
     */
    private static final List<ProvinceBean> PROVINCES = Arrays.asList(
            new ProvinceBean("湖北",
                    new CityBean("武汉", new DistrictBean("江汉区"), new DistrictBean("武昌区")),
                    new CityBean("宜昌", new DistrictBean("西陵区"), new DistrictBean("伍家岗区"))),
            new ProvinceBean("广东",
                    new CityBean("广州", new DistrictBean("天河区"), new DistrictBean("越秀区")),
                    new CityBean("深圳", new DistrictBean("福田区"), new DistrictBean("南山区"))),
            new ProvinceBean("直辖市",
                    new CityBean("北京", new DistrictBean("东城区"), new DistrictBean("海淀区")),
                    new CityBean("上海", new DistrictBean("黄浦区"), new DistrictBean("浦东新区"))));

    private final CityConfig config;
    private OnCityItemClickListener listener;

    public CityPickerView(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        choose(PROVINCES, config.province, "", new Picked<ProvinceBean>() {
            @Override
            public void picked(final ProvinceBean province) {
                choose(province.getCityList(), config.city, province.getName(), new Picked<CityBean>() {
                    @Override
                    public void picked(final CityBean city) {
                        choose(city.getDistrictList(), config.district,
                                province.getName() + " " + city.getName(), new Picked<DistrictBean>() {
                                    @Override
                                    public void picked(DistrictBean district) {
                                        report(province, city, district);
                                    }
                                });
                    }
                });
            }
        });
    }

    private interface Picked<T> {
        void picked(T item);
    }

    private void report(ProvinceBean province, CityBean city, DistrictBean district) {
        if (listener != null) {
            listener.onSelected(province, city, district);
        }
    }

    private void cancelled() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private <T> void choose(final List<T> items, String preset, String path, final Picked<T> next) {
        String[] names = new String[items.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).toString();
            if (names[i].equals(preset)) {
                checked = i;
            }
        }
        String title = config.title == null ? path : (config.title + " " + path).trim();
        new AlertDialog.Builder(config.context)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        next.picked(items.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelled();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelled();
                    }
                })
                .show();
    }
}
