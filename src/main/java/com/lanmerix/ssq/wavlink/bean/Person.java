/*
 * A plain bean that holds one name behind a getter and setter.
 */
package com.lanmerix.ssq.wavlink.bean;

public class Person {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
