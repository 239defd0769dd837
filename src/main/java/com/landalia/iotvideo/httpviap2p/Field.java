/*
 * Runtime-retained annotation for method parameters; its value becomes the JSON key under which
 * HttpViaP2PProxy writes that argument into the request body.
 */
package com.landalia.iotvideo.httpviap2p;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented // 表明这个注解应该被 javadoc工具记录
@Target(ElementType.PARAMETER) // 用来修饰方法的参数,运用范围
@Retention(RetentionPolicy.RUNTIME) // retention 元注解,意思是注解什么时候被抛弃,有三种:SOURCE CLASS RUNTIME.
public @interface Field {
	String value();
}
