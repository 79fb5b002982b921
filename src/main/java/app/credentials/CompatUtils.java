/*
 * Static one-line wrappers around Android platform calls, each forwarding to a single method or
 * fixing one argument; readBodyBytes is what WidgetHelper.fetchJson uses to bound HTTP bodies.
 */
package app.credentials;

import android.content.pm.PackageManager;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.view.SurfaceControl;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class CompatUtils {
  public static PackageManager.PackageInfoFlags packageInfoFlags() {
    return PackageManager.PackageInfoFlags.of(4096L);
  }

  public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
    return PackageManager.ResolveInfoFlags.of(0L);
  }

  public static ImageReader.Builder newImageReaderBuilder(int width, int height) {
    return new ImageReader.Builder(width, height);
  }

  public static void noOp() {}

  /**
   * Blocks the calling thread with no timeout, so a fence that never signals hangs the caller.
   */
  public static void awaitFence(SyncFence fence) {
    fence.awaitForever();
  }

  public static void applyMaxImages(ImageReader.Builder builder) {
    // Caps the reader at seven images acquired at once.
    builder.setMaxImages(7);
  }

  public static void showSurface(SurfaceControl.Builder builder) {
    builder.setHidden(false);
  }

  public static void disableAutoHandwriting(View view) {
    view.setAutoHandwritingEnabled(false);
  }

  public static void registerBackCallback(
      OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
    // Registers at priority 0, the platform's default priority.
    dispatcher.registerOnBackInvokedCallback(0, callback);
  }

  /**
   * readNBytes returns fewer than four bytes at end of stream instead of throwing, so callers must
   * check the length.
   */
  public static byte[] readFourBytes(DataInputStream stream) throws IOException {
    return stream.readNBytes(4);
  }

  // Reads one byte more than the 2 MiB limit so callers can detect oversized bodies.
  public static byte[] readBodyBytes(InputStream stream) throws IOException {
    return stream.readNBytes(2097153);
  }

  public static void applyImageFormat(ImageReader.Builder builder) {
    builder.setImageFormat(34);
  }

  public static void applyUsage(ImageReader.Builder builder) {
    builder.setUsage(256L);
  }
}
