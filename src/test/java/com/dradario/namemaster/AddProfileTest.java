/*
 * Checks through the real screens that saved profiles are listed with gender, name type, birth
 * time, lunar date and hour, and that invalid input saves nothing. It also checks that the year,
 * month, day and hour pillars come out right. Some tests go through AppDriver and the home list;
 * others write straight through NameDao or set up a ChinaCalendar by hand.
 */
package com.dradario.namemaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.dradario.namemaster.activity.HomeActivity;
import com.dradario.namemaster.dao.ChinaCalendar;
import com.dradario.namemaster.util.NameDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AddProfileTest {

    private static String row(ListView list, int position, int id) {
        // Passing null as the recycled view makes the adapter build a fresh row for the position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addedProfilesAppearOnTheHomeList() {
        HomeActivity home = AppDriver.startHome();
        AppDriver.addProfile(home, "王", "2024年06月01日 10时00分", false, false);
        AppDriver.addProfile(home, "欧阳", "2025年01月20日 08时30分", true, true);

        ListView list = home.findViewById(R.id.myListView);
        assertEquals(2, list.getAdapter().getCount());
        // both were added in the same minute, so either may come first
        int wang = row(list, 0, R.id.textView2).equals("王姓") ? 0 : 1;
        assertEquals("欧阳", row(list, 1 - wang, R.id.textView2));
        // 欧阳 was saved as female with a one-character name; hour 8 falls in 辰 and the lunar date
        // is 腊月廿一.
        assertTrue(row(list, 1 - wang, R.id.textView3).startsWith("性别：女，类型：单字名 \n出生日期：2025-01-20 08:30 \n农历：腊月廿一 辰时 宜用五行："));
        assertTrue(row(list, wang, R.id.textView3).startsWith("性别：男，类型：双字名 \n出生日期：2024-06-01 10:00 \n农历：四月廿五 巳时 宜用五行："));
        // Fails if no five-element text follows the label.
        assertFalse(row(list, wang, R.id.textView3).endsWith("宜用五行："));
    }

    @Test
    public void savingChecksSurnameAndBirthTimeAndSavesNothingOnError() {
        HomeActivity home = AppDriver.startHome();
        String[][] cases = {{"", "2024年06月01日 10时00分", "姓氏输入错误"}, {"xx", "2024年06月01日 10时00分", "获取姓氏数据失败"},
                {"王", "", "请输入出生日期"}};
        for (String[] c : cases) {
            // Each rejected save leaves the add screen open and shows its case's toast: an empty
            // surname, a surname not in the data, then an empty birth time.
            assertFalse(AppDriver.addProfile(home, c[0], c[1], false, false).isFinishing());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Nothing was stored, yet surname lookups still work, and the compound surname's stroke
        // counts come back joined by a hyphen.
        assertTrue(NameDao.getInstance(home).basicInfoList().isEmpty());
        assertEquals("wáng", NameDao.getInstance(home).xingDetail("王").get(0).get("pinyin"));
        assertEquals("15-17", NameDao.getInstance(home).xingDetail("欧阳").get(0).get("bihua"));
    }

    /**
     * Saves a 李 profile with both type arguments set to 1, then returns the stored row whose
     * birth_day text equals the input, or null if there is none.
     */
    private static HashMap<String, Object> saved(String birth) throws Exception {
        HomeActivity home = AppDriver.startHome();
        NameDao dao = NameDao.getInstance(home);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dao.addBasicInfo(dao.xingDetail("李").get(0), 1, 1, df.parse(birth));
        for (HashMap<String, Object> row : dao.basicInfoList()) {
            if (row.get("birth_day").equals(birth)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void yearPillarTurnsAtTheLichunMoment() throws Exception {
        // 立春 2024-02-04 16:26
        assertEquals("兔", saved("2024-02-04 16:25").get("zodiac"));
        // One minute later the year branch is 辰, so the sign turns from 兔 to 龙.
        assertEquals("龙", saved("2024-02-04 16:26").get("zodiac"));
        assertEquals("龙", saved("2024-06-01 10:00").get("zodiac"));
    }

    /**
     * The expected lunar date lies past month 12, so the month count must wrap to 正月.
     */
    @Test
    public void lunarMonthWrapsPastTheTwelfth() throws Exception {
        // the last solar term, 立春, fell on 腊月廿五
        assertTrue(saved("2024-02-12 09:00").get("birth_day_chinese").toString().startsWith("正月初三"));
    }

    @Test
    public void februaryDayPillarAndTheWeiBranch() throws Exception {
        // 2024-02-10 is a 甲辰 day; 壬寅 gave 水
        assertEquals("金火土", saved("2024-02-10 12:00").get("xi_wuxing"));
        // Hour 14 gives branch (14 + 1) / 2 = 7, which is 未.
        assertTrue(saved("2025-02-01 14:00").get("birth_day_chinese").toString().startsWith("正月初四 未时"));
        NameDao dao = NameDao.getInstance(AppDriver.startHome());
        // zhiShen gives three entries for day stem 甲 with branch 未.
        assertEquals(3, dao.zhiShen("甲", "未").size());
        // 庚午年戊子月庚午日庚辰时: no wood, fire or water stem; each missing one is penalised
        ChinaCalendar cal = new ChinaCalendar();
        // Index 6 is 庚 as a stem and 午 as a branch. 大雪 gives the 子 month, whose stem is (6 % 5 * 2
        // + 2 + 10) % 10 = 4, 戊. Hour 8 gives 辰, whose stem is (2 + 4) % 10 = 6, 庚.
        cal.setNianGan(6);
        cal.setNianZhi(6);
        cal.setJieQi("大雪");
        cal.setRiGan(6);
        cal.setRiZhi(6);
        cal.setHour(8);
        assertEquals(3.5f, dao.wuxingStrength(cal).getFireStrength(), 0f);
    }

    @Test
    public void monthAndHourPillarsFollowTheYearAndDayStems() {
        ChinaCalendar cal = new ChinaCalendar();
        cal.setNianGan(0);
        cal.setJieQi("芒种");
        cal.setRiGan(0);
        cal.setHour(10);
        // Year 甲 at 芒种 gives the 午 month with stem 庚, and day 甲 at hour 10 gives 巳 with stem 己.
        assertEquals("庚午", cal.getYueGanStr() + cal.getYueZhiStr());
        assertEquals("己巳", cal.getShiGanStr() + cal.getShiZhiStr());
        cal.setNianGan(3);
        cal.setJieQi("大寒");
        cal.setRiGan(4);
        cal.setHour(23);
        // Year 丁 at 大寒 gives 丑 with stem 癸, and day 戊 at hour 23 wraps to 子 with stem 壬.
        assertEquals("癸丑", cal.getYueGanStr() + cal.getYueZhiStr());
        assertEquals("壬子", cal.getShiGanStr() + cal.getShiZhiStr());
    }
}
