package br.com.dormerix.zonaazul.model;

import java.util.List;

/**
 * Request body of a vehicle update. ApiClientEventHandler sends every field that is set and not
 * empty under the field's own name, so the names are those of {@link Vehicle}; keep no static
 * field here.
 */
public class VehicleBody {
    private String renavam;
    private String state;
    private String ownersDocument;
    private Integer year;
    private String brand;
    private String brandId;
    private String model;
    private String modelId;
    private String version;
    private String versionId;
    private String type;
    private String registrationPlate;
    private List<String> fuelTypes;
    private Boolean trafficRestrictionAlertEnabled;

    public VehicleBody() {
    }

    /** The traffic restriction alert switch alone. */
    public VehicleBody(Boolean trafficRestrictionAlertEnabled) {
        this.trafficRestrictionAlertEnabled = trafficRestrictionAlertEnabled;
    }

    /** The vehicle's documents: renavam, state and the owner's document. */
    public VehicleBody(String renavam, String state, String ownersDocument) {
        this.renavam = renavam;
        this.state = state;
        this.ownersDocument = ownersDocument;
    }

    /** The model picked in the search: year, brand, model and version with their ids. */
    public VehicleBody(Integer year, String brand, String brandId, String model, String modelId, String version,
                       String versionId) {
        this.year = year;
        this.brand = brand;
        this.brandId = brandId;
        this.model = model;
        this.modelId = modelId;
        this.version = version;
        this.versionId = versionId;
    }

    public VehicleBody(String renavam, String state, String ownersDocument, Integer year, String brand, String brandId,
                       String model, String modelId, String version, String versionId, String type,
                       String registrationPlate) {
        this(year, brand, brandId, model, modelId, version, versionId);
        this.renavam = renavam;
        this.state = state;
        this.ownersDocument = ownersDocument;
        this.type = type;
        this.registrationPlate = registrationPlate;
    }

    public void setRegistrationPlate(String registrationPlate) {
        this.registrationPlate = registrationPlate;
    }

    public void setFuelTypes(List<String> fuelTypes) {
        this.fuelTypes = fuelTypes;
    }

    public List<String> getFuelTypes() {
        return fuelTypes;
    }

    public String getRenavam() {
        return renavam;
    }

    public String getState() {
        return state;
    }
}
