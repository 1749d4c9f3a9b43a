/*
 * A plain holder for a login name, a password and the rember flag, each with a getter and setter.
 * Nothing is checked or encoded here.
 */
package com.lanmerix.ssq.wavlink.commonapp.utils.model;

public class User {

    private String name;
    private String pwd;
    private boolean rember;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isRember() {
        return rember;
    }

    public void setRember(boolean rember) {
        this.rember = rember;
    }
}
