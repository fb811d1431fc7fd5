// Stand-in for io.realm.RealmResults (Realm): a snapshot list of stored objects.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E e : this) {
            realm.remove(e);
        }
        clear();
        return any;
    }
}
