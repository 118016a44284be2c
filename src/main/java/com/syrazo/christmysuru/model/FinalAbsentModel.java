package com.syrazo.christmysuru.model;

/**
 * One student's row of the absent report: the share of recorded attendance in which the student
 * was present.
 */
public class FinalAbsentModel {

    private String sid;
    private String name;
    private String percentage;
    private String registerno;

    public FinalAbsentModel(String sid, String name, String percentage, String registerno) {
        this.sid = sid;
        this.name = name;
        this.percentage = percentage;
        this.registerno = registerno;
    }

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getRegisterno() {
        return registerno;
    }
}
