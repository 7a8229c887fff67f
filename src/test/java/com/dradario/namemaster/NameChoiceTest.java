/*
 * Exercises the name grid reached from a home profile: normal batches, the detail screen behind a
 * cell, spending high-score cards, the unlocked mode, and NameDao.generate called directly. Each
 * test sets the field home first, and prefs reads the preferences whose card count and unlock flag
 * decide which names the grid shows. The helpers build each screen from the intent the previous
 * screen started, then drain the main looper so that loading has finished.
 */
package com.dradario.namemaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradario.namemaster.activity.HomeActivity;
import com.dradario.namemaster.activity.NameChoiceActivity;
import com.dradario.namemaster.activity.NameDetailListActivity;
import com.dradario.namemaster.activity.UpgradeActivity;
import com.dradario.namemaster.dao.BasicInfo;
import com.dradario.namemaster.dao.Name;
import com.dradario.namemaster.util.NameDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NameChoiceTest {

    private HomeActivity home;

    private SharedPreferences prefs() {
        return home.getSharedPreferences("UserSharedPreferences", 0);
    }

    /** Taps the home list's profile at the position and returns the name grid. */
    private NameChoiceActivity openProfile(int position) {
        ListView list = home.findViewById(R.id.myListView);
        // The list's item click starts the choice screen, and its intent is then built into a
        // running activity.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        NameChoiceActivity choice = Robolectric.buildActivity(NameChoiceActivity.class, intent).setup().get();
        AppDriver.idle();
        return choice;
    }

    private static List<Name> names(NameChoiceActivity choice) {
        GridView grid = choice.findViewById(R.id.mygridView);
        List<Name> names = new ArrayList<>();
        // A grid with no adapter yields an empty list.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add((Name) grid.getAdapter().getItem(i));
        }
        return names;
    }

    private static String detailText(NameChoiceActivity choice, int position) {
        GridView grid = choice.findViewById(R.id.mygridView);
        grid.performItemClick(null, position, position);
        Intent intent = shadowOf(choice).getNextStartedActivity();
        NameDetailListActivity detail = Robolectric.buildActivity(NameDetailListActivity.class, intent).setup().get();
        AppDriver.idle();
        ListView list = detail.findViewById(R.id.listView2);
        ViewGroup cell = (ViewGroup) list.getAdapter().getView(0, null, list);
        StringBuilder text = new StringBuilder();
        // Reads thirteen fields of the first detail row in this order and joins them with '|'. The
        // first three hold pinyin and the next three characters, which the compound-surname test
        // relies on.
        int[] ids = {R.id.textView8, R.id.textView7, R.id.textView9, R.id.textView6, R.id.textView11, R.id.textView12,
                R.id.textView14, R.id.textView16, R.id.textView18, R.id.textView20, R.id.textView22, R.id.textView24, R.id.textView26};
        for (int id : ids) {
            String s = ((TextView) cell.findViewById(id)).getText().toString();
            // the third slot stays empty for a one-character name after a one-character surname
            assertFalse(s, s.isEmpty() && id != R.id.textView9 && id != R.id.textView12 || s.contains("null"));
            text.append(s).append('|');
        }
        // If textView14 holds a score under 80, tapping textView16 must open the upgrade screen;
        // higher scores skip this check.
        if (Integer.parseInt(((TextView) cell.findViewById(R.id.textView14)).getText().toString()) < 80) {
            cell.findViewById(R.id.textView16).performClick();
            assertEquals(UpgradeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        return text.toString();
    }

    @Test
    public void profilesGiveGridsOfNamesThatOpenTheirDetails() {
        home = AppDriver.startHome();
        AppDriver.addProfile(home, "王", "2024年06月01日 10时00分", false, false);
        AppDriver.addProfile(home, "李", "2023年09月12日 18时20分", true, true);
        ListView list = home.findViewById(R.id.myListView);
        for (int p = 0; p < 2; p++) {
            NameChoiceActivity choice = openProfile(p);
            List<Name> names = names(choice);
            // Each batch holds 48 names, and none scores above 80 while no card is spent and the
            // mode is locked.
            assertEquals(48, names.size());
            for (Name name : names) {
                assertTrue(name.getCompositeScore() <= 80);
            }
            String text = detailText(choice, 0);
            // The detail must name the first name's character followed by a colon, and must
            // include its tones and its three-talents text.
            assertTrue(text, text.contains(names.get(0).getMing1Char() + "：") && text.contains("声调为") && text.contains("姓名三才为"));
            // button7 loads another batch, again of 48 names.
            choice.findViewById(R.id.button7).performClick();
            AppDriver.idle();
            assertEquals(48, names(choice).size());
        }
    }

    @Test
    public void highScoreCardsAndUnlockedModeGiveNamesOf80AndMore() {
        home = AppDriver.startHome();
        AppDriver.addProfile(home, "王", "2024年06月01日 10时00分", false, false);
        // With two cards, each opening of the profile asks whether to spend one.
        prefs().edit().putInt("HIGHPOINT_CARD_AMOUNT", 2).apply();

        Set<String> firstCard = new HashSet<>();
        for (int card = 0; card < 2; card++) {
            NameChoiceActivity choice = openProfile(0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppDriver.idle();
            List<Name> names = names(choice);
            assertFalse(names.isEmpty());
            for (Name name : names) {
                assertTrue(name.getCompositeScore() >= 80);
                // Set.add returns false on a repeat, so no name may appear twice across both card
                // batches.
                assertTrue(firstCard.add(name.toString()));
            }
            // One card is spent per accepted prompt, leaving 1 after the first and 0 after the
            // second.
            assertEquals(1 - card, prefs().getInt("HIGHPOINT_CARD_AMOUNT", 0));
        }

        // declining the card gives normal names and keeps the cards
        prefs().edit().putInt("HIGHPOINT_CARD_AMOUNT", 1).apply();
        NameChoiceActivity choice = openProfile(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertTrue(names(choice).get(0).getCompositeScore() <= 80);
        assertEquals(1, prefs().getInt("HIGHPOINT_CARD_AMOUNT", 0));

        prefs().edit().putBoolean("UNLOCK_HIGHPOINT_MODE", true).apply();
        // No prompt is answered here, yet every name scores 80 or more.
        choice = openProfile(0);
        List<Name> names = names(choice);
        assertFalse(names.isEmpty());
        for (Name name : names) {
            assertTrue(name.getCompositeScore() >= 80);
        }
        detailText(choice, 0);
    }

    @Test
    public void generateKeepsTheBoundsOfEachTypeAndSkipsStoredNamesForType1() {
        home = AppDriver.startHome();
        NameDao dao = NameDao.getInstance(home);
        // Builds the input by hand so that generate runs without a saved profile.
        BasicInfo in = new BasicInfo();
        in.setXingChar("张");
        in.setXingPinyin("zhāng");
        in.setXingYinjie("zhang1");
        in.setXingWuxing("金");
        in.setXingBihua("11");
        in.setXiWuxing("木水");
        in.setGender(1);
        for (int nameType = 0; nameType < 2; nameType++) {
            in.setNameType(nameType);
            // The third argument 0 keeps scores at 80 or below, and no first name's syllable may
            // start with the surname's.
            for (Name name : dao.generate(in, 48, 0)) {
                assertTrue(name.getCompositeScore() <= 80);
                assertFalse(name.getMing1Yinjie().startsWith("zhang"));
            }
            // Argument 2 gives only names scoring 80 or more.
            for (Name name : dao.generate(in, 48, 2)) {
                assertTrue(name.getCompositeScore() >= 80);
            }
            Set<String> first = new HashSet<>();
            for (Name name : dao.generate(in, 48, 1)) {
                first.add(name.toString());
            }
            assertFalse(first.isEmpty());
            // A second call with argument 1 must return none of the first call's names.
            for (Name name : dao.generate(in, 48, 1)) {
                assertFalse(first.contains(name.toString()));
            }
        }
        Set<String> stored = prefs().getStringSet("StoredNames", null);
        // Stored names are kept in the preferences as text that begins with the surname and a
        // hyphen.
        assertTrue(stored.iterator().next().startsWith("张-"));
    }

    @Test
    public void detailsOfACompoundSurnameAndAOneCharacterName() {
        home = AppDriver.startHome();
        AppDriver.addProfile(home, "欧阳", "2025年01月20日 08时30分", true, true);
        NameChoiceActivity choice = openProfile(0);
        Name name = names(choice).get(0);
        String text = detailText(choice, 0);
        String[] pinyin = name.getXingPinyin().split(" ");
        // A compound surname fills all three pinyin slots and all three character slots: the two
        // surname parts, then the one-character name.
        assertTrue(text, text.startsWith(pinyin[0] + "|" + pinyin[1] + "|" + name.getMing1Pinyin() + "|欧|阳|" + name.getMing1Char() + "|"));
        // The tone text may or may not be wrapped in a font tag.
        assertTrue(text, text.contains("欧阳" + name.getMing1Char() + "</font>声调为阴平、阳平、") || text.contains("欧阳" + name.getMing1Char() + "声调为阴平、阳平、"));
        // The one-character name appears doubled before 为.
        assertTrue(text, text.contains(name.getMing1Char() + name.getMing1Char() + "为"));
        assertTrue(text, text.contains("姓名三才为“" + name.getSancai() + "”"));
    }
}
