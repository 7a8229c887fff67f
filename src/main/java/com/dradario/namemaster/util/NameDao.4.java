package com.dradario.namemaster.util;
import android.content.Context;
import android.content.SharedPreferences;

import com.dradario.namemaster.dao.BasicInfo;
import com.dradario.namemaster.dao.Name;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class NameDao {
    private DBHelper dbHelper;
    private Context context = null;
    private String dbKey = null;
    /**
     * These tables are static, so all instances share them.
     */
    private static HashMap<String, List<HashMap>> maleCharMap;
    private static HashMap<String, List<HashMap>> femaleCharMap;
    private static HashMap<String, HashMap> sancaiMap;

    public List<Name> generate(BasicInfo in, int maxRow, int type) {
        List<Name> dataArray = new ArrayList<>();

        List<String> pinyinList = this.namePinyin(in.getGender());
        HashMap<String, List<HashMap>> charPinyinMap;
        // Gender 1 selects the male table, and any other value selects the female table.
        if (in.getGender() == 1) {
            charPinyinMap = NameDao.maleCharMap;
        } else {
            charPinyinMap = NameDao.femaleCharMap;
        }

        SharedPreferences mSharedPreferences = this.context.getSharedPreferences("UserSharedPreferences", Context.MODE_PRIVATE);
        // The stored set is read once per call, so names saved during this call are not seen.
        Set<String> storedNames = mSharedPreferences.getStringSet("StoredNames", new HashSet<String>());

        if (in.getNameType()==1) {
            for (String strPinyin : pinyinList) {
                String[] pinyinArr = strPinyin.split(" ");
                // Only patterns of exactly two syllables are used, and the rest are ignored.
                if (pinyinArr.length == 2) {
                    // The map is keyed by a single pinyin syllable. A syllable with no characters
                    // skips this pattern.
                    List<HashMap> char1ArrList = charPinyinMap.get(pinyinArr[0]);
                    List<HashMap> char2ArrList = charPinyinMap.get(pinyinArr[1]);

                    if (char1ArrList != null && char2ArrList != null) {

                        // The full product of both candidate lists is built before any scoring.
                        // For example, 30 × 40 candidates gives 1200 pairs.
                        List<List<HashMap>> nameMixList = new ArrayList<>();
                        for (HashMap char1Map : char1ArrList) {
                            for (HashMap char2Map : char2ArrList) {
                                List<HashMap> nameMixItem = new ArrayList<HashMap>() {
                                };
                                nameMixItem.add(char1Map);
                                nameMixItem.add(char2Map);
                                nameMixList.add(nameMixItem);
                            }
                        }
                        for(List<HashMap> nameMixItem : nameMixList) {
                            HashMap char1Map = nameMixItem.get(0);
                            HashMap char2Map = nameMixItem.get(1);

                            String xingYinjie = this.yinjieLike(in.getXingYinjie());
                            String char1Yinjie = this.yinjieLike(char1Map.get("yinjie").toString());
                            String char2Yinjie = this.yinjieLike(char2Map.get("yinjie").toString());
                             //音节
                            if (!xingYinjie.equals(char1Yinjie) && !xingYinjie.equals(char2Yinjie) ) {
                                String nameWuxing = String.format("%s-%s-%s", in.getXingWuxing(), char1Map.get("wuxing"), char2Map.get("wuxing"));
                                String nameWuge = String.format("%s-%s-%s", in.getXingBihua(), char1Map.get("bihua"), char2Map.get("bihua"));
                                HashMap<String, Integer> wugeMap = this.wuge(in, char1Map, char2Map);
                                String nameWugeResult = String.format("%s-%s-%s-%s-%s", wugeMap.get("wai"), wugeMap.get("tian"), wugeMap.get("ren"), wugeMap.get("di"), wugeMap.get("zong"));

                                int wuxingScore = 100;
                                if (!in.getXiWuxing().contains(char1Map.get("wuxing").toString())) {
                                    wuxingScore -= 18;
                                }
                                if (!in.getXiWuxing().contains(char2Map.get("wuxing").toString())) {
                                    wuxingScore -= 18;
                                }

                                String sancai = String.format("%s%s%s", in.getXingWuxing().split("-")[0], char1Map.get("wuxing"), char2Map.get("wuxing"));
                                int sancaiScore = Integer.parseInt(NameDao.sancaiMap.get(sancai).get("score").toString());

                                int wugeScore = 100;
                                // Numbers are dash-delimited on both sides so that "-2-" cannot
                                // match 12 or 22. Grid values not listed, including anything above
                                // 80, are never penalised.
                                String xiongShuli = "-2-4-9-10-12-14-19-20-22-26-27-28-34-36-40-42-43-44-46-49-50-53-54-55-56-59-60-62-64-66-69-70-72-74-76-79-80-";
                                // The deductions total at most 2 + 2 + 10 + 5 + 31 = 50, so
                                // wugeScore stays between 50 and 100.
                                if (xiongShuli.contains("-" + wugeMap.get("wai") + "-")) wugeScore -= 2; // 外格凶数
                                if (xiongShuli.contains("-" + wugeMap.get("tian") + "-")) wugeScore -= 2; // 天格凶数
                                if (xiongShuli.contains("-" + wugeMap.get("ren") + "-")) wugeScore -= 10; // 人格凶数
                                if (xiongShuli.contains("-" + wugeMap.get("di") + "-")) wugeScore -= 5; // 地格凶数
                                if (xiongShuli.contains("-" + wugeMap.get("zong") + "-")) wugeScore -= 31; // 总格凶数

                                // The cast applies to the sum, and the division by 2 is then
                                // integer. For example, 75.5 + 80.2 becomes 155, and 155 / 2 is
                                // 77.
                                int impressionScore = (int) (Float.parseFloat(char1Map.get("point").toString()) + Float.parseFloat(char2Map.get("point").toString())) / 2;
                                // Integer division drops fractions before each deduction. For
                                // example, wuxing 82, sancai 85, wuge 88 and impression 75 give
                                // 100 - 18 - (20 - 16) - (10 - 8) - (10 - 7) = 73.
                                int compositeScore = 100 - (100 - wuxingScore) - (20-sancaiScore/10*2) - (10 - wugeScore/10) - (10 - impressionScore / 10);

                                if (type == 1 || type == 2) {
                                    // Types 1 and 2 keep scores of 80 or more, and any other type
                                    // keeps scores of 80 or less. A score of exactly 80 passes
                                    // both.
                                    if (compositeScore < 80) continue;
                                    if(type == 1) {
                                        // This key has the same "surname-char1-char2" shape as the
                                        // entries of StoredNames. Names already stored are skipped
                                        // only for type 1.
                                        String name = String.format("%s-%s-%s", in.getXingChar(), char1Map.get("characters"), char2Map.get("characters"));
                                        if(storedNames.contains(name)) continue;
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
                                // Only the first accepted pair is taken for each pinyin pattern,
                                // so every pattern contributes at most one name.
                                break;
                            }
                        }
                        // The limit is checked only after a whole pinyin pattern is processed.
                        if (dataArray.size() >= maxRow) break;
                    }
                }
            }
        } else {

            // Every pinyin key yields at most one randomly picked character. HashMap iteration
            // order is unspecified, so which keys fill maxRow first is not fixed.
            for(String strPinyin : charPinyinMap.keySet()) {
                List<HashMap> char1ArrList = charPinyinMap.get(strPinyin);
                if(char1ArrList != null) {
                    int max=char1ArrList.size();
                    int min=0;
                    Random random = new Random();
                    // With min at 0 this reduces to nextInt(max). Every list in the map must be
                    // non-empty, because nextInt rejects a bound of 0.
                    int i = random.nextInt(max) % (max - min + 1) + min;
                    HashMap char1Map = char1ArrList.get(i);
                    String xingYinjie = this.yinjieLike(in.getXingYinjie());
                    String char1Yinjie = this.yinjieLike(char1Map.get("yinjie").toString());
                    //音节
                    if (!xingYinjie.equals(char1Yinjie)) {
                        // With a single given character, its wuxing fills both name positions here
                        // and in the sancai key.
                        String nameWuxing = String.format("%s-%s-%s", in.getXingWuxing(), char1Map.get("wuxing"), char1Map.get("wuxing"));
                        String nameWuge = String.format("%s-%s", in.getXingBihua(), char1Map.get("bihua"));
                        HashMap<String, Integer> wugeMap = this.wuge(in, char1Map, null);
                        String nameWugeResult = String.format("%s-%s-%s-%s-%s", wugeMap.get("wai"), wugeMap.get("tian"), wugeMap.get("ren"), wugeMap.get("di"), wugeMap.get("zong"));

                        int wuxingScore = 100;
                        if (!in.getXiWuxing().contains(char1Map.get("wuxing").toString())) {
                            // One missed character costs 36, the same as two misses of 18 in the
                            // two-character branch.
                            wuxingScore -= 36;
                        }

                        // The sancai key joins three parts without separators: the first part of
                        // the surname wuxing, then the wuxing of each given character.
                        String sancai = String.format("%s%s%s", in.getXingWuxing().split("-")[0], char1Map.get("wuxing"), char1Map.get("wuxing"));
                        int sancaiScore = Integer.parseInt(NameDao.sancaiMap.get(sancai).get("score").toString());

                        int wugeScore = 100;
                        String xiongShuli = "-2-4-9-10-12-14-19-20-22-26-27-28-34-36-40-42-43-44-46-49-50-53-54-55-56-59-60-62-64-66-69-70-72-74-76-79-80-";
                        if (xiongShuli.contains("-" + wugeMap.get("wai") + "-")) wugeScore -= 2; // 外格凶数
                        if (xiongShuli.contains("-" + wugeMap.get("tian") + "-")) wugeScore -= 2; // 天格凶数
                        if (xiongShuli.contains("-" + wugeMap.get("ren") + "-")) wugeScore -= 10; // 人格凶数
                        if (xiongShuli.contains("-" + wugeMap.get("di") + "-")) wugeScore -= 5; // 地格凶数
                        if (xiongShuli.contains("-" + wugeMap.get("zong") + "-")) wugeScore -= 31; // 总格凶数

                        int impressionScore = (int) Float.parseFloat(char1Map.get("point").toString());
                        int compositeScore = 100 - (100 - wuxingScore) - (20-sancaiScore/10*2) - (10 - wugeScore/10) - (10 - impressionScore / 10);
                        if (type == 1 || type == 2) {
                            if(compositeScore < 80) continue;
                            if(type == 1) {
                                String name = String.format("%s-%s", in.getXingChar(), char1Map.get("characters"));
                                if (storedNames.contains(name)) continue;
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
                        if (dataArray.size() >= maxRow) break;
                    }
                }
            }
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
        List<String> dataList = new ArrayList<>();
        // The database is opened on each call and closed before returning.
        SQLiteDatabase db = dbHelper.getWritableDatabase(this.dbKey);
        // The rows are shuffled on every query, so repeated generate calls walk the patterns in a
        // different order.
        Cursor cursor = db.rawQuery("select pinyin from NamePinyin where gender=? order by random()",
                new String[]{String.valueOf(gender)});
        String str;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The value is trimmed so that splitting on one space gives clean syllables.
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
        HashMap<String, String> dataMap = new HashMap<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase(this.dbKey);
        String charArr = "";
        List<String> args = new ArrayList<>();
        for (String charJian : charJianArr) {
            // One placeholder is added per character, and the values are bound as arguments rather
            // than joined into the SQL.
            charArr += "?,";
            args.add(charJian);
        }
        if (charArr.length() > 0) {
            // This removes the trailing comma. An empty set leaves the IN list empty.
            charArr = charArr.substring(0, charArr.length() - 1);
        }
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
     * Builds the five grids from stroke counts. A surname longer than one character needs its
     * strokes written as "a-b". For example, a single surname of 7 strokes with given names of 10
     * and 12 gives wai 13, tian 8, ren 17, di 22 and zong 29.
     */
    private HashMap<String, Integer> wuge(BasicInfo basicInfo, HashMap char1Map, HashMap char2Map) {
        HashMap<String, Integer> wugeMap = new HashMap<>();
        int xing1Bihua, xing2Bihua, ming1Bihua, ming2Bihua;
        if (char2Map != null) {
            if (basicInfo.getXingChar().length() > 1) {
                String[] xingBihua = basicInfo.getXingBihua().split("-");
                xing1Bihua = Integer.parseInt(xingBihua[0]);
                xing2Bihua = Integer.parseInt(xingBihua[1]);
                ming1Bihua = Integer.parseInt(char1Map.get("bihua").toString());
                ming2Bihua = Integer.parseInt(char2Map.get("bihua").toString());
                wugeMap.put("wai", xing2Bihua + ming2Bihua);
                wugeMap.put("tian", xing1Bihua + xing2Bihua);
                wugeMap.put("ren", xing2Bihua + ming1Bihua);
                wugeMap.put("di", ming1Bihua + ming2Bihua);
                wugeMap.put("zong", xing1Bihua + xing2Bihua + ming1Bihua + ming2Bihua);
            } else {
                xing1Bihua = Integer.parseInt(basicInfo.getXingBihua());
                ming1Bihua = Integer.parseInt(char1Map.get("bihua").toString());
                ming2Bihua = Integer.parseInt(char2Map.get("bihua").toString());
                // With a single surname, tian adds 1 to the surname strokes, and wai adds 1 to the
                // last given character.
                wugeMap.put("wai", ming2Bihua + 1);
                wugeMap.put("tian", xing1Bihua + 1);
                wugeMap.put("ren", xing1Bihua + ming1Bihua);
                wugeMap.put("di", ming1Bihua + ming2Bihua);
                wugeMap.put("zong", xing1Bihua + ming1Bihua + ming2Bihua);
            }
        } else {
            if (basicInfo.getXingChar().length() > 1) {
                String[] xingBihua = basicInfo.getXingBihua().split("-");
                xing1Bihua = Integer.parseInt(xingBihua[0]);
                xing2Bihua = Integer.parseInt(xingBihua[1]);
                ming1Bihua = Integer.parseInt(char1Map.get("bihua").toString());
                // With a single given character, di adds 1 to its strokes.
                wugeMap.put("wai", xing1Bihua + 1);
                wugeMap.put("tian", xing1Bihua + xing2Bihua);
                wugeMap.put("ren", xing2Bihua + ming1Bihua);
                wugeMap.put("di", ming1Bihua + 1);
                wugeMap.put("zong", xing1Bihua + xing2Bihua + ming1Bihua);
            } else {
                xing1Bihua = Integer.parseInt(basicInfo.getXingBihua());
                ming1Bihua = Integer.parseInt(char1Map.get("bihua").toString());
                // With a single surname and a single given character, wai is always 2.
                wugeMap.put("wai", 2);
                wugeMap.put("tian", xing1Bihua + 1);
                wugeMap.put("ren", xing1Bihua + ming1Bihua);
                wugeMap.put("di", ming1Bihua + 1);
                wugeMap.put("zong", xing1Bihua + ming1Bihua);
            }
        }
        return wugeMap;
    }

    public String sancaiDescript(String nameWuxing) {
        String str = "";
        // An empty input returns an empty string without a lookup.
        if (nameWuxing.length() > 0) {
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
