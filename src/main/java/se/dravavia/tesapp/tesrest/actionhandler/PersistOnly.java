/*
 * Marker annotation with no members, retained at runtime.
 */
package se.dravavia.tesapp.tesrest.actionhandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PersistOnly {
}
