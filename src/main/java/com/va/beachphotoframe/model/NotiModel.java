/*
 * Holds a list of AdModel entries that starts empty; setList stores the caller's list object
 * itself.
 */
package com.va.beachphotoframe.model;

import java.util.ArrayList;

public class NotiModel {
    private ArrayList<AdModel> list = new ArrayList<>();

    public void setList(ArrayList<AdModel> list)
    {
        this.list = list;
    }

}
