package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation is a mark for special usage of symbols that is not in 128 chars ASCII range
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UnsafeNonAsciiAllowed {

    /**
     * Defaults to false when the annotation is applied without setting this element.
     */
    boolean allowUnsafeNonAsciiValues() default false;
}
