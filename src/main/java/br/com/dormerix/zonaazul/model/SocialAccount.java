package br.com.dormerix.zonaazul.model;

/**
 * An entry of the social-login sheet: the provider type ("Google") and the label it shows.
 */
public class SocialAccount {
    public final String type;
    public final String title;

    public SocialAccount(String type, String title) {
        this.type = type;
        this.title = title;
    }
}
