/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a view manager's setter of the named property script sets on its views. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
    String name();

    boolean defaultBoolean() default false;

    double defaultDouble() default 0.0;
}
