// Stand-in: the empty API-36 class that Robolectric 4.18.1's ShadowWallpaperManager names, missing from SDK 35's android-all.
package android.app.wallpaper;

public final class WallpaperDescription {}
