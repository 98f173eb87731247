// Realm replacement (stubs/): base of the objects the in-memory Realm stores. A stored object is the
// instance itself (no proxy), so its setters change the stored values directly.
package io.realm;

public abstract class RealmObject {
}
