/*
 * Helpers for image requests: deciding from its precision whether a request's size counts as
 * resolved, and choosing a drawable from an explicit drawable, a resource ID or a fallback.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.helpers.CommonUtils;

import core.NoWhenBranchMatchedException;

import request.ImageRequest;
import request.NoopLogger;

import size.SizeResolver;
import size.StaticSizeResolver;
import size.ViewSizeResolver;
import size.ViewSizeResolverImpl;

import support.ContextUtils;

import target.ImageViewTarget;
import target.Target;
import target.ViewTarget;

public abstract class RequestUtils {
    public static final NoopLogger noopLogger = new NoopLogger();

    /**
     * Precision ordinal 0 gives false and ordinal 1 gives true. Ordinal 2 gives true when there is
     * no defined resolver and the resolver is static, or when the target is a view target whose
     * ImageView is the same instance as the view size resolver's view; otherwise false. Any other
     * ordinal throws.
     */
    public static final boolean isSizeResolved(ImageRequest request) {
        int ordinal = request.precision.ordinal();
        boolean resolved = false;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException(0);
                }
                SizeResolver definedResolver = request.defined.sizeResolver;
                SizeResolver resolver = request.sizeResolver;
                // Example: no defined resolver and a StaticSizeResolver skips the view checks and
                // falls through to true.
                if (definedResolver != null || !(resolver instanceof StaticSizeResolver)) {
                    Target target = request.target;
                    if (!(target instanceof ViewTarget) || !(resolver instanceof ViewSizeResolver)) {
                        return resolved;
                    }
                    ImageView view = ((ImageViewTarget) (ViewTarget) target).view;
                    if (!(view instanceof ImageView)
                            || view != ((ViewSizeResolverImpl) (ViewSizeResolver) resolver).view) {
                        return resolved;
                    }
                }
            }
            resolved = true;
        }
        return resolved;
    }

    /**
     * A non-null drawable wins outright. Otherwise a null ID gives the fallback, ID 0 gives null,
     * and any other ID is loaded from the request's context.
     */
    public static final Drawable resolveDrawable(ImageRequest request, Drawable drawable, Integer num, Drawable fallback) {
        if (drawable == null) {
            if (num == null) {
                drawable = fallback;
            } else if (num.intValue() == 0) {
                drawable = null;
            } else {
                drawable = ContextUtils.getDrawable(request.context, num.intValue());
                if (drawable == null) {
                    // A nonzero ID that yields no drawable is an error, not a fallback case.
                    throw new IllegalStateException(CommonUtils.concatInt("Invalid resource ID: ", num.intValue()).toString());
                }
            }
        }
        return drawable;
    }
}
