package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture slot of the vehicle ad upload screen: the position the server knows it by, its
 * title and hint, the outline drawn in it, and the uploaded picture's url and status once there is one.
 * Parcelable: the gallery hands it to the camera and keeps it in its saved state.
 */
public class UploadMask implements Parcelable {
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

    protected UploadMask(Parcel in) {
        position = in.readString();
        title = in.readString();
        description = in.readString();
        icon = in.readInt();
        url = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(icon);
        dest.writeString(url);
        dest.writeString(status);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<UploadMask> CREATOR = new Creator<UploadMask>() {
        @Override
        public UploadMask createFromParcel(Parcel in) { return new UploadMask(in); }

        @Override
        public UploadMask[] newArray(int size) { return new UploadMask[size]; }
    };
}
