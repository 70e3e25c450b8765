/*
 * Runtime-visible method annotation that marks which backend a service method targets, DM80 or
 * TES, and defaults to TES when no value is given.
 */
package se.dravavia.tesapp.tesrest.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {

    Koala value() default Koala.TES;

    enum Koala {
        /**
         * When targeting DM80
         */
        DM80,
        /**
         * When targeting TES services
         */
        TES
    }
}
