/*
 * Backs a Chinese-naming feature with a SQLCipher database: getInstance loads the surname,
 * name-character and sancai tables once into static maps, while the other methods open, query and
 * close the database within each call. addBasicInfo turns a birth time into a ChinaCalendar
 * through chineseCalendar, which finds the lunar month and day from the JieQi table, the year
 * pillar relative to 立春 and the day pillar by arithmetic. It then scores element strength with
 * wuxingStrength, tallies ten-god groups through ganShen, zhiShen and increaseShenAmount into five
 * instance counters, and picks favorable elements with yongShenWuXing before inserting the row.
 * generate combines cached characters for a BasicInfo, scores each candidate on favorable
 * elements, the sancai table, the stroke grids from wuge and character points, and filters on the
 * composite score. xingDetail, generate and sancaiDescript read the static maps, so getInstance
 * must have run first.
 */
package com.dradario.namemaster.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.dradario.namemaster.dao.BasicInfo;
import com.dradario.namemaster.dao.ChinaCalendar;
import com.dradario.namemaster.dao.Name;
import com.dradario.namemaster.dao.Strength;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Name-data lookup, basic-info storage and the calendar and element analysis
 * that builds a ChinaCalendar for a birth time.
 */
public class NameDao {

    /**
     * Surname rows grouped by the surname characters; each row map has the keys characters,
     * pinyin, yinjie, wuxing and bihua, all as strings. It is static, so every instance shares it.
     */
    private static HashMap<String, List<HashMap>> nameMap;
    /**
     * NameChar rows with gender 1, grouped by yinjie minus its last character; generate looks them
     * up with the syllables of a NamePinyin entry or walks all keys.
     */
    private static HashMap<String, List<HashMap>> maleCharMap;
    /**
     * Same layout as maleCharMap, filled from the rows with gender 2.
     */
    private static HashMap<String, List<HashMap>> femaleCharMap;
    /**
     * One row per Sancai key, holding sancai, score, gaishu and level. It is assigned last in
     * getInstance, so a non-null value also means the other three maps are loaded.
     */
    private static HashMap<String, HashMap> sancaiMap;

    /**
     * Ten-god group counters for the chart being built. chineseCalendar resets them and
     * increaseShenAmount increments them, so their values belong to the most recent
     * chineseCalendar call on this instance.
     */
    private int biJie;
    private int caiXing;
    private int guanSha;
    private int shiShang;
    private int yinXing;

    /**
     * Passed as the passphrase to every getWritableDatabase call in this class.
     */
    private String dbKey=null;

    /**
     * One helper per instance, built on the application context with schema version 1.
     */
    private DBHelper dbHelper;
    private Context context = null;

    /**
     * Shared instance handed out by getInstance; the constructor is private, so callers get this
     * one.
     */
    private static NameDao uniqueInstance = null;

