package app.main.tabs;

public final class ResourceIds {

    public static final int ID_7F030000 = 2130903040;
}
