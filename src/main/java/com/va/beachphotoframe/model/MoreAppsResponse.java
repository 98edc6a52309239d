/*
 * Wraps a list of MoreApp entries with success and message strings. The success value is text, not
 * a boolean, and toString embeds each entry's own toString output.
 */
package com.va.beachphotoframe.model;

import java.util.List;

public class MoreAppsResponse  {
    private String success;
    private String message;
    private List<MoreApp> data;
    public String getSuccess() {
        return success;
    }
    public List<MoreApp> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MoreAppsResponse{" +
                "success='" + success + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
