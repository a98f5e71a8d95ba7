/*
 * Checks phone numbers with a regex that must match the whole string, so surrounding spaces make
 * the check fail.
 */
package com.valbero.utils;

public class RegexUtil
{
    /**
     * 是否手机号：以1开头的11位数字
     */
    public static boolean isMobileNO(String mobiles)
    {
        return mobiles.matches("1\\d{10}");
    }
}
