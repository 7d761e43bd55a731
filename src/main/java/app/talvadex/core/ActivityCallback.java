package app.talvadex.core;

/**
 * Marks the app's own screens. While one of them is started, ChildrenApplication keeps the eye
 * protector from checking.
 */
public interface ActivityCallback {
}
