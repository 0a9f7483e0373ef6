/*
 * Holds a mutable static ImageLoader reference and a singleton instance.
 */
package app.image;

import loader.ImageLoader;

public final class ImageLoaderHolder implements ImageLoaderSource {
  public static ImageLoader imageLoader;
  public static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();
}
