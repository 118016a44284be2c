/*
 * Immutable holder of a description, a created date and links, all strings kept exactly as passed
 * in; nothing here parses the date or the links.
 */
package com.syrazo.christmysuru.model;

public class NewsEventsModel {

    private String description;
    private String createddate;
    private String links;

    public NewsEventsModel(String description, String createddate, String links) {
        this.description = description;
        this.createddate = createddate;
        this.links = links;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateddate() {
        return createddate;
    }

    public String getLinks() {
        return links;
    }
}
