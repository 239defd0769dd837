package com.landalia.iotvideo.httpviap2p;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 
* @Description 修饰类 HttpViaP2P的
                1.HTTP各接口的公共部分
*/
@Documented// 表明这个注解应该被 javadoc工具记录
@Target(ElementType.TYPE) //可修饰 XXXclass
@Retention(RetentionPolicy.RUNTIME) // retention 元注解,意思是注解什么时候被抛弃,有三种:SOURCE CLASS RUNTIME.
public @interface HttpViaP2PClass {

    /**
     * Read by reflection in HttpViaP2PProxy. A non-empty value is stored under "functionType" in
     * the built params map.
     */
    String functionType ();

}
