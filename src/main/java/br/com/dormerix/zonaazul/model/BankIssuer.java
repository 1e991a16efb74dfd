package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * A bank that issues debit cards, as the bank list shows it (a disabled one is struck through)
 * and hands it on to the card form.
 */
public class BankIssuer extends RealmObject implements Parcelable {
    private String id;
    private String name;
    private boolean enabled;

    public static final Creator<BankIssuer> CREATOR = new Creator<BankIssuer>() {
        @Override
        public BankIssuer createFromParcel(Parcel in) {
            return new BankIssuer(in);
        }

        @Override
        public BankIssuer[] newArray(int size) {
            return new BankIssuer[size];
        }
    };

    public BankIssuer() {
    }

    protected BankIssuer(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public boolean getEnabled() { return enabled; }
}
