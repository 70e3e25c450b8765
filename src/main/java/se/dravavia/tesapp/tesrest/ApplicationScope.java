package se.dravavia.tesapp.tesrest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Denotes that objects should persist the lifetime of the application.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
