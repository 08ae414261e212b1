package com.bravonix.onekit;

/**
 * 格式校验
 */
public class Validator {

    //11位手机号码，以1开头
    public static boolean isMobile(String mobile) {
        // matches() needs the whole string to fit: "13800000000" passes, a 12-digit number or a
        // leading 2 fails.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    //6-12位，同时包含字母和数字
    public static boolean isPassword(String password) {
        // The lookaheads require at least one digit and one letter: "abc123" passes, "abcdef" and
        // "abc12" fail.
        return password != null && password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,12}$");
    }
}
