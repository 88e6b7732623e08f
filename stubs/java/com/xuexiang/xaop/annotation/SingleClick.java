// Stand-in for XAOP's @SingleClick (com.xuexiang.xaop, not served by any registry here); without
// XAOP's weaving it marks the method only.
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingleClick {
}
