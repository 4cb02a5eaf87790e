/*
 * Holds nine public strings for one book row, all set by the constructor, each with a getter and
 * setter of matching name.
 */
package com.CalviTo;

public class listitemnew2  {

    /**
     * Book_url and Book_url2 are separate fields with their own accessors. The constructor takes
     * Book_url before Book_url2, which comes last in its list.
     */
    public String  num ,pic,book_name,moealf,nasher,qareaa,time,Book_url,Book_url2;

    public String getMoealf() {
        return moealf;
    }

    public void setMoealf(String moealf) {
        this.moealf = moealf;
    }

    public String getNasher() {
        return nasher;
    }

    public void setNasher(String nasher) {
        this.nasher = nasher;
    }

    public String getBook_url2() {
        return Book_url2;
    }

    public void setBook_url2(String Book_url2) {
        this.Book_url2 = Book_url2;
    }


    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getQareaa() {
        return qareaa;
    }
    public String getBook_url() {
        return Book_url;
    }

    public void setBook_url(String Book_url) {
        this.Book_url = Book_url;
    }

    public void setQareaa(String qareaa) {
        this.qareaa = qareaa;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    /**
     * All nine parameters are Strings and are stored by position, num first and Book_url2 last, so
     * a call that swaps two of them still compiles.
     */
    public listitemnew2(String num, String pic, String book_name, String moealf, String nasher,String qareaa, String time,String Book_url ,String Book_url2) {
        this.num = num;
        this.pic = pic;
        this.book_name = book_name;
        this.moealf = moealf;
        this.nasher = nasher;
        this.qareaa = qareaa;
        this.time = time;
        this.Book_url = Book_url;
        this.Book_url2 = Book_url2;
    }


}
