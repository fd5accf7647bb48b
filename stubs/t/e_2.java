// Stand-in for androidx.collection.LongSparseArray under the R8 name the app's pager code uses: the real array,
// its R8-named members handed on (f = get, h = put, i = remove, j = size, g = keyAt, k = valueAt) and its state
// read as the R8 code reads it (a = removed slots wait to be collected, d() = collect them, b = the keys in order,
// d = their count).
package t;

import androidx.collection.LongSparseArray;

public class e_2<E> extends LongSparseArray<E> {
    public E f(long key, E valueIfKeyNotFound) {
        return get(key, valueIfKeyNotFound);
    }

    public void h(long key, E value) {
        put(key, value);
    }

    public void i(long key) {
        remove(key);
    }

    public int j() {
        return size();
    }

    public long g(int index) {
        return keyAt(index);
    }

    public E k(int index) {
        return valueAt(index);
    }

    /** The keys and count below are read through the public API, which collects removed slots first. */
    public boolean getA() {
        return false;
    }

    /** Collects removed slots: the real array does that itself before it answers. */
    public void d() {
        size();
    }

    public long[] getB() {
        long[] keys = new long[size()];
        for (int index = 0; index < keys.length; index++) {
            keys[index] = keyAt(index);
        }
        return keys;
    }

    public int getD() {
        return size();
    }
}
