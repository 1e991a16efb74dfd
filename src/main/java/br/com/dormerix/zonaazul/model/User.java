/*
 * Holds the signed-in user's profile, tokens, roles, funds, vehicles and pending order as a Realm
 * object that can also travel as a Parcelable. The Parcel constructor and writeToParcel mirror
 * each other field by field, so a new field must go into both at the same position. Lists come out
 * of the Parcel as plain lists and are turned into RealmLists through RealmLists.of.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in user as the server returns it (profile, tokens, roles, balance, vehicles and a
 * pending order), kept in Realm for the session.
 */
public class User extends RealmObject implements Parcelable {
    /**
     * Marking id as the Realm primary key means two stored users cannot share an id.
     */
    @PrimaryKey
    private Long id;
    private String name;
    private String email;
    private String document;
    private String phoneNumber;
    private String password;
    private String birthdate;
    private String socialProvider;
    private String token;
    private String refreshToken;
    private String timeZone;
    private String tfaHash;
    private String publicKey;
    /**
     * Roles and vehicles are RealmLists so Realm can persist them, and their getters expose them
     * only as List.
     */
    private RealmList<String> roles;
    private Funds funds;
    private Referral referral;
    private RealmList<Vehicle> vehicles;
    private Order pendingOrder;
    private String referralCode;
    private Boolean acceptTermsOfUse;
    /** The device and app settings sent with the registration (AppUtils.getConfigs). */
    private Map<String, String> configs;

    /**
     * Android looks up this static field to rebuild a User from a Parcel; newArray only allocates
     * an empty array.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    public User() {
    }

    /**
     * Reads in the order writeToParcel writes; both methods must change together.
     */
    protected User(Parcel in) {
        // A single loader serves every readValue and readParcelable call below. It resolves Funds,
        // Referral and Order, which are in this same package.
        ClassLoader loader = User.class.getClassLoader();
        // readValue keeps null apart from a value, so a user with no id or no terms answer comes
        // back with null, not 0 or false.
        this.id = (Long) in.readValue(loader);
        this.name = in.readString();
        this.email = in.readString();
        this.document = in.readString();
        this.phoneNumber = in.readString();
        this.password = in.readString();
        this.birthdate = in.readString();
        this.socialProvider = in.readString();
        this.token = in.readString();
        this.refreshToken = in.readString();
        this.timeZone = in.readString();
        this.tfaHash = in.readString();
        this.publicKey = in.readString();
        // A null roles list written by writeStringList comes back null from createStringArrayList
        // before it is handed to RealmLists.of.
        this.roles = RealmLists.of(in.createStringArrayList());
        this.funds = in.readParcelable(loader);
        this.referral = in.readParcelable(loader);
        // Vehicle.CREATOR rebuilds each vehicle, pairing with writeTypedList on the write side.
        this.vehicles = RealmLists.of(in.createTypedArrayList(Vehicle.CREATOR));
        this.pendingOrder = in.readParcelable(loader);
        this.referralCode = in.readString();
        this.acceptTermsOfUse = (Boolean) in.readValue(loader);
        // readValue returns the map untyped, so the cast is unchecked; it holds whatever
        // writeValue wrote for configs.
        @SuppressWarnings("unchecked")
        Map<String, String> configs = (Map<String, String>) in.readValue(loader);
        this.configs = configs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields go out in exactly the constructor's read order, and any mismatch shifts every
        // later read.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.document);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.password);
        dest.writeString(this.birthdate);
        dest.writeString(this.socialProvider);
        dest.writeString(this.token);
        dest.writeString(this.refreshToken);
        dest.writeString(this.timeZone);
        dest.writeString(this.tfaHash);
        dest.writeString(this.publicKey);
        // writeStringList and writeTypedList take the RealmLists because they are Lists.
        dest.writeStringList(this.roles);
        dest.writeParcelable(this.funds, flags);
        dest.writeParcelable(this.referral, flags);
        dest.writeTypedList(this.vehicles);
        dest.writeParcelable(this.pendingOrder, flags);
        dest.writeString(this.referralCode);
        dest.writeValue(this.acceptTermsOfUse);
        // writeValue handles both a map and null, and the reader expects this as the last entry.
        dest.writeValue(this.configs);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * id has no setter, so nothing in this class changes a user's key once it is built.
     */
    public Long getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getDocument() { return document; }
    public void setDocument(String document) { this.document = document; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getBirthdate() { return birthdate; }
    public void setBirthdate(String birthdate) { this.birthdate = birthdate; }
    public String getSocialProvider() { return socialProvider; }
    public void setSocialProvider(String socialProvider) { this.socialProvider = socialProvider; }
    /**
     * The tokens, time zone, tfaHash and publicKey have no setters here; only the Parcel
     * constructor assigns them in this class.
     */
    public String getToken() { return token; }
    public String getRefreshToken() { return refreshToken; }
    public String getTimeZone() { return timeZone; }
    public String getTfaHash() { return tfaHash; }
    public String getPublicKey() { return publicKey; }
    /**
     * Returns the stored RealmList itself, not a copy.
     */
    public List<String> getRoles() { return roles; }
    public Funds getFunds() { return funds; }
    public void setFunds(Funds funds) { this.funds = funds; }
    public Referral getReferral() { return referral; }
    public List<Vehicle> getVehicles() { return vehicles; }
    public Order getPendingOrder() { return pendingOrder; }
    public String getReferralCode() { return referralCode; }
    public void setReferralCode(String referralCode) { this.referralCode = referralCode; }
    public Boolean getAcceptTermsOfUse() { return acceptTermsOfUse; }
    public void setAcceptTermsOfUse(Boolean acceptTermsOfUse) { this.acceptTermsOfUse = acceptTermsOfUse; }
    public Map<String, String> getConfigs() { return configs; }
    public void setConfigs(Map<String, String> configs) { this.configs = configs; }
}