    private NameDao(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context, DBHelper.DB_NAME, null, 1);
    }

    /**
     * One shared instance for the application; the name tables are read into the static maps
     * once.
     */
    public static synchronized NameDao getInstance(Context context) {
        // Holding the application context rather than the caller's context keeps the singleton
        // from pinning an Activity. A different application context replaces the instance, but the
        // static maps stay loaded.
        Context appContext = context.getApplicationContext();
        if (uniqueInstance == null || uniqueInstance.context != appContext) {
            uniqueInstance = new NameDao(appContext);
        }
        // Runs only on the first call, because sancaiMap is assigned only after the other maps are
        // built inside this synchronized method.
        if (sancaiMap == null) {
            SQLiteDatabase db = uniqueInstance.dbHelper.getWritableDatabase(uniqueInstance.dbKey);
            nameMap = rowMap(db, "select xing_char as characters, xing_pinyin as pinyin, xing_yinjie as yinjie, xing_wuxing as wuxing, xing_bihua_kang as bihua from Surname", new String[0]);
            // The first column drops the last character of yinjie, the same trim yinjieLike
            // applies, so rows are grouped under toneless syllables. The gender value is bound as
            // a parameter.
            String charSql = "select substr(yinjie, 1, length(yinjie) - 1), characters, pinyin, yinjie, wuxing, bihua, point from NameChar where gender=?";
            maleCharMap = rowMap(db, charSql, new String[]{"1"});
            femaleCharMap = rowMap(db, charSql, new String[]{"2"});
            // rowMap groups by sancai, and only the first row of each group is kept; later rows
            // with the same key are ignored.
            HashMap<String, HashMap> sancai = new HashMap<>();
            HashMap<String, List<HashMap>> sancaiRows = rowMap(db, "select sancai, score, gaishu, level from Sancai", new String[0]);
            for (String key : sancaiRows.keySet()) {
                sancai.put(key, sancaiRows.get(key).get(0));
            }
            sancaiMap = sancai;
            // The maps are held in memory, so the database can be closed at once; later calls
            // reopen it.
            db.close();
        }
        return uniqueInstance;
    }

    /**
     * Groups the rows by the first column; each row maps every column name to its value.
     */
    private static HashMap<String, List<HashMap>> rowMap(SQLiteDatabase db, String sql, String[] args) {
        // The first column decides the group, and rows keep their cursor order inside a group. For
        // example, two NameChar rows whose first column is "an" end up in one list under "an". A
        // list is created only when a row is about to be added, so no list is ever empty.
        HashMap<String, List<HashMap>> dataMap = new HashMap<>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            HashMap<String, Object> row = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Every column is read with getString, so numeric columns such as bihua, score and
                // point come back as text, which is why callers parse them.
                row.put(cursor.getColumnName(i), cursor.getString(i));
            }
            if (!dataMap.containsKey(cursor.getString(0))) {
                dataMap.put(cursor.getString(0), new ArrayList<HashMap>());
            }
            dataMap.get(cursor.getString(0)).add(row);
        }
        cursor.close();
        return dataMap;
    }

    /**
     * Returns the surname rows for the given characters, or null when the Surname table had none.
     */
    public List<HashMap> xingDetail(String character) {

        return nameMap.get(character);
    }

    public boolean addBasicInfo(HashMap xingData,int gender,int nameType,Date birthDay) {
        // Computed first; chineseCalendar opens and closes its own database handle before this
        // method opens another one for the insert.
        ChinaCalendar chinaCalendar= chineseCalendar(birthDay);

        // Birth and add times are stored as "yyyy-MM-dd HH:mm" in GMT+8. This text form sorts in
        // time order, which basicInfoList relies on when it orders by add_time desc.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        df.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        SQLiteDatabase db= dbHelper.getWritableDatabase(dbKey);

        ContentValues cv = new ContentValues();
        // xingData must carry every key read here, as a nameMap row does; a missing key makes
        // toString throw before anything is written.
        cv.put("xing_char",xingData.get("characters").toString());
        cv.put("xing_pinyin",xingData.get("pinyin").toString());
        cv.put("xing_yinjie",xingData.get("yinjie").toString());
        cv.put("xing_wuxing",xingData.get("wuxing").toString());
        cv.put("xing_bihua_kang",xingData.get("bihua").toString());
        cv.put("gender",gender);
        cv.put("birth_day",df.format(birthDay));
        cv.put("name_type",nameType);
        cv.put("add_time",df.format(new Date()));

        cv.put("zodiac",chinaCalendar.getZodiac());
        cv.put("constellation",chinaCalendar.getConstellation());
        cv.put("xi_wuxing",chinaCalendar.getXiWuxing());
        cv.put("birth_day_chinese",chinaCalendar.getChinaDate());

        // insert reports failure by returning -1 instead of throwing, so the return value is
        // mapped to the boolean result.
        long result=db.insert("BasicInfo", null, cv);
        boolean ret=false;
        if( result!= -1){
            ret=true;
        }

        db.close();

        return ret;
    }

    /**
     * Builds the calendar in stages: lunar month and day, year stem and branch, day stem and
     * branch, element strength, ten-god tally, and finally the favorable-element string. The month
     * and hour pillars are read back through the calendar's getters once the earlier fields are
     * set.
     */
    private ChinaCalendar chineseCalendar(Date birthDay){
        SQLiteDatabase db= dbHelper.getWritableDatabase(dbKey);

        // Formatted in the default time zone. Its fixed layout allows the substring offsets used
        // below: 0–4 year, 5–7 month, 8–10 day and 11–13 hour, so "2024-02-10 08:30" gives hour 8.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String chineseDate= df.format(birthDay);

        ChinaCalendar chinaCalendar =new ChinaCalendar();
        chinaCalendar.setBirthDay(birthDay);

        chinaCalendar.setHour(Integer.parseInt(chineseDate.substring(11,13)));

        //农历月信息
        String jqDateTo=null;
        int jqChineseMonth=0;
        int jqChineseDay=0;
        int jqTotalDays=0;
        // Picks the latest JieQi row dated on or before the birth date. Its cn_month and cn_day
        // give the lunar date on that row's date, and day_count is the month length used to wrap
        // the count below.
        Cursor c = db.rawQuery("SELECT name, cn_month, cn_day, c_date, run_yue, day_count FROM JieQi WHERE date(c_date) <= ? order by c_date desc limit 1 ",
                new String[]{chineseDate.substring(0,10)});

        if (c != null) {
            if(c.moveToNext()){
                chinaCalendar.setJieQi(c.getString(c.getColumnIndex("name")));
                jqDateTo = c.getString(c.getColumnIndex("c_date"));
                jqChineseMonth = c.getInt(c.getColumnIndex("cn_month"));
                jqChineseDay = c.getInt(c.getColumnIndex("cn_day"));
                jqTotalDays = c.getInt(c.getColumnIndex("day_count"));
            }
            c.close();
        }

        // When the birth text equals the row's c_date, the row's lunar month and day are used
        // directly; otherwise the lunar day is counted forward from the row.
        if( chineseDate.equals(jqDateTo)){
            chinaCalendar.setMonth(jqChineseMonth);
            chinaCalendar.setDay(jqChineseDay);
        }else{
            try {
                // Whole calendar days between the two dates, whatever their times of day.
                long l = df.parse(chineseDate.substring(0,10)+" 00:00").getTime() - df.parse(jqDateTo.substring(0,10)+" 00:00").getTime();
                // Rounding the float quotient keeps a 23- or 25-hour day from a daylight-saving
                // shift counted as one day.
                int days = Math.round(l / (24 * 60 * 60 * 1000f));
                // Rolls into the next lunar month when the count passes the month length. Example:
                // month 11, day 20, 15 days later, length 30 gives 35 > 30, so the month is (11 +
                // 35 / 30) % 12 = 0, which is shown as 12.
                if(jqChineseDay+days>jqTotalDays){
                    jqChineseMonth=(jqChineseMonth+(jqChineseDay+days)/jqTotalDays)%12;
                    chinaCalendar.setMonth(jqChineseMonth==0?12:jqChineseMonth);
                }else{
                    chinaCalendar.setMonth(jqChineseMonth);
                }

                // A remainder of 0 means the last day of the month. Day 10 plus 20 days with
                // length 30 gives 30 % 30 = 0, so the day becomes 30 rather than 0; 35 gives day
                // 5.
                jqChineseDay=(jqChineseDay+days)%jqTotalDays==0?jqTotalDays:(jqChineseDay+days)%jqTotalDays;
                chinaCalendar.setDay(jqChineseDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //补足八字中的年干、年支
        String jqTo=null;
        // The Gregorian year of the birth date, which is also used later by the day-pillar
        // formula.
        int year = Integer.parseInt(chineseDate.substring(0,4));
        // Looks up the 立春 row in the same Gregorian year, which decides whether the birth falls in
        // this stem-branch year or the previous one.
        c = db.rawQuery("SELECT c_date FROM JieQi WHERE strftime('%Y', c_date) = ? and name = ? limit 1 ",
                new String[]{chineseDate.substring(0,4),"立春"});
        if (c != null) {
            if(c.moveToNext()){
                jqTo = c.getString(c.getColumnIndex("c_date"));
            }
            c.close();
        }
        try {
            // DateFormat.parse reads only the leading "yyyy-MM-dd HH:mm" part of c_date. A
            // ParseException leaves the year stem and branch unset on the calendar.
            long l = birthDay.getTime() - df.parse(jqTo).getTime();
            int iGan=(year - 3) % 10;
            int iZhi=(year - 3) % 12;
            // From the 立春 moment on, the current year's pillar; before it, the previous year's.
            // For 2024, iGan 1 and iZhi 5 give indices 0 and 4 in this branch, and 9 and 3 in the
            // other.
            if(l>=0){
                // A remainder of 0 stands for the last position in the cycle. For 2023, (2023 - 3)
                // % 10 = 0 becomes 10, so the stem index is 9; (2020 % 12) = 4 gives branch index
                // 3.
                iGan=iGan==0?iGan+10:iGan;
                iZhi=iZhi==0?iZhi+12:iZhi;
                chinaCalendar.setNianGan(iGan-1);
                chinaCalendar.setNianZhi(iZhi-1);
            }else{
                // Stepping back one year needs two from the 1-based value, so 0 and 1 wrap by
                // adding the cycle length. For 2023 before 立春, iGan 0 becomes 10 and gives stem
                // index 8, while iZhi 4 gives branch index 2.
                iGan=iGan<=1?iGan+10:iGan;
                iZhi=iZhi<=1?iZhi+12:iZhi;
                chinaCalendar.setNianGan(iGan-2);
                chinaCalendar.setNianZhi(iZhi-2);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //解析得到年、月、日，计算日干、日支

        int year_last_d=Integer.parseInt(chineseDate.substring(2, 4));

        // Month and day feed the day-pillar sum. year_last_d is the two-digit year, raised by 100
        // for years after 1999, so 2024 gives 124 and 1990 stays 90.
        int month= Integer.parseInt(chineseDate.substring(5,7));
        int day= Integer.parseInt(chineseDate.substring(8,10));


        if(year>1999){
            year_last_d=year_last_d+100;
        }
        // Subtracts one only for January and February in years divisible by 4.
        int leapYear=year%4==0?(month<3?-1:0):0;
        // Even months add 30 to the sum and odd months add nothing.
        int c_day=month%2==0?30:0;
        int yearNumber=0;
        // Per-month constant added to the sum. Month values outside 1–12 cannot occur here because
        // they come from a formatted date.
        switch (month) {
            case 11:
            case 12:
                yearNumber = 5;
                break;
            case 9:
            case 10:
                yearNumber = 4;
                break;
            case 8:
                yearNumber = 3;
                break;
            case 2:
            case 6:
            case 7:
                yearNumber = 2;
                break;
            case 1:
            case 4:
            case 5:
                yearNumber = 1;
                break;
            case 3:
                yearNumber = 0;
                break;
        }

        // Position in the 60-day cycle. For 2024-01-01: 124*5 + 124/4 + 9 + 1 + 0 + 1 - 1 = 661,
        // and 661 % 60 = 1, so both the day stem and the day branch get index 0.
        int d_number = (year_last_d * 5 + year_last_d / 4 + 9 + day + c_day + yearNumber + leapYear)%60;
        // A remainder of 0 means the last stem or branch. d_number 0 gives stem 9 and branch 11;
        // d_number 10 gives stem 9 and branch 9.
        if (d_number%10==0){
            chinaCalendar.setRiGan(9);
        }else{
            chinaCalendar.setRiGan(d_number%10-1);
        }
        if(d_number%12==0){
            chinaCalendar.setRiZhi(11);
        }else {
            chinaCalendar.setRiZhi(d_number%12-1);
        }


        //五行得分情况
        String riZhu=chinaCalendar.getRiGanStr();
        // Strength only reads the stems and branches already set, so it can run before the
        // counters are reset.
        Strength strength= wuxingStrength(chinaCalendar);

        //提取还原到天干
        guanSha=0;
        yinXing=0;
        biJie=0;
        shiShang=0;
        caiXing=0;

        increaseShenAmount(ganShen(riZhu,chinaCalendar.getNianGanStr()));
        increaseShenAmount(ganShen(riZhu,chinaCalendar.getYueGanStr()));
        // A stem paired with itself is always in the 比肩 list, so this line alone gives biJie at
        // least one for any valid day stem.
        increaseShenAmount(ganShen(riZhu,chinaCalendar.getRiGanStr()));
        increaseShenAmount(ganShen(riZhu,chinaCalendar.getShiGanStr()));

        //提取还原到地支
        for(String shen:zhiShen(riZhu,chinaCalendar.getNianZhiStr())){
            // Each branch contributes one entry per stem listed for it in zhiShen, so a branch
            // such as 寅 counts three times while 子 counts once.
            increaseShenAmount(shen);
        }
        for(String shen:zhiShen(riZhu,chinaCalendar.getYueZhiStr())){
            increaseShenAmount(shen);
        }
        for(String shen:zhiShen(riZhu,chinaCalendar.getRiZhiStr())){
            increaseShenAmount(shen);
        }
        for(String shen:zhiShen(riZhu,chinaCalendar.getShiZhiStr())){
            increaseShenAmount(shen);
        }

        //确定喜用神行

        String wuxing=null;
        // strValue is the percentage of total strength held by the day stem's element plus the
        // element yongShenWuXing returns for 印星; for a 甲 day that is wood plus water.
        float strValue=0;
        float rScore=strength.getTotal();
        if(("甲乙").contains(riZhu)){
            wuxing="木";
            strValue=((strength.getWoodStrength()+strength.getWaterStrength())/rScore)* 100;
        }else if(("丙丁").contains(riZhu)) {
            wuxing="火";
            strValue=((strength.getFireStrength()+strength.getWoodStrength())/rScore)* 100;
        }else if(("戊己").contains(riZhu)) {
            wuxing="土";
            strValue=((strength.getEarthStrength()+strength.getFireStrength())/rScore)* 100;
        }else if(("庚辛").contains(riZhu)) {
            wuxing="金";
            strValue=((strength.getGoldStrength()+strength.getEarthStrength())/rScore)* 100;
        }else if(("壬癸").contains(riZhu)) {
            wuxing="水";
            strValue=((strength.getWaterStrength()+strength.getGoldStrength())/rScore)* 100;
        }

        String xiWuxing="";
        // Above 50% the chart is treated as strong and gets the elements of 财星, 官杀 and 食伤, in an
        // order set by comparing yinXing and biJie. Each group with a non-zero count adds one
        // character. Example: a 甲 day with yinXing 2 and biJie 3 takes the else branch and, with
        // all three counts positive, builds "金火土".
        if(strValue> 50){
            if(yinXing>=biJie){
                if(caiXing>0){
                    xiWuxing=xiWuxing+yongShenWuXing("财星",wuxing);
                }
                if(guanSha>0){
                    xiWuxing=xiWuxing+yongShenWuXing("官杀",wuxing);
                }
                if(shiShang>0){
                    xiWuxing=xiWuxing+yongShenWuXing("食伤",wuxing);
                }
            }else{
                if(guanSha>0){
                    xiWuxing=xiWuxing+yongShenWuXing("官杀",wuxing);
                }
                if(shiShang>0){
                    xiWuxing=xiWuxing+yongShenWuXing("食伤",wuxing);
                }
                if(caiXing>0){
                    xiWuxing=xiWuxing+yongShenWuXing("财星",wuxing);
                }
            }
        }else{
            // At 50% or less the chart gets 印星 and 比劫 elements, ordered by the largest of guanSha,
            // caiXing and shiShang. Ties go to the first condition written, so all-zero counts
            // give 印星 first, then 比劫.
            if(guanSha>=caiXing && guanSha>=shiShang){
                if(yinXing>0){
                    xiWuxing=xiWuxing+yongShenWuXing("印星",wuxing);
                }
                if(biJie>0){
                    xiWuxing=xiWuxing+yongShenWuXing("比劫",wuxing);
                }
            }else if(caiXing>=guanSha && caiXing>=shiShang){
                // A 比劫 entry is the day stem's own element, since yongShenWuXing returns its input
                // for that group.
                if(biJie>0){
                    xiWuxing=xiWuxing+yongShenWuXing("比劫",wuxing);
                }
                if(yinXing>0){
                    xiWuxing=xiWuxing+yongShenWuXing("印星",wuxing);
                }
            }else if(shiShang>=guanSha && shiShang>=caiXing){
                if(yinXing>0){
                    xiWuxing=xiWuxing+yongShenWuXing("印星",wuxing);
                }
                if(biJie>0){
                    xiWuxing=xiWuxing+yongShenWuXing("比劫",wuxing);
                }
            }
        }

        // May be empty when every relevant counter is zero. generate later tests candidate
        // elements with contains against the string stored here as xi_wuxing.
        chinaCalendar.setXiWuxing(xiWuxing);

        db.close();
        return chinaCalendar;
    }

    /**
     * Works out the five-element (wuxing) strength profile of a birth chart from its
     * heavenly stems and earthly branches, weighted by the month branch.
     */
    public Strength wuxingStrength(ChinaCalendar cal) {
        // The strength starts at zero for every element; the multipliers at the end leave a zero
        // value at zero.
        Strength strength = new Strength();
        // Both arrays are ordered year, month, day, hour, and the root-distance loop below relies
        // on index 1 being the month pillar.
        String[] gan = new String[]{cal.getNianGanStr(), cal.getYueGanStr(), cal.getRiGanStr(), cal.getShiGanStr()};
        String[] zhi = new String[]{cal.getNianZhiStr(), cal.getYueZhiStr(), cal.getRiZhiStr(), cal.getShiZhiStr()};

        String monthZhi = cal.getYueZhiStr();
        float woodStrength = 0.0F;
        float fireStrength = 0.0F;
        float earthStrength = 0.0F;
        float goldStrength = 0.0F;
        float waterStrength = 0.0F;

        // Each stem adds 1 to its element; a string outside the ten stems adds nothing.
        for (String g : gan) {
            if ("甲乙".indexOf(g) != -1) {
                woodStrength += 1.0F;
            } else if ("丙丁".indexOf(g) != -1) {
                fireStrength += 1.0F;
            } else if ("戊己".indexOf(g) != -1) {
                earthStrength += 1.0F;
            } else if ("庚辛".indexOf(g) != -1) {
                goldStrength += 1.0F;
            } else if ("壬癸".indexOf(g) != -1) {
                waterStrength += 1.0F;
            }
        }

        // Records the elements with no stem before the branch scores are added, for the continuity
        // penalty below.
        List<String> notAppear = new ArrayList<>();
        if (woodStrength == 0.0F) {
            notAppear.add("wood");
        }
        if (fireStrength == 0.0F) {
            notAppear.add("fire");
        }
        if (earthStrength == 0.0F) {
            notAppear.add("earth");
        }
        if (goldStrength == 0.0F) {
            notAppear.add("gold");
        }
        if (waterStrength == 0.0F) {
            notAppear.add("water");
        }

        // Fixed scores per branch. 丑, 辰, 未 and 戌 split their score according to the month branch:
        // for example, 丑 in a 子 month gives water 3 and gold 2, and 丑 in a 丑 month gives water 2,
        // gold 2 and earth 3.
        for (String z : zhi) {
            if ("子".equals(z)) {
                waterStrength += 5.0F;
            } else if ("丑".equals(z)) {
                if ("亥子".indexOf(monthZhi) != -1) {
                    waterStrength += 3.0F;
                    goldStrength += 2.0F;
                } else if ("丑".equals(monthZhi)) {
                    waterStrength += 2.0F;
                    goldStrength += 2.0F;
                    earthStrength += 3.0F;
                } else if ("申酉".indexOf(monthZhi) != -1) {
                    waterStrength += 2.0F;
                    goldStrength += 2.0F;
                    earthStrength += 2.0F;
                } else {
                    waterStrength += 1.0F;
                    goldStrength += 2.0F;
                    earthStrength += 3.0F;
                }
            } else if ("寅".equals(z)) {
                woodStrength += 3.0F;
                fireStrength += 2.0F;
                earthStrength += 1.0F;
            } else if ("卯".equals(z)) {
                woodStrength += 5.0F;
            } else if ("辰".equals(z)) {
                if ("亥子".indexOf(monthZhi) != -1) {
                    waterStrength += 3.0F;
                    woodStrength += 2.0F;
                } else if ("丑".equals(monthZhi)) {
                    waterStrength += 2.0F;
                    woodStrength += 2.0F;
                    earthStrength += 3.0F;
                } else if ("申酉".indexOf(monthZhi) != -1) {
                    waterStrength += 2.0F;
                    woodStrength += 2.0F;
                    earthStrength += 2.0F;
                } else {
                    waterStrength += 1.0F;
                    woodStrength += 2.0F;
                    earthStrength += 3.0F;
                }
            } else if ("巳".equals(z)) {
                fireStrength += 3.0F;
                earthStrength += 2.0F;
                goldStrength += 1.0F;
            } else if ("午".equals(z)) {
                fireStrength += 4.0F;
                earthStrength += 2.0F;
            } else if ("未".equals(z)) {
                if ("巳午未".indexOf(monthZhi) != -1) {
                    fireStrength += 4.0F;
                    earthStrength += 2.0F;
                } else if ("戌".equals(monthZhi)) {
                    fireStrength += 3.0F;
                    earthStrength += 3.0F;
                } else if ("辰".equals(monthZhi)) {
                    fireStrength += 1.0F;
                    earthStrength += 3.0F;
                    woodStrength += 2.0F;
                } else {
                    fireStrength += 2.0F;
                    earthStrength += 3.0F;
                    woodStrength += 1.0F;
                }
            } else if ("申".equals(z)) {
                goldStrength += 3.0F;
                waterStrength += 2.0F;
                earthStrength += 1.0F;
            } else if ("酉".equals(z)) {
                goldStrength += 5.0F;
            } else if ("戌".equals(z)) {
                if ("巳午未".indexOf(monthZhi) != -1) {
                    fireStrength += 4.0F;
                    earthStrength += 2.0F;
                } else if ("申酉".indexOf(monthZhi) != -1) {
                    fireStrength += 2.0F;
                    earthStrength += 2.0F;
                    goldStrength += 2.0F;
                } else if ("戌".equals(monthZhi)) {
                    fireStrength += 3.0F;
                    earthStrength += 3.0F;
                } else if ("亥子丑辰".indexOf(monthZhi) != -1) {
                    fireStrength += 1.0F;
                    earthStrength += 3.0F;
                    goldStrength += 2.0F;
                } else {
                    fireStrength += 2.0F;
                    earthStrength += 3.0F;
                    goldStrength += 1.0F;
                }
            } else if ("亥".equals(z)) {
                waterStrength += 4.0F;
                woodStrength += 2.0F;
            }
        }

        // Distance between a stem and the nearest branch that roots it; a root in the month branch counts as 4
        int woodOffset = -1;
        // -1 means no stem of that element has a root among the four branches; a root found in the
        // same pillar gives a distance of 0.
        int fireOffset = -1;
        int earthOffset = -1;
        int goldOffset = -1;
        int waterOffset = -1;

        // A root in the month branch always sets 4 and replaces a distance found earlier.
        // Otherwise, the first pair scanned in stem-then-branch order fixes the value. Example: a
        // wood stem only in the hour (i = 3) rooted only in the year branch (j = 0) gives
        // woodOffset 3.
        for (int i = 0; i < 4; ++i) {
            String currentGan = gan[i];

            for (int j = 0; j < 4; ++j) {
                String currentZhi = zhi[j];
                if ("甲乙".indexOf(currentGan) != -1) {
                    if ("寅卯辰未亥".indexOf(currentZhi) != -1) {
                        if (j == 1) {
                            woodOffset = 4;
                        }

                        if (woodOffset == -1) {
                            woodOffset = Math.abs(i - j);
                        }
                    }
                } else if ("丙丁".indexOf(currentGan) != -1) {
                    if ("寅巳午未戌".indexOf(currentZhi) != -1) {
                        if (j == 1) {
                            fireOffset = 4;
                        }

                        if (fireOffset == -1) {
                            fireOffset = Math.abs(i - j);
                        }
                    }
                } else if ("戊己".indexOf(currentGan) != -1) {
                    if ("丑寅巳未申戌".indexOf(currentZhi) != -1) {
                        if (j == 1) {
                            earthOffset = 4;
                        }

                        if (earthOffset == -1) {
                            earthOffset = Math.abs(i - j);
                        }
                    }
                } else if ("庚辛".indexOf(currentGan) != -1) {
                    if ("丑巳申酉戌".indexOf(currentZhi) != -1) {
                        if (j == 1) {
                            goldOffset = 4;
                        }

                        if (goldOffset == -1) {
                            goldOffset = Math.abs(i - j);
                        }
                    }
                } else if ("壬癸".indexOf(currentGan) != -1) {
                    if ("子丑辰申亥".indexOf(currentZhi) != -1) {
                        if (j == 1) {
                            waterOffset = 4;
                        }

                        if (waterOffset == -1) {
                            waterOffset = Math.abs(i - j);
                        }
                    }
                }
            }
        }

        // Deducts once per stem of an element: distance 1 costs 0.5, 2 costs 1 and 3 costs 2,
        // while 0, 4 or no root cost nothing. Two wood stems at distance 3 therefore lose 4 in
        // total, and the value is clamped at zero after each deduction.
        for (String g : gan) {
            if ("甲乙".indexOf(g) != -1) {
                if (woodOffset == 1) {
                    woodStrength -= 0.5F;
                } else if (woodOffset == 2) {
                    woodStrength -= 1.0F;
                } else if (woodOffset == 3) {
                    woodStrength -= 2.0F;
                }

                if (woodStrength <= 0.0F) {
                    woodStrength = 0.0F;
                }
            } else if ("丙丁".indexOf(g) != -1) {
                if (fireOffset == 1) {
                    fireStrength -= 0.5F;
                } else if (fireOffset == 2) {
                    fireStrength -= 1.0F;
                } else if (fireOffset == 3) {
                    fireStrength -= 2.0F;
                }

                if (fireStrength <= 0.0F) {
                    fireStrength = 0.0F;
                }
            } else if ("戊己".indexOf(g) != -1) {
                if (earthOffset == 1) {
                    earthStrength -= 0.5F;
                } else if (earthOffset == 2) {
                    earthStrength -= 1.0F;
                } else if (earthOffset == 3) {
                    earthStrength -= 2.0F;
                }

                if (earthStrength <= 0.0F) {
                    earthStrength = 0.0F;
                }
            } else if ("庚辛".indexOf(g) != -1) {
                if (goldOffset == 1) {
                    goldStrength -= 0.5F;
                } else if (goldOffset == 2) {
                    goldStrength -= 1.0F;
                } else if (goldOffset == 3) {
                    goldStrength -= 2.0F;
                }

                if (goldStrength <= 0.0F) {
                    goldStrength = 0.0F;
                }
            } else if ("壬癸".indexOf(g) != -1) {
                if (waterOffset == 1) {
                    waterStrength -= 0.5F;
                } else if (waterOffset == 2) {
                    waterStrength -= 1.0F;
                } else if (waterOffset == 3) {
                    waterStrength -= 2.0F;
                }

                if (waterStrength <= 0.0F) {
                    waterStrength = 0.0F;
                }
            }
        }

        // Patterns of adjacent supporting branches that spare a missing element its penalty
        String[] continuousArray = new String[]{"1100", "0110", "0011", "1110", "0111", "1111"};
        // A list view is used so that indexOf can test whether a mask is one of the accepted
        // patterns.
        List<String> continuousList = Arrays.asList(continuousArray);

        // For each element with no stem, builds a four-character mask of the branches that support
        // it, in pillar order. With 寅 and 卯 in the year and month only, the mask is "1100", which
        // is accepted; "1010" is not, so the element loses 1 if it is above zero.
        for (String element : notAppear) {
            String continuous;
            if ("wood".equals(element)) {
                continuous = "";
                for (String z : zhi) {
                    if ("寅卯辰未亥".indexOf(z) != -1) {
                        continuous = continuous + "1";
                    } else {
                        continuous = continuous + "0";
                    }
                }

                if (continuousList.indexOf(continuous) == -1) {
                    if (woodStrength > 0.0F) {
                        woodStrength -= 1.0F;
                    } else {
                        woodStrength = 0.0F;
                    }
                }
            } else if ("fire".equals(element)) {
                continuous = "";
                for (String z : zhi) {
                    if ("寅巳午未戌".indexOf(z) != -1) {
                        continuous = continuous + "1";
                    } else {
                        continuous = continuous + "0";
                    }
                }

                if (continuousList.indexOf(continuous) == -1) {
                    if (fireStrength > 0.0F) {
                        fireStrength -= 1.0F;
                    } else {
                        fireStrength = 0.0F;
                    }
                }
            } else if ("earth".equals(element)) {
                continuous = "";
                for (String z : zhi) {
                    if ("丑寅巳未申戌".indexOf(z) != -1) {
                        continuous = continuous + "1";
                    } else {
                        continuous = continuous + "0";
                    }
                }

                if (continuousList.indexOf(continuous) == -1) {
                    if (earthStrength > 0.0F) {
                        earthStrength -= 1.0F;
                    } else {
                        earthStrength = 0.0F;
                    }
                }
            } else if ("gold".equals(element)) {
                continuous = "";
                for (String z : zhi) {
                    if ("丑巳申酉戌".indexOf(z) != -1) {
                        continuous = continuous + "1";
                    } else {
                        continuous = continuous + "0";
                    }
                }

                if (continuousList.indexOf(continuous) == -1) {
                    if (goldStrength > 0.0F) {
                        goldStrength -= 1.0F;
                    } else {
                        goldStrength = 0.0F;
                    }
                }
            } else if ("water".equals(element)) {
                continuous = "";
                for (String z : zhi) {
                    if ("子丑辰申亥".indexOf(z) != -1) {
                        continuous = continuous + "1";
                    } else {
                        continuous = continuous + "0";
                    }
                }

                if (continuousList.indexOf(continuous) == -1) {
                    if (waterStrength > 0.0F) {
                        waterStrength -= 1.0F;
                    } else {
                        waterStrength = 0.0F;
                    }
                }
            }
        }

        // Scales each element by the month branch. Wood 6 becomes 12 in a 寅 month and 3 in a 申
        // month. Each element's lists cover all twelve branches, and the > 0 guard skips the
        // multiply for zero values.
        if (woodStrength > 0.0F) {
            if ("寅卯".indexOf(monthZhi) != -1) {
                woodStrength *= 2.0F;
            } else if ("辰".equals(monthZhi)) {
                woodStrength *= 1.6F;
            } else if ("亥子".indexOf(monthZhi) != -1) {
                woodStrength *= 1.5F;
            } else if ("巳午".indexOf(monthZhi) != -1) {
                woodStrength *= 0.8F;
            } else if ("未戌丑".indexOf(monthZhi) != -1) {
                woodStrength *= 0.7F;
            } else if ("申酉".indexOf(monthZhi) != -1) {
                woodStrength *= 0.5F;
            }
        }

        if (fireStrength > 0.0F) {
            if ("巳午".indexOf(monthZhi) != -1) {
                fireStrength *= 2.0F;
            } else if ("未".equals(monthZhi)) {
                fireStrength *= 1.6F;
            } else if ("寅卯".indexOf(monthZhi) != -1) {
                fireStrength *= 1.5F;
            } else if ("辰戌".indexOf(monthZhi) != -1) {
                fireStrength *= 0.8F;
            } else if ("申酉".indexOf(monthZhi) != -1) {
                fireStrength *= 0.7F;
            } else if ("亥子丑".indexOf(monthZhi) != -1) {
                fireStrength *= 0.5F;
            }
        }

        if (earthStrength > 0.0F) {
            if ("辰未戌丑".indexOf(monthZhi) != -1) {
                earthStrength *= 2.0F;
            } else if ("巳午".indexOf(monthZhi) != -1) {
                earthStrength *= 1.5F;
            } else if ("申酉".indexOf(monthZhi) != -1) {
                earthStrength *= 0.8F;
            } else if ("亥子".indexOf(monthZhi) != -1) {
                earthStrength *= 0.7F;
            } else if ("寅卯".indexOf(monthZhi) != -1) {
                earthStrength *= 0.5F;
            }
        }

        if (goldStrength > 0.0F) {
            if ("申酉".indexOf(monthZhi) != -1) {
                goldStrength *= 2.0F;
            } else if ("辰戌丑".indexOf(monthZhi) != -1) {
                goldStrength *= 1.5F;
            } else if ("亥子".indexOf(monthZhi) != -1) {
                goldStrength *= 0.8F;
            } else if ("寅卯".indexOf(monthZhi) != -1) {
                goldStrength *= 0.7F;
            } else if ("巳午未".indexOf(monthZhi) != -1) {
                goldStrength *= 0.5F;
            }
        }

        if (waterStrength > 0.0F) {
            if ("亥子".indexOf(monthZhi) != -1) {
                waterStrength *= 2.0F;
            } else if ("丑".equals(monthZhi)) {
                waterStrength *= 1.6F;
            } else if ("申酉".indexOf(monthZhi) != -1) {
                waterStrength *= 1.5F;
            } else if ("寅卯".indexOf(monthZhi) != -1) {
                waterStrength *= 0.8F;
            } else if ("巳午".indexOf(monthZhi) != -1) {
                waterStrength *= 0.7F;
            } else if ("辰未戌".indexOf(monthZhi) != -1) {
                waterStrength *= 0.5F;
            }
        }

        strength.setEarthStrength(earthStrength);
        strength.setFireStrength(fireStrength);
        strength.setGoldStrength(goldStrength);
        strength.setWaterStrength(waterStrength);
        strength.setWoodStrength(woodStrength);
        return strength;
    }


    /**
     * Returns every BasicInfo row, newest add_time first, as maps holding the raw columns plus the
     * display keys xing and desc. The integer columns are also read as strings.
     */
    public List<HashMap<String, Object>> basicInfoList() {
        List<HashMap<String, Object>> dataList = new ArrayList<>();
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

                // A single-character surname gets 姓 appended for display; longer surnames are
                // shown as stored.
                String xing = cursor.getString(cursor.getColumnIndex("xing_char")).trim();
                if (xing.length() == 1) {
                    xing = xing + "姓";
                }
                map.put("xing", xing);
                // Gender 1 is shown as 男 and anything else as 女; name_type 1 is shown as 双字名 and
                // anything else as 单字名, matching generate's split between two-character and
                // one-character names.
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
        // Matches by substring against four-character pair strings, so each two-character name
        // from ganShen lands in exactly one group.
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
     * Joins the day stem and the other stem into a two-character key and finds which of the ten
     * tables holds it. Each table holds one pair per day stem. Example: ganShen("甲", "丙") is found
     * in shishenArray and returns 食神; a pair found in no table returns an empty string.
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

        // Tables are checked in order and the first hit wins.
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
     * Each branch expands into the stems listed for it (one to three), and each stem is turned
     * into a ten-god name by ganShen against the day stem. Example: 寅 for a 甲 day gives 食神, 比肩 and
     * 偏财. A string that is not a branch gives an empty list.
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
        } else if ("未".equals(zhi)) {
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
        // Maps a ten-god group and the day element to one element. Example: 财星 with 木 gives 土, and
        // 官杀 with 木 gives 金. An unknown group or element returns an empty string, which adds
        // nothing when chineseCalendar concatenates the result.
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
        // Null or empty input is returned unchanged. Otherwise the last character is dropped
        // first, so "zhan4" becomes "zhan" and then "zhang", and "xin1" becomes "xing".
        if (xing_yinjie != null && xing_yinjie.length() > 0) {
            xing_yinjie = xing_yinjie.substring(0, xing_yinjie.length() - 1);
            // The length test keeps bare two-letter finals such as "an" from being extended.
            if (xing_yinjie.length() > 2 && "an-in-en".contains(xing_yinjie.substring(xing_yinjie.length() - 2, xing_yinjie.length()))) {
                xing_yinjie += "g";
            }
        }
        return xing_yinjie;
    }

    /**
     * Builds up to about maxRow Name objects. The nameType of the BasicInfo chooses two-character
     * or one-character names, and type chooses the score filter: types 1 and 2 keep composite
     * scores of at least 80, any other type keeps scores of at most 80.
     */
    public List<Name> generate(BasicInfo in, int maxRow, int type) {
        List<Name> dataArray = new ArrayList<>();

        // The database returns these in random order, so repeated calls visit pinyin pairs
        // differently.
        List<String> pinyinList = this.namePinyin(in.getGender());
        HashMap<String, List<HashMap>> charPinyinMap;
        if (in.getGender() == 1) {
            charPinyinMap = NameDao.maleCharMap;
        } else {
            charPinyinMap = NameDao.femaleCharMap;
        }

        // StoredNames holds the names already returned by type-1 calls, as "surname-char1-char2"
        // or "surname-char".
        SharedPreferences mSharedPreferences = this.context.getSharedPreferences("UserSharedPreferences", Context.MODE_PRIVATE);
        // The stored set is read once per call; the type-1 names this call returns are added to
        // it at the end.
        Set<String> storedNames = mSharedPreferences.getStringSet("StoredNames", new HashSet<String>());
        // Additions go into a copy because the set returned by getStringSet must not be modified
        // in place.
        Set<String> givenNames = new HashSet<>(storedNames);

        if (in.getNameType()==1) {
            for (String strPinyin : pinyinList) {
                String[] pinyinArr = strPinyin.split(" ");
                // Entries that are not exactly two space-separated syllables are skipped.
                if (pinyinArr.length == 2) {
                    List<HashMap> char1ArrList = charPinyinMap.get(pinyinArr[0]);
                    List<HashMap> char2ArrList = charPinyinMap.get(pinyinArr[1]);

                    if (char1ArrList != null && char2ArrList != null) {

                        // Every character for the first syllable is paired with every character
                        // for the second; 3 and 4 rows give 12 pairs.
                        List<List<HashMap>> nameMixList = new ArrayList<>();
                        for (HashMap char1Map : char1ArrList) {
                            for (HashMap char2Map : char2ArrList) {
                                List<HashMap> nameMixItem = new ArrayList<>();
                                nameMixItem.add(char1Map);
                                nameMixItem.add(char2Map);
                                nameMixList.add(nameMixItem);
                            }
                        }
                        // The loop ends at the first pair that passes every filter (the break
                        // below), so each pinyin entry yields at most one name.
                        for(List<HashMap> nameMixItem : nameMixList) {
                            HashMap char1Map = nameMixItem.get(0);
                            HashMap char2Map = nameMixItem.get(1);

                            // Compares syllables with the last character stripped and an, in and
                            // en folded to ang, ing and eng. A surname "zhang1" therefore rejects
                            // a character with "zhan4".
                            String xingYinjie = this.yinjieLike(in.getXingYinjie());
                            String char1Yinjie = this.yinjieLike(char1Map.get("yinjie").toString());
                            String char2Yinjie = this.yinjieLike(char2Map.get("yinjie").toString());
                             //音节
                            if (!xingYinjie.equals(char1Yinjie) && !xingYinjie.equals(char2Yinjie) ) {
                                String nameWuxing = String.format("%s-%s-%s", in.getXingWuxing(), char1Map.get("wuxing"), char2Map.get("wuxing"));
                                String nameWuge = String.format("%s-%s-%s", in.getXingBihua(), char1Map.get("bihua"), char2Map.get("bihua"));
                                HashMap<String, Integer> wugeMap = this.wuge(in, char1Map, char2Map);
                                String nameWugeResult = String.format("%s-%s-%s-%s-%s", wugeMap.get("wai"), wugeMap.get("tian"), wugeMap.get("ren"), wugeMap.get("di"), wugeMap.get("zong"));

                                // Takes 18 off for each name character whose element is not in the
                                // favorable string, so missing on both gives 64.
                                int wuxingScore = 100;
                                if (!in.getXiWuxing().contains(char1Map.get("wuxing").toString())) {
                                    wuxingScore -= 18;
                                }
                                if (!in.getXiWuxing().contains(char2Map.get("wuxing").toString())) {
                                    wuxingScore -= 18;
                                }

                                // The sancai key is the first surname element plus the two name
                                // elements. The Sancai table must contain every such combination,
                                // since a missing key makes get return null and the next call
                                // throw.
                                String sancai = String.format("%s%s%s", in.getXingWuxing().split("-")[0], char1Map.get("wuxing"), char2Map.get("wuxing"));
                                int sancaiScore = Integer.parseInt(NameDao.sancaiMap.get(sancai).get("score").toString());

                                int wugeScore = 100;
                                // Each grid value that appears in this dash-delimited list costs
                                // the weight shown beside its check. The dashes around each number
                                // stop partial matches, so 2 does not hit 20. The total penalty is
                                // at most 50.
                                String xiongShuli = "-2-4-9-10-12-14-19-20-22-26-27-28-34-36-40-42-43-44-46-49-50-53-54-55-56-59-60-62-64-66-69-70-72-74-76-79-80-";
                                if (xiongShuli.contains("-" + wugeMap.get("wai") + "-")) wugeScore -= 2; // 外格凶数
                                if (xiongShuli.contains("-" + wugeMap.get("tian") + "-")) wugeScore -= 2; // 天格凶数
                                if (xiongShuli.contains("-" + wugeMap.get("ren") + "-")) wugeScore -= 10; // 人格凶数
                                if (xiongShuli.contains("-" + wugeMap.get("di") + "-")) wugeScore -= 5; // 地格凶数
                                if (xiongShuli.contains("-" + wugeMap.get("zong") + "-")) wugeScore -= 31; // 总格凶数

                                // The cast applies to the sum before the integer division: points
                                // 85.5 and 90 give (int) 175.5 = 175, then 87.
                                int impressionScore = (int) (Float.parseFloat(char1Map.get("point").toString()) + Float.parseFloat(char2Map.get("point").toString())) / 2;
                                // Each part is integer arithmetic. Example: wuxingScore 82,
                                // sancaiScore 85, wugeScore 90 and impressionScore 87 give 100 -
                                // 18 - (20 - 16) - (10 - 9) - (10 - 8) = 75.
                                int compositeScore = 100 - (100 - wuxingScore) - (20-sancaiScore/10*2) - (10 - wugeScore/10) - (10 - impressionScore / 10);

                                // A score of exactly 80 passes both filters. Type 1 also skips
                                // names already stored and records each new one; the record is
                                // kept even when an earlier pinyin entry already produced a name.
                                if (type == 1 || type == 2) {
                                    if (compositeScore < 80) continue;
                                    if(type == 1) {
                                        String name = String.format("%s-%s-%s", in.getXingChar(), char1Map.get("characters"), char2Map.get("characters"));
                                        if(storedNames.contains(name)) continue;
                                        givenNames.add(name);
                                    }
                                } else {
                                    if (compositeScore > 80) continue;
                                }

                                Name name = new Name();
                                name.setXingChar(in.getXingChar());
                                name.setXingPinyin(in.getXingPinyin());
                                name.setXingYinjie(in.getXingYinjie());
                                name.setXiWuxing(in.getXiWuxing());
                                name.setMing1Char(char1Map.get("characters").toString());
                                name.setMing2Char(char2Map.get("characters").toString());
                                name.setMing1Pinyin(char1Map.get("pinyin").toString());
                                name.setMing2Pinyin(char2Map.get("pinyin").toString());
                                name.setMing1Yinjie(char1Map.get("yinjie").toString());
                                name.setMing2Yinjie(char2Map.get("yinjie").toString());
                                name.setMing1Wuxing(char1Map.get("wuxing").toString());
                                name.setMing2Wuxing(char2Map.get("wuxing").toString());
                                name.setNameWuxing(nameWuxing);
                                name.setNameBihua(nameWuge);
                                name.setNameWuge_result(nameWugeResult);
                                name.setWuxingScore(wuxingScore);
                                name.setSancaiScore(sancaiScore);
                                name.setWugeScore(wugeScore);
                                name.setImpressionScore(impressionScore);
                                name.setCompositeScore(compositeScore);
                                name.setSancai(sancai);
                                dataArray.add(name);
                                // Stops at the first accepted pair for this pinyin entry.
                                break;
                            }
                        }
                        // Checked once per pinyin entry; the list stops growing after the entry
                        // that brings it to maxRow.
                        if (dataArray.size() >= maxRow) break;
                    }
                }
            }
        } else {

            // The one-character path walks every syllable key of the chosen map in HashMap order
            // and tries one random character for each.
            for(String strPinyin : charPinyinMap.keySet()) {
                List<HashMap> char1ArrList = charPinyinMap.get(strPinyin);
                if(char1ArrList != null) {
                    int max=char1ArrList.size();
                    int min=0;
                    Random random = new Random();
                    // The value equals random.nextInt(max), because a number below max is
                    // unchanged by % (max + 1). It is never called on an empty list, since rowMap
                    // creates no empty lists.
                    int i = random.nextInt(max) % (max - min + 1) + min;
                    HashMap char1Map = char1ArrList.get(i);
                    String xingYinjie = this.yinjieLike(in.getXingYinjie());
                    String char1Yinjie = this.yinjieLike(char1Map.get("yinjie").toString());
                    //音节
                    if (!xingYinjie.equals(char1Yinjie)) {
                        // The single character's element is written twice so the three-part
                        // formats used by two-character names still apply; the sancai key below
                        // does the same.
                        String nameWuxing = String.format("%s-%s-%s", in.getXingWuxing(), char1Map.get("wuxing"), char1Map.get("wuxing"));
                        String nameWuge = String.format("%s-%s", in.getXingBihua(), char1Map.get("bihua"));
                        HashMap<String, Integer> wugeMap = this.wuge(in, char1Map, null);
                        String nameWugeResult = String.format("%s-%s-%s-%s-%s", wugeMap.get("wai"), wugeMap.get("tian"), wugeMap.get("ren"), wugeMap.get("di"), wugeMap.get("zong"));

                        // A single miss costs 36, the same as two misses in the two-character
                        // path.
                        int wuxingScore = 100;
                        if (!in.getXiWuxing().contains(char1Map.get("wuxing").toString())) {
                            wuxingScore -= 36;
                        }

                        String sancai = String.format("%s%s%s", in.getXingWuxing().split("-")[0], char1Map.get("wuxing"), char1Map.get("wuxing"));
                        int sancaiScore = Integer.parseInt(NameDao.sancaiMap.get(sancai).get("score").toString());

                        int wugeScore = 100;
                        String xiongShuli = "-2-4-9-10-12-14-19-20-22-26-27-28-34-36-40-42-43-44-46-49-50-53-54-55-56-59-60-62-64-66-69-70-72-74-76-79-80-";
                        if (xiongShuli.contains("-" + wugeMap.get("wai") + "-")) wugeScore -= 2; // 外格凶数
                        if (xiongShuli.contains("-" + wugeMap.get("tian") + "-")) wugeScore -= 2; // 天格凶数
                        if (xiongShuli.contains("-" + wugeMap.get("ren") + "-")) wugeScore -= 10; // 人格凶数
                        if (xiongShuli.contains("-" + wugeMap.get("di") + "-")) wugeScore -= 5; // 地格凶数
                        if (xiongShuli.contains("-" + wugeMap.get("zong") + "-")) wugeScore -= 31; // 总格凶数

                        // With one character, the impression score is its point value truncated to
                        // an int.
                        int impressionScore = (int) Float.parseFloat(char1Map.get("point").toString());
                        int compositeScore = 100 - (100 - wuxingScore) - (20-sancaiScore/10*2) - (10 - wugeScore/10) - (10 - impressionScore / 10);
                        // Same filters as the two-character path, keyed on "surname-char" for type
                        // 1.
                        if (type == 1 || type == 2) {
                            if(compositeScore < 80) continue;
                            if(type == 1) {
                                String name = String.format("%s-%s", in.getXingChar(), char1Map.get("characters"));
                                if (storedNames.contains(name)) continue;
                                givenNames.add(name);
                            }
                        } else {
                            if(compositeScore > 80) continue;
                        }
                        Name name = new Name();
                        name.setXingChar(in.getXingChar());
                        name.setXingPinyin(in.getXingPinyin());
                        name.setXingYinjie(in.getXingYinjie());
                        name.setXiWuxing(in.getXiWuxing());
                        name.setMing1Char(char1Map.get("characters").toString());
                        name.setMing2Char("");
                        name.setMing1Pinyin(char1Map.get("pinyin").toString());
                        name.setMing2Pinyin("");
                        name.setMing1Yinjie(char1Map.get("yinjie").toString());
                        name.setMing2Yinjie("");
                        name.setMing1Wuxing(char1Map.get("wuxing").toString());
                        name.setMing2Wuxing("");
                        name.setNameWuxing(nameWuxing);
                        name.setNameBihua(nameWuge);
                        name.setNameWuge_result(nameWugeResult);
                        name.setWuxingScore(wuxingScore);
                        name.setSancaiScore(sancaiScore);
                        name.setWugeScore(wugeScore);
                        name.setImpressionScore(impressionScore);
                        name.setCompositeScore(compositeScore);
                        name.setSancai(sancai);
                        dataArray.add(name);
                        // Checked only after a name is added; skipped characters move straight on
                        // to the next syllable key.
                        if (dataArray.size() >= maxRow) break;
                    }
                }
            }
        }

        // Only type-1 calls persist the grown set, and apply writes it without blocking the
        // caller.
        if (type == 1) {
            mSharedPreferences.edit().putStringSet("StoredNames", givenNames).apply();
        }
        return dataArray;
    }

    /**
     * 查询姓名拼音
     *
     * @param gender 性别，1: 男, 其他: 女
     * @return 姓名拼音列表
     */
    public List<String> namePinyin(int gender) {
        // Each call opens the database and closes it before returning.
        List<String> dataList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase(this.dbKey);
        // order by random() gives a different pinyin order for each call.
        Cursor cursor = db.rawQuery("select pinyin from NamePinyin where gender=? order by random()",
                new String[]{String.valueOf(gender)});
        String str;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Values are trimmed so that split(" ") in generate sees clean syllable
                // boundaries.
                str = cursor.getString(cursor.getColumnIndex("pinyin")).trim();
                dataList.add(str);
            }
            cursor.close();
        }
        db.close();
        return dataList;
    }

    /**
     * 查询汉字
     *
     * @return 汉字与其解释的映射
     */
    public HashMap<String, String> charDescription(Set<String> charJianArr) {
        // Returns descriptions keyed by char_jian. Characters with no Hanzi row are absent from
        // the map, and when several rows share a char_jian the last one read wins.
        HashMap<String, String> dataMap = new HashMap<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase(this.dbKey);
        String charArr = "";
        List<String> args = new ArrayList<>();
        // Builds one placeholder per character so values are bound rather than spliced into the
        // SQL; three characters give "?,?,?".
        for (String charJian : charJianArr) {
            charArr += "?,";
            args.add(charJian);
        }
        if (charArr.length() > 0) {
            charArr = charArr.substring(0, charArr.length() - 1);
        }
        // Only the placeholder list is formatted into the statement text.
        String sql = String.format("select char_jian, description from Hanzi where char_jian in (%s)", charArr);
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null) {
            while (cursor.moveToNext()) {
                dataMap.put(cursor.getString(cursor.getColumnIndex("char_jian")),
                        cursor.getString(cursor.getColumnIndex("description")));
            }
            cursor.close();
        }
        db.close();
        return dataMap;
    }

    /**
     * Returns the wai, tian, ren, di and zong values from stroke counts. Compound surnames (more
     * than one character) need their bihua as "first-second". char2Map null selects the
     * one-character-name formulas, which add 1 in place of a missing stroke count.
     */
    private HashMap<String, Integer> wuge(BasicInfo basicInfo, HashMap char1Map, HashMap char2Map) {
        HashMap<String, Integer> wugeMap = new HashMap<>();
        int xing1Bihua, xing2Bihua, ming1Bihua, ming2Bihua;
        if (char2Map != null) {
            // For a compound surname, tian is the sum of both surname strokes and ren joins the
            // second surname stroke to the first name stroke.
            if (basicInfo.getXingChar().length() > 1) {
                String[] xingBihua = basicInfo.getXingBihua().split("-");
                xing1Bihua = Integer.parseInt(xingBihua[0]);
                xing2Bihua = Integer.parseInt(xingBihua[1]);
                ming1Bihua = Integer.parseInt(char1Map.get("bihua").toString());
                ming2Bihua = Integer.parseInt(char2Map.get("bihua").toString());
                wugeMap.put("wai", xing1Bihua + ming2Bihua);
                wugeMap.put("tian", xing1Bihua + xing2Bihua);
                wugeMap.put("ren", xing2Bihua + ming1Bihua);
                wugeMap.put("di", ming1Bihua + ming2Bihua);
                wugeMap.put("zong", xing1Bihua + xing2Bihua + ming1Bihua + ming2Bihua);
            } else {
                // Single surname 7 with name strokes 5 and 9 gives wai 10, tian 8, ren 12, di 14
                // and zong 21.
                xing1Bihua = Integer.parseInt(basicInfo.getXingBihua());
                ming1Bihua = Integer.parseInt(char1Map.get("bihua").toString());
                ming2Bihua = Integer.parseInt(char2Map.get("bihua").toString());
                wugeMap.put("wai", ming2Bihua + 1);
                wugeMap.put("tian", xing1Bihua + 1);
                wugeMap.put("ren", xing1Bihua + ming1Bihua);
                wugeMap.put("di", ming1Bihua + ming2Bihua);
                wugeMap.put("zong", xing1Bihua + ming1Bihua + ming2Bihua);
            }
        } else {
            // Single-character name with a compound surname: wai and di each add 1 to one stroke
            // count, and zong has no second name stroke.
            if (basicInfo.getXingChar().length() > 1) {
                String[] xingBihua = basicInfo.getXingBihua().split("-");
                xing1Bihua = Integer.parseInt(xingBihua[0]);
                xing2Bihua = Integer.parseInt(xingBihua[1]);
                ming1Bihua = Integer.parseInt(char1Map.get("bihua").toString());
                wugeMap.put("wai", xing1Bihua + 1);
                wugeMap.put("tian", xing1Bihua + xing2Bihua);
                wugeMap.put("ren", xing2Bihua + ming1Bihua);
                wugeMap.put("di", ming1Bihua + 1);
                wugeMap.put("zong", xing1Bihua + xing2Bihua + ming1Bihua);
            } else {
                xing1Bihua = Integer.parseInt(basicInfo.getXingBihua());
                ming1Bihua = Integer.parseInt(char1Map.get("bihua").toString());
                // With a single surname and a single name character, wai is fixed at 2. Surname 7
                // and name 5 give tian 8, ren 12, di 6 and zong 12.
                wugeMap.put("wai", 2);
                wugeMap.put("tian", xing1Bihua + 1);
                wugeMap.put("ren", xing1Bihua + ming1Bihua);
                wugeMap.put("di", ming1Bihua + 1);
                wugeMap.put("zong", xing1Bihua + ming1Bihua);
            }
        }
        return wugeMap;
    }

    /**
     * Returns an empty string for empty input; otherwise it formats the cached Sancai row's
     * gaishu, score and level into a sentence.
     */
    public String sancaiDescript(String nameWuxing) {
        String str = "";
        if (nameWuxing.length() > 0) {
            // The key must exist in the Sancai data, which holds for keys built by generate only
            // when the table contains that combination.
            HashMap sancaiMap = NameDao.sancaiMap.get(nameWuxing);
            str = String.format("姓名三才为“%s”，此类型的人%s 评分：%s分，配置%s。",
                    nameWuxing,
                    sancaiMap.get("gaishu"),
                    sancaiMap.get("score"),
                    sancaiMap.get("level")
            );
        }
        return str;
    }
}
