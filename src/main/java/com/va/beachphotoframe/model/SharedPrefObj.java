/*
 * Carries one public, untyped list of objects, created empty for each instance.
 */
package com.va.beachphotoframe.model;

import java.util.ArrayList;

public class SharedPrefObj {
    public ArrayList<Object> data = new ArrayList<>();
}
