/*
 * Shared settings as mutable static fields: server and version-check addresses, a page size, and
 * key names for the seller's stored username and token.
 */
package com.bravonix.util;

public class CONFIG_INFO {

    public static String CONFIG_BASE_URL = "http://203.0.113.1:8080/";

    public static String CONFIG_VERSION_URL = "http://203.0.113.1/apk/seller_version.php?version=";

    public static int CONFIG_PAGESIZE = 15;

    public static String CONFIG_USER_USERNAME_SELLER = "USER_USERNAME";
    public static String CONFIG_USER_TOKEN_SELLER = "USER_TOKEN";
}
