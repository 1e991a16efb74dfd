package br.com.dormerix.zonaazul.model;

import java.util.List;

import io.realm.RealmList;

/**
 * Turns the plain lists that a Parcel or a caller gives into the RealmList that a stored model
 * field holds.
 */
final class RealmLists {
    private RealmLists() {
    }

    /** A RealmList with the items of list, or null for a null list. */
    static <E> RealmList<E> of(List<E> list) {
        if (list == null) return null;
        if (list instanceof RealmList) return (RealmList<E>) list;
        RealmList<E> realmList = new RealmList<>();
        realmList.addAll(list);
        return realmList;
    }
}
