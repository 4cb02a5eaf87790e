/*
 * Holds one row of four strings, title, photo, sound URL and pdf, all set by the constructor. The
 * public fields can also be used directly.
 */
package com.CalviTo;

public class listitemOnline2 {
    public String Titles;
    public String photo;
    public String URLsound;
    public String pdf;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    // Titles is set only through the constructor.
    public void setTitles(String titles) {
    }



    /**
     * The pdf string comes last in the argument list. All four arguments are Strings, so a call
     * with them in the wrong order still compiles.
     */
    public listitemOnline2(String titles, String photos, String URLsounds,String pdfs) {

        Titles=titles;
        photo=photos;
        URLsound=URLsounds;
        pdf = pdfs;


    }



    public String getTitles() {
        return Titles;
    }

    public String getphoto() {
        return photo;
    }

    public void setphoto(String photos) {
        photo = photos;
    }

    public String getURLsound() {
        return URLsound;
    }

    public void setURLsound(String URLsounds) {
        URLsound = URLsounds;
    }

}
