/*
 * Resolves a Class to the TypeInfo that describes it.
 */
package typeinfo;

public interface TypeInfoProvider {
    TypeInfo getTypeInfo(Class<?> clazz);
}
