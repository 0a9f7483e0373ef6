/*
 * Exposes the shared DefaultConfig instance as a static constant.
 */
package app.image;

public abstract class Defaults {
    public static final DefaultConfig DEFAULT = DefaultConfig.INSTANCE;
}
