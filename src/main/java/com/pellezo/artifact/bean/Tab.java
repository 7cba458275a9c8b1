/*
 * Bundles two ints and a Class object, all passed together to the only constructor, so all three
 * must be supplied up front. Each can be replaced later through its setter.
 */
package com.pellezo.artifact.bean;

public class Tab
{
    private int Image;
    private int Text;
    /**
     * Raw Class type, so any class can be stored, and nothing checks which kind it is.
     */
    private Class Fragment;

    public Tab(int image, int text, Class fragment)
    {
        Image = image;
        Text = text;
        Fragment = fragment;
    }

    public Class getFragment()
    {
        return Fragment;
    }

    public void setFragment(Class fragment)
    {
        Fragment = fragment;
    }

    public int getText()
    {
        return Text;
    }

    public void setText(int text)
    {
        Text = text;
    }

    public int getImage()
    {
        return Image;
    }

    public void setImage(int image)
    {
        Image = image;
    }
}
