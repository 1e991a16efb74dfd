package br.com.dormerix.zonaazul.model;

/**
 * A car part of the maintenance list: its name, how often it needs a service and when the next
 * one is due (in km), and whether the user picked it for a review.
 */
public class CarPartReview {
    private Long id;
    private String name;
    private Long serviceEvery;
    private Long nextService;
    private Boolean selected;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getServiceEvery() {
        return serviceEvery;
    }

    public void setServiceEvery(Long serviceEvery) {
        this.serviceEvery = serviceEvery;
    }

    public Long getNextService() {
        return nextService;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
