/*
 * Holds the values for one animated image: a String array of content plus position, delay, two
 * image URLs, px, font size, a phone string and an id.
 */
package com.pellezo.artifact.bean;

import java.io.Serializable;

/**
 * Serializable, so a whole instance can pass through Java serialization. Every field is a String
 * or a String array, and both serialize too.
 */
public class GifModel implements Serializable{

    /**
     * getImg_Content returns the stored array itself, so writing into it changes this model.
     */
    private String[] Img_Content;
    private String Position;
    /**
     * Held as text, so parse it before numeric use. Integer.parseInt("100") gives 100, and a null
     * or non-numeric value throws NumberFormatException.
     */
    private String Delay;
    private String ImgUrl;
    private String NewImgUrl;
    /**
     * Px and Font_Size are text as well, and each needs its own parse and null check.
     */
    private String Px;
    private String Font_Size;
    private String User_phone;
    private String Id;

    public String[] getImg_Content() {
        return Img_Content;
    }

    public String getPosition() {
        return Position;
    }

    public String getDelay() {
        return Delay;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getNewImgUrl() {
        return NewImgUrl;
    }

    public String getPx() {
        return Px;
    }

    public String getFont_Size() {
        return Font_Size;
    }

    public String getUser_phone() {
        return User_phone;
    }

    public String getId() {
        return Id;
    }

    public void setImg_Content(String[] Img_Content) {
        this.Img_Content = Img_Content;
    }

    public void setPosition(String Position) {
        this.Position = Position;
    }

    public void setDelay(String Delay) {
        this.Delay = Delay;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public void setNewImgUrl(String NewImgUrl) {
        this.NewImgUrl = NewImgUrl;
    }

    public void setPx(String Px) {
        this.Px = Px;
    }

    public void setFont_Size(String Font_Size) {
        this.Font_Size = Font_Size;
    }

    public void setUser_phone(String User_phone) {
        this.User_phone = User_phone;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
