/*
 * Declares no members; endpoint strings live in Constant and Constants.
 */
package com.norlelor.util;

public class URLs {
}
