/*
 * Maps numeric stem and branch indexes to their characters and works out the month and hour
 * pillars by modular arithmetic. The month branch comes from the solar-term name, the month stem
 * from the year stem plus that branch, and the hour stem from the day stem plus the hour's branch.
 * It also spells lunar months and days and picks the zodiac sign for a date read in GMT+8.
 * Everything is reached through the one instance that getInstance returns.
 */
package com.dradario.namemaster.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Stems, branches and names of the Chinese calendar. Stems are indexed 0-9 from 甲, branches
 * 0-11 from 子.
 */
public class DateUtils {

    private static DateUtils uniqueInstance = null;

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ZODIAC = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    // 每月的第一个节气与中气，从子月（大雪、冬至）起
    private static final String[] JIEQI = {"大雪冬至", "小寒大寒", "立春雨水", "惊蛰春分", "清明谷雨", "立夏小满",
            "芒种夏至", "小暑大暑", "立秋处暑", "白露秋分", "寒露霜降", "立冬小雪"};
    private static final String[] MONTH = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGIT = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    // 星座：每月中换座的日期，及从摩羯座起的十二星座
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Has thirteen entries with 摩羯座 at both ends, so a date after the December change day (index
     * 11 + 1 = 12) wraps back to 摩羯座 without a modulo.
     */
    private static final String[] SIGN = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    private DateUtils() {

    }

    public static DateUtils getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new DateUtils();
        }
        return uniqueInstance;
    }

    public String cnNianGan(int nianGan) {
        return GAN[nianGan];
    }

    public String cnNianZhi(int nianZhi) {
        return ZHI[nianZhi];
    }

    public String cnRiGan(int riGan) {
        return GAN[riGan];
    }

    public String cnRiZhi(int riZhi) {
        return ZHI[riZhi];
    }

    /**
     * Returns the row whose text contains jieQi, which is also the branch index because row 0
     * starts at 子: 芒种 is in row 6, giving 午. A null or unmatched term gives -1, and the year stem
     * plays no part.
     */
    public int yueZhi(int nianGan, String jieQi) {
        for (int i = 0; i < JIEQI.length; i++) {
            if (jieQi != null && JIEQI[i].contains(jieQi)) {
                return i;
            }
        }
        return -1;
    }

    // 甲己之年丙作首，乙庚之岁戊为头，丙辛寅月从庚起，丁壬壬寅顺水流，戊癸甲寅好追求
    public int yueGan(int nianGan, String jieQi) {
        // Counts the month from 寅 (branch 2): (branch + 10) % 12 is branch - 2 wrapped into 0-11,
        // so 午 (6) gives 4 and 丑 (1) gives 11.
        int fromYin = (yueZhi(nianGan, jieQi) + 10) % 12;
        // The 寅 month's stem is yearStem % 5 * 2 + 2, as the rhyme above says, and each later
        // month adds one. Year 甲 (0) at 芒种 gives (0 + 2 + 4) % 10 = 6, 庚, and year 丁 (3) at 大寒
        // gives (6 + 2 + 11) % 10 = 9, 癸.
        return (nianGan % 5 * 2 + 2 + fromYin) % 10;
    }

    public String cnYueZhi(int nianGan, String jieQi) {
        return ZHI[yueZhi(nianGan, jieQi)];
    }

    public String cnYueGan(int nianGan, String jieQi) {
        return GAN[yueGan(nianGan, jieQi)];
    }

    public int shiZhi(int riGan, int hour) {
        // Each branch spans two hours and starts at an odd hour, with 子 covering 23 and 0. Hour 23
        // gives 24 / 2 % 12 = 0, hour 10 gives 5 (巳) and hour 8 gives 4 (辰). Only the hour is
        // used.
        return (hour + 1) / 2 % 12;
    }

    // 甲己还加甲，乙庚丙作初，丙辛从戊起，丁壬庚子居，戊癸何方发，壬子是真途
    public int shiGan(int riGan, int hour) {
        // The 子 hour's stem is dayStem % 5 * 2 and each later branch adds one. Day 甲 (0) at hour
        // 10 gives 5, 己, and day 戊 (4) at hour 23 gives (8 + 0) % 10 = 8, 壬.
        return (riGan % 5 * 2 + shiZhi(riGan, hour)) % 10;
    }

    public String cnShiZhi(int riGan, int hour) {
        return ZHI[shiZhi(riGan, hour)];
    }

    public String cnShiGan(int riGan, int hour) {
        return GAN[shiGan(riGan, hour)];
    }

    public String cnMonth(int month) {
        return MONTH[month - 1];
    }

    public String cnDay(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // The tens digit picks the prefix and the units digit the numeral, so 3 gives 初三, 15 gives
        // 十五 and 25 gives 廿五. Days 10 and 20 are answered above because this rule would give 十十
        // and 廿十.
        return DAY_TENS[day / 10] + DIGIT[day % 10];
    }

    public String chinaCalendar(int month, int day, int hour) {
        // Passes 0 as the day stem because only the branch is printed, and the branch depends on
        // the hour alone, so (12, 21, 8) gives 腊月廿一 辰时.
        return cnMonth(month) + cnDay(day) + " " + cnShiZhi(0, hour) + "时";
    }

    public String chineseZodiac(int nianZhi) {
        return ZODIAC[nianZhi];
    }

    public String constellation(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        // Before the month's change day the sign is SIGN[month] (month counted from 0), and from
        // that day on it is SIGN[month + 1]. So January 19 gives 摩羯座 and January 20 gives 水瓶座.
        return SIGN[calendar.get(Calendar.DAY_OF_MONTH) < SIGN_START[month] ? month : month + 1];
    }
}
