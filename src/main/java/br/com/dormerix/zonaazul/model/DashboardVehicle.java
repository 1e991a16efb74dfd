package br.com.dormerix.zonaazul.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The home dashboard cards kept in Realm for one vehicle (by its id), shown again while fresh
 * cards load.
 */
public class DashboardVehicle extends RealmObject {
    @PrimaryKey
    private Long id;
    private RealmList<Dashboard> dashboards = new RealmList<>();

    public DashboardVehicle() {
    }

    public DashboardVehicle(Long id, RealmList<Dashboard> dashboards) {
        this.id = id;
        this.dashboards = dashboards;
    }

    public Long getId() { return id; }
    public RealmList<Dashboard> getDashboards() { return dashboards; }
    public void setDashboards(RealmList<Dashboard> dashboards) { this.dashboards = dashboards; }
}
