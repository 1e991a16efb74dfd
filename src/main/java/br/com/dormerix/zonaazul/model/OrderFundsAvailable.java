package br.com.dormerix.zonaazul.model;

import java.util.List;

/** The credits the user can spend: the user's own and each vehicle's (the balance screen). */
public class OrderFundsAvailable {
    private List<Funds> funds;
    private List<Vehicle> vehicles;

    public List<Funds> getFunds() { return funds; }
    public List<Vehicle> getVehicles() { return vehicles; }
}
