/*
 * Runtime-retained method annotation naming a request url and HTTP method. HttpViaP2PProxy reads
 * both each time a proxied method is called and leaves out either one when it is empty.
 */
package com.landalia.iotvideo.httpviap2p;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented // 表明这个注解应该被 javadoc工具记录
@Target(ElementType.METHOD) // 可用于修饰 METHOD
@Retention(RetentionPolicy.RUNTIME) // retention 元注解,意思是注解什么时候被抛弃,有三种:SOURCE CLASS RUNTIME.
public @interface HttpViaP2PMethod {
    String url();
    String method();

}
