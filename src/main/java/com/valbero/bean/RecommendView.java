/*
 * Pairs a display name with an integer image id; the constructor takes the name first.
 */
package com.valbero.bean;

public class RecommendView
{
    public int imageID;
    public String name;

    public RecommendView(String name, int imageID)
    {
        this.name = name;
        this.imageID = imageID;
    }
}
