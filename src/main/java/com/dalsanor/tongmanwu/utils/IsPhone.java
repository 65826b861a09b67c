package com.dalsanor.tongmanwu.utils;

/**
 * 手机号校验: 11 digits, starting with 1 and a second digit of 3 to 9.
 */
public class IsPhone {

    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
