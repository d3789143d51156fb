// Stand-in for the API 36 class that Robolectric's ShadowWallpaperManager names but this host's SDK 35 android-all lacks.
package android.app.wallpaper;

public final class WallpaperDescription {
}
