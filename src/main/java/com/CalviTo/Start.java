/*
 * Home screen: onCreate inflates activity_start, whose buttons name the public handlers below
 * through android:onClick, and each handler starts one other screen with an explicit Intent
 * without finishing this one. The tests reach every screen this way. They tap a button by its
 * label and build the activity that the recorded Intent names, so a handler that opens the wrong
 * class fails the check on the opened screen's class.
 */
package com.CalviTo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen that Splash_screen opens: a column of labelled buttons, each bound by android:onClick
 * to the handler below that opens one screen.
 */
public class Start extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating this layout binds each button to its handler by name. A handler must stay
        // public, take one View and return void, and a handler renamed here must be renamed in the
        // layout too, or the first tap throws at run time.
        setContentView(R.layout.activity_start);
    }

    /**
     * Menu holds About, Ehdaa and Des as well as the contact and share buttons that MenuTest
     * drives.
     */
    public void btn_Menu(View view) {
        startActivity(new Intent(this, Menu.class));
    }

    /**
     * From here down to Mnwaat, each handler opens one book screen built on activity_qalebb.
     * BookScreensTest finds each button by the label held in that screen's name string.
     */
    public void btn_Aqad(View view) {
        startActivity(new Intent(this, Aqad.class));
    }

    public void btn_Mostfa_mhmod(View view) {
        startActivity(new Intent(this, Mostfa_mhmod.class));
    }

    public void btn_Mohmd_gzaly(View view) {
        startActivity(new Intent(this, Mohmd_gzaly.class));
    }

    public void btn_Rafeay(View view) {
        startActivity(new Intent(this, Rafeay.class));
    }

    public void btn_Mnfloty(View view) {
        startActivity(new Intent(this, Mnfloty.class));
    }

    public void btn_Taha(View view) {
        startActivity(new Intent(this, Taha.class));
    }

    public void btn_Sayd_qtb(View view) {
        startActivity(new Intent(this, Sayd_qtb.class));
    }

    public void btn_Twfek(View view) {
        startActivity(new Intent(this, Twfek.class));
    }

    public void btn_Ibrahem_fqy(View view) {
        startActivity(new Intent(this, Ibrahem_fqy.class));
    }

    public void btn_Ahlam(View view) {
        startActivity(new Intent(this, Ahlam.class));
    }

    public void btn_Adhm(View view) {
        startActivity(new Intent(this, Adhm.class));
    }

    public void btn_Ali_fify(View view) {
        startActivity(new Intent(this, Ali_fify.class));
    }

    public void btn_Islam_jmal(View view) {
        startActivity(new Intent(this, Islam_jmal.class));
    }

    public void btn_Hnan_lasheen(View view) {
        startActivity(new Intent(this, Hnan_lasheen.class));
    }

    public void btn_Aymn_atoom(View view) {
        startActivity(new Intent(this, Aymn_atoom.class));
    }

    public void btn_khaled_m_khaled(View view) {
        startActivity(new Intent(this, khaled_m_khaled.class));
    }

    public void btn_Mwdoody(View view) {
        startActivity(new Intent(this, Mwdoody.class));
    }

    public void btn_Ndwy(View view) {
        startActivity(new Intent(this, Ndwy.class));
    }

    public void btn_Dedat(View view) {
        startActivity(new Intent(this, Dedat.class));
    }

    public void btn_Fhd_amer_Ahmdy(View view) {
        startActivity(new Intent(this, Fhd_amer_Ahmdy.class));
    }

    public void btn_Ayd_qrni(View view) {
        startActivity(new Intent(this, Ayd_qrni.class));
    }

    public void btn_Slman_oadah(View view) {
        startActivity(new Intent(this, Slman_oadah.class));
    }

    public void btn_Sfr_Hwaly(View view) {
        startActivity(new Intent(this, Sfr_Hwaly.class));
    }

    public void btn_mhmd_qtb(View view) {
        startActivity(new Intent(this, mhmd_qtb.class));
    }

    public void btn_Ali_tntawy(View view) {
        startActivity(new Intent(this, Ali_tntawy.class));
    }

    public void btn_Nezar_qbany(View view) {
        startActivity(new Intent(this, Nezar_qbany.class));
    }

    public void btn_Farooq_jwdh(View view) {
        startActivity(new Intent(this, Farooq_jwdh.class));
    }

    public void btn_Aml_donql(View view) {
        startActivity(new Intent(this, Aml_donql.class));
    }

    public void btn_Abd_rhmn_shrqawy(View view) {
        startActivity(new Intent(this, Abd_rhmn_shrqawy.class));
    }

    public void btn_Mnwaat(View view) {
        startActivity(new Intent(this, Mnwaat.class));
    }

    /**
     * Aqad1, Mnwaat1 and Arcief are list screens. Aqad1 also keeps the elapsed time of a saved row
     * for its next opening.
     */
    public void btn_Aqad1(View view) {
        startActivity(new Intent(this, Aqad1.class));
    }

    public void btn_Mnwaat1(View view) {
        startActivity(new Intent(this, Mnwaat1.class));
    }

    public void btn_Arcief(View view) {
        startActivity(new Intent(this, Arcief.class));
    }

    /**
     * Me_she's rows load their links in the page and open them outside the app.
     */
    public void btn_Me_she(View view) {
        startActivity(new Intent(this, Me_she.class));
    }
}
