package app.pkginfo;

/** A notice to show: its text and the text of its button. */
public final class PackageRecord {
    public String content;
    public String buttonText;
}
