package com.mobile.androidapprecharge;

/** One report type of the spinner: its name and the id that a search sends. */
public class UserEntry {
    private String user;
    private String id;

    public void setUser(String user) {
        this.user = user;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
