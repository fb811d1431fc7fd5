// Stand-in for io.realm.RealmQuery (Realm): reads the stored objects of one class.
package io.realm;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Copies current rows; Realm's results instead update live.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        for (Object o : realm.table(clazz)) {
            results.add(clazz.cast(o));
        }
        return results;
    }
}
