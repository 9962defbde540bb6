/*
 * Keeps a single ad unit identifier string as a public constant.
 */
package com.norlelor.utils;

public class TestAds {

    public static final String ExistAds = "ca-app-pub-0000000000000000/0000000000";
}
