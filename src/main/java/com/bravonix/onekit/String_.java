/*
 * Null-or-empty check for strings.
 */
package com.bravonix.onekit;

/**
 * 字符串工具
 */
public class String_ {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
