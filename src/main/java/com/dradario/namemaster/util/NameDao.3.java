package com.dradario.namemaster.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class NameDao {

    /**
     * These counters are only ever incremented by increaseShenAmount.
     */
    private int biJie, shiShang, caiXing, guanSha, yinXing;
    private String dbKey = null;
    private DBHelper dbHelper;

    public List<HashMap<String, Object>> basicInfoList() {
        List<HashMap<String, Object>> dataList = new ArrayList<>();
        // The database is opened with dbKey and closed before returning, even when the query
        // yields no cursor.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase(dbKey);
        Cursor cursor = sqLiteDatabase.query("BasicInfo",
                new String[]{"xing_char", "xing_pinyin", "xing_yinjie", "xing_wuxing", "xing_bihua_kang", "zodiac", "constellation", "gender", "name_type", "birth_day", "birth_day_chinese", "xi_wuxing"},
                null, null, null, null, "add_time desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("xing_char", cursor.getString(cursor.getColumnIndex("xing_char")));
                map.put("xing_pinyin", cursor.getString(cursor.getColumnIndex("xing_pinyin")));
                map.put("xing_yinjie", cursor.getString(cursor.getColumnIndex("xing_yinjie")));
                map.put("xing_wuxing", cursor.getString(cursor.getColumnIndex("xing_wuxing")));
                map.put("xing_bihua_kang", cursor.getString(cursor.getColumnIndex("xing_bihua_kang")));
                map.put("zodiac", cursor.getString(cursor.getColumnIndex("zodiac")));
                map.put("constellation", cursor.getString(cursor.getColumnIndex("constellation")));
                map.put("gender", cursor.getString(cursor.getColumnIndex("gender")));

                map.put("name_type", cursor.getString(cursor.getColumnIndex("name_type")));
                map.put("birth_day", cursor.getString(cursor.getColumnIndex("birth_day")));
                map.put("birth_day_chinese", cursor.getString(cursor.getColumnIndex("birth_day_chinese")));
                map.put("xi_wuxing", cursor.getString(cursor.getColumnIndex("xi_wuxing")));

                // The surname is trimmed, then a single character gets "姓" appended. For example,
                // "李" becomes "李姓", while a two-character surname stays unchanged.
                String xing = cursor.getString(cursor.getColumnIndex("xing_char")).trim();
                if (xing.length() == 1) {
                    xing = xing + "姓";
                }
                map.put("xing", xing);
                // Gender 1 reads as male and any other value as female. name_type 1 reads as a
                // two-character name and anything else as a one-character name.
                String desc = String.format("性别：%s，类型：%s \n出生日期：%s \n农历：%s 宜用五行：%s",
                        cursor.getInt(cursor.getColumnIndex("gender")) == 1 ? "男" : "女",
                        cursor.getInt(cursor.getColumnIndex("name_type")) == 1 ? "双字名" : "单字名",
                        cursor.getString(cursor.getColumnIndex("birth_day")),
                        cursor.getString(cursor.getColumnIndex("birth_day_chinese")),
                        cursor.getString(cursor.getColumnIndex("xi_wuxing")));
                map.put("desc", desc);
                dataList.add(map);
            }
            cursor.close();

        }
        sqLiteDatabase.close();
        return dataList;
    }

    /**
     * 统计十神个数
     *
     * @param gan 十神名称
     */
    public void increaseShenAmount(String gan) {
        // String.contains matches any substring, so a whole name like "比肩" or a single character
        // like "比" counts. An empty string matches the first group and increments biJie; null
        // throws NullPointerException.
        if ("比肩劫财".contains(gan)) {
            biJie++;
        } else if ("食神伤官".contains(gan)) {
            shiShang++;
        } else if ("偏财正财".contains(gan)) {
            caiXing++;
        } else if ("七杀正官".contains(gan)) {
            guanSha++;
        } else if ("偏印正印".contains(gan)) {
            yinXing++;
        }
    }

    /**
     * Joins the pillar stem and the other stem into a two-character key and returns the name of
     * the first table holding it. For example, zhu "甲" and gan "丙" give "甲丙", which returns "食神".
     * A pair found in no table returns "".
     */
    public String ganShen(String zhu, String gan) {
        String zhuGan = zhu + gan;
        List<String> bijianArray = Arrays.asList("甲甲", "乙乙", "丙丙", "丁丁", "戊戊", "己己", "庚庚", "辛辛", "壬壬", "癸癸");
        List<String> jiecaiArray = Arrays.asList("甲乙", "乙甲", "丙丁", "丁丙", "戊己", "己戊", "庚辛", "辛庚", "壬癸", "癸壬");
        List<String> shishenArray = Arrays.asList("甲丙", "乙丁", "丙戊", "丁己", "戊庚", "己辛", "庚壬", "辛癸", "壬甲", "癸乙");
        List<String> shangguanArray = Arrays.asList("甲丁", "乙丙", "丙己", "丁戊", "戊辛", "己庚", "庚癸", "辛壬", "壬乙", "癸甲");
        List<String> piancaiArray = Arrays.asList("甲戊", "乙己", "丙庚", "丁辛", "戊壬", "己癸", "庚甲", "辛乙", "壬丙", "癸丁");
        List<String> zhencaiArray = Arrays.asList("甲己", "乙戊", "丙辛", "丁庚", "戊癸", "己壬", "庚乙", "辛甲", "壬丁", "癸丙");
        List<String> qishaArray = Arrays.asList("甲庚", "乙辛", "丙壬", "丁癸", "戊甲", "己乙", "庚丙", "辛丁", "壬戊", "癸己");
        List<String> zhengguanArray = Arrays.asList("甲辛", "乙庚", "丙癸", "丁壬", "戊乙", "己甲", "庚丁", "辛丙", "壬己", "癸戊");
        List<String> pianyinArray = Arrays.asList("甲壬", "乙癸", "丙甲", "丁乙", "戊丙", "己丁", "庚戊", "辛己", "壬庚", "癸辛");
        List<String> zhengyinArray = Arrays.asList("甲癸", "乙壬", "丙乙", "丁甲", "戊丁", "己丙", "庚己", "辛戊", "壬辛", "癸庚");

        return bijianArray.indexOf(zhuGan) != -1 ? "比肩" :
                jiecaiArray.indexOf(zhuGan) != -1 ? "劫财" :
                        shishenArray.indexOf(zhuGan) != -1 ? "食神" :
                                shangguanArray.indexOf(zhuGan) != -1 ? "伤官" :
                                        piancaiArray.indexOf(zhuGan) != -1 ? "偏财" :
                                                zhencaiArray.indexOf(zhuGan) != -1 ? "正财" :
                                                        qishaArray.indexOf(zhuGan) != -1 ? "七杀" :
                                                                zhengguanArray.indexOf(zhuGan) != -1 ? "正官" :
                                                                        pianyinArray.indexOf(zhuGan) != -1 ? "偏印" :
                                                                                zhengyinArray.indexOf(zhuGan) != -1 ? "正印" : "";
    }

    /**
     * Maps the branch to one to three stems and takes ganShen for each, in the order written. An
     * unmatched branch returns an empty list.
     */
    public List<String> zhiShen(String zhu, String zhi) {
        List<String> result = new ArrayList<>();
        if ("子".equals(zhi)) {
            result.add(ganShen(zhu, "癸"));
        } else if ("丑".equals(zhi)) {
            result.add(ganShen(zhu, "癸"));
            result.add(ganShen(zhu, "己"));
            result.add(ganShen(zhu, "辛"));
        } else if ("寅".equals(zhi)) {
            result.add(ganShen(zhu, "丙"));
            result.add(ganShen(zhu, "甲"));
            result.add(ganShen(zhu, "戊"));
        } else if ("卯".equals(zhi)) {
            result.add(ganShen(zhu, "乙"));
        } else if ("辰".equals(zhi)) {
            result.add(ganShen(zhu, "乙"));
            result.add(ganShen(zhu, "戊"));
            result.add(ganShen(zhu, "癸"));
        } else if ("巳".equals(zhi)) {
            result.add(ganShen(zhu, "戊"));
            result.add(ganShen(zhu, "丙"));
            result.add(ganShen(zhu, "庚"));
        } else if ("午".equals(zhi)) {
            result.add(ganShen(zhu, "丁"));
            result.add(ganShen(zhu, "己"));
        } else if ("末".equals(zhi)) {
            result.add(ganShen(zhu, "乙"));
            result.add(ganShen(zhu, "己"));
            result.add(ganShen(zhu, "丁"));
        } else if ("申".equals(zhi)) {
            result.add(ganShen(zhu, "戊"));
            result.add(ganShen(zhu, "庚"));
            result.add(ganShen(zhu, "壬"));
        } else if ("酉".equals(zhi)) {
            result.add(ganShen(zhu, "辛"));
        } else if ("戌".equals(zhi)) {
            result.add(ganShen(zhu, "辛"));
            result.add(ganShen(zhu, "戊"));
            result.add(ganShen(zhu, "丁"));
        } else if ("亥".equals(zhi)) {
            result.add(ganShen(zhu, "壬"));
            result.add(ganShen(zhu, "甲"));
        }
        return result;
    }

    /**
     * @param shen: 食伤、官杀、财星、印星、比劫
     * @param bazi: 四柱八字所含的五行
     */
    public String yongShenWuXing(String shen, String bazi) {
        String result = "";
        if ("印星".equals(shen)) {
            if ("木".equals(bazi)) result = "水";
            else if ("火".equals(bazi)) result = "木";
            else if ("土".equals(bazi)) result = "火";
            else if ("金".equals(bazi)) result = "土";
            else if ("水".equals(bazi)) result = "金";
        } else if ("官杀".equals(shen)) {
            if ("木".equals(bazi)) result = "金";
            else if ("火".equals(bazi)) result = "水";
            else if ("土".equals(bazi)) result = "木";
            else if ("金".equals(bazi)) result = "火";
            else if ("水".equals(bazi)) result = "土";
        } else if ("财星".equals(shen)) {
            if ("木".equals(bazi)) result = "土";
            else if ("火".equals(bazi)) result = "金";
            else if ("土".equals(bazi)) result = "水";
            else if ("金".equals(bazi)) result = "木";
            else if ("水".equals(bazi)) result = "火";
        } else if ("食伤".equals(shen)) {
            if ("木".equals(bazi)) result = "火";
            else if ("火".equals(bazi)) result = "土";
            else if ("土".equals(bazi)) result = "金";
            else if ("金".equals(bazi)) result = "水";
            else if ("水".equals(bazi)) result = "木";
        } else if ("比劫".equals(shen)) {
            result = bazi;
        }
        return result;
    }

    /**
     * 拼音相似：去掉末尾声调后，an、in、en 结尾的转为 ang、ing、eng
     *
     * @param xing_yinjie 带声调的音节
     */
    private String yinjieLike(String xing_yinjie) {
        // The last character is dropped as the tone digit. For example, "chen2" becomes "chen" and
        // then "cheng". A three-character result such as "lin" also gains "g". Only results longer
        // than two characters are checked for the -n ending. Null or empty input is returned as
        // is.
        if (xing_yinjie != null && xing_yinjie.length() > 0) {
            xing_yinjie = xing_yinjie.substring(0, xing_yinjie.length() - 1);
            if (xing_yinjie.length() > 2 && "an-in-en".contains(xing_yinjie.substring(xing_yinjie.length() - 2, xing_yinjie.length()))) {
                xing_yinjie += "g";
            }
        }
        return xing_yinjie;
    }
}
