package org.cyridex.aiart.app.view.activity.main;

import android.view.KeyEvent;

import com.airbnb.lottie.LottieAnimationView;

import splash.SplashController;

import org.cyridex.aiart.interactors.navigation.SystemBarsStyle;

/**
 * Runnable that runs one of two MainActivity lambdas, chosen by the type code given at
 * construction, with the stored target and view as arguments.
 */
public final class MainActivityTask implements Runnable {
    public final int type;
    public final Object target;
    public final KeyEvent.Callback view;

    public MainActivityTask(Object obj, KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = obj;
        this.view = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 treats target as a SystemBarsStyle and view as the MainActivity; any other type
        // treats them as a SplashController and a LottieAnimationView, and objects of other
        // classes make the casts throw ClassCastException.
        switch (this.type) {
            case 0:
                MainActivity$setupData$1$1$1$1.applySystemBarStyle$lambda$0((SystemBarsStyle) this.target, (MainActivity) this.view);
                return;
            default:
                MainActivity.startSplashAnimation$lambda$24((SplashController) this.target, (LottieAnimationView) this.view);
                return;
        }
    }
}
