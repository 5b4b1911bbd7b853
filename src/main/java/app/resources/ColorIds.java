package app.resources;

public abstract class ColorIds {
    public static final int colorToolbarText = 2131099708;
    public static final int colorControlGrey = 2131099713;
    public static final int colorButtonOrange = 2131099718;
}
