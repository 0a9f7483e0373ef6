/*
 * Handles system memory and configuration callbacks for an image loader that it holds only weakly.
 * On trim events it trims both tiers of the loader's memory cache. Once the loader has been
 * collected, any callback shuts the object down. Every method is synchronized on the instance, so
 * shutdown cannot interleave with observer creation or trimming.
 */
package app.image;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import cache.MemoryCache;
import cache.MemoryCacheImpl;

import client.ImageLoaderImpl;

import core.Lazy;

import factories.JsonFactoryKt;

import fallback.NoopNetworkObserver;

import java.lang.ref.WeakReference;

import network.NetworkListener;
import network.NetworkObserver;

public final class MemoryTrimCallbacks implements ComponentCallbacks2, NetworkListener {
  public Context context;
  public NetworkObserver observer;
  /**
   * Being weak, this reference does not keep the loader reachable; a null from get() means the
   * loader is gone and triggers shutdown.
   */
  public final WeakReference ownerRef;
  public boolean released;
  public boolean trackingEnabled;

  public MemoryTrimCallbacks(ImageLoaderImpl owner) {
    this.ownerRef = new WeakReference<>(owner);
    // Stays true until a network observer exists; after that it is set from the observer's online
    // state.
    this.trackingEnabled = true;
  }

  public synchronized void initNetworkMonitor() {
    ImageLoaderImpl owner = (ImageLoaderImpl) this.ownerRef.get();
    if (owner == null) {
      shutdown();
      return;
    }
    // The observer is created at most once, so repeated calls only recheck that the owner is
    // alive.
    if (this.observer == null) {
      NetworkObserver obs =
          owner.options.networkObserverEnabled
              ? JsonFactoryKt.createNetworkObserver(owner.context, this)
              : (NetworkObserver) new NoopNetworkObserver(0);
      this.observer = obs;
      this.trackingEnabled = obs.isOnline();
    }
  }

  @Override
  public synchronized void onConfigurationChanged(Configuration configuration) {
    ImageLoaderImpl owner = (ImageLoaderImpl) this.ownerRef.get();
    if (owner == null) {
      shutdown();
    }
  }

  @Override
  public synchronized void onLowMemory() {
    // Treated as trim level 80, the most severe ComponentCallbacks2 level, so both cache tiers get
    // the strongest trim.
    onTrimMemory(80);
  }

  @Override
  public synchronized void onTrimMemory(int level) {
    ImageLoaderImpl owner = (ImageLoaderImpl) this.ownerRef.get();
    if (owner == null) {
      shutdown();
      return;
    }
    Lazy lazy = owner.memoryCacheLazy;
    if (lazy != null) {
      MemoryCache strong = (MemoryCache) lazy.getValue();
      if (strong != null) {
        MemoryCacheImpl impl = (MemoryCacheImpl) strong;
        // Both tiers receive the same level.
        impl.primary.trimMemory(level);
        impl.secondary.trimMemory(level);
      }
    }
  }

  /**
   * Idempotent through released: a second call returns at once, so unregistering and the observer
   * shutdown happen at most once.
   */
  public synchronized void shutdown() {
    if (this.released) {
      return;
    }
    this.released = true;

    Context ctx = this.context;
    // Unregisters only when a context has been stored.
    if (ctx != null) {
      ctx.unregisterComponentCallbacks(this);
    }

    NetworkObserver obs = this.observer;
    if (obs != null) {
      obs.shutdown();
    }

    this.ownerRef.clear();
  }
}
