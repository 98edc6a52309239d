/*
 * Describes one app entry with id, position, name, icon, link, short description, title, api and
 * package name, all kept as strings. Only app_id, name, icon, short_description and package_name
 * have getters. There are no setters and no constructor, so the class itself never assigns any
 * field, and each one stays null unless something writes the private fields directly.
 */
package com.va.beachphotoframe.model;

public class MoreApp {

    public String getApp_id() {
        return app_id;
    }

    private String app_id;
    private String position;
    private String name;
    private String icon;
    private String link;
    private String short_description;
    private String title;
    private String api;
    private String package_name;


    public String getName() {
        return name;
    }


    public String getIcon() {
        return icon;
    }


    public String getShort_description() {
        return short_description;
    }



    public String getPackage_name() {
        return package_name;
    }


    /**
     * The string form quotes every field except app_id.
     */
    @Override
    public String toString() {
        return "MoreApp{" +
                "position='" + position + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", link='" + link + '\'' +
                ", short_description='" + short_description + '\'' +
                ", title='" + title + '\'' +
                ", api='" + api + '\'' +
                ", package_name='" + package_name + '\'' +
                '}';
    }
}
