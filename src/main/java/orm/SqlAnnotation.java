/*
 * Runtime-visible method annotation that gives the SQL, an optional operation type and the class
 * each row maps to.
 */
package orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SqlAnnotation {

	String sql();
	MethodType methodType() default MethodType.NULL;
	Class resultType() default Object.class;
}
