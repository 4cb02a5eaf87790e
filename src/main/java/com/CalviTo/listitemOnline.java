/*
 * Holds one row of six strings, all set by the constructor in the order titles, photo, kind, sound
 * URL, Tafreeg, from. The fields are public, so callers can also read or write them without the
 * accessors.
 */
package com.CalviTo;

public class listitemOnline {
    public String Titles;
    public String photo;
    public String Kind;
    public String URLsound;
    public String Tafreeg;
    public String From ;



    /**
     * getPhoto/setPhoto and getphoto/setphoto read and write the same photo field, so either pair
     * can be used.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getKind() {
        return Kind;
    }

    public void setKind(String kind) {
        Kind = kind;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getTafreeg() {
        return Tafreeg;
    }

    // Titles is set only through the constructor.
    public void setTitles(String titles) {
    }


    public void setTafreeg(String tafreeg) {
        Tafreeg = tafreeg;
    }


    /**
     * Arguments are stored by position, so swapping two of these String arguments still compiles
     * but puts the values in the wrong fields.
     */
    public listitemOnline(String titles,String photos,String kinds, String URLsounds, String tafreegs,  String froms ) {

        Titles=titles;
        photo=photos;
        Kind=kinds;
        URLsound=URLsounds;
        Tafreeg=tafreegs;
        From = froms;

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
