/*
 * Holds one row of three strings, title, num and sound URL, set by the constructor. num takes the
 * place that the photo field has in the other row classes.
 */
package com.CalviTo;

public class listitemnew {
    public String Titles;
    public String num;
    public String URLsound;


    public String getnum() {
        return num;
    }

    public void setnum(String num) {
        this.num = num;
    }



    // Titles is set only through the constructor.
    public void setTitles(String titles) {
    }



    public listitemnew(String titles, String num, String URLsounds) {

        Titles=titles;
        this.num =num;
        URLsound=URLsounds;

    }



    public String getTitles() {
        return Titles;
    }


    public String getURLsound() {
        return URLsound;
    }

    public void setURLsound(String URLsounds) {
        URLsound = URLsounds;
    }

}
