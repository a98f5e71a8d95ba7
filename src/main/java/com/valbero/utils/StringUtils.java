/*
 * Blank test for strings.
 */
package com.valbero.utils;

public class StringUtils
{
    /**
     * null、空串或只含空白字符时为 true
     */
    public static boolean isBlank(String str)
    {
        if (str == null)
        {
            return true;
        }
        // An empty string skips the loop and counts as blank; for example " \t" is blank while "
        // a" is not.
        for (int i = 0; i < str.length(); i++)
        {
            if (!Character.isWhitespace(str.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }
}
