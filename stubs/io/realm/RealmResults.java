// Realm replacement (stubs/): the objects a RealmQuery found, in store order. It is a snapshot taken
// when the query ran; deleteAllFromRealm removes those objects from the store.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean removed = realm.table(clazz).removeAll(objects);
        objects.clear();
        return removed;
    }
}
