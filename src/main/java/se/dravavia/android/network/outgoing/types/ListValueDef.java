/*
 * Source-only marker annotation with no members; the compiler discards it.
 */
package se.dravavia.android.network.outgoing.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ListValueDef {
}
