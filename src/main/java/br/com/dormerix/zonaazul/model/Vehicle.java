/*
 * Keeps one of the user's vehicles as a Realm record keyed by id and carries it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel are a pair that must agree
 * field by field, in the same order. Lists from a parcel or a setter go through RealmLists.of
 * before landing in the RealmList fields. The id has no setter, so only the seven-argument
 * constructor or a parcel sets it.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A vehicle of the user: its plate and documents, the model it was registered as, and its current
 * parking activation. Kept in Realm with the user.
 */
public class Vehicle extends RealmObject implements Parcelable, Comparable {
    /**
     * Realm primary key: a stored vehicle is identified by this id, so two stored vehicles may not
     * share one.
     */
    @PrimaryKey
    private Long id;
    private String type;
    private String registrationPlate;
    private String brand;
    private String brandId;
    private String model;
    private String modelId;
    private String version;
    private String versionId;
    private Integer year;
    private String state;
    private String renavam;
    private String ownersDocument;
    private String imageUrl;
    private String brandImageUrl;
    private String uniqueIdentifier;
    private Boolean trafficRestrictionAlertEnabled;
    /**
     * To-many links are declared as RealmList because Realm persists only that list type for
     * related objects.
     */
    private RealmList<FuelType> fuelTypes;
    private Activation activation;
    private AdInformation adInformation;
    private RealmList<VehiclePicture> pictures;
    private RealmList<Funds> funds;
    /** Until when a trade-in is authorized for the vehicle (null: none). */
    private String authorizedUntil;

    /**
     * Android looks this static CREATOR up by name to rebuild a Vehicle from a parcel; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    /**
     * No-argument constructor that Realm uses when it builds instances from stored records; every
     * field starts null.
     */
    public Vehicle() {
    }

    /** A vehicle being registered: its type, plate and the brand and model chosen for it. */
    public Vehicle(String type, Long id, String registrationPlate, String brand, String brandId, String model, String modelId) {
        this.type = type;
        this.id = id;
        this.registrationPlate = registrationPlate;
        this.brand = brand;
        this.brandId = brandId;
        this.model = model;
        this.modelId = modelId;
    }

    /**
     * Reads in the order writeToParcel writes; both methods must change together.
     */
    protected Vehicle(Parcel in) {
        // One class loader serves every readValue and readParcelable below, so it must be able to
        // load Activation and AdInformation as well as the boxed types.
        ClassLoader loader = Vehicle.class.getClassLoader();
        // readValue gives back null where writeValue was given null, so a vehicle with no id, year
        // or alert flag returns with null rather than zero or false.
        this.id = (Long) in.readValue(loader);
        this.type = in.readString();
        this.registrationPlate = in.readString();
        this.brand = in.readString();
        this.brandId = in.readString();
        this.model = in.readString();
        this.modelId = in.readString();
        this.version = in.readString();
        this.versionId = in.readString();
        this.year = (Integer) in.readValue(loader);
        this.state = in.readString();
        this.renavam = in.readString();
        this.ownersDocument = in.readString();
        this.imageUrl = in.readString();
        this.brandImageUrl = in.readString();
        this.uniqueIdentifier = in.readString();
        this.trafficRestrictionAlertEnabled = (Boolean) in.readValue(loader);
        // createTypedArrayList returns null where writeTypedList wrote a null list, so
        // RealmLists.of receives null here for a vehicle parceled without fuel types.
        this.fuelTypes = RealmLists.of(in.createTypedArrayList(FuelType.CREATOR));
        // writeParcelable stores the class name before the data, so this read needs no CREATOR
        // argument, and a null activation or ad comes back as null.
        this.activation = in.readParcelable(loader);
        this.adInformation = in.readParcelable(loader);
        this.pictures = RealmLists.of(in.createTypedArrayList(VehiclePicture.CREATOR));
        this.funds = RealmLists.of(in.createTypedArrayList(Funds.CREATOR));
        this.authorizedUntil = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must sit at the same position as its read in the Parcel constructor; a new
        // field goes in both, at the same point, for example after authorizedUntil.
        dest.writeValue(this.id);
        dest.writeString(this.type);
        dest.writeString(this.registrationPlate);
        dest.writeString(this.brand);
        dest.writeString(this.brandId);
        dest.writeString(this.model);
        dest.writeString(this.modelId);
        dest.writeString(this.version);
        dest.writeString(this.versionId);
        dest.writeValue(this.year);
        dest.writeString(this.state);
        dest.writeString(this.renavam);
        dest.writeString(this.ownersDocument);
        dest.writeString(this.imageUrl);
        dest.writeString(this.brandImageUrl);
        dest.writeString(this.uniqueIdentifier);
        dest.writeValue(this.trafficRestrictionAlertEnabled);
        // writeTypedList stores only each element's own data with no class name, which is why the
        // reader names FuelType.CREATOR, VehiclePicture.CREATOR and Funds.CREATOR.
        dest.writeTypedList(this.fuelTypes);
        // The flags are passed on so that nested parcelables get the same write flags as this
        // vehicle.
        dest.writeParcelable(this.activation, flags);
        dest.writeParcelable(this.adInformation, flags);
        dest.writeTypedList(this.pictures);
        dest.writeTypedList(this.funds);
        dest.writeString(this.authorizedUntil);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Read-only: the id comes only from the seven-argument constructor or from a parcel.
     */
    public Long getId() { return id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getRegistrationPlate() { return registrationPlate; }
    public void setRegistrationPlate(String registrationPlate) { this.registrationPlate = registrationPlate; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getBrandId() { return brandId; }
    public void setBrandId(String brandId) { this.brandId = brandId; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getModelId() { return modelId; }
    public void setModelId(String modelId) { this.modelId = modelId; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getVersionId() { return versionId; }
    public void setVersionId(String versionId) { this.versionId = versionId; }
    public Integer getYear() { return year; }
    public void setYear(Integer year) { this.year = year; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getRenavam() { return renavam; }
    public void setRenavam(String renavam) { this.renavam = renavam; }
    public String getOwnersDocument() { return ownersDocument; }
    public void setOwnersDocument(String ownersDocument) { this.ownersDocument = ownersDocument; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getBrandImageUrl() { return brandImageUrl; }
    public void setBrandImageUrl(String brandImageUrl) { this.brandImageUrl = brandImageUrl; }
    public String getUniqueIdentifier() { return uniqueIdentifier; }
    public Boolean getTrafficRestrictionAlertEnabled() { return trafficRestrictionAlertEnabled; }
    public void setTrafficRestrictionAlertEnabled(Boolean enabled) { this.trafficRestrictionAlertEnabled = enabled; }
    /**
     * Returns the field itself, not a copy, so the caller sees the same list this vehicle holds.
     */
    public List<FuelType> getFuelTypes() { return fuelTypes; }
    /** The vehicle's credits (activation funds, the balance screen). */
    public List<Funds> getFunds() { return funds; }
    /**
     * Wrapped with RealmLists.of because the field's type is RealmList while callers may pass any
     * List.
     */
    public void setFunds(List<Funds> funds) { this.funds = RealmLists.of(funds); }
    public void setFuelTypes(List<FuelType> fuelTypes) { this.fuelTypes = RealmLists.of(fuelTypes); }
    public Activation getActivation() { return activation; }
    public void setActivation(Activation activation) { this.activation = activation; }
    public AdInformation getAdInformation() { return adInformation; }
    public List<VehiclePicture> getPictures() { return pictures; }
    public String getAuthorizedUntil() { return authorizedUntil; }
    public void setAuthorizedUntil(String authorizedUntil) { this.authorizedUntil = authorizedUntil; }
}
