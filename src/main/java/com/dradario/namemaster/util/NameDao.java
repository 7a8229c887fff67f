package com.dradario.namemaster.util;

import android.content.ContentValues;
import com.dradario.namemaster.dao.ChinaCalendar;
import com.dradario.namemaster.dao.Strength;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Name-data lookup, basic-info storage and the calendar and element analysis
 * that builds a ChinaCalendar for a birth time.
 */
public class NameDao {

    private static HashMap<String, List<HashMap>> nameMap;

    private int biJie;
    private int caiXing;
    private int guanSha;
    private int shiShang;
    private int yinXing;

    private String dbKey=null;

    private DBHelper dbHelper;

    public List<HashMap> xingDetail(String character) {

        return nameMap.get(character);
    }

    public boolean addBasicInfo(HashMap xingData,int gender,int nameType,Date birthDay) {
        // The calendar method opens and closes its own database, so it runs before this method
        // takes its handle.
        ChinaCalendar chinaCalendar= chineseCalendar(birthDay);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Stored times are always written in GMT+8.
        df.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        SQLiteDatabase db= dbHelper.getWritableDatabase(dbKey);

        ContentValues cv = new ContentValues();
        // xingData must hold non-null characters, pinyin, yinjie, wuxing and bihua values.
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

        long result=db.insert("BasicInfo", null, cv);
        boolean ret=false;
        if( result!= -1){
            ret=true;
        }

        db.close();

        return ret;
    }

    private ChinaCalendar chineseCalendar(Date birthDay){
        SQLiteDatabase db= dbHelper.getWritableDatabase(dbKey);

        // No time zone is set here, so the lookup date and the hour follow the device's default
        // zone.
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
        // Takes the latest JieQi row on or before the birth day. date() needs c_date in a format
        // SQLite can read.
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

        // This matches only when c_date is stored as yyyy-MM-dd HH:mm and equals the birth time to
        // the minute. Otherwise the day offset is used.
        if( chineseDate.equals(jqDateTo)){
            chinaCalendar.setMonth(jqChineseMonth);
            chinaCalendar.setDay(jqChineseDay);
        }else{
            try {
                long l = birthDay.getTime() - df.parse(jqDateTo).getTime();
                int days = (int) l / (24 * 60 * 60 * 1000);
                if(jqChineseDay+days>jqTotalDays){
                    // Example: day 25 plus 10 days in a 30-day month gives 35, so the month
                    // advances by 1 and the day below becomes 5. A sum of exactly 30 keeps day 30.
                    jqChineseMonth=jqChineseMonth+((jqChineseDay+days)/jqTotalDays)%12;
                    chinaCalendar.setMonth(jqChineseMonth==0?12:jqChineseMonth);
                }else{
                    chinaCalendar.setMonth(jqChineseMonth);
                }

                jqChineseDay=(jqChineseDay+days)%jqTotalDays==0?jqTotalDays:(jqChineseDay+days)%jqTotalDays;
                chinaCalendar.setDay(jqChineseDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //补足八字中的年干、年支
        String jqTo=null;
        int year = Integer.parseInt(chineseDate.substring(0,4));
        c = db.rawQuery("SELECT c_date FROM JieQi WHERE strftime('%Y', c_date) = ? and name = ? limit 1 ",
                new String[]{chineseDate.substring(0,4),"立春"});
        if (c != null) {
            if(c.moveToNext()){
                jqTo = c.getString(c.getColumnIndex("c_date"));
            }
            c.close();
        }
        try {
            long l = df.parse(jqTo).getTime() - birthDay.getTime();
            int days = (int) (l / (24 * 60 * 60 * 1000));
            int iGan=(year - 3) % 10;
            int iZhi=(year - 3) % 12;
            // days is truncated toward zero, so a birth less than a day after 立春 still gives 0.
            // For 2024, iGan 1 and iZhi 5 give indices 0 and 4 in this branch, and 9 and 3 in the
            // other.
            if(days>=0){
                iGan=iGan==0?iGan+10:iGan;
                iZhi=iZhi==0?iZhi+12:iZhi;
                chinaCalendar.setNianGan(iGan-1);
                chinaCalendar.setNianZhi(iZhi-1);
            }else{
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

        int month= Integer.parseInt(chineseDate.substring(5,7));
        int day= Integer.parseInt(chineseDate.substring(8,10));


        // Years from 2000 on use their last two digits plus 100, so 2005 gives 105.
        if(year>1999){
            year_last_d=year_last_d+100;
        }
        // Subtracts one only for January and February of a year divisible by 4.
        int leapYear=year%4==0?(month<3?-1:0):0;
        int c_day=month%2==0?30:0;
        int yearNumber=0;
        // February matches no case, so it keeps yearNumber 0, the same as March.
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

        // Day number in the 60-day cycle. Example for 2000-01-01: 100*5 + 100/4 + 9 + 1 + 0 + 1 -
        // 1 = 535, and 535 % 60 = 55, which gives stem index 4 and branch index 6.
        int d_number = (year_last_d * 5 + year_last_d / 4 + 9 + day + c_day + yearNumber + leapYear)%60;
        // A remainder of 0 maps to the last index, and any other remainder maps to itself minus
        // one, so stems stay in 0..9 and branches in 0..11.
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
        Strength strength= wuxingStrength(chinaCalendar);

        //提取还原到天干
        guanSha=0;
        yinXing=0;
        biJie=0;
        shiShang=0;
        caiXing=0;

        // The day stem is also counted against itself.
        increaseShenAmount(ganShen(riZhu,chinaCalendar.getNianGanStr()));
        increaseShenAmount(ganShen(riZhu,chinaCalendar.getYueGanStr()));
        increaseShenAmount(ganShen(riZhu,chinaCalendar.getRiGanStr()));
        increaseShenAmount(ganShen(riZhu,chinaCalendar.getShiGanStr()));

        //提取还原到地支
        for(String shen:zhiShen(riZhu,chinaCalendar.getNianZhiStr())){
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
        float strValue=0;
        float rScore=strength.getTotal();
        // If no stem matches, wuxing stays null and strValue stays 0, so the weak branch runs.
        if(("甲乙").contains(riZhu)){
            wuxing="木";
            // Percentage of the total held by the day stem's element and the element that feeds
            // it.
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
        // Above 50 percent, favoured elements come from 财星, 官杀 and 食伤; otherwise they come from 印星
        // and 比劫. Only groups with a nonzero count are appended, so the result can be empty.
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
            // Ties go to the first test that matches: 官杀, then 财星, then 食伤.
            if(guanSha>=caiXing && guanSha>=shiShang){
                if(yinXing>0){
                    xiWuxing=xiWuxing+yongShenWuXing("印星",wuxing);
                }
                if(biJie>0){
                    xiWuxing=xiWuxing+yongShenWuXing("比劫",wuxing);
                }
            }else if(caiXing>=guanSha && caiXing>=shiShang){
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

        chinaCalendar.setXiWuxing(xiWuxing);

        db.close();
        return chinaCalendar;
    }
}
