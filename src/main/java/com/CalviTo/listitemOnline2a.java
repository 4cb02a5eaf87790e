/*
 * Holds the title, photo, sound URL, pdf and web_text strings of one row. khaled_m_khaled sets the
 * sound URL as its MediaPlayer's data source, loads web_text into its WebView as a URL and opens
 * pdf with a view intent.
 */
package com.CalviTo;

/**
 * Row model of the book screens, built once per index of their five string arrays.
 */
public class listitemOnline2a {
    public String Titles;
    public String photo;
    public String URLsound;
    public String pdf,web_text;

    public String getweb_text() {
        return web_text;
    }

    public void setweb_text(String web_text) {
        this.web_text = web_text;
    }


    /**
     * getPhoto and getphoto both return photo; setPhoto and setphoto both write it.
     */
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
     * The argument order is titles, photo, sound URL, web_text, pdf, which differs from the field
     * order. The activity's loop passes its arrays in exactly this order.
     */
    public listitemOnline2a(String titles, String photos, String URLsounds, String web_text, String pdfs) {

        Titles=titles;
        photo=photos;
        URLsound=URLsounds;
        pdf = pdfs;
        this.web_text = web_text;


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
