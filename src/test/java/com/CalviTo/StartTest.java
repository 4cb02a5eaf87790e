/*
 * Opens the Start screen once and clicks each of its buttons in turn, checking that the started
 * activity is the expected class. Labels are string resource ids or literal text, resolved against
 * the running activity. Each click must start an activity: if none starts,
 * `getNextStartedActivity` gives null and the test fails with NullPointerException. A click that
 * started two would leave the second to be compared with the next button.
 */
package com.CalviTo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void eachButtonOpensItsScreen() {
        Activity start = Robolectric.buildActivity(Start.class).setup().get();
        Object[][] buttons = {
                {"القائمة", Menu.class}, {R.string.name1, Aqad.class}, {R.string.name2, Mostfa_mhmod.class},
                {R.string.name3, Mohmd_gzaly.class}, {R.string.name4, Rafeay.class}, {R.string.name5, Mnfloty.class},
                {R.string.name6, Taha.class}, {R.string.name7, Sayd_qtb.class}, {R.string.name8, Twfek.class},
                {R.string.name10, Ibrahem_fqy.class}, {R.string.name11, Ahlam.class}, {R.string.name12, Adhm.class},
                {R.string.name13, Ali_fify.class}, {R.string.name14, Islam_jmal.class}, {R.string.name15, Hnan_lasheen.class},
                {R.string.name16, Aymn_atoom.class}, {R.string.name17, khaled_m_khaled.class}, {R.string.name18, Mwdoody.class},
                {R.string.name19, Ndwy.class}, {R.string.name20, Dedat.class}, {R.string.name21, Fhd_amer_Ahmdy.class},
                {R.string.name22, Ayd_qrni.class}, {R.string.name23, Slman_oadah.class}, {R.string.name24, Sfr_Hwaly.class},
                {R.string.name25, mhmd_qtb.class}, {R.string.name26, Ali_tntawy.class}, {R.string.name27, Nezar_qbany.class},
                {R.string.name28, Farooq_jwdh.class}, {R.string.name29, Aml_donql.class}, {R.string.name30, Abd_rhmn_shrqawy.class},
                {R.string.name34, Mnwaat.class}, {"عباس محمود العقاد (مع حفظ الموضع)", Aqad1.class},
                {"منوعات (قائمة مختصرة)", Mnwaat1.class}, {R.string.name31, Arcief.class}, {R.string.onw_me_she, Me_she.class},
        };
        for (Object[] button : buttons) {
            // An Integer entry is a string resource. The label doubles as the assertion message,
            // so a failure names the button.
            String label = button[0] instanceof Integer ? start.getString((Integer) button[0]) : (String) button[0];
            Screens.button(start, label).performClick();
            // `getName` gives the binary class name, which is the form the component's class name
            // takes.
            assertEquals(label, ((Class<?>) button[1]).getName(),
                    shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
