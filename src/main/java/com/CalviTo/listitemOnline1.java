/*
 * Holds one row of three strings, title, photo and sound URL, set by the constructor. The fields
 * are public as well as exposed through accessors.
 */
package com.CalviTo;

public class listitemOnline1 {
 public String Titles;
 public String photo;
 public String URLsound;



    /**
     * getPhoto and getphoto return the same photo field, and both setters write it.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }


    // Titles is set only through the constructor.
    public void setTitles(String titles) {
    }



    public listitemOnline1(String titles, String photos, String URLsounds) {


        Titles=titles;
        photo=photos;
        URLsound=URLsounds;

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
