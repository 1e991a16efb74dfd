package br.com.dormerix.zonaazul.model;

/**
 * One picture slot of the vehicle ad upload screen: the position the server knows it by, its
 * title and hint, the outline drawn in it, and the uploaded picture's url and status once there is one.
 */
public class UploadMask {
    private final String position;
    private final String title;
    private final String description;
    private final int icon;
    private String url;
    private String status;

    public UploadMask(String position, String title, String description, int icon) {
        this.position = position;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    public String getPosition() { return position; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getIcon() { return icon; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
