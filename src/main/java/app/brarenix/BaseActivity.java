package app.brarenix;

/** The lookups of a remapping table: each answers a key's stored value, -1 for a deleted key, else the key. */
public abstract class BaseActivity {
    public abstract int lookup8(int key);
    public abstract int lookup13(int key);
    public abstract int lookup3(int key);
    public abstract int lookup12(int key);
    public abstract int lookup5(int key);
    public abstract int lookup6(int key);
    public abstract int lookup7(int key);
    public abstract int lookup1(int key);
    public abstract int lookup9(int key);
    public abstract int lookup10(int key);
    public abstract int lookup11(int key);
    public abstract int lookup4(int key);
    public abstract int lookup92(int key);
    public abstract int lookup14(int key);
}
