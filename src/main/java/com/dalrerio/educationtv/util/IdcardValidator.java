/*
 * Checks Chinese resident ID numbers. Input is trimmed and routed by length: 15 and 18 characters
 * each have their own check, and every other length fails. Both paths check the province code and
 * a real birth date through the same helpers, and only the 18-character form also verifies its
 * final check character.
 */
package com.dalrerio.educationtv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 描述：居民身份证号码校验（GB 11643-1999）
 * 18位：6位地址码 + 8位出生日期 + 3位顺序码 + 1位校验码（ISO 7064 MOD 11-2，可为X）；
 * 15位（一代证）：6位地址码 + 6位出生日期(yyMMdd，19xx年) + 3位顺序码。
 */
public class IdcardValidator {

    /**
     * 省级行政区代码（地址码前两位）
     */
    private static final Set<String> PROVINCE_CODES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));

    /**
     * 前17位的加权因子
     */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和除以11的余数对应的校验码
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验15位或18位身份证号码
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        idcard = idcard.trim();
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        // The length test comes first, so substring and charAt below never run out of range.
        return idcard.length() == 18 && isValidate18Idcard(idcard);
    }

    private static boolean isValidate18Idcard(String idcard) {
        // Only the first 17 characters must be digits. The 18th is the check character and may be
        // X.
        String idcard17 = idcard.substring(0, 17);
        if (!isDigits(idcard17)) {
            return false;
        }
        if (!PROVINCE_CODES.contains(idcard.substring(0, 2))) {
            return false;
        }
        // Characters 6 to 13 hold the birth date as yyyyMMdd.
        if (!isValidBirthday(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard17.charAt(i) - '0') * POWER[i];
        }
        // Upper-casing means a lowercase x is accepted. CHECK_CODES maps the remainder to the
        // check character: a remainder of 0 requires '1', and a remainder of 2 requires 'X'.
        char checkCode = Character.toUpperCase(idcard.charAt(17));
        return checkCode == CHECK_CODES[sum % 11];
    }

    private static boolean isValidate15Idcard(String idcard) {
        if (!isDigits(idcard)) {
            return false;
        }
        if (!PROVINCE_CODES.contains(idcard.substring(0, 2))) {
            return false;
        }
        // The six-digit yyMMdd is taken to be in the 1900s. For example, "800101" is checked as
        // "19800101".
        return isValidBirthday("19" + idcard.substring(6, 12));
    }

    /**
     * yyyyMMdd格式的真实日期，且不晚于今天、不早于1900年
     */
    private static boolean isValidBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // With lenient parsing off, impossible dates such as "19990230" throw and are rejected
        // instead of rolling over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // Future dates fail, and so do years before 1900. That year limit can only reject
            // 18-digit numbers, because 15-digit ones always start with 19.
            return !date.after(new Date()) && Integer.parseInt(birthday.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }

    private static boolean isDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only the ASCII digits 0 to 9 pass. Full-width or other Unicode digits are rejected.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
