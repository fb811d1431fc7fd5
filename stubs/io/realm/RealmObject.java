// Stand-in for io.realm.RealmObject (Realm): base class of the stored beans.
package io.realm;

public abstract class RealmObject {
}
